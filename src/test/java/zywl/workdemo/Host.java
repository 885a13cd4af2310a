package zywl.workdemo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does what Android does around the app under Robolectric: grants permissions, starts activities,
 * runs the main looper while the app's threads work, and creates surfaces.
 */
public final class Host {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The app keeps singletons in static fields, which outlive a test in Robolectric's sandbox: a
     * test starts as a fresh process would.
     */
    public static void freshProcess() throws Exception {
        Object sockets = Class.forName("zywl.workdemo.tools.nettools.SocketTools").getMethod("getInstance").invoke(null);
        sockets.getClass().getMethod("closeSocket").invoke(sockets);
        cleanFiles();
        clear("zywl.workdemo.tools.HkSdkTools", "singleton");
        clear("zywl.workdemo.tools.nettools.SocketTools", "singleton");
        clear("zywl.workdemo.tools.xmlfile.GsonUtils", "gsonUtils");
        clear("zywl.workdemo.tools.xmlfile.XmlDbHelper", "instance");
        // the camera too starts anew
        Field camera = Class.forName("com.hikvision.netsdk.HCNetSDK").getDeclaredField("instance");
        camera.setAccessible(true);
        camera.set(null, camera.getType().getDeclaredConstructor().newInstance());
    }

    private static void clear(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /** Starts an activity from its launcher entry in the manifest, as the launcher does. */
    public static <T extends Activity> T launch(String activityName) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        for (ResolveInfo info : app().getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(activityName)) {
                return start(new Intent(main).setClassName(info.activityInfo.packageName, activityName));
            }
        }
        throw new AssertionError("the manifest has no launcher entry " + activityName);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // the first frame: the screen is measured and laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Hands the result of a finished activity back to the one that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The activity the given one starts next, started in its turn. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        return start(waitForNext(from));
    }

    /** Waits for the next activity that the given one starts; a permission request is passed over. */
    public static Intent waitForNext(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(from.getClass().getSimpleName() + " to start an activity", 10000, () -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Runs the main looper until the condition holds, while the app's own threads go on. */
    public static void waitFor(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given time, as the app's posted work and delays need. */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Draws the activity's screen once, as the system does when it shows it. */
    public static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888)));
    }

    /** A finger's press and release at the given places of the view; each pair is one tap or drag. */
    public static void touch(View view, float[]... downUp) {
        long start = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < downUp.length; i++) {
            float[] points = downUp[i];
            long time = start + 100L * i;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, points[0], points[1], 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 10, android.view.MotionEvent.ACTION_UP, points[2], points[3], 0));
            // a click that the touch posts runs here
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Kept, since a reader that is collected releases its surface. */
    private static final List<ImageReader> READERS = new ArrayList<>();

    /** Creates the surface of a SurfaceView, as the system does once its window is shown. */
    public static void createSurface(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder fake = shadowOf(view).getFakeSurfaceHolder();
        // an image reader's surface is valid in both of Robolectric's graphics modes
        ImageReader reader = ImageReader.newInstance(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                PixelFormat.RGBA_8888, 1);
        READERS.add(reader);
        Surface surface = reader.getSurface();
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(Host.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? surface : method.invoke(fake, args));
        for (SurfaceHolder.Callback callback : new ArrayList<>(fake.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** Removes what the app writes on the storage card. */
    public static void cleanFiles() {
        delete(new File("/mnt/sdcard/zywl检测信息"));
        delete(new File("/mnt/sdcard/MonkeyDemo"));
    }

    /** Deletes a file or a folder with all it holds. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
