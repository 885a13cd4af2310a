/*
 * Records uncaught exceptions. init installs the single instance as the default handler, and each
 * crash writes the thread name and stack trace to a new file in the app's files folder before
 * handing the exception to the handler that was there before.
 */
package zywl.workdemo.tools.hkdemos;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 崩溃日志：未捕获的异常的堆栈写入文件，再交给原来的处理器
 */
public class CrashUtil implements Thread.UncaughtExceptionHandler {
    private static final CrashUtil INSTANCE = new CrashUtil();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private File logDir;

    private CrashUtil() {
    }

    public static CrashUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // logDir is updated on every call, so the folder is known before the first crash.
        logDir = context.getApplicationContext().getFilesDir();
        // Called on every start of the main screen: the handler is set only once.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Each crash gets its own file, named by the current time in milliseconds.
        File file = new File(logDir, "crash_" + System.currentTimeMillis() + ".log");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashUtil", "writing the crash log failed", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
