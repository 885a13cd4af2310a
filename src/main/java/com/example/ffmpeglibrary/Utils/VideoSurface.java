/*
 * Plays an RTSP stream on a SurfaceView through the shared RtspPullUtil instance. Each constructor
 * registers the view as that instance's listener and as its own holder's callback. When the
 * surface is created, the view hands the Surface to native code and starts pulling the stored URL;
 * when the surface is destroyed, recording and pulling are stopped. The URL therefore has to be
 * set before the surface is created.
 */
package com.example.ffmpeglibrary.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoSurface extends SurfaceView implements SurfaceHolder.Callback, InfoCallbackListener {

    private static final String TAG = "VideoSurface";
    private String m_rtspUrl;
    private RtspPullUtil mPullUtil;
    public VideoSurface(Context context) {
        super(context);
        Log.v(TAG, "VideoSurface");
        init();
        getHolder().addCallback(this);
    }

    public VideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.v(TAG, "VideoSurface");
        init();
        getHolder().addCallback(this);
    }

    private void init(){
        // The listener slot is static in RtspPullUtil, so the most recently constructed view
        // replaces any earlier one.
        mPullUtil=RtspPullUtil.getInstace();
        mPullUtil.setInfoListenerCallback(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        Log.v(TAG, "surfaceChanged, format is " + format + ", width is " + width + ", height is" + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.v(TAG, "surfaceCreated");
        mPullUtil.setSurface(this, holder.getSurface());
        mPullUtil.startPull(m_rtspUrl);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        Log.v(TAG, "surfaceDestroyed");
        mPullUtil.stopSaveMp4();
        mPullUtil.stopPull();
    }

    @Override
    public void infoCallback(String msg) {
        Log.i("MonkeyDemo",msg);
        // A message like WHINFO:1920-1080-25-1 is cut after its first colon and split on dashes,
        // giving width 1920, height 1080, num 25 and den 1; four fields are expected.
        if(msg.startsWith("WHINFO")) {
            String[] values = msg.substring(msg.indexOf(":") + 1, msg.length()).split("-");
            Log.e("MonkeyDemo", "width = " + values[0] + "   height = " + values[1] + "  num = " + values[2] + "   den = " + values[3]);
        }
    }

    @Override
    public void onFrameCallback(byte[] data) {

    }

    @Override
    public byte[] requestFrameData(int size) {
        // Returns an empty buffer, not null, for any requested size.
        return new byte[0];
    }

    public void setM_rtspUrl(String rtspUrl) throws Exception {
        if(TextUtils.isEmpty(rtspUrl))
            throw new Exception("视频播放rtsp地址不能为空!");
        m_rtspUrl = rtspUrl;
    }

    public void startPlay() throws Exception {
        if(TextUtils.isEmpty(m_rtspUrl))
            throw new Exception("播放rtsp地址为空!");
        mPullUtil.startPull(m_rtspUrl);
    }

    public void stopPlay() {
        mPullUtil.stopPull();
    }

    public void startSave(String savePath) throws Exception {
        if(TextUtils.isEmpty(savePath))
            throw new Exception("视频保存路径不能为空!");
        // Passes 0 for both the server type and the record parameter.
        mPullUtil.startSaveMp4(savePath, 0, 0);
    }

    public void stopSave() {
        mPullUtil.stopSaveMp4();
    }
}
