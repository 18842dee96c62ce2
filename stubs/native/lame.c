// Stand-in for the JNI glue of com.garberex.android.audio3.Lame: hands each call on to Debian's
// libmp3lame (package libmp3lame-dev). One encoder for the whole process, as Lame.java has no handle.
// LIBS: -lmp3lame
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *gf;

JNIEXPORT void JNICALL Java_com_garberex_android_audio3_Lame_init(JNIEnv *env, jclass cls,
        jint inSampleRate, jint inNumChannels, jint outSampleRate, jint outBitrate, jint quality)
{
    if (gf) lame_close(gf);
    gf = lame_init();
    lame_set_in_samplerate(gf, inSampleRate);
    lame_set_num_channels(gf, inNumChannels);
    lame_set_out_samplerate(gf, outSampleRate);
    lame_set_brate(gf, outBitrate);
    lame_set_quality(gf, quality);
    lame_init_params(gf);
}

JNIEXPORT jint JNICALL Java_com_garberex_android_audio3_Lame_encode(JNIEnv *env, jclass cls,
        jshortArray left, jshortArray right, jint frameNum, jbyteArray mp3buffer)
{
    if (!gf) return -1;
    jshort *l = (*env)->GetShortArrayElements(env, left, NULL);
    jshort *r = (*env)->GetShortArrayElements(env, right, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buffer, NULL);
    int n = lame_encode_buffer(gf, l, r, frameNum, (unsigned char *)out,
                               (*env)->GetArrayLength(env, mp3buffer));
    (*env)->ReleaseShortArrayElements(env, left, l, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, right, r, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3buffer, out, 0);
    return n;
}

// Drains the last frames and ends the encoder; init makes a new one.
JNIEXPORT jint JNICALL Java_com_garberex_android_audio3_Lame_flush(JNIEnv *env, jclass cls,
        jbyteArray mp3buffer)
{
    if (!gf) return 0;
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buffer, NULL);
    int n = lame_encode_flush(gf, (unsigned char *)out, (*env)->GetArrayLength(env, mp3buffer));
    (*env)->ReleaseByteArrayElements(env, mp3buffer, out, 0);
    lame_close(gf);
    gf = NULL;
    return n;
}
