/*
 * Exercises the camera functions of the main screen: preview overlays, the pan-tilt pad, pictures,
 * recordings, the exit button and the font, date and time settings. Tests act on the screen, then
 * read back what reached HCNetSDK (ptzCalls, zoomLevel, getConfig) or what landed on disk in the
 * dated folder that today and files list. Work from the SDK and the pad arrives on other threads,
 * so results are polled with Host.waitFor rather than read at once. English mode is set through
 * english before the main screen starts, and it makes captures and recordings go into the XML
 * records.
 */
package zywl.workdemo.customviews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PICCFG_V30;
import com.hikvision.netsdk.NET_DVR_TIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import zywl.workdemo.AppTest;
import zywl.workdemo.Host;
import zywl.workdemo.R;
import zywl.workdemo.activitys.LuruActivity;
import zywl.workdemo.activitys.MainActivity;
import zywl.workdemo.activitys.SettingActivity;
import zywl.workdemo.tools.HkSdkTools;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;
import zywl.workdemo.tools.xmlfile.XmlBean;
import zywl.workdemo.tools.xmlfile.XmlDbHelper;

/** The camera's jobs on the main screen, through the camera SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest extends AppTest {

    /**
     * Builds the dated folder path the app writes to, joining year, month and day with " - ";
     * Calendar months start at 0, so January becomes 1 after the +1.
     */
    static File today() {
        Calendar now = Calendar.getInstance();
        return new File("/mnt/sdcard/zywl检测信息/" + now.get(Calendar.YEAR) + " - " + (now.get(Calendar.MONTH) + 1)
                + " - " + now.get(Calendar.DATE));
    }

    /**
     * listFiles returns null when today's folder does not exist yet, and an empty array is
     * returned in that case so callers can take length directly.
     */
    static File[] files(String ending) {
        File[] files = today().listFiles((dir, name) -> name.endsWith(ending));
        return files == null ? new File[0] : files;
    }

    /**
     * SPVERSION 1 keeps the splash's one-time preference reset from erasing the language choice
     * written next.
     */
    private static void english() {
        SharedPreferenceUtil.putInt(Host.app(), "SPVERSION", 1);
        SharedPreferenceUtil.putString(Host.app(), "LANGUAGETYPE", "en");
    }

    /** Opens the entry form from the menu item, types the details and saves, back to the main screen. */
    private LuruActivity fillEntryForm(MainActivity main, int menuItem) throws Exception {
        main.findViewById(menuItem).performClick();
        LuruActivity form = Host.next(main);
        ((EditText) form.findViewById(R.id.etLocation)).setText("东门路");
        ((EditText) form.findViewById(R.id.etStart)).setText("A1");
        ((EditText) form.findViewById(R.id.etEnd)).setText("B2");
        ((EditText) form.findViewById(R.id.etPeople)).setText("张三");
        ((EditText) form.findViewById(R.id.etDepartment)).setText("市政所");
        ((EditText) form.findViewById(R.id.etName)).setText("排水工程");
        ((Spinner) form.findViewById(R.id.spType)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spCaizhi)).setSelection(4);
        ((Spinner) form.findViewById(R.id.spFangxiang)).setSelection(1);
        // Lets the queued selection callbacks of the spinners run, so the saved details include
        // the chosen type, material and direction.
        Host.run(300);
        form.findViewById(R.id.btnSave).performClick();
        // The result is delivered to the main screen here, and only then do the overlays change
        // and, for the record item, the recording start.
        Host.returnResult(main, form);
        // Returned so a caller can inspect the intent and the button label the form was opened
        // with.
        return form;
    }

    @Test
    public void thePreviewStartsWithTheSurfaceAndTheOverlaysFollowTheDetails() throws Exception {
        MainActivity main = startMain();
        // The SDK capture succeeds here, with the preview surface of the started main screen.
        assertTrue(HkSdkTools.getInstance().capture(new File(Host.app().getCacheDir(), "p.jpg").getPath(), 1));
        fillEntryForm(main, R.id.llluru);
        assertEquals("东门路", overlay(1));
        assertEquals("A1-B2", overlay(2));
        assertEquals("备注信息", overlay(3));
        assertTrue(overlay(0).matches("距离[0-9.]+m 管径400mm 埋深3m 1\\.0倍"));

        main.findViewById(R.id.llshezhi).performClick();
        SettingActivity settings = Host.next(main);
        // Turning off the distance and title switches and saving blanks all four overlay lines.
        settings.findViewById(R.id.julixianshi).performClick();
        settings.findViewById(R.id.biaotixianshi).performClick();
        settings.findViewById(R.id.btnSave).performClick();
        Host.returnResult(main, settings);
        for (int line = 0; line < 4; line++) {
            assertEquals("", overlay(line));
        }
    }

    @Test
    public void withoutASurfaceThereIsNoPreviewToCapture() throws Exception {
        // Reached through the splash instead of startMain, this main screen has no preview
        // surface, so the capture fails with the failure toast and writes no picture.
        MainActivity main = Host.next(Host.launch("zywl.workdemo.activitys.WelcomeActivity"));
        main.findViewById(R.id.lljietu).performClick();
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, files(".jpg").length);
    }

    @Test
    public void theZoomSuffixIsInEnglishInEnglishMode() throws Exception {
        english();
        startMain();
        // The overlay is filled once the first update arrives, so it is polled before the English
        // format is checked.
        Host.waitFor("the distance overlay", 5000, () -> overlay(0).contains("zoom:"));
        assertTrue(overlay(0), overlay(0).matches("Distance[0-9.]+m Diameter400mm Depth3m zoom:1\\.0"));
    }

    @Test
    public void thePanTiltPadDrivesThePtzAndStopsTheLastDirection() throws Exception {
        MainActivity main = startMain();
        Host.draw(main);
        View pad = main.findViewById(R.id.viewControl);
        // The drag points lie at 15% and 85% of the width, on either side of the centre, one per
        // direction.
        float c = pad.getWidth() / 2f, near = pad.getWidth() * 0.15f, far = pad.getWidth() * 0.85f;
        float[][] drags = {{c, near}, {c, far}, {near, c}, {far, c}};
        // The command code expected for each drag, in the same order as drags.
        int[] commands = {11, 12, 14, 13};
        for (int i = 0; i < drags.length; i++) {
            // the pad calls back on threads of its own: the finger stays down until the start is in
            HCNetSDK.getInstance().ptzCalls.clear();
            press(pad, MotionEvent.ACTION_DOWN, drags[i]);
            Host.waitFor("the PTZ start", 3000, () -> HCNetSDK.getInstance().ptzCalls.size() == 1);
            press(pad, MotionEvent.ACTION_UP, drags[i]);
            Host.waitFor("the PTZ stop", 3000, () -> HCNetSDK.getInstance().ptzCalls.size() == 2);
            // Elements 1 and 2 of each recorded call hold the command and a flag: the press sends
            // the command with 0, the release the same command with 1.
            assertArrayEquals(new int[]{commands[i], 0}, Arrays.copyOfRange(HCNetSDK.getInstance().ptzCalls.get(0), 1, 3));
            assertArrayEquals(new int[]{commands[i], 1}, Arrays.copyOfRange(HCNetSDK.getInstance().ptzCalls.get(1), 1, 3));
        }
        // up zooms in and down out again; each release puts the zoom into the distance overlay
        press(pad, MotionEvent.ACTION_DOWN, drags[0]);
        // Holding the top drag raises the SDK zoom level to 2 before release.
        Host.waitFor("the zoom", 3000, () -> HCNetSDK.getInstance().zoomLevel == 2);
        press(pad, MotionEvent.ACTION_UP, drags[0]);
        Host.waitFor("the zoom in the overlay", 5000, () -> overlay(0).endsWith(" 2.0倍"));
    }

    /**
     * Builds a single-pointer event with down time and event time both set to now and no meta
     * state, and dispatches it straight to the view.
     */
    private static void press(View view, int action, float[] point) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
    }

    @Test
    public void aCaptureLandsInTodaysFolderNamedFromTheDetails() throws Exception {
        MainActivity main = startMain();
        fillEntryForm(main, R.id.llluru);
        main.findViewById(R.id.lljietu).performClick();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        File[] pictures = files(".jpg");
        assertEquals(1, pictures.length);
        // The picture name starts with location, start and end joined by hyphens, all taken from
        // the entry form.
        assertTrue(pictures[0].getName().startsWith("东门路-A1-B2-"));
        assertTrue(pictures[0].length() > 0);
        // the media scanner is told of the new folder and of the picture, each by its file Uri
        List<Uri> scanned = new ArrayList<>();
        for (Intent intent : shadowOf(Host.app()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                scanned.add(intent.getData());
            }
        }
        // The folder comes first and the picture second; broadcasts of any other action are left
        // out by the filter.
        assertEquals(Arrays.asList(Uri.fromFile(today()), Uri.fromFile(pictures[0])), scanned);
    }

    @Test
    public void inEnglishACaptureGoesIntoTheXmlRecord() throws Exception {
        english();
        MainActivity main = startMain();
        fillEntryForm(main, R.id.llluru);
        main.findViewById(R.id.lljietu).performClick();
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        // The record key joins start and end with a trailing 1.
        XmlBean record = XmlDbHelper.getInstance(main).query("A1-B2-1");
        assertEquals(Arrays.asList(files(".jpg")[0].getPath()), record.getImgsPath());
        assertEquals("排水工程", record.getContract_name());
        String xml = new String(Files.readAllBytes(new File("/mnt/sdcard/zywl检测信息/xmlInfos.xml").toPath()), "UTF-8");
        // The XML file lists the picture by file name only, while the record keeps the full path.
        assertTrue(xml.contains("<image>" + files(".jpg")[0].getName() + "</image>"));
    }

    @Test
    public void recordingWritesTheVideoAndItsCtvFileAndRefusesFilesAndExit() throws Exception {
        MainActivity main = startMain();
        ControlLayoutForHk layout = main.findViewById(R.id.controlLayout);
        LuruActivity form = fillEntryForm(main, R.id.llluzhi);
        // The record item opens the same form with luruType 1, which relabels the save button.
        assertEquals(1, form.getIntent().getIntExtra("luruType", 0));
        assertEquals("保存并录制", ((Button) form.findViewById(R.id.btnSave)).getText().toString());
        assertTrue(HkSdkTools.getInstance().isRecording());
        Host.waitFor("the header overlay", 3000, () -> overlay(0).equals("排水工程"));
        assertEquals("东门路 YS雨水管道", overlay(1));
        assertEquals("市政所 张三", overlay(3));
        assertEquals(1, files(".mp4").length);
        assertTrue(files(".mp4")[0].getName().startsWith("东门路-A1-B2-"));
        assertEquals(R.mipmap.sc2_luzhiing, shadowOf(((ImageView) main.findViewById(R.id.ivLuzhi)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#FF7B58"), ((TextView) main.findViewById(R.id.tvLuzhi)).getCurrentTextColor());
        Host.waitFor("the timer", 3000, () -> text(main, R.id.tvReordTime).equals("REC 00:00:01"));

        // The ctv file is written after recording begins, so the test waits until it exists with
        // its full 279 bytes.
        Host.waitFor("the ctv file", 3000, () -> files(".ctv").length == 1 && files(".ctv")[0].length() == 279);
        ByteBuffer ctv = ByteBuffer.wrap(Files.readAllBytes(files(".ctv")[0].toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Text fields are fixed-width GBK byte runs read through field; integers are four-byte
        // little-endian values at the offsets shown.
        assertEquals("CTV", field(ctv, 0, 3));
        assertEquals(1, ctv.get(3));
        assertEquals("张三", field(ctv, 4, 30));
        assertEquals("市政所", field(ctv, 34, 30));
        assertEquals("东门路", field(ctv, 64, 50));
        assertEquals("A1", field(ctv, 121, 20));
        assertEquals("B2", field(ctv, 141, 20));
        assertEquals(4000, ctv.getInt(173));
        assertEquals(5, ctv.getInt(177));
        assertEquals(400, ctv.getInt(189));
        assertEquals(1, ctv.get(209));

        main.findViewById(R.id.llwenjian).performClick();
        // While recording, the files and exit items both show the same refusal toast and start
        // nothing.
        assertEquals("请先结束录制视频后再试", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        main.findViewById(R.id.llGuanbi).performClick();
        assertEquals("请先结束录制视频后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // the recording goes on in a new file every 30 minutes
        layout.recordTime = 30 * 60000 - 1000;
        Host.waitFor("the next part", 3000, () -> files("_1.mp4").length == 1);
        assertTrue(HkSdkTools.getInstance().isRecording());

        // A second press of the record item stops the recording and puts back the idle icon and
        // the hidden timer.
        main.findViewById(R.id.llluzhi).performClick();
        assertTrue(!HkSdkTools.getInstance().isRecording());
        assertVisible(false, main, R.id.tvReordTime);
        assertEquals(R.mipmap.sc2_luzhi, shadowOf(((ImageView) main.findViewById(R.id.ivLuzhi)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void inEnglishARecordingGoesIntoTheXmlRecord() throws Exception {
        english();
        MainActivity main = startMain();
        fillEntryForm(main, R.id.llluzhi);
        assertTrue(HkSdkTools.getInstance().isRecording());
        XmlBean record = XmlDbHelper.getInstance(main).query("A1-B2-1");
        assertEquals(Arrays.asList(files(".mp4")[0].getPath()), record.getVideosPath());
        // In English mode the video goes into the record and no ctv file is written.
        assertEquals(0, files(".ctv").length);
    }

    @Test
    public void exitTakesASecondPressAndKeepsTheFileCount() throws Exception {
        MainActivity main = startMain();
        // This capture adds the one picture that the stored file count reflects after exit.
        main.findViewById(R.id.lljietu).performClick();
        // The first exit press only shows the press-again toast.
        main.findViewById(R.id.llGuanbi).performClick();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into an exception carrying the status so the test process
        // survives; checkPermission is emptied so every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.findViewById(R.id.llGuanbi).performClick();
            // Reached only if the second press returned without calling System.exit.
            throw new AssertionError("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run without the exit hook, whether the assertion
            // passed or not.
            System.setSecurityManager(before);
        }
        assertEquals(1, SharedPreferenceUtil.getInt(main, "FILESIZE"));
    }

    @Test
    public void fontDateAndTimeSettingsReachTheCamera() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.llshezhi).performClick();
        SettingActivity settings = Host.next(main);
        ((Spinner) settings.findViewById(R.id.spZt)).setSelection(1);
        // picture() is null until a picture config has been set, so the wait checks that first;
        // spinner index 1 gives font size 3 and index 0 gives 1.
        Host.waitFor("font size 3", 3000, () -> picture() != null && picture().byFontSize == 3);
        ((Spinner) settings.findViewById(R.id.spZt)).setSelection(0);
        Host.waitFor("font size 1", 3000, () -> picture().byFontSize == 1);
        settings.findViewById(R.id.showDate).performClick();
        // Each click of the date switch flips the config's OSD flag between 0 and 1.
        Host.waitFor("the date hidden", 3000, () -> picture().dwShowOsd == 0);
        settings.findViewById(R.id.showDate).performClick();
        Host.waitFor("the date shown", 3000, () -> picture().dwShowOsd == 1);

        ((EditText) settings.findViewById(R.id.etnian)).setText("2025");
        ((EditText) settings.findViewById(R.id.etyue)).setText("");
        ((EditText) settings.findViewById(R.id.etri)).setText("x");
        // btnSave is looked up in the row two levels above the seconds field, since the screen has
        // another button with the same id.
        Button setTime = (Button) ((View) settings.findViewById(R.id.etmiao).getParent().getParent()).findViewById(R.id.btnSave);
        setTime.performClick();
        Host.waitFor("the success toast", 3000, () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        NET_DVR_TIME time = (NET_DVR_TIME) HCNetSDK.getInstance().getConfig(119, 1);
        assertEquals(2025, time.dwYear);
        assertEquals(1, time.dwMonth);
        // The empty month and the non-numeric day both arrive as 1, while the year is taken as
        // typed.
        assertEquals(1, time.dwDay);
    }

    @Test
    public void settingTheTimeWithoutACameraShowsTheFailure() throws Exception {
        // Started on its own, with no main screen having set up the camera, so the time cannot be
        // applied.
        SettingActivity settings = Host.start(new android.content.Intent(Host.app(), SettingActivity.class));
        Button setTime = (Button) ((View) settings.findViewById(R.id.etmiao).getParent().getParent()).findViewById(R.id.btnSave);
        setTime.performClick();
        Host.waitFor("the failure toast", 3000, () -> "设置时间失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads back the picture config last set through the SDK, or null if none has been set.
     */
    private static NET_DVR_PICCFG_V30 picture() {
        return (NET_DVR_PICCFG_V30) HCNetSDK.getInstance().getConfig(1003, 1);
    }

    /**
     * Copies length bytes from offset out of the backing array and decodes them as GBK; trim drops
     * the NUL padding as well as spaces, since both are at most U+0020.
     */
    private static String field(ByteBuffer bytes, int offset, int length) throws Exception {
        byte[] field = Arrays.copyOfRange(bytes.array(), offset, offset + length);
        return new String(field, "GBK").trim();
    }
}
