/*
 * Shared by the stand-ins for the streaming library's native part (FFmpeg player and pusher),
 * which is missing: there are no media servers here, so they keep the state that the Java side
 * reads back and report through its onNativeInfo callbacks.
 */
#ifndef STAND_IN_H
#define STAND_IN_H

#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

/* Calls the object's onNativeInfo(String) with the formatted line. */
static inline void report(JNIEnv *env, jobject object, const char *format, ...) {
    char line[512];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass type = (*env)->GetObjectClass(env, object);
    jmethodID onNativeInfo = (*env)->GetMethodID(env, type, "onNativeInfo", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, object, onNativeInfo, (*env)->NewStringUTF(env, line));
}

/* Copies a Java string into the buffer; an empty or null string gives 0. */
static inline int text(JNIEnv *env, jstring string, char *buffer, size_t size) {
    if (string == NULL) {
        return 0;
    }
    const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
    snprintf(buffer, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, string, chars);
    return buffer[0] != 0;
}

/* Clears a running flag: 0 when it was set, -1 when there was nothing to stop. */
static inline int stop(int *flag) {
    int was = *flag;
    *flag = 0;
    return was ? 0 : -1;
}

/* Copies both addresses; 0 unless both are given. */
static inline int addresses(JNIEnv *env, jstring input, jstring output, char *from, char *to, size_t size) {
    return text(env, input, from, size) & text(env, output, to, size);
}

/* Opens the file that a saving writes; the path given is where it lands. */
static inline FILE *create(JNIEnv *env, jstring path) {
    char name[1024];
    return text(env, path, name, sizeof name) ? fopen(name, "wb") : NULL;
}

static inline void finish(FILE **file) {
    if (*file != NULL) {
        fclose(*file);
        *file = NULL;
    }
}

#endif
