/*
 * Stand-in for the camera's SDK (Hikvision HCNetSDK), which is not published: a device that is
 * not here, so this connects nowhere and only keeps what the app hands it.
 */
package jna;

import com.hikvision.netsdk.HCNetSDK;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class HCNetSDKByJNA {
    /** The focus and zoom config that command 3305 reads. */
    public static final int NET_DVR_GET_FOCUSMODECFG = 3305;
    private int captureMode;
    private boolean soundOpen;

    public static class NET_DVR_FOCUSMODE_CFG extends Structure {
        public float fOpticalZoomLevel;

        @Override
        protected List<String> getFieldOrder() {
            return Collections.singletonList("fOpticalZoomLevel");
        }
    }

    /**
     * Only a flag is kept and no sound is played, unlike the real call, which plays the preview's
     * audio.
     */
    public boolean NET_DVR_OpenSound(int playHandle) {
        soundOpen = HCNetSDK.getInstance().isPreviewing(playHandle);
        return soundOpen ? HCNetSDK.getInstance().succeed() : HCNetSDK.getInstance().refuse(HCNetSDK.UNKNOWN_PREVIEW);
    }

    public boolean NET_DVR_CloseSound() {
        soundOpen = false;
        return HCNetSDK.getInstance().succeed();
    }

    public boolean NET_DVR_SetCapturePictureMode(int mode) {
        captureMode = mode;
        return HCNetSDK.getInstance().succeed();
    }

    /** A capture is a plain grey picture: there is no camera to take it from. */
    public boolean NET_DVR_CapturePictureBlock(int playHandle, String path, int waitTime) {
        if (!HCNetSDK.getInstance().isPreviewing(playHandle)) {
            return HCNetSDK.getInstance().refuse(HCNetSDK.UNKNOWN_PREVIEW);
        }
        BufferedImage picture = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = picture.getGraphics();
        graphics.setColor(Color.GRAY);
        graphics.fillRect(0, 0, 64, 36);
        graphics.dispose();
        try {
            return ImageIO.write(picture, "jpg", new File(path)) ? HCNetSDK.getInstance().succeed() : HCNetSDK.getInstance().refuse(HCNetSDK.FILE_ERROR);
        } catch (IOException e) {
            return HCNetSDK.getInstance().refuse(HCNetSDK.FILE_ERROR);
        }
    }

    public boolean NET_DVR_SaveRealData_V30(int playHandle, int type, String path) {
        return HCNetSDK.getInstance().saveRealData(playHandle, path);
    }

    /**
     * Only command 3305 fills the buffer, with the stub's zoomLevel. Any other command leaves the
     * buffer untouched yet succeeds, whereas the real SDK fills it from the device.
     */
    public boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, Pointer outBuffer, int size,
                                        IntByReference bytesReturned) {
        if (!HCNetSDK.getInstance().isLoggedIn(userId)) {
            return HCNetSDK.getInstance().refuse(HCNetSDK.UNKNOWN_LOGIN);
        }
        if (command == NET_DVR_GET_FOCUSMODECFG) {
            outBuffer.setFloat(0, HCNetSDK.getInstance().zoomLevel);
            bytesReturned.setValue(4);
        }
        return HCNetSDK.getInstance().succeed();
    }

    public int NET_DVR_GetLastError() {
        return HCNetSDK.getInstance().NET_DVR_GetLastError();
    }
}
