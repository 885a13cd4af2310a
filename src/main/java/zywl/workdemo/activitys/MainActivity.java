/*
 * Shows the live video controls, asks for location updates unless the start intent says not to,
 * and stores each fix as text in shared preferences. Activity results come back through
 * onActivityResult and, when accepted, reach the controls as a Message whose what is the request
 * code.
 */
package zywl.workdemo.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import zywl.workdemo.R;
import zywl.workdemo.customviews.ControlLayoutForHk;
import zywl.workdemo.tools.functools.GpsTools;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;

/**
 * Main screen: the live video with its controls (ControlLayoutForHk). Results of the entry form
 * (request 1, and 3 before recording) and of the settings (2) are handed to the controls.
 */
public class MainActivity extends BaseActivity {
    ControlLayoutForHk controlLayout;
    GpsTools gpsTools;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        controlLayout = findViewById(R.id.controlLayout);
        // WelcomeActivity passes "gpsoff" when the Wi-Fi lookup failed.
        if (!getIntent().hasExtra("gpsoff")) {
            gpsTools = new GpsTools(this, new GpsTools.GpsLocationListener() {
                @Override
                public void onGpsUpdated(double lon, double lat) {
                    // String concatenation stores the double's decimal text, so a fix at longitude
                    // 113.5 is saved as "113.5".
                    SharedPreferenceUtil.putString(MainActivity.this, "JINKOUJINGDU", "" + lon);
                    SharedPreferenceUtil.putString(MainActivity.this, "JINKOUWEIDU", "" + lat);
                }
            });
            gpsTools.getLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // gpsTools stays null when "gpsoff" was passed, so updates are removed only if they were
        // requested.
        if (gpsTools != null) {
            gpsTools.removeLocation();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or a request code outside 1 to 3, is dropped and the controls never
        // hear of it.
        if (resultCode == RESULT_OK && requestCode >= 1 && requestCode <= 3) {
            Message msg = Message.obtain();
            msg.what = requestCode;
            onReciveMessage(msg);
        }
    }

    public void onReciveMessage(Message msg) {
        controlLayout.onReciveMsg(msg);
    }
}
