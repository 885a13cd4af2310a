/*
 * Checks under Robolectric that ProgressAlertDialog, once given a tip and shown, displays that tip
 * and starts both a frame animation and a view animation on its loading image.
 */
package zywl.workdemo.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zywl.workdemo.R;

@RunWith(RobolectricTestRunner.class)
public class ProgressAlertDialogTest {

    @Test
    public void showsItsTipWithATurningLoadingImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the dialog is constructed, because the dialog takes its look
        // from the context it is built with.
        activity.setTheme(R.style.AppTheme);
        ProgressAlertDialog dialog = new ProgressAlertDialog(activity);
        dialog.setText("加载中…");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("加载中…", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        ImageView image = dialog.findViewById(R.id.refreshing_img);
        // These are two separate checks. The drawable must be a running AnimationDrawable, and the
        // view must also carry a view Animation, so showing the dialog starts both.
        assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());
        assertNotNull(image.getAnimation());
    }
}
