/*
 * Stand-in for the camera's SDK (Hikvision HCNetSDK), which is not published: a device that is
 * not here, so this connects nowhere and only keeps what the app hands it.
 */
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
