/*
 * Stand-in for libpush-lib, the native part of RtspPushUtil (an FFmpeg pusher and MP4 saver) and
 * of RtspToRtmpUtil's static methods, which is missing. Saving creates the file at the output
 * path; pushing keeps its flag until stopped.
 */
#include "stand_in.h"

static char video_url[1024];
static int video_width, video_height;
static long frame_bytes;
static FILE *saving[2];
static int pushing;
static int transferring;

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPushUtil_initVideo(JNIEnv *env, jobject self,
        jstring url, jint width, jint height) {
    if (!text(env, url, video_url, sizeof video_url) || width <= 0 || height <= 0) {
        report(env, self, "no address or size to push");
        return -1;
    }
    video_width = width;
    video_height = height;
    report(env, self, "video %s %dx%d", video_url, width, height);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPushUtil_onFrameCallback(JNIEnv *env, jobject self,
        jbyteArray data) {
    jsize length = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    frame_bytes += length;
    return length;
}

static jint save(JNIEnv *env, jobject self, int slot, jstring input, jstring output) {
    char from[1024];
    text(env, input, from, sizeof from);
    finish(&saving[slot]);
    saving[slot] = create(env, output);
    if (saving[slot] == NULL) {
        report(env, self, "cannot save %s", from);
        return -1;
    }
    report(env, self, "saving %s", from);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPushUtil_onSaveMp4(JNIEnv *env, jobject self,
        jstring input, jstring output) {
    return save(env, self, 0, input, output);
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPushUtil_startMp4(JNIEnv *env, jobject self,
        jstring input, jstring output) {
    return save(env, self, 1, input, output);
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPushUtil_stopSave(JNIEnv *env, jobject self) {
    int was = saving[0] != NULL;
    finish(&saving[0]);
    return was ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPushUtil_stopMp4(JNIEnv *env, jobject self) {
    int was = saving[1] != NULL;
    finish(&saving[1]);
    return was ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPushUtil_startPushMp4(JNIEnv *env, jobject self,
        jstring input, jstring output) {
    char from[1024], to[1024];
    if (!addresses(env, input, output, from, to, sizeof from)) {
        return -1;
    }
    pushing = 1;
    report(env, self, "pushing %s to %s", from, to);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPushUtil_stopPushMp4(JNIEnv *env, jobject self) {
    return stop(&pushing);
}

JNIEXPORT jboolean JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPushUtil_isPushingMp4(JNIEnv *env, jobject self) {
    return pushing ? JNI_TRUE : JNI_FALSE;
}

/* RtspToRtmpUtil's methods are static: its info goes to a new instance's onNativeInfo, which hands
 * it to the listener that the class keeps. */
static jobject new_instance(JNIEnv *env, jclass type) {
    return (*env)->NewObject(env, type, (*env)->GetMethodID(env, type, "<init>", "()V"));
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspToRtmpUtil_startTransplate(JNIEnv *env, jclass type,
        jstring input, jstring output) {
    char from[1024], to[1024];
    if (!addresses(env, input, output, from, to, sizeof from)) {
        return -1;
    }
    transferring = 1;
    report(env, new_instance(env, type), "transferring %s to %s", from, to);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspToRtmpUtil_stopTransplate(JNIEnv *env, jclass type) {
    report(env, new_instance(env, type), "transfer stopped");
    return stop(&transferring);
}
