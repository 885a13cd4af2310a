/*
 * Checks the link between the main screen and the controller from AppTest: status frames drive the
 * labels and overlay, and slider, pad and heater actions produce commands. A test changes fields
 * of controller such as battery, pressureWhole, heating and distanceMm, and the next status frames
 * carry them to the screen, so each check polls with Host.waitFor. Commands the app sends collect
 * in controller.commands as text and are awaited with waitForCommand; clearing that list first
 * makes a later wait see only new commands.
 */
package zywl.workdemo.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zywl.workdemo.AppTest;
import zywl.workdemo.Host;
import zywl.workdemo.R;
import zywl.workdemo.activitys.MainActivity;
import zywl.workdemo.activitys.SettingActivity;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;
import zywl.workdemo.tools.nettools.SocketTools;

/** The controller's status frames on the main screen, and the commands the screen sends it. */
@RunWith(RobolectricTestRunner.class)
public class ControllerLinkTest extends AppTest {

    @Test
    public void statusFramesShowBatteryPressureHeatingAndDistance() throws Exception {
        // 12000 mm shows in the overlay as a distance starting with 12.
        controller.distanceMm = 12000;
        MainActivity main = startMain();
        TextView battery = main.findViewById(R.id.tvDianliang);
        Host.waitFor("the battery", 5000, () -> battery.getText().toString().equals("85%"));
        assertEquals(Color.parseColor("#ff99cc00"), battery.getCurrentTextColor());
        assertEquals(R.mipmap.battery1, shadowOf(battery.getBackground()).getCreatedFromResId());
        // With the default whole part of 1, the pressure reads 1.4 bar and raises no alarm.
        assertEquals("气压：1.4bar", text(main, R.id.tvPressure));
        assertVisible(false, main, R.id.llAlert);
        assertVisible(false, main, R.id.tvChuwu);
        Host.waitFor("the distance overlay", 5000, () -> overlay(0).startsWith("距离12."));
        assertContains(overlay(0), "m 管径400mm 埋深3m 1.0倍");

        controller.battery = 20;
        controller.pressureWhole = 2;
        controller.heating = 1;
        // A battery of 20 switches the text colour and the background to the low-battery look.
        Host.waitFor("the low battery", 5000, () -> battery.getText().toString().equals("20%"));
        assertEquals(Color.parseColor("#FF7B58"), battery.getCurrentTextColor());
        assertEquals(R.mipmap.battery2, shadowOf(battery.getBackground()).getCreatedFromResId());
        Host.waitFor("the high pressure", 5000, () -> text(main, R.id.tvPressure).equals("气压：2.4bar"));
        Host.waitFor("the heating label", 5000, () -> main.findViewById(R.id.tvChuwu).isShown());
        assertVisible(true, main, R.id.llAlert);
        // The whole part 2 gives 2.4 bar and the high-pressure alarm text; setting it to 0 below
        // gives the low-pressure text.
        assertEquals("气压过高", text(main, R.id.tvAlert));

        controller.pressureWhole = 0;
        Host.waitFor("the low pressure", 5000, () -> text(main, R.id.tvAlert).equals("气压过低"));
    }

    @Test
    public void thePressureAlarmStaysHiddenWhenSwitchedOff() throws Exception {
        SharedPreferenceUtil.putInt(Host.app(), "SPVERSION", 1);
        // With the alarm switch stored as "0", 3.4 bar still gets the #FF7B58 label colour but the
        // alarm line stays hidden; SPVERSION 1 keeps the splash reset from clearing the switch.
        SharedPreferenceUtil.putString(Host.app(), "QIYABAOJING", "0");
        controller.pressureWhole = 3;
        MainActivity main = startMain();
        Host.waitFor("the pressure", 5000, () -> text(main, R.id.tvPressure).equals("气压：3.4bar"));
        assertEquals(Color.parseColor("#FF7B58"), ((TextView) main.findViewById(R.id.tvPressure)).getCurrentTextColor());
        assertVisible(false, main, R.id.llAlert);
    }

    @Test
    public void theLightSliderSendsAssistAndMainLight() throws Exception {
        MainActivity main = startMain();
        SeekBar slider = main.findViewById(R.id.seekLight);
        // Up to 180 the slider drives the assist light alone and the excess goes to the main
        // light, so 100 gives assist 100 and main 0, and 250 gives assist 180 and main 70.
        assertEquals(360, slider.getMax());
        slider.setProgress(100);
        waitForCommand("assist light 100");
        waitForCommand("main light 0");
        controller.commands.clear();
        slider.setProgress(250);
        waitForCommand("main light 70");
        waitForCommand("assist light 180");

        // While heating is on the assist light is held off, so progress 50 sends assist 0 and
        // never assist 50.
        controller.heating = 1;
        Host.waitFor("the heating label", 5000, () -> main.findViewById(R.id.tvChuwu).isShown());
        controller.commands.clear();
        slider.setProgress(50);
        waitForCommand("assist light 0");
        assertTrue(!controller.commands.contains("assist light 50"));
    }

    @Test
    public void theLiftPadMovesStopsAndCentresTheCamera() throws Exception {
        MainActivity main = startMain();
        // the link is fresh once a status frame has come in
        Host.waitFor("the battery", 5000, () -> text(main, R.id.tvDianliang).equals("85%"));
        Host.draw(main);
        View pad = main.findViewById(R.id.lineController);
        // Touches at 15% and 85% of the height, in the middle column, stand for up and down.
        float centre = pad.getWidth() / 2f, top = pad.getHeight() * 0.15f;
        Host.touch(pad, new float[]{centre, top, centre, top});
        // A touch near the top sends up on the press and stop on the release.
        waitForCommand("camera up");
        waitForCommand("camera stop");
        Host.touch(pad, new float[]{centre, pad.getHeight() * 0.85f, centre, pad.getHeight() * 0.85f});
        waitForCommand("camera down");
        // Two touches at the centre re-centre the camera.
        Host.touch(pad, new float[]{centre, centre, centre, centre}, new float[]{centre, centre, centre, centre});
        waitForCommand("camera centre");

        // the controller ends the link and the app closes its side; a release after 10 s without
        // a fresh frame connects anew
        assertEquals(1, controller.connections);
        controller.hangUp();
        Host.waitFor("the app's side to close", 3000, () -> SocketTools.getInstance().qtSocket.isClosed());
        ((ControlLayoutForHk) main.findViewById(R.id.controlLayout)).updateTime = 0;
        // With the last-frame time zeroed, this release finds the link stale at once, without the
        // test waiting out the interval.
        Host.touch(pad, new float[]{centre, top, centre, top});
        Host.waitFor("a new connection", 5000, () -> controller.connections == 2);
    }

    @Test
    public void theHeaterSwitchSendsWarmOnAndOff() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.llshezhi).performClick();
        SettingActivity settings = Host.next(main);
        // Gives the settings screen time to finish starting before the heater switch is clicked.
        Host.run(200);
        View heater = settings.findViewById(R.id.jiare);
        heater.performClick();
        waitForCommand("warm on");
        heater.performClick();
        // The same switch sends on and off in turn.
        waitForCommand("warm off");
    }
}
