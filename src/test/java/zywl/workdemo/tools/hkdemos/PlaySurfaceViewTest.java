/*
 * Checks that PlaySurfaceView, once its surface exists, starts a preview of a logged-in channel
 * through HCNetSDK and stops it again; the SDK's isPreviewing shows the state before and after.
 */
package zywl.workdemo.tools.hkdemos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zywl.workdemo.Host;

@RunWith(RobolectricTestRunner.class)
public class PlaySurfaceViewTest {

    @Test
    public void previewsALoggedInChannelOnceItsSurfaceExists() throws Exception {
        Host.freshProcess();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PlaySurfaceView view = new PlaySurfaceView(screen);
        view.setParam(800);
        screen.setContentView(view);
        // The surface is created before startPreview, since the preview is only expected to run
        // once the view's surface exists.
        Host.createSurface(view);
        HCNetSDK sdk = HCNetSDK.getInstance();
        // The SDK must be initialised before login, or NET_DVR_Login_V30 returns -1.
        sdk.NET_DVR_Init();
        int user = sdk.NET_DVR_Login_V30("camera", 8000, "admin", "password", new NET_DVR_DEVICEINFO_V30());

        view.startPreview(user, 1);
        // m_iPreviewHandle is the handle the view got from the SDK. After stopPreview the same
        // handle must no longer be previewing.
        assertTrue(sdk.isPreviewing(view.m_iPreviewHandle));
        view.stopPreview();
        assertFalse(sdk.isPreviewing(view.m_iPreviewHandle));
    }
}
