/*
 * Wraps native-lib's stream push and its FFmpeg info calls behind a lazily created instance.
 * startPush and stopPush each run their native call on a new thread and only log the returned int,
 * so callers get no result. getPushStatue instead calls isplaying on the calling thread and
 * returns its value.
 */
package com.welnorel.utils;

import android.util.Log;

public class PushTools {

    private static PushTools pushTools;

    private PushTools() {
    }

    public static PushTools getInstance() {
        if (pushTools == null) {
            pushTools = new PushTools();
        }
        return pushTools;
    }

    // Used to load the 'native-lib' library on application startup.
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native String avcodecinfo();

    public native String avfilterinfo();

    public native String avformatinfo();

    /**
     * Returns at once, and each repeated call starts another thread running stream2.
     */
    public void startPush(final String inputUrl, final String outputUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = stream2(inputUrl, outputUrl);
                Log.i("devlogreturn", "" + i);
            }
        }).start();
    }

    public void stopPush() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = stopstream();
                Log.i("devlogreturn", "" + i);
            }
        }).start();
    }

    /**
     * Logs and returns the raw int from isplaying, whose meaning is set by native code.
     */
    public int getPushStatue() {
        int i = isplaying();
        Log.i("devlogreturn i ", "" + i);
        return i;
    }

    public native int stream2(String inputUrl, String outputUrl);

    public native int stopstream();

    public native int isplaying();
}
