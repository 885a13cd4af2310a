/*
 * Wraps one Hikvision network camera behind a single shared instance. init stores the activity and
 * surface, starts the SDK, logs in synchronously, then ties live preview to the surface lifecycle:
 * preview starts when the surface is created and stops when it is destroyed. The login and play
 * handles are fields that hold -1 when absent, and every later call passes one of them to the SDK,
 * so init must run first. These calls cover capture, recording, PTZ moves, OSD and time settings,
 * and zoom. OSD updates share one overlay buffer that is read from the device, patched and written
 * back. Direction callbacks pause the distance overlay while the camera moves.
 */
package zywl.workdemo.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PICCFG_V30;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.NET_DVR_SHOWSTRING_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.File;

import jna.HCNetSDKByJNA;
import jna.HCNetSDKJNAInstance;

import zywl.workdemo.activitys.MainActivity;
import zywl.workdemo.customviews.RoundControlCallback;
import zywl.workdemo.tools.hkdemos.CrashUtil;

/**
 * 海康SDK操作管理
 */
public class HkSdkTools {

    /**
     * volatile so the double-checked locking in getInstance hands any thread a fully built object.
     */
    private static volatile HkSdkTools singleton;
    /**
     * Set by init, and the cast means init accepts only a MainActivity; notifySystemToScanFile
     * sends its broadcast through it.
     */
    MainActivity context;
    //设备信息

    String strIP = "192.168.1.64";          //设备IP地址或者域名
    int nPort = 8000;                        //设备服务端口号
    String strUser = "admin";               //设备登录用户名
    String strPsd = "YOUR_DEVICE_PASSWORD";               //设备登录密码

    /**
     * osdX is the left edge shared by every text overlay. yOffset shifts the rows of both position
     * tables, but only when the arrays are built, so changing it later has no effect.
     */
    int osdX = 10, yOffset = 0;
    /**
     * Row Y positions by overlay slot for layout 1; with yOffset 0 this is {550, 40, 75, 120}, and
     * slot 0 at 550 is also where updateDistanceOsd draws.
     */
    int[] osdPositionNormal = new int[]{550, yOffset + 40, yOffset + 75, yOffset + 120};
    /**
     * Row positions for any layout other than 1; both tables hold four rows, so updateOsds can
     * place at most four strings.
     */
    int[] osdPositionHead = new int[]{yOffset + 40, yOffset + 75, yOffset + 120, yOffset + 160};
    String TAG = "demoHksdk";
    // 预览, 播放相关

    SurfaceView surfacePlayer;

    /**
     * These SDK handles use -1 for none, and every method tests them with < 0 before or after
     * calling the SDK.
     */
    private int m_iLogID = -1;                        //登录句柄
    private int m_iPlayID = -1;                        //预览句柄
    private int m_iPlaybackID = -1;                // 回放句柄
    /**
     * Channel passed to the configuration get and set calls; preview and zoom use m_iStartChan
     * instead.
     */
    private int m_iChanNum = 0;                    // 通道号
    /**
     * Flag for the record toggle only; startRecord and stopRecord keep their own isRecording flag,
     * so neither pair sees the other's state.
     */
    public boolean m_bSaveRealData = false;        //保存码流文件
    private int m_iStartChan = 0;                //设备开始通道号
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;    //设备信息
    /**
     * loginNormalDevice sets this to 0 as soon as the first password is refused, even if the
     * second login also fails.
     */
    int cameraType = 1; // 摄像头类型，使用备用密码登录时为 0

    public int getCameraType() {
        return cameraType;
    }

    //构造函数私有化
    private HkSdkTools() {
    }

    /**
     * The outer test skips the lock once the instance exists, and the test inside the lock stops
     * two racing threads from each building one.
     */
    public static HkSdkTools getInstance() {
        if (singleton == null) {
            synchronized (HkSdkTools.class) {
                if (singleton == null) {
                    singleton = new HkSdkTools();
                }
            }
        }
        return singleton;
    }

    /**
     * Call once, before the surface is created: login runs here synchronously, and the surface
     * callback uses the login handle straight away to start preview.
     */
    public void init(Context c, SurfaceView video) {
        context = (MainActivity) c;
        this.surfacePlayer = video;
        CrashUtil crashHandler = CrashUtil.getInstance();
        crashHandler.init(c);
        // 初始化海康sdk
        if (HCNetSDK.getInstance().NET_DVR_Init() != true) {
            Log.e(TAG, "HCNetSDK init is failed!");
        }
        HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, "/mnt/sdcard/sdklog/", true);
        // 注册设备
        login();

