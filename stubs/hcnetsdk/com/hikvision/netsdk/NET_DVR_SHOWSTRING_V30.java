/*
 * Stand-in for the camera's SDK (Hikvision HCNetSDK), which is not published: a device that is
 * not here, so this connects nowhere and only keeps what the app hands it.
 */
package com.hikvision.netsdk;

public class NET_DVR_SHOWSTRING_V30 {
    public final NET_DVR_SHOWSTRINGINFO[] struStringInfo = new NET_DVR_SHOWSTRINGINFO[8];

    public NET_DVR_SHOWSTRING_V30() {
        for (int i = 0; i < struStringInfo.length; i++) {
            struStringInfo[i] = new NET_DVR_SHOWSTRINGINFO();
        }
    }
}
