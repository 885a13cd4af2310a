/*
 * Starts and stops a native RTSP-to-RTMP relay from push-lib through static methods, and forwards
 * non-empty native messages to a static listener.
 */
package com.example.ffmpeglibrary.Utils;

import android.text.TextUtils;

public class RtspToRtmpUtil {
    private static InfoCallbackListener mInfoListener;

    static {
        System.loadLibrary("push-lib");
    }

    public static native int startTransplate(String inputUrl, String outputUrl);
    public static native int stopTransplate();
    //jni jcallback
    public void onNativeInfo(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (mInfoListener != null) {
            mInfoListener.infoCallback(msg);
        }
    }
    /**
     * Static setter, so the listener applies to every instance.
     */
    public static void SetInfoCallbackListener(InfoCallbackListener listener) {
        mInfoListener = listener;
    }

}
