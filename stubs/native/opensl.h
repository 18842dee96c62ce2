// Stand-in for nmusic's OpenSL ES audio output and input (NMusic.OpenSL*), which drive a device's
// sound hardware. This host has no OpenSL ES device: starting output or input reports failure,
// so the engine takes its AudioTrack/AudioRecord path; the other calls have nothing to drive.
// Included by src/main/c/nmusic.c so the symbols live in libnmusic.
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_garberex_android_music3_NMusic_OpenSLStart(JNIEnv *env, jclass cls,
    jint apiLevel, jint sampleRate, jint frames) {
  return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_garberex_android_music3_NMusic_OpenSLStop(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_com_garberex_android_music3_NMusic_OpenSLMix(JNIEnv *env, jclass cls,
    jshortArray source, jshortArray target, jint length, jint mx, jint my) {
}

JNIEXPORT void JNICALL Java_com_garberex_android_music3_NMusic_OpenSLWrite(JNIEnv *env, jclass cls,
    jshortArray source, jint length) {
}

JNIEXPORT jboolean JNICALL Java_com_garberex_android_music3_NMusic_OpenSLRecordStart(JNIEnv *env, jclass cls) {
  return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_garberex_android_music3_NMusic_OpenSLRecordStop(JNIEnv *env, jclass cls) {
}
