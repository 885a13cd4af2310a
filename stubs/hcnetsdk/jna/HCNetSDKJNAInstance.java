/*
 * Stand-in for the camera's SDK (Hikvision HCNetSDK), which is not published: a device that is
 * not here, so this connects nowhere and only keeps what the app hands it.
 */
package jna;

public class HCNetSDKJNAInstance {
    private static final HCNetSDKByJNA INSTANCE = new HCNetSDKByJNA();

    public static HCNetSDKByJNA getInstance() {
        return INSTANCE;
    }
}
