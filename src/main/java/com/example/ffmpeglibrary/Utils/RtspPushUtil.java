/*
 * Loads native-lib and push-lib and fronts their push and MP4 recording functions through one
 * lazily created instance, since the constructor is private. The stored URL, width and height (480
 * by 320 unless changed) reach native code only when initVideo() runs, so the setters must be
 * called first. Frames go in through onFrame, and native messages come back through onNativeInfo
 * to the shared static listener.
 */
package com.example.ffmpeglibrary.Utils;

import android.text.TextUtils;

public class RtspPushUtil {
    private static volatile RtspPushUtil mInstance;
    private static InfoCallbackListener mInfoListener;
    private String mRtmpUrl;
    private int width=480,height=320;

    static {
        System.loadLibrary("native-lib");
        System.loadLibrary("push-lib");
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.mRtmpUrl = rtmpUrl;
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

    private native int onFrameCallback(byte[] data);

    /**
     * Passes the frame bytes to native code and drops the int it returns.
     */
    public void onFrame(byte[] data){
        onFrameCallback(data);
    }

    private native int onSaveMp4(String inputUrl, String outputUrl);
    private native int stopSave();
    private native int startMp4(String inputUrl, String outputUrl);
    private native int stopMp4();
    private native boolean isPushingMp4();
    private native int startPushMp4(String inputUrl, String outputUrl);
    private native int stopPushMp4();
    private native int initVideo(String inputUrl,int width,int height);

    public void initVideo() {
        initVideo(mRtmpUrl,width, height);
    }

    /**
     * A type of 1 selects the onSaveMp4 route; any other value, such as 0 or 2, uses startMp4.
     */
    public void saveToMp4(String inputUrl, String outputUrl,int type) {
        if (1 == type) {
            onSaveMp4(inputUrl, outputUrl);
        } else {
            startMp4(inputUrl, outputUrl);
        }
    }

    /**
     * Must be given the same type used in saveToMp4, because each route has its own stop call.
     */
    public void onStop(int type) {
        if (1 == type) {
            stopSave();
        } else {
            stopMp4();
        }
    }

    public int startPush(String inputUrl, String outputUrl) {
        return startPushMp4(inputUrl, outputUrl);
    }

    public int stopPush() {
        return stopPushMp4();
    }

    public boolean isPushing() {
        return isPushingMp4();
    }

    private RtspPushUtil() {

    }

    public void setInfoListenerCallback(InfoCallbackListener infoListener) {
        mInfoListener = infoListener;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public static RtspPushUtil getInstace() {
        if (mInstance == null) {
            synchronized (RtspPushUtil.class) {
                if (mInstance == null) {
                    mInstance = new RtspPushUtil();
                }
            }
        }
        return mInstance;
    }


}
