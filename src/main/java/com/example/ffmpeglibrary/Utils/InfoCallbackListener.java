/*
 * Receives text messages and frame bytes from native code, and supplies frame buffers when native
 * code asks for them.
 */
package com.example.ffmpeglibrary.Utils;

//////ndk回调接口
public interface InfoCallbackListener {
    void infoCallback(String info);
    void onFrameCallback(byte[] data);
    byte[] requestFrameData(int size);
}
