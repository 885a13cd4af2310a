/*
 * Stand-in for the camera's SDK (Hikvision HCNetSDK), which is not published: a device that is
 * not here, so this connects nowhere and only keeps what the app hands it.
 */
package com.hikvision.netsdk;

import android.view.SurfaceHolder;

public class NET_DVR_PREVIEWINFO {
    public int lChannel;
    public int dwStreamType;
    public int bBlocked;
    public SurfaceHolder hHwnd;
}
