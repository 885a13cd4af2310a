/*
 * Stand-in for the camera's SDK (Hikvision HCNetSDK), which is not published: a device that is
 * not here, so this connects nowhere and only keeps what the app hands it.
 */
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byStartDChan;
    public byte byHighDChanNum;
}
