/*
 * Shows a live video stream from a device on this surface, through the HCNetSDK library. The
 * SurfaceHolder callbacks keep bCreate true only while the surface exists. startPreview waits for
 * that flag, starts real play into the holder, keeps the returned handle in m_iPreviewHandle and
 * opens sound on it, and stopPreview stops that same handle. setParam or setCustomParam should run
 * before layout, since onMeasure sizes the view from the width and height they set.
 */
package zywl.workdemo.tools.hkdemos;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;

import jna.HCNetSDKJNAInstance;

public class PlaySurfaceView extends SurfaceView
        implements SurfaceHolder.Callback {
    private final String TAG = "PlaySurfaceView";

    private SurfaceHolder m_hHolder;
    private int m_iWidth = 0;
    private int m_iHeight = 0;
    public int m_iPreviewHandle = -1;
    public boolean bCreate = false;
    public int m_lUserID = -1;
    public int m_iChan = 0;

    public int getM_iWidth() {
        return m_iWidth;
    }

    public void setM_iWidth(int m_iWidth) {
        this.m_iWidth = m_iWidth;
    }

    public int getM_iHeight() {
        return m_iHeight;
    }

    public void setM_iHeight(int m_iHeight) {
        this.m_iHeight = m_iHeight;
    }

    public PlaySurfaceView(Context context)
    {
        super(context);
        m_hHolder = getHolder();
        getHolder().addCallback(this);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // Asks again for the surface to sit above the window each time its size or format changes.
        setZOrderOnTop(true);
        System.out.println("surfaceChanged");
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        // startPreview polls this flag before it hands the holder to the SDK.
        bCreate = true;
        System.out.println("surfaceCreated");
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        System.out.println("surfaceDestroyed");
        bCreate = false;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Ignores the parent's measure specs; the view is one pixel less on each side than the
        // stored width and height.
        super.setMeasuredDimension(m_iWidth - 1, m_iHeight - 1);
    }

    public void setParam(int anInt) {
        // Half the given width at a 4:3 ratio, by integer division: 1080 gives 540 by 405.
        m_iWidth = anInt / 2;
        m_iHeight = 3 * m_iWidth / 4;
    }

    public void setCustomParam(int anInt) {
        // Half the given width at 16:9: 1080 gives 540 by 303, since 9 * 540 / 16 = 303.75 is
        // truncated.
        m_iWidth = anInt / 2;
        m_iHeight = 9 * m_iWidth / 16;
    }

    public void startPreview(int iUserID, int iChannelNum) {
        Log.i(TAG, "preview channel:" + iChannelNum);
        // Blocks the calling thread, checking every 100 ms, until surfaceCreated has run; an
        // interrupt is only printed and the waiting goes on.
        while (true) {
            if (bCreate) {
                break;
            }
            try {
                Thread.sleep(100);
                Log.i(TAG, "wait for surface create");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
        previewInfo.lChannel = iChannelNum;
        previewInfo.dwStreamType = 1;
        previewInfo.bBlocked = 1;
        previewInfo.hHwnd = m_hHolder;
        // The SDK draws into m_hHolder; a negative handle means the start failed, and the SDK
        // error code is logged.
        m_iPreviewHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(iUserID, previewInfo, null);
        if (m_iPreviewHandle < 0) {
            Log.e(TAG, "NET_DVR_RealPlay is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
        HCNetSDKJNAInstance.getInstance().NET_DVR_OpenSound(m_iPreviewHandle);
    }

    public void stopPreview() {
        // Stops the handle stored by the last startPreview; m_iPreviewHandle keeps that value
        // afterwards.
        HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPreviewHandle);
    }
}
