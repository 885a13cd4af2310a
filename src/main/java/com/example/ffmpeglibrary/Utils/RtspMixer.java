/*
 * Loads the ffmpeg-mixer native library and exposes its pull, push and temp-file controls, plus
 * status queries that return ints. Native code reports progress by calling onNativeInfo, which
 * forwards non-empty messages to the registered listener.
 */
package com.example.ffmpeglibrary.Utils;

import android.text.TextUtils;

public class RtspMixer {
    private static volatile RtspMixer mInstance;
    /**
     * Static, so one listener is shared by every instance, and setting it on any instance replaces
     * it for all of them.
     */
    private static InfoCallbackListener mInfoListener;

    static {
        System.loadLibrary("ffmpeg-mixer");
    }

    public void setInfoListenerCallback(InfoCallbackListener infoListener) {
        mInfoListener = infoListener;
    }

    //jni jcallback
    public void onNativeInfo(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (mInfoListener != null) {
            mInfoListener.infoCallback(msg);
        }

    }

    public RtspMixer() {
    }

    /**
     * Creates the shared instance lazily with double-checked locking; the constructor is public,
     * so other instances can still be made.
     */
    public static RtspMixer getInstance() {
        if (mInstance == null) {
            synchronized (RtspMixer.class) {
                if (mInstance == null) {
                    mInstance = new RtspMixer();
                }
            }
        }
        return mInstance;
    }

    public native void startPull(String inputUrl);

    public native void stopPull();

    public native void startPush(String rtmpUrl, int width, int height);

    public native void setTempFile(String filePth);

    public native int isPushing();
    public native int isPulling();

    public native void stopPush();
}
