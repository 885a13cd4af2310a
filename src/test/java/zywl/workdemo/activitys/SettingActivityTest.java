/*
 * Drives the settings screen from the main screen and checks what each path leaves in the shared
 * preferences and on the main screen. Each test starts a main screen, opens settings through open,
 * acts on switches, dialogs or the location service, then advances the looper with Host.run so
 * posted work lands before asserting. Saving returns RESULT_OK, and the stored switches take
 * effect once Host.returnResult hands that result back; the back arrow returns RESULT_CANCELED and
 * leaves the preferences as they were.
 */
package zywl.workdemo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import zywl.workdemo.AppTest;
import zywl.workdemo.Host;
import zywl.workdemo.R;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;

/** The settings (设置) on the main screen, the language switch, and the GPS position. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTest {

    /**
     * Clicks the settings item and returns the activity that click started, so callers must pass a
     * main screen that is in front.
     */
    private SettingActivity open(MainActivity main) throws Exception {
        main.findViewById(R.id.llshezhi).performClick();
        return Host.next(main);
    }

    @Test
    public void theDisplaySwitchesAreStoredAndAppliedOnSave() throws Exception {
        MainActivity main = startMain();
        SeekBar slider = main.findViewById(R.id.seekLight);
        // Set before settings opens so the rescale on return can be checked: with the default
        // maximum of 360, progress 180 is half, and after the light boost is saved the maximum is
        // 440 and half of it is 220.
        slider.setProgress(180);
        SettingActivity settings = open(main);
        CompoundButton pressure = settings.findViewById(R.id.qiyadianliang);
        assertTrue(pressure.isChecked());
        pressure.performClick();
        settings.findViewById(R.id.swJiaqiang).performClick();
        settings.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("0", SharedPreferenceUtil.getString(main, "QIYAXIANSHI"));
        assertEquals("1", SharedPreferenceUtil.getString(main, "JIAQIANGGUANG"));
        // Hands the RESULT_OK back to the main screen; only after this do the pressure label and
        // the slider change.
        Host.returnResult(main, settings);
        assertEquals(View.GONE, main.findViewById(R.id.tvPressure).getVisibility());
        assertEquals(440, slider.getMax());
        assertEquals(220, slider.getProgress());

        // A second visit reads the stored "0", so the pressure switch now starts unchecked.
        SettingActivity again = open(main);
        assertTrue(!((CompoundButton) again.findViewById(R.id.qiyadianliang)).isChecked());
        again.findViewById(R.id.qiyadianliang).performClick();
        again.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        // The toggle made before leaving by the back arrow was not stored, since only saving
        // writes the preference.
        assertEquals("0", SharedPreferenceUtil.getString(main, "QIYAXIANSHI"));
    }

    @Test
    public void englishIsAskedForStoredAndTakenAfterARestart() throws Exception {
        MainActivity main = startMain();
        SettingActivity settings = open(main);
        View english = settings.findViewById(R.id.rb2);
        // Host.touch rather than performClick, since the English choice is confirmed through a
        // dialog raised from the touch.
        Host.touch(english, new float[]{5, 5, 5, 5});
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("switch to English ?", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dialog's click handling run before the radio buttons and the preference are
        // checked.
        Host.run(50);
        assertTrue(((CompoundButton) settings.findViewById(R.id.rb1)).isChecked());
        // Declining keeps the first radio button checked and writes nothing, so the lookup falls
        // back to its default "zh".
        assertEquals("zh", SharedPreferenceUtil.getString(main, "LANGUAGETYPE", "zh"));

        Host.touch(english, new float[]{5, 5, 5, 5});
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(50);
        assertEquals("en", SharedPreferenceUtil.getString(main, "LANGUAGETYPE", "zh"));

        // The language is applied only when a main screen is started anew; the record label then
        // reads in English and the files item opens the XML file list.
        MainActivity restarted = startMain();
        assertEquals("Record", text(restarted, R.id.tvLuzhi));
        restarted.findViewById(R.id.llwenjian).performClick();
        assertEquals(XmlFileListActivity.class.getName(), Host.waitForNext(restarted).getComponent().getClassName());
    }

    @Test
    public void theMainScreenStoresEachGpsFix() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(114.25);
        fix.setLatitude(30.5);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) Host.app().getSystemService(android.content.Context.LOCATION_SERVICE);
        // without Wi-Fi the splash passes "gpsoff", and no fix is taken
        Host.start(new Intent(Host.app(), MainActivity.class).putExtra("gpsoff", -1));
        // The fix is simulated while this screen is up, yet the longitude key stays empty.
        shadowOf(locations).simulateLocation(fix);
        Host.run(100);
        assertEquals("", SharedPreferenceUtil.getString(Host.app(), "JINKOUJINGDU"));

        MainActivity main = startMain();
        shadowOf(locations).simulateLocation(fix);
        Host.run(100);
        // Coordinates are stored as their decimal strings.
        assertEquals("114.25", SharedPreferenceUtil.getString(main, "JINKOUJINGDU"));
        assertEquals("30.5", SharedPreferenceUtil.getString(main, "JINKOUWEIDU"));

        // once the main screen is gone, a fix after the 3 s update interval is no longer stored
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        Host.run(3100);
        Location later = new Location(fix);
        later.setLongitude(120.5);
        // The copy keeps the first fix's timestamps, so its elapsed time is refreshed to make it a
        // newer fix.
        later.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(later);
        Host.run(100);
        assertEquals("114.25", SharedPreferenceUtil.getString(main, "JINKOUJINGDU"));
    }
}