        // 视频流载体监听
        surfacePlayer.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Preview starts only on a valid surface; if login failed, startSinglePreview
                // still runs and the SDK call fails with a logged error.
                if (true == holder.getSurface().isValid()) {
                    Log.e(TAG, "surface create!");
                    startSinglePreview();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.e(TAG, "surface change!");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stopping preview here releases the play handle before the surface goes away.
                if (true == holder.getSurface().isValid()) {
                    Log.e(TAG, "surface destroy!");
                    stopSinglePreview();
                }
            }
        });
    }

    // 注册，登录监控设备
    private void login() {

        try {
            // Logs in only when no handle is held, so repeat calls after success do nothing; after
            // a failure the handle stays -1 and a later call tries again.
            if (m_iLogID < 0) {
                // 注册设备
                m_iLogID = loginNormalDevice();
                if (m_iLogID < 0) {
                    Log.e(TAG, "This device logins failed!");
                    return;
                } else {
                    System.out.println("m_iLogID=" + m_iLogID);
                }
                // 设置异常消息回调函数
                ExceptionCallBack oExceptionCbf = getExceptiongCbf();
                if (oExceptionCbf == null) {
                    Log.e(TAG, "ExceptionCallBack object is failed!");
                    return;
                }
                // When this fails the method returns early, but the login handle is already set
                // and stays set.
                if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(oExceptionCbf)) {
                    Log.e(TAG, "NET_DVR_SetExceptionCallBack is failed!");
                    return;
                }

                Log.i(TAG, "Login sucess ****************************1***************************");

            }
        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }

    }


    private void logout() {
        if (m_iLogID < 0) {
            return;
        }
        // 注销登录
        if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID)) {
            Log.e(TAG, " NET_DVR_Logout is failed!");
            return;
        }
        m_iLogID = -1;
    }


    // 启用或者停止预览
    public void startOrStopPreview() {
        // Toggles on the play handle, starting preview when it is -1 and stopping it otherwise;
        // does nothing while there is no login or while a playback handle is held.
        try {
            if (m_iLogID < 0) {
                Log.e(TAG, "please login on device first");
                return;
            }
            if (m_iPlaybackID >= 0) {
                Log.i(TAG, "Please stop palyback first");
                return;
            }
            if (m_iPlayID < 0) {
                startSinglePreview();
                Log.e(TAG, "preview start");
            } else {
                stopSinglePreview();
                Log.e(TAG, "preview stop");
            }
        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }
    }


    // 开始播放
    private void startSinglePreview() {
        if (m_iPlaybackID >= 0) {
            Log.i(TAG, "Please stop palyback first");
            return;
        }
        Log.i(TAG, "m_iStartChan:" + m_iStartChan);
        // Preview draws straight into the SurfaceView's holder on the device's start channel, with
        // fixed stream-type and blocking values.
        NET_DVR_PREVIEWINFO previewinfo = new NET_DVR_PREVIEWINFO();
        previewinfo.lChannel = m_iStartChan;
        previewinfo.dwStreamType = 0;
        previewinfo.bBlocked = 1;
        previewinfo.hHwnd = surfacePlayer.getHolder();
        m_iPlayID = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(m_iLogID, previewinfo, null);
        if (m_iPlayID < 0) {
            Log.e(TAG, "NET_DVR_RealPlay is failed!" + "Err:"
                    + HCNetSDK.getInstance().NET_DVR_GetLastError());
            // One immediate retry with the same settings; either way the method returns before
            // opening sound, so a retry that succeeds leaves sound off.
            m_iPlayID = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(m_iLogID, previewinfo, null);
            if (m_iPlayID < 0) {
                Log.e(TAG, "NET_DVR_RealPlay is failed!" + "Err:"
                        + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
            return;
        }

        // Audio opens only after play succeeds and is closed in stopSinglePreview before play
        // stops.
        if (HCNetSDKJNAInstance.getInstance().NET_DVR_OpenSound(m_iPlayID)) {
            Log.e(TAG, "NET_DVR_OpenSound Succ!");
        }

        Log.i(TAG, "NetSdk Play sucess ***********************3***************************");

    }


    // 停止播放
    private void stopSinglePreview() {
        if (m_iPlayID < 0) {
            Log.e(TAG, "m_iPlayID < 0");
            return;
        }
        if (HCNetSDKJNAInstance.getInstance().NET_DVR_CloseSound()) {
            Log.e(TAG, "NET_DVR_CloseSound Succ!");
        }

        // If the stop fails the handle is kept, so the next toggle tries to stop again rather than
        // start a second preview.
        if (!HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPlayID)) {
            Log.e(TAG, "StopRealPlay is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return;
        } else {
            Log.i(TAG, "NET_DVR_StopRealPlay succ");
        }

        m_iPlayID = -1;
    }

    /**
     * Returns false only when no preview is running or an exception is thrown; a capture the SDK
     * refuses is logged and still returns true. mode goes unchanged to the SDK's capture-mode
     * setting before the blocking capture to path.
     */
    public boolean capture(String path, int mode) {
        try {
            if (m_iPlayID < 0) {
                Log.e(TAG, "please start preview first");
                return false;
            }

            HCNetSDKJNAInstance.getInstance().NET_DVR_SetCapturePictureMode(mode);
            if (HCNetSDKJNAInstance.getInstance().NET_DVR_CapturePictureBlock(m_iPlayID, path, 0)) {
                Log.e(TAG, "NET_DVR_CapturePictureBlock Succ!");
            } else {
                Log.e(TAG, "NET_DVR_CapturePictureBlock fail! Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
            return false;
        }
        return true;
    }

    /**
     * Returns 1 when recording starts, 2 when it stops, -1 if the start fails and -2 if the stop
     * fails. A failure leaves the flag unchanged, so the next call repeats the same action; path
     * is used only when starting.
     */
    public int record(String path) {
        if (!m_bSaveRealData) {
            if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SaveRealData_V30(m_iPlayID, 2, path)) {
                System.out.println("NET_DVR_SaveRealData_V30 failed! error: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                return -1;
            } else {
                System.out.println("NET_DVR_SaveRealData_V30 succ!");
            }
            m_bSaveRealData = true;
            return 1;
        } else {
            if (!HCNetSDK.getInstance().NET_DVR_StopSaveRealData(m_iPlayID)) {
                System.out.println("NET_DVR_StopSaveRealData failed! error: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                return -2;
            } else {
                System.out.println("NET_DVR_StopSaveRealData succ!");
            }
            m_bSaveRealData = false;
            return 2;
        }
    }


    // 注册用户到监控设备
    private int loginNormalDevice() {
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        if (null == m_oNetDvrDeviceInfoV30) {
            Log.e(TAG, "HKNetDvrDeviceInfoV30 new is failed!");
            return -1;
        }

        // The login fills the device-info structure, which supplies the channel range read below.
        int iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(strIP, nPort, strUser, strPsd, m_oNetDvrDeviceInfoV30);
        if (iLogID < 0) {
            // Second attempt with an alternate password; cameraType becomes 0 here whatever this
            // attempt returns.
            iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(strIP, nPort, strUser, "YOUR_FALLBACK_PASSWORD", m_oNetDvrDeviceInfoV30);
            Log.e(TAG, "NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            // 区分摄像头
            cameraType = 0;
            if (iLogID < 0) {
                return -1;
            }
        }

        // Analog channels win when present. Otherwise the IP channel count joins a low and a high
        // byte: byIPChanNum 4 and byHighDChanNum 1 give 4 + 1*256 = 260. With neither, the earlier
        // channel values stay.
        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byIPChanNum + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
        }

        Log.i(TAG, "NET_DVR_Login is Successful!");

        return iLogID;
    }


    // 异常回调处理
    private ExceptionCallBack getExceptiongCbf() {
        // Builds a new object on each call; it logs the type and ignores the user and handle
        // arguments.
        return new ExceptionCallBack() {
            // 异常消息回调
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                System.out.println("recv exception, type:" + iType);
            }
        };
    }


    // 方向控制回调  lastMode: 1 上 2 下 3 左 4 右
    public RoundControlCallback getControlCallback(OnRoundCancleed onRoundCancleed) {
        // Each direction press hides the distance overlay and sends a PTZ command with a last
        // argument of 0. onCanceled sends the last press's command again with 1, ending that
        // movement. Example: onLeft sends 14 with 0 and stores 3, so a cancel sends 14 with 1.
        return new RoundControlCallback() {
            @Override
            public void onTop() {
                setOsdDisEnable(false);
                HCNetSDK.getInstance().NET_DVR_PTZControl(m_iPlayID, 11, 0);
                lastMode = 1;
            }

            @Override
            public void onBottom() {
                setOsdDisEnable(false);
                HCNetSDK.getInstance().NET_DVR_PTZControl(m_iPlayID, 12, 0);
                lastMode = 2;
            }

            @Override
            public void onLeft() {
                setOsdDisEnable(false);
                HCNetSDK.getInstance().NET_DVR_PTZControl(m_iPlayID, 14, 0);
                lastMode = 3;
            }

            @Override
            public void onRight() {
                setOsdDisEnable(false);
                HCNetSDK.getInstance().NET_DVR_PTZControl(m_iPlayID, 13, 0);
                lastMode = 4;
            }

            @Override
            public void onCanceled() {
                setOsdDisEnable(true);
                // lastMode is not reset here, so a second cancel repeats the same stop; before any
                // press it is 0 and nothing is sent. Only up and down notify onRoundCancleed.
                switch (lastMode) {
                    case 1:
                        HCNetSDK.getInstance().NET_DVR_PTZControl(m_iPlayID, 11, 1);
                        onRoundCancleed.onRoundCancle();
                        break;
                    case 2:
                        HCNetSDK.getInstance().NET_DVR_PTZControl(m_iPlayID, 12, 1);
                        onRoundCancleed.onRoundCancle();
                        break;
                    case 3:
                        HCNetSDK.getInstance().NET_DVR_PTZControl(m_iPlayID, 14, 1);
                        break;
                    case 4:
                        HCNetSDK.getInstance().NET_DVR_PTZControl(m_iPlayID, 13, 1);
                        break;
                }
            }


            @Override
            public void onDoubleClicked() {
            }
        };
    }


    /**
     * Last direction pressed, written by the callbacks above: 1 up, 2 down, 3 left, 4 right, 0
     * none yet.
     */
    int lastMode = 0;

    /**
     * One buffer shared by the three OSD update methods. Each reads the device's current overlays
     * into it, changes some slots and writes the whole set back, so slots it leaves alone keep the
     * device's values.
     */
    NET_DVR_SHOWSTRING_V30 showString = new NET_DVR_SHOWSTRING_V30();

    // 更新多个OSD 显示文字
    public boolean updateOsds(int layout, String[] osds) {
        // 获取当前 的osd 显示
        HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, 1030, m_iChanNum, showString);
        // Slot i gets osds[i] at row positions[i]; layout 1 picks the normal table and any other
        // value the head table. At most four strings fit, because a fifth would index past the
        // tables.
        int[] positions = layout == 1 ? osdPositionNormal : osdPositionHead;
        for (int i = 0; i < osds.length; i++) {
            int osdY = positions[i];
            showString.struStringInfo[i].wShowStringTopLeftX = osdX;
            showString.struStringInfo[i].wShowStringTopLeftY = osdY;
            showString.struStringInfo[i].sString = getOsdBytes(osds[i]);
            showString.struStringInfo[i].wShowString = 1;
            showString.struStringInfo[i].wStringSize = 44;
        }
        // 设置新的OSD 显示
        return HCNetSDK.getInstance().NET_DVR_SetDVRConfig(m_iLogID, 1031, m_iChanNum, showString);
    }

    // 更新单个OSD 显示文字
    public boolean updateOsdItem(int index, String osd) {
        // 获取当前 的osd 显示
        HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, 1030, m_iChanNum, showString);
        // index picks both the slot and the row from the normal table, so it must be 0 to 3.
        int osdY = osdPositionNormal[index];
        showString.struStringInfo[index].wShowStringTopLeftX = osdX;
        showString.struStringInfo[index].wShowStringTopLeftY = osdY;
        showString.struStringInfo[index].sString = getOsdBytes(osd);
        showString.struStringInfo[index].wShowString = 1;
        showString.struStringInfo[index].wStringSize = 44;
        // 设置新的OSD 显示
        return HCNetSDK.getInstance().NET_DVR_SetDVRConfig(m_iLogID, 1031, m_iChanNum, showString);
    }

    boolean osdDisEnable = true;

    // 更新距离OSD 显示文字
    public boolean updateDistanceOsd(String osd) {
        // Cleared while a direction button is held, so distance text is not written during PTZ
        // movement; the method returns false then.
        if (!osdDisEnable) {
            return false;
        }
        //获取OSD 配置
        HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, 1030, m_iChanNum, showString);
        showString.struStringInfo[0].wShowStringTopLeftX = osdX;
        showString.struStringInfo[0].wShowStringTopLeftY = osdPositionNormal[0];
        showString.struStringInfo[0].sString = getOsdBytes(osd);
        showString.struStringInfo[0].wShowString = 1;
        showString.struStringInfo[0].wStringSize = 44;
        // 设置OSD 配置
        return HCNetSDK.getInstance().NET_DVR_SetDVRConfig(m_iLogID, 1031, m_iChanNum, showString);
    }

    // 显示或隐藏时间OSD
    public boolean setOsdTimeVisiable(boolean visible) {
        // Reads the picture configuration first so that only the OSD fields change on write-back;
        // showing the OSD also moves it to Y 500, while hiding keeps its position.
        NET_DVR_PICCFG_V30 struPicCfg = new NET_DVR_PICCFG_V30();
        //先获取此设备的图象参数配置
        HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, 1002, m_iChanNum, struPicCfg);
        //设置图象参数的显示OSD参数值
        if (visible) {
            struPicCfg.dwShowOsd = 1;
            struPicCfg.wOSDTopLeftY = 500;
        } else {
            struPicCfg.dwShowOsd = 0;
        }
        //设置当前命令下的图象参数配置
        return HCNetSDK.getInstance().NET_DVR_SetDVRConfig(m_iLogID, 1003, m_iChanNum, struPicCfg);
    }

    /**
     * size is cast to a byte, so only its low eight bits reach the device.
     */
    public boolean setOsdSize(int size) {
        NET_DVR_PICCFG_V30 struPicCfg = new NET_DVR_PICCFG_V30();
        //先获取此设备的图象参数配置
        HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, 1002, m_iChanNum, struPicCfg);
        //设置图象参数的显示OSD参数值
        struPicCfg.byFontSize = (byte) size;
        //设置当前命令下的图象参数配置
        return HCNetSDK.getInstance().NET_DVR_SetDVRConfig(m_iLogID, 1003, m_iChanNum, struPicCfg);
    }


    /**
     * The values go unchecked into the time structure read just before, and the device's reply
     * decides success.
     */
    public boolean setTimeOsd(int year, int month, int date, int hour, int minute, int second) {
        NET_DVR_TIME netDvrTime = new NET_DVR_TIME();
        //先获取此设备的时间配置
        HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, 118, m_iChanNum, netDvrTime);
        //设置OSD时间参数
        netDvrTime.dwYear = year;
        netDvrTime.dwMonth = month;
        netDvrTime.dwDay = date;
        netDvrTime.dwHour = hour;
        netDvrTime.dwMinute = minute;
        netDvrTime.dwSecond = second;
        return HCNetSDK.getInstance().NET_DVR_SetDVRConfig(m_iLogID, 119, m_iChanNum, netDvrTime);
    }

    /**
     * Builds the fixed 44-byte GBK slot; null or empty text gives all zeros, and shorter text is
     * zero-padded. Longer text is cut at 44 bytes, which can split a two-byte character. Because
     * 44 is even, an odd count of one-byte characters means the last byte is half a character, so
     * it is zeroed. Example: 3 one-byte plus 21 two-byte characters make 45 bytes, so byte 44
     * becomes 0.
     */
    private byte[] getOsdBytes(String str) {
        // 海康 44byte
        int SHOWSTRING_SIZE = 44;
        byte[] bytes = new byte[SHOWSTRING_SIZE];
        if (TextUtils.isEmpty(str)) {
            return bytes;
        }
        try {
            // An encoding failure is caught below, and whatever bytes were already copied are
            // returned.
            byte[] strBytes = str.getBytes("GBK");
            for (int i = 0; i < strBytes.length; i++) {
                if (i < SHOWSTRING_SIZE) {
                    bytes[i] = strBytes[i];
                } else {
                    // 单字节字符数为奇数时清除末字节，避免截断半个汉字
                    int len = getEnglishCharLen(new String(bytes, "GBK"));
                    if (len % 2 != 0) {
                        bytes[bytes.length - 1] = 0x00;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }


    //计算字符串中单字节字符的个数
    private int getEnglishCharLen(String strTime) {
        // Counts characters that encode to one byte in the platform default charset; it is called
        // only once all 44 bytes are filled, so no zero padding is counted.
        char[] charArray = strTime.toCharArray();
        int enCharNum = 0;
        for (int j = 0; j < charArray.length; j++) {
            String enTime = charArray[j] + "";
            if (enTime.getBytes().length == 1) {
                enCharNum++;
            }
        }
        return enCharNum;
    }


    //获取当前光学变倍倍率，失败时返回 1
    public float getZoom() {
        HCNetSDKByJNA.NET_DVR_FOCUSMODE_CFG m_strFOCUSMODECFG = new HCNetSDKByJNA.NET_DVR_FOCUSMODE_CFG();
        // The SDK writes into the JNA structure's native memory, and read() copies that memory
        // into the Java fields. read() runs before the status check, so the fields are refreshed
        // even when the call fails.
        Pointer lpFocusModeCfg = m_strFOCUSMODECFG.getPointer();
        IntByReference pInt = new IntByReference(0);

        boolean status = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(m_iLogID, HCNetSDKByJNA.NET_DVR_GET_FOCUSMODECFG,
                m_iStartChan, lpFocusModeCfg, m_strFOCUSMODECFG.size(), pInt);

        m_strFOCUSMODECFG.read();

        if (status != true) {
            System.out.println("NET_DVR_GetDVRConfig(NET_DVR_FOCUSMODE_CFG) failed:" + HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError());
            return 1;
        }
        return m_strFOCUSMODECFG.fOpticalZoomLevel;
    }

    /**
     * Called from onCanceled once an up or down movement stops, never after left or right.
     */
    public interface OnRoundCancleed {
        void onRoundCancle();
    }


    boolean isRecording = false;

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Returns false if already recording; otherwise the SDK result becomes the flag. It records
     * from the play handle, so preview must be running.
     */
    public boolean startRecord(String path) {
        if (!isRecording) {
            isRecording = HCNetSDKJNAInstance.getInstance().NET_DVR_SaveRealData_V30(m_iPlayID, 2, path);
            return isRecording;
        } else {
            return false;
        }
    }

    /**
     * The flag is cleared only when the SDK confirms the stop.
     */
    public boolean stopRecord() {
        if (isRecording) {
            if (HCNetSDK.getInstance().NET_DVR_StopSaveRealData(m_iPlayID)) {
                isRecording = false;
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    // 动态设置视频流的尺寸 --- 解决分辨率不同时海康视频显示有问题
    public static void setViewSize(View view, Activity activity, int type) {
        // Fits the largest box of the stream's aspect ratio into the display: type 1 uses
        // 2592:1944 (4:3) and any other type 16:9. A 1080x2340 screen gives 1080*1944/2592 = 810 <
        // 2340, so 1080x810. A 2340x1080 screen gives 1755 ≥ 1080, so height 1080 and width
        // 1080*2592/1944 = 1440. Integer division rounds down.
        int[] screen = new int[2];
        @SuppressWarnings("deprecation") Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screen[0] = point.x;
        screen[1] = point.y;

        int realWidthPixels = 0;
        int realHeightPixels = 0;
        if (type == 1) {
            if (screen[0] * 1944 / 2592 < screen[1]) {
                realWidthPixels = screen[0];
                realHeightPixels = realWidthPixels * 1944 / 2592;
            } else {
                realHeightPixels = screen[1];
                realWidthPixels = realHeightPixels * 2592 / 1944;
            }
        } else {
            if (screen[0] * 9 / 16 < screen[1]) {
                realWidthPixels = screen[0];
                realHeightPixels = realWidthPixels * 9 / 16;
            } else {
                realHeightPixels = screen[1];
                realWidthPixels = realHeightPixels * 16 / 9;
            }
        }
        // 布局参数
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The view must sit in a RelativeLayout or the cast fails; applyDimension in pixel units
        // returns its value unchanged.
        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, realWidthPixels, activity.getResources().getDisplayMetrics());
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, realHeightPixels, activity.getResources().getDisplayMetrics());
        view.setLayoutParams(layoutParams);
    }

    public void notifySystemToScanFile(String path) {
        // Uses the activity saved by init, so init must run first; the path becomes a file Uri for
        // the media scanner broadcast.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri fileUri = Uri.fromFile(file);
        scanIntent.setData(fileUri);
        context.sendBroadcast(scanIntent);
    }

    public void notifySystemToScan(String filePath) {
        // The media scanner takes file Uris only, on every API level; it passes a content Uri by.
        notifySystemToScanFile(filePath);
    }

    /**
     * False while a PTZ direction is held and true after cancel; updateDistanceOsd checks it.
     */
    public void setOsdDisEnable(boolean osdDisEnable) {
        this.osdDisEnable = osdDisEnable;
    }
}
