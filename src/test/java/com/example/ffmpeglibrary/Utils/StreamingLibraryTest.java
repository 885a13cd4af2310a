/*
 * Drives the streaming classes through their public calls under Robolectric. The tests check
 * return codes, the files created in the cache folder, log and info lines, and the messages the
 * classes throw. Infos gathers info lines so a test can compare their exact order, and refusal
 * turns an expected exception into its message. Tests that need the main looper, a created surface
 * or a launched screen go through Host.
 */
package com.example.ffmpeglibrary.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.welnorel.utils.PushTools;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zywl.workdemo.Host;

/**
 * The streaming library through its native stand-ins. They load once per JVM, so every test that
 * reaches them is in this class, in one sandbox. By name, RtspToRtmpUtil's test runs before
 * RtspPushUtil's, which loads the same library.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StreamingLibraryTest {

    /** Keeps the info lines that come from native code. */
    static class Infos implements InfoCallbackListener {
        /**
         * Synchronized, so lines added on a library thread and read by the test do not race.
         */
        final List<String> lines = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void infoCallback(String info) {
            lines.add(info);
        }

        @Override
        public void onFrameCallback(byte[] data) {
        }

        @Override
        public byte[] requestFrameData(int size) {
            // Hands back a zero-filled buffer of the requested size.
            return new byte[size];
        }
    }

    private static File file(String name) {
        return new File(Host.app().getCacheDir(), name);
    }

    /**
     * Returns the thrown exception's message, or null when the call finishes normally.
     */
    private static String refusal(ThrowingRunnable call) {
        try {
            call.run();
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * A Runnable cannot throw checked exceptions, so the lambdas use this type.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void theVideoSurfacePlaysItsAddressOnceTheSurfaceExistsAndSaves() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        VideoSurface video = new VideoSurface(screen);
        screen.setContentView(video);
        // Running the looper for 100 ms lets the view be laid out, so it has a size before its
        // surface exists.
        Host.run(100);
        video.setM_rtspUrl("rtsp://127.0.0.1:8554/live");
        // The address is set first, so creating the surface starts playback, which logs the view's
        // size and a 25/1 frame rate under MonkeyDemo.
        Host.createSurface(video);
        assertTrue(ShadowLog.getLogsForTag("MonkeyDemo").stream().anyMatch(log -> log.msg.equals(
                "width = " + video.getWidth() + "   height = " + video.getHeight() + "  num = 25   den = 1")));
        File saved = file("saved.mp4");
        video.startSave(saved.getPath());
        assertTrue(saved.exists());
        video.stopSave();
        video.stopPlay();
        // Once playback has stopped, a new save is refused with -1.
        assertEquals(-1, RtspPullUtil.getInstace().startSaveMp4(file("after.mp4").getPath(), 0, 0));

        // An empty address, a null save path and a start with no address each throw with these
        // messages.
        assertEquals("视频播放rtsp地址不能为空!", refusal(() -> video.setM_rtspUrl("")));
        assertEquals("视频保存路径不能为空!", refusal(() -> video.startSave(null)));
        assertEquals("播放rtsp地址为空!", refusal(() -> new VideoSurface(screen).startPlay()));
    }

    @Test
    public void thePushUtilInitsSavesBothWaysPushesAndStops() {
        Infos infos = new Infos();
        RtspPushUtil push = RtspPushUtil.getInstace();
        push.setInfoListenerCallback(infos);
        push.setRtmpUrl("rtmp://127.0.0.1/live");
        push.setWidth(640);
        push.setHeight(360);
        push.initVideo();
        // The first info line carries the address and the size set just before.
        assertEquals("video rtmp://127.0.0.1/live 640x360", infos.lines.get(0));
        push.onFrame(new byte[16]);
        // Two saves run at once under ids 1 and 2, and onStop ends each by the same id.
        push.saveToMp4("rtsp://127.0.0.1/cam", file("one.mp4").getPath(), 1);
        push.saveToMp4("rtsp://127.0.0.1/cam", file("two.mp4").getPath(), 2);
        assertTrue(file("one.mp4").exists() && file("two.mp4").exists());
        push.onStop(1);
        push.onStop(2);
        assertFalse(push.isPushing());
        assertEquals(0, push.startPush("rtsp://127.0.0.1/cam", "rtmp://127.0.0.1/live"));
        assertTrue(push.isPushing());
        assertEquals(0, push.stopPush());
        assertFalse(push.isPushing());
        // A second stop, with nothing pushing, returns -1.
        assertEquals(-1, push.stopPush());
    }

    @Test
    public void theMixerPullsPushesWithSizeAndStops() {
        Infos infos = new Infos();
        RtspMixer mixer = RtspMixer.getInstance();
        mixer.setInfoListenerCallback(infos);
        mixer.startPush("rtmp://127.0.0.1/mix", 1280, 720);
        // Pushing before any pull starts nothing and only reports it, as the first info line
        // shows.
        assertEquals(0, mixer.isPushing());
        mixer.startPull("rtsp://127.0.0.1/cam");
        mixer.setTempFile(file("mix.tmp").getPath());
        mixer.startPush("rtmp://127.0.0.1/mix", 1280, 720);
        assertEquals(1, mixer.isPulling());
        assertEquals(1, mixer.isPushing());
        assertTrue(file("mix.tmp").exists());
        mixer.stopPush();
        mixer.stopPull();
        // Each flag is 0 or 1, so a sum of 0 means both have stopped.
        assertEquals(0, mixer.isPushing() + mixer.isPulling());
        // The whole sequence of info lines, in the order the calls were made.
        assertEquals("[nothing pulled to push, pulling rtsp://127.0.0.1/cam, temp file set, "
                + "pushing rtmp://127.0.0.1/mix 1280x720, push stopped, pull stopped]", infos.lines.toString());
    }

    @Test
    public void rtspToRtmpStartsAndStopsWithItsListener() {
        Infos infos = new Infos();
        // The listener is set on the class, not on an instance.
        RtspToRtmpUtil.SetInfoCallbackListener(infos);
        assertEquals(0, RtspToRtmpUtil.startTransplate("rtsp://127.0.0.1/cam", "rtmp://127.0.0.1/live"));
        assertEquals(0, RtspToRtmpUtil.stopTransplate());
        assertEquals(-1, RtspToRtmpUtil.startTransplate("", "rtmp://127.0.0.1/live"));
        // The refused start with an empty source adds no line, so only two remain.
        assertEquals("[transferring rtsp://127.0.0.1/cam to rtmp://127.0.0.1/live, transfer stopped]", infos.lines.toString());
    }

    @Test
    public void pushToolsTellsItsInfoAndPushesOnItsThreads() throws Exception {
        PushTools tools = PushTools.getInstance();
        assertTrue(tools.avcodecinfo().contains("h264"));
        assertTrue(tools.avfilterinfo().contains("scale"));
        assertTrue(tools.avformatinfo().contains("rtsp"));
        tools.startPush("rtsp://127.0.0.1/cam", "rtmp://127.0.0.1/live");
        // Status 1 means pushing and 0 means stopped; the looper runs while the push works, for up
        // to 3 s each.
        Host.waitFor("the push", 3000, () -> tools.getPushStatue() == 1);
        tools.stopPush();
        Host.waitFor("the stop", 3000, () -> tools.getPushStatue() == 0);
    }

    @Test
    public void thePushTestScreenShowsItsLayout() throws Exception {
        // The screen is started from its launcher entry in the manifest.
        Activity push = Host.launch("com.ellaren.suncun.pushtest.PushTestActivity");
        assertEquals("Push test", text(push));
    }

    private static String text(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects a ViewGroup as the content's first child with a TextView first inside it;
        // another layout throws ClassCastException.
        return ((TextView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
