/*
 * Stand-in for the camera's SDK (Hikvision HCNetSDK), which is not published: a device that is
 * not here, so this connects nowhere and only keeps what the app hands it.
 */
package com.hikvision.netsdk;

public class NET_DVR_SHOWSTRINGINFO {
    public int wShowString;
    public int wStringSize;
    public int wShowStringTopLeftX;
    public int wShowStringTopLeftY;
    public byte[] sString = new byte[44];
}
