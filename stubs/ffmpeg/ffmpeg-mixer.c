/*
 * Stand-in for libffmpeg-mixer, the native part of RtspMixer (pulls a stream and pushes it on,
 * through a temporary file), which is missing: it keeps the pull and push state and reports each
 * step to the info listener.
 */
#include "stand_in.h"

static int pulling, pushing;
static FILE *temp_file;

JNIEXPORT void JNICALL Java_com_example_ffmpeglibrary_Utils_RtspMixer_startPull(JNIEnv *env, jobject self,
        jstring url) {
    char address[1024];
    pulling = text(env, url, address, sizeof address);
    report(env, self, pulling ? "pulling %s" : "no address to pull%s", pulling ? address : "");
}

JNIEXPORT void JNICALL Java_com_example_ffmpeglibrary_Utils_RtspMixer_stopPull(JNIEnv *env, jobject self) {
    pulling = 0;
    report(env, self, "pull stopped");
}

JNIEXPORT void JNICALL Java_com_example_ffmpeglibrary_Utils_RtspMixer_startPush(JNIEnv *env, jobject self,
        jstring url, jint width, jint height) {
    char address[1024];
    pushing = pulling && text(env, url, address, sizeof address);
    if (pushing) {
        report(env, self, "pushing %s %dx%d", address, width, height);
    } else {
        report(env, self, "nothing pulled to push");
    }
}

JNIEXPORT void JNICALL Java_com_example_ffmpeglibrary_Utils_RtspMixer_setTempFile(JNIEnv *env, jobject self,
        jstring path) {
    finish(&temp_file);
    temp_file = create(env, path);
    report(env, self, temp_file != NULL ? "temp file set" : "cannot make the temp file");
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspMixer_isPushing(JNIEnv *env, jobject self) {
    return pushing;
}

JNIEXPORT jint JNICALL Java_com_example_ffmpeglibrary_Utils_RtspMixer_isPulling(JNIEnv *env, jobject self) {
    return pulling;
}

JNIEXPORT void JNICALL Java_com_example_ffmpeglibrary_Utils_RtspMixer_stopPush(JNIEnv *env, jobject self) {
    pushing = 0;
    finish(&temp_file);
    report(env, self, "push stopped");
}
