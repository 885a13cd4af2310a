/*
 * Stand-in for libffmpeg_player, the native part of RtspPullUtil (an FFmpeg RTSP player), which
 * is missing. A pull reports the picture's size, that of the surface it plays into, as
 * WHINFO:<width>-<height>-<num>-<den>; saving to MP4 creates the file at the path.
 */
#include "stand_in.h"

#define FRAME_RATE 25

static jobject surface_view;
static int pulling;
static FILE *saving;

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPullUtil_setSurface(JNIEnv *env, jobject self,
        jobject view, jobject surface) {
    if (surface_view != NULL) {
        (*env)->DeleteGlobalRef(env, surface_view);
    }
    surface_view = view == NULL ? NULL : (*env)->NewGlobalRef(env, view);
    return surface == NULL ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPullUtil_startPull(JNIEnv *env, jobject self,
        jstring url) {
    char address[1024];
    if (!text(env, url, address, sizeof address) || surface_view == NULL) {
        report(env, self, "no address or surface to play");
        return -1;
    }
    jclass view = (*env)->GetObjectClass(env, surface_view);
    jint width = (*env)->CallIntMethod(env, surface_view, (*env)->GetMethodID(env, view, "getWidth", "()I"));
    jint height = (*env)->CallIntMethod(env, surface_view, (*env)->GetMethodID(env, view, "getHeight", "()I"));
    pulling = 1;
    report(env, self, "pulling %s", address);
    report(env, self, "WHINFO:%d-%d-%d-%d", width, height, FRAME_RATE, 1);
    return 0;
}

JNIEXPORT void JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPullUtil_stopPull(JNIEnv *env, jobject self) {
    pulling = 0;
    finish(&saving);
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPullUtil_startSaveMp4(JNIEnv *env, jobject self,
        jstring output, jint serve_type, jint record_param) {
    if (!pulling) {
        return -1;
    }
    finish(&saving);
    saving = create(env, output);
    return saving == NULL ? -1 : 0;
}

JNIEXPORT void JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPullUtil_stopSaveMp4(JNIEnv *env, jobject self) {
    finish(&saving);
}

JNIEXPORT void JNICALL Java_com_example_ffmpeglibrary_Utils_RtspPullUtil_startPush(JNIEnv *env, jobject self) {
    report(env, self, pulling ? "pushing the pulled stream" : "nothing pulled to push");
}
