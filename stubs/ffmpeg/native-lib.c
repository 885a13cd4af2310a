/*
 * Stand-in for libnative-lib, the native part of PushTools (an FFmpeg stream pusher), which is
 * missing: it names the codecs, filters and formats it stands for and keeps whether a push runs.
 */
#include "stand_in.h"

static int playing;

JNIEXPORT jstring JNICALL Java_com_welnorel_utils_PushTools_avcodecinfo(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "[Dec][Video]h264\n[Enc][Video]h264\n[Dec][Audio]aac\n");
}

JNIEXPORT jstring JNICALL Java_com_welnorel_utils_PushTools_avfilterinfo(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "[Video]scale\n[Video]null\n");
}

JNIEXPORT jstring JNICALL Java_com_welnorel_utils_PushTools_avformatinfo(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "[In]rtsp\n[Out]flv\n[Out]mp4\n");
}

JNIEXPORT jint JNICALL Java_com_welnorel_utils_PushTools_stream2(JNIEnv *env, jobject self, jstring input,
        jstring output) {
    char from[1024], to[1024];
    if (!addresses(env, input, output, from, to, sizeof from)) {
        return -1;
    }
    playing = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_welnorel_utils_PushTools_stopstream(JNIEnv *env, jobject self) {
    return stop(&playing);
}

JNIEXPORT jint JNICALL Java_com_welnorel_utils_PushTools_isplaying(JNIEnv *env, jobject self) {
    return playing;
}
