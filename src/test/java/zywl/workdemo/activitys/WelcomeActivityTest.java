/*
 * Launches the splash screen under different starting conditions and checks where it leads next.
 * The controller from AppTest is either listening or closed, permissions are granted or denied,
 * and stored preferences decide whether the one-time reset runs; each test waits with
 * Host.waitForNext, since the splash moves on after asynchronous work. Whether the controller
 * answers or not, the splash ends in the main screen, while a refused permission starts the splash
 * again.
 */
package zywl.workdemo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;

import java.io.File;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zywl.workdemo.AppTest;
import zywl.workdemo.Host;
import zywl.workdemo.R;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;
import zywl.workdemo.tools.nettools.SocketTools;
import zywl.workdemo.tools.xmlfile.XmlBean;
import zywl.workdemo.tools.xmlfile.XmlDbHelper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTest {

    @Test
    public void startsTheMainScreenConnectedToTheController() throws Exception {
        Activity welcome = Host.launch("zywl.workdemo.activitys.WelcomeActivity");
        // The status text is set after the splash begins its connection attempt, so the test polls
        // for up to 5 s before reading it.
        Host.waitFor("the status text", 5000, () -> text(welcome, R.id.tvSign).length() > 0);
        assertEquals("正在连接腔体", text(welcome, R.id.tvSign));
        assertEquals(MainActivity.class.getName(), Host.waitForNext(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The socket held by SocketTools stays open after the splash hands over to the main
        // screen.
        assertTrue(SocketTools.getInstance().qtSocket.isConnected());
    }

    @Test
    public void opensTheMainScreenAllTheSameWhenTheControllerIsAway() throws Exception {
        // With the controller closed the connection fails and the failure text appears, yet the
        // main screen still follows.
        controller.close();
        Activity welcome = Host.launch("zywl.workdemo.activitys.WelcomeActivity");
        Host.waitFor("the failure text", 5000, () -> text(welcome, R.id.tvSign).equals("腔体连接失败"));
        assertEquals(MainActivity.class.getName(), Host.waitForNext(welcome).getComponent().getClassName());
    }

    @Test
    public void aRefusedPermissionRestartsTheSplash() throws Exception {
        shadowOf(Host.app()).denyPermissions(Host.PERMISSIONS);
        Activity welcome = Host.launch("zywl.workdemo.activitys.WelcomeActivity");
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        assertEquals(Host.PERMISSIONS.length, asked.length);
        int[] results = new int[asked.length];
        // Only the first permission is refused; the other entries stay 0, which is
        // PERMISSION_GRANTED, so a single refusal is enough to restart the splash.
        results[0] = PackageManager.PERMISSION_DENIED;
        welcome.onRequestPermissionsResult(shadowOf(welcome).getLastRequestedPermission().requestCode, asked, results);
        assertEquals(WelcomeActivity.class.getName(), Host.waitForNext(welcome).getComponent().getClassName());
    }

    @Test
    public void resetsThePreferencesOnceAndSavesTheWifiName() throws Exception {
        // With SPVERSION unset, the first launch clears the stored preferences, so this value is
        // gone afterwards, and SPVERSION is then set to 1.
        SharedPreferenceUtil.putString(Host.app(), "GUANJIN", "600");
        Activity first = Host.launch("zywl.workdemo.activitys.WelcomeActivity");
        Host.waitForNext(first);
        assertEquals("", SharedPreferenceUtil.getString(Host.app(), "GUANJIN"));
        assertEquals(1, SharedPreferenceUtil.getInt(Host.app(), "SPVERSION"));
        assertTrue(SharedPreferenceUtil.getString(Host.app(), "WIFINAME").length() > 0);
        assertTrue(new java.io.File("/mnt/sdcard/MonkeyDemo/12345.txt").exists());

        SharedPreferenceUtil.putString(Host.app(), "GUANJIN", "600");
        // SPVERSION now reads 1, so the second launch keeps the value written just before it.
        Activity second = Host.launch("zywl.workdemo.activitys.WelcomeActivity");
        Host.waitForNext(second);
        assertEquals("600", SharedPreferenceUtil.getString(Host.app(), "GUANJIN"));
    }

    @Test
    public void inEnglishTheRecordsAreClearedWhenTheirFilesWereRemoved() throws Exception {
        // SPVERSION 1 keeps the splash reset from wiping the language and file count set next.
        SharedPreferenceUtil.putInt(Host.app(), "SPVERSION", 1);
        SharedPreferenceUtil.putString(Host.app(), "LANGUAGETYPE", "en");
        SharedPreferenceUtil.putInt(Host.app(), "FILESIZE", 3);
        XmlBean record = new XmlBean(false);
        record.setInspection_number("A-B-1");
        XmlDbHelper.getInstance(Host.app()).insert(record);
        File picture = FilesTest.file("day/p.jpg");
        Host.waitForNext(Host.launch("zywl.workdemo.activitys.WelcomeActivity"));
        // While the picture exists, the stored record survives the launch.
        assertEquals(1, XmlDbHelper.getInstance(Host.app()).queryAll().size());

        picture.delete();
        // Once the picture is deleted, the next launch in English mode empties the record table.
        Host.waitForNext(Host.launch("zywl.workdemo.activitys.WelcomeActivity"));
        assertEquals(0, XmlDbHelper.getInstance(Host.app()).queryAll().size());
    }
}
