// nmusic: the engine's native helpers (com.garberex.android.music3.NMusic). Sample memory is
// handed out as direct buffers; ChannelProcess mixes one voice's 16-bit samples from such a
// buffer into the stereo accumulators, the same work VoiceMixer.mixFrames does for samples held
// in a Java array. The OpenSL ES output and input live in the stand-in included at the end.
// Floating point is kept uncontracted (no fused multiply-add), as Java evaluates it.
// LIBS: -ffp-contract=off
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jobject JNICALL Java_com_garberex_android_music3_NMusic_GetMem(JNIEnv *env, jclass cls, jlong size) {
  void *p = calloc(1, size > 0 ? (size_t)size : 1);
  if (p == NULL) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "nmusic GetMem");
    return NULL;
  }
  return (*env)->NewDirectByteBuffer(env, p, size);
}

JNIEXPORT void JNICALL Java_com_garberex_android_music3_NMusic_FreeMem(JNIEnv *env, jclass cls, jobject buffer) {
  if (buffer != NULL) free((*env)->GetDirectBufferAddress(env, buffer));
}

JNIEXPORT void JNICALL Java_com_garberex_android_music3_NMusic_MemToByteArray(JNIEnv *env, jclass cls, jobject buffer,
    jbyteArray dest, jlong offset, jlong size) {
  jbyte *src = (*env)->GetDirectBufferAddress(env, buffer);
  (*env)->SetByteArrayRegion(env, dest, 0, (jsize)size, src + offset);
}

// Arguments as VoiceMixer passes them: interpolation (0 none, 1 linear, else cubic), the voice,
// the sample buffer, the left and right accumulators, the frame count, the last readable frame,
// the loop start, whether it loops, the frame shift (1 for interleaved stereo) and the right
// channel's offset. Returns true when the voice has ended.
JNIEXPORT jboolean JNICALL Java_com_garberex_android_music3_NMusic_ChannelProcess(JNIEnv *env, jclass cls,
    jint mode, jobject ch, jobject buffer, jlongArray leftArr, jlongArray rightArr, jint frames,
    jint last, jint loopStart, jboolean looping, jint shift, jint right) {
  jclass cc = (*env)->GetObjectClass(env, ch);
  jfieldID fVolL = (*env)->GetFieldID(env, cc, "iVolumeL", "I"), fVolR = (*env)->GetFieldID(env, cc, "iVolumeR", "I");
  jfieldID fdVolL = (*env)->GetFieldID(env, cc, "diVolumeL", "F"), fdVolR = (*env)->GetFieldID(env, cc, "diVolumeR", "F");
  jfieldID fSub = (*env)->GetFieldID(env, cc, "dVolumeSubValue", "F"), fChange = (*env)->GetFieldID(env, cc, "dPitchChangeValue", "F");
  jfieldID fdPitch = (*env)->GetFieldID(env, cc, "diPitch", "F"), fPitch = (*env)->GetFieldID(env, cc, "iPitch", "I");
  jfieldID fPos = (*env)->GetFieldID(env, cc, "Position", "J");
  jint volL = (*env)->GetIntField(env, ch, fVolL), volR = (*env)->GetIntField(env, ch, fVolR);
  jfloat dVolL = (*env)->GetFloatField(env, ch, fdVolL), dVolR = (*env)->GetFloatField(env, ch, fdVolR);
  jfloat sub = (*env)->GetFloatField(env, ch, fSub), change = (*env)->GetFloatField(env, ch, fChange);
  jfloat dPitch = (*env)->GetFloatField(env, ch, fdPitch);
  jint pitch = (*env)->GetIntField(env, ch, fPitch);
  jlong pos = (*env)->GetLongField(env, ch, fPos);
  const jshort *s = (const jshort *)(*env)->GetDirectBufferAddress(env, buffer);
  jlong *left = (*env)->GetLongArrayElements(env, leftArr, NULL);
  jlong *rightBuf = (*env)->GetLongArrayElements(env, rightArr, NULL);
  jboolean done = JNI_FALSE;
  int f, p, n1, n2, n3, o0, o1, o2, o3;
  float frac, frac2, frac3, s0, s1, s2, s3;

  // Negative volumes are clamped to zero, as on the Java path.
  if (volL < 0) volL = 0;
  if (volR < 0) volR = 0;
  if (dVolL < 0) dVolL = 0;
  if (dVolR < 0) dVolR = 0;
  if (mode == 0) {
    if (volL > 0 || volR > 0) {
      for (f = 0; f < frames && !done; f++) {
        p = (int)(pos / 2048);
        if (p > last) {
          if (looping) { p = loopStart; pos = (jlong)(p * 2048); }
          else { p = last; done = JNI_TRUE; }
        }
        o0 = p << shift;
        left[f] += (jlong)(s[o0] * volL);
        rightBuf[f] += (jlong)(s[o0 + right] * volR);
        pos += pitch;
      }
    }
  } else if (dVolL > 0 || dVolR > 0) {
    for (f = 0; f < frames && !done; f++) {
      p = (int)(pos / 2048);
      n1 = p + 1; n2 = p + 2; n3 = p + 3;
      if (looping) {
        if (n1 > last) n1 = loopStart + (n1 - last - 1);
        if (n2 > last) n2 = loopStart + (n2 - last - 1);
        if (n3 > last) n3 = loopStart + (n3 - last - 1);
        if (p > last) {
          p = loopStart;
          pos = (jlong)(p * 2048);
          if (dVolL <= 0 && dVolR <= 0) done = JNI_TRUE;
        }
      } else {
        if (p > last) { p = last; done = JNI_TRUE; }
        if (n1 > last) n1 = last;
        if (n2 > last) n2 = last;
        if (n3 > last) n3 = last;
      }
      o0 = p << shift; o1 = n1 << shift; o2 = n2 << shift; o3 = n3 << shift;
      frac = pos / 2048.0f - p;
      frac2 = frac * frac;
      frac3 = frac2 * frac;
      for (int side = 0; side < 2; side++) {
        float *vol = side == 0 ? &dVolL : &dVolR;
        jlong *out = side == 0 ? left : rightBuf;
        int k = side == 0 ? 0 : right;
        if (*vol <= 0) continue;
        s0 = s[o0 + k]; s1 = s[o1 + k];
        if (mode == 1) {
          out[f] = (jlong)((float)out[f] + (s0 + frac * (s1 - s0)) * *vol);
        } else {
          s2 = s[o2 + k]; s3 = s[o3 + k];
          out[f] = (jlong)((float)out[f] + 0.5f * (2.0f * s1 + (s2 - s0) * frac
              + (2.0f * s0 - 5.0f * s1 + 4.0f * s2 - s3) * frac2
              + (3.0f * s1 - s0 - 3.0f * s2 + s3) * frac3) * *vol);
        }
        *vol -= sub;
      }
      dPitch += change;
      if (dPitch > 0) pos = (jlong)((float)pos + dPitch);
    }
  }
  (*env)->ReleaseLongArrayElements(env, leftArr, left, 0);
  (*env)->ReleaseLongArrayElements(env, rightArr, rightBuf, 0);
  (*env)->SetIntField(env, ch, fVolL, volL);
  (*env)->SetIntField(env, ch, fVolR, volR);
  (*env)->SetFloatField(env, ch, fdVolL, dVolL);
  (*env)->SetFloatField(env, ch, fdVolR, dVolR);
  (*env)->SetFloatField(env, ch, fdPitch, dPitch);
  (*env)->SetLongField(env, ch, fPos, pos);
  return done;
}

#include "../../../stubs/native/opensl.h"
