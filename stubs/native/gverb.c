// Stand-in for the JNI glue of com.garberex.android.audio3.GVerb: hands on to the gverb LADSPA
// plugin of Debian's swh-plugins (/usr/lib/ladspa/gverb_1216.so, header from ladspa-sdk).
// Handles are 1-based slots (0 means none, and every call on it does nothing), as a Java int can't
// hold a pointer. The callers pass init(oldHandle, sampleRate, maxRoomSize, roomSize, revTime,
// damping, spread, inputBandwidth, earlyLevel, tailLevel); the plugin fixes max room size (300 m)
// and spread itself, so those two are not used. Levels are linear gains, the plugin takes dB.
// LIBS: -ldl -lm
#include <jni.h>
#include <dlfcn.h>
#include <math.h>
#include <ladspa.h>

#define SLOTS 64
enum { ROOM, REVTIME, DAMPING, BANDWIDTH, DRY, EARLY, TAIL, IN, OUTL, OUTR, PORTS };

static const LADSPA_Descriptor *desc;
static struct { LADSPA_Handle h; LADSPA_Data port[PORTS]; } slot[SLOTS + 1];

static float db(float gain) { return gain > 0.0003162f ? (gain < 1.0f ? 20.0f * log10f(gain) : 0.0f) : -70.0f; }

static const LADSPA_Descriptor *plugin(void)
{
    if (!desc) {
        void *lib = dlopen("/usr/lib/ladspa/gverb_1216.so", RTLD_NOW);
        LADSPA_Descriptor_Function f = lib ? (LADSPA_Descriptor_Function)dlsym(lib, "ladspa_descriptor") : NULL;
        desc = f ? f(0) : NULL;
    }
    return desc;
}

static int valid(jint h) { return h > 0 && h <= SLOTS && slot[h].h; }

JNIEXPORT void JNICALL Java_com_garberex_android_audio3_GVerb_close(JNIEnv *env, jclass cls, jint h)
{
    if (!valid(h)) return;
    desc->cleanup(slot[h].h);
    slot[h].h = NULL;
}

JNIEXPORT jint JNICALL Java_com_garberex_android_audio3_GVerb_init(JNIEnv *env, jclass cls,
        jint old, jint rate, jfloat maxRoomSize, jfloat roomSize, jfloat revTime, jfloat damping,
        jfloat spread, jfloat bandwidth, jfloat early, jfloat tail)
{
    Java_com_garberex_android_audio3_GVerb_close(env, cls, old);
    if (!plugin() || rate <= 0) return 0;
    int h = 1;
    while (h <= SLOTS && slot[h].h) h++;
    if (h > SLOTS || !(slot[h].h = desc->instantiate(desc, rate))) return 0;
    LADSPA_Data *p = slot[h].port;
    p[ROOM] = roomSize; p[REVTIME] = revTime; p[DAMPING] = damping; p[BANDWIDTH] = bandwidth;
    p[DRY] = -70.0f; p[EARLY] = db(early); p[TAIL] = db(tail);
    for (int i = 0; i < PORTS; i++) desc->connect_port(slot[h].h, i, &p[i]);
    desc->activate(slot[h].h);
    return h;
}

JNIEXPORT void JNICALL Java_com_garberex_android_audio3_GVerb_flush(JNIEnv *env, jclass cls, jint h)
{
    if (valid(h)) desc->activate(slot[h].h);
}

static jint clamp(float x) { return x > 2147483647.0f ? 2147483647 : x < -2147483648.0f ? (jint)-2147483648.0 : (jint)x; }

// One mono sample in; both outputs are kept, the left one is returned.
JNIEXPORT jint JNICALL Java_com_garberex_android_audio3_GVerb_processLeft(JNIEnv *env, jclass cls, jint h, jlong x)
{
    if (!valid(h)) return 0;
    slot[h].port[IN] = (float)x;
    desc->run(slot[h].h, 1);
    return clamp(slot[h].port[OUTL]);
}

// The right output of the last processLeft; gverb has one input, so x is not used.
JNIEXPORT jint JNICALL Java_com_garberex_android_audio3_GVerb_processRight(JNIEnv *env, jclass cls, jint h, jlong x)
{
    return valid(h) ? clamp(slot[h].port[OUTR]) : 0;
}

static void set(jint h, int port, float v) { if (valid(h)) slot[h].port[port] = v; }

JNIEXPORT void JNICALL Java_com_garberex_android_audio3_GVerb_setroomsize(JNIEnv *env, jclass cls, jint h, jfloat v) { set(h, ROOM, v); }
JNIEXPORT void JNICALL Java_com_garberex_android_audio3_GVerb_setrevtime(JNIEnv *env, jclass cls, jint h, jfloat v) { set(h, REVTIME, v); }
JNIEXPORT void JNICALL Java_com_garberex_android_audio3_GVerb_setdamping(JNIEnv *env, jclass cls, jint h, jfloat v) { set(h, DAMPING, v); }
JNIEXPORT void JNICALL Java_com_garberex_android_audio3_GVerb_setinputbandwidth(JNIEnv *env, jclass cls, jint h, jfloat v) { set(h, BANDWIDTH, v); }
JNIEXPORT void JNICALL Java_com_garberex_android_audio3_GVerb_setearlylevel(JNIEnv *env, jclass cls, jint h, jfloat v) { set(h, EARLY, db(v)); }
JNIEXPORT void JNICALL Java_com_garberex_android_audio3_GVerb_settaillevel(JNIEnv *env, jclass cls, jint h, jfloat v) { set(h, TAIL, db(v)); }
