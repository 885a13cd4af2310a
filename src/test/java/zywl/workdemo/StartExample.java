/*
 * Walks the app through its opening screens and writes a PNG of each one under target/screens. app
 * starts a CrawlerController on the port named by the zywl.controller.port property and launches
 * the welcome activity. It waits for the splash's status text and saves that screen, then moves to
 * the activity Host returns next, gives its SurfaceView a surface, runs two seconds and saves
 * again. The finally block closes the controller whichever step fails. pushTest launches the push
 * test activity on its own and saves one picture, and both tests draw through save.
 */
package zywl.workdemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import zywl.controller.CrawlerController;

/**
 * The start: Robolectric is the Android host here. This plays the host's part and no more, with the
 * controller stand-in running, and saves a picture of each screen it reaches under target/screens.
 * Run: mvn -q test -Dtest=StartExample#app (the push test screen: -Dtest=StartExample#pushTest)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartExample {

    @Test
    public void app() throws Exception {
        // Integer.getInteger yields null when the property is unset or is not a number.
        CrawlerController controller = new CrawlerController(Integer.getInteger("zywl.controller.port")).start();
        try {
            Host.freshProcess();
            Host.grantPermissions();
            Activity welcome = Host.launch("zywl.workdemo.activitys.WelcomeActivity");
            TextView sign = welcome.findViewById(R.id.tvSign);
            // The splash counts as ready once tvSign holds any text at all; the wait gives up
            // after 10000 ms.
            Host.waitFor("the splash's status", 10000, () -> sign.getText().length() > 0);
            save(welcome, "1-splash");
            Activity main = Host.next(welcome);
            Host.createSurface(main.findViewById(R.id.surfaceView));
            Host.run(2000);
            save(main, "2-main");
        } finally {
            controller.close();
        }
    }

    @Test
    public void pushTest() throws Exception {
        Activity push = Host.launch("com.ellaren.suncun.pushtest.PushTestActivity");
        save(push, "3-push-test");
    }

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and Bitmap.createBitmap throws when
        // either side is zero, so save needs an activity that has already been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The directory is relative to the working directory, and mkdirs returning false because
        // it already exists is ignored.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(dir, name + ".png").getAbsolutePath());
    }
}
