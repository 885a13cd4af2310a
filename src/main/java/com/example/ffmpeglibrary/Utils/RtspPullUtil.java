/*
 * Wraps the ffmpeg_player native library: a Surface is handed to native code for rendering, an
 * RTSP URL is pulled, and the stream can be recorded to MP4. Native code calls back into
 * onNativeInfo, onFrameCall and requestFrameData. Each of these forwards to the one static
 * listener, so callbacks reach whichever listener was set last on any instance.
 */
package com.example.ffmpeglibrary.Utils;

import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

public class RtspPullUtil {
    private static volatile RtspPullUtil mInstance;
    private static InfoCallbackListener mInfoListener;

    static {
        System.loadLibrary("ffmpeg_player");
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

    // Called from native code with frame data
    public void onFrameCall(byte[] result) {
        if (mInfoListener != null) {
            mInfoListener.onFrameCallback(result);
        }
    }

    /**
     * Lets native code ask the listener for a buffer of the given size; with no listener set,
     * native code receives null.
     */
    public byte[] requestFrameData(int size) {
        if (mInfoListener != null) {
            return mInfoListener.requestFrameData(size);
        } else {
            return null;
        }
    }

    public RtspPullUtil() {
    }

    public native int setSurface(SurfaceView surfaceView, Surface surface);

    public native int startPull(String inputUrl);

    public native void stopPull();

    public native int startSaveMp4(String outputUrl, int pullServeType, int recordparam);

    public native void stopSaveMp4();


    public void setInfoListenerCallback(InfoCallbackListener infoListener) {
        mInfoListener = infoListener;
    }

    public static RtspPullUtil getInstace() {
        if (mInstance == null) {
            synchronized (RtspPushUtil.class) {
                if (mInstance == null) {
                    mInstance = new RtspPullUtil();
                }
            }
        }
        return mInstance;
    }

    public native void startPush();

}
