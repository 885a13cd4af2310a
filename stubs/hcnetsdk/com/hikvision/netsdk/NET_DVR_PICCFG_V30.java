/*
 * Stand-in for the camera's SDK (Hikvision HCNetSDK), which is not published: a device that is
 * not here, so this connects nowhere and only keeps what the app hands it.
 */
package com.hikvision.netsdk;

public class NET_DVR_PICCFG_V30 {
    public int dwShowOsd = 1;
    public short wOSDTopLeftY;
    public byte byFontSize;
}
