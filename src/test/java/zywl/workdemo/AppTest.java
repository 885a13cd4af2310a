package zywl.workdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.app.Activity;
import android.widget.TextView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_SHOWSTRING_V30;

import org.junit.After;
import org.junit.Before;

import java.nio.charset.Charset;

import zywl.controller.CrawlerController;
import zywl.workdemo.activitys.MainActivity;

/**
 * What the tests share: each starts as a fresh process, with the controller stand-in listening
 * where the app dials it, and reaches the main screen from the launcher as a user does.
 */
public abstract class AppTest {
    protected CrawlerController controller;

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
        Host.grantPermissions();
        controller = new CrawlerController(Integer.getInteger("zywl.controller.port")).start();
    }

    @After
    public void stopController() throws Exception {
        controller.close();
        Host.freshProcess();
    }

    /** From the launcher through the splash to the main screen, whose video surface is created. */
    protected MainActivity startMain() throws Exception {
        Activity welcome = Host.launch("zywl.workdemo.activitys.WelcomeActivity");
        MainActivity main = Host.next(welcome);
        Host.createSurface(main.findViewById(R.id.surfaceView));
        return main;
    }

    /** The text of an overlay line on the camera. */
    public static String overlay(int line) {
        NET_DVR_SHOWSTRING_V30 osd = (NET_DVR_SHOWSTRING_V30) HCNetSDK.getInstance().getConfig(1031, 1);
        return osd == null ? "" : new String(osd.struStringInfo[line].sString, Charset.forName("GBK")).trim();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void waitForCommand(String meaning) throws InterruptedException {
        Host.waitFor("the command " + meaning, 5000, () -> controller.commands.contains(meaning));
    }

    protected static void assertContains(String whole, String part) {
        assertTrue("\"" + whole + "\" holds \"" + part + "\"", whole.contains(part));
    }

    protected static void assertVisible(boolean visible, Activity activity, int id) {
        assertEquals(visible, activity.findViewById(id).isShown());
    }
}
