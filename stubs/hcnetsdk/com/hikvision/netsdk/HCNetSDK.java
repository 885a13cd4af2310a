/*
 * Stand-in for the camera's SDK (Hikvision HCNetSDK), which is not published: a device that is
 * not here, so this connects nowhere and only keeps what the app hands it.
 */
package com.hikvision.netsdk;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HCNetSDK {
    /** Why the last call failed, as NET_DVR_GetLastError tells it. */
    public static final int NO_ERROR = 0, NOT_INITIALISED = 1, UNKNOWN_LOGIN = 2, UNKNOWN_PREVIEW = 3,
            FILE_ERROR = 4, NOT_SAVING = 5;
    /** PTZ commands that move the zoom. */
    static final int ZOOM_IN = 11, ZOOM_OUT = 12;

    /** The one camera; a test may put a new one in its place. */
    private static HCNetSDK instance = new HCNetSDK();
    private boolean initialised;
    private int lastError;
    private int nextHandle;
    private final Set<Integer> logins = new HashSet<>();
    private final Map<Integer, NET_DVR_PREVIEWINFO> previews = new HashMap<>();
    private final Map<Integer, OutputStream> savings = new HashMap<>();
    private final Map<String, Object> configs = new HashMap<>();
    /** Every PTZ call as {handle, command, stop}. */
    public final List<int[]> ptzCalls = new ArrayList<>();
    public float zoomLevel = 1;

    public static HCNetSDK getInstance() {
        return instance;
    }

    public synchronized boolean NET_DVR_Init() {
        initialised = true;
        return succeed();
    }

    public boolean NET_DVR_SetLogToFile(int level, String logDir, boolean autoDelete) {
        return succeed();
    }

    /**
     * Any address, port, user and password log in here, and the device is given one channel
     * starting at 1. The real SDK connects to the device and returns -1 when it cannot reach it or
     * the login is refused.
     */
    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password, NET_DVR_DEVICEINFO_V30 info) {
        if (!initialised) {
            return fail(NOT_INITIALISED);
        }
        info.byChanNum = 1;
        info.byStartChan = 1;
        logins.add(nextHandle);
        succeed();
        return nextHandle++;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        return logins.remove(userId) ? succeed() : refuse(UNKNOWN_LOGIN);
    }

    /**
     * In this stub the callback is neither kept nor ever called, while the real SDK calls it when
     * a connection or preview fails.
     */
    public boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        return succeed();
    }

    /**
     * The callback and the surface in info go unused here, so no stream is decoded or drawn. The
     * real SDK plays the channel onto that surface.
     */
    public synchronized int NET_DVR_RealPlay_V40(int userId, NET_DVR_PREVIEWINFO info, Object callBack) {
        if (!logins.contains(userId)) {
            return fail(UNKNOWN_LOGIN);
        }
        previews.put(nextHandle, info);
        succeed();
        return nextHandle++;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int playHandle) {
        return previews.remove(playHandle) != null ? succeed() : refuse(UNKNOWN_PREVIEW);
    }

    public synchronized boolean NET_DVR_PTZControl(int playHandle, int command, int stop) {
        if (!previews.containsKey(playHandle)) {
            return refuse(UNKNOWN_PREVIEW);
        }
        ptzCalls.add(new int[]{playHandle, command, stop});
        if (stop == 0 && command == ZOOM_IN) {
            zoomLevel = Math.min(zoomLevel + 1, 30);
        } else if (stop == 0 && command == ZOOM_OUT) {
            zoomLevel = Math.max(zoomLevel - 1, 1);
        }
        return succeed();
    }

    /** A get command is one below its set command; what was set last is handed back. */
    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, Object config) {
        if (!logins.contains(userId)) {
            return refuse(UNKNOWN_LOGIN);
        }
        Object stored = configs.get((command + 1) + "/" + channel);
        if (stored != null) {
            copy(stored, config);
        }
        return succeed();
    }

    public synchronized boolean NET_DVR_SetDVRConfig(int userId, int command, int channel, Object config) {
        if (!logins.contains(userId)) {
            return refuse(UNKNOWN_LOGIN);
        }
        try {
            Object kept = config.getClass().newInstance();
            copy(config, kept);
            configs.put(command + "/" + channel, kept);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return succeed();
    }

    public synchronized Object getConfig(int setCommand, int channel) {
        return configs.get(setCommand + "/" + channel);
    }

    public synchronized boolean NET_DVR_StopSaveRealData(int playHandle) {
        OutputStream out = savings.remove(playHandle);
        if (out == null) {
            return refuse(NOT_SAVING);
        }
        try {
            out.close();
        } catch (IOException e) {
            return refuse(FILE_ERROR);
        }
        return succeed();
    }

    /** Starts keeping a preview's stream in the file at the path. */
    public synchronized boolean saveRealData(int playHandle, String path) {
        if (!previews.containsKey(playHandle)) {
            return refuse(UNKNOWN_PREVIEW);
        }
        try {
            savings.put(playHandle, new FileOutputStream(path));
        } catch (IOException e) {
            return refuse(FILE_ERROR);
        }
        return succeed();
    }

    public synchronized boolean isPreviewing(int playHandle) {
        return previews.containsKey(playHandle);
    }

    public synchronized boolean isLoggedIn(int userId) {
        return logins.contains(userId);
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    public synchronized boolean succeed() {
        lastError = NO_ERROR;
        return true;
    }

    /** Notes why a call failed and gives the -1 that handle calls return. */
    public synchronized int fail(int error) {
        lastError = error;
        return -1;
    }

    /** Notes why a call failed and gives the false that the other calls return. */
    public boolean refuse(int error) {
        fail(error);
        return false;
    }

    private static void copy(Object from, Object to) {
        try {
            for (Field field : from.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = field.get(from);
                if (value instanceof byte[]) {
                    field.set(to, ((byte[]) value).clone());
                } else if (value instanceof Object[]) {
                    Object[] source = (Object[]) value, target = (Object[]) field.get(to);
                    for (int i = 0; i < source.length; i++) {
                        copy(source[i], target[i]);
                    }
                } else {
                    field.set(to, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
