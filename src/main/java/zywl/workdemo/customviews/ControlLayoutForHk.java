/*
 * A custom view that runs the main screen: it inflates controllayout_hk, ties its buttons, light
 * seek bar and two RoundControllers to the HkSdkTools video singleton, and talks to the device
 * through SocketTools. Socket frames reach onQtUpdatas, are parsed into a QtUpdataBean and handed
 * to a four-thread pool, whose tasks refresh the distance OSD and the status views, posting UI
 * work back with View.post. Settings live in hashMap, seeded and merged with SharedPreferences in
 * initViews and reloaded on every onReciveMsg. The request codes 1, 2 and 3 passed to
 * startActivityForResult are the same values onReciveMsg switches on, and value 3 starts a
 * recording that a Timer counts and splits into 30-minute segments until stopRecord ends it.
 */
package zywl.workdemo.customviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zywl.workdemo.R;
import zywl.workdemo.activitys.FileTypeListActivity;
import zywl.workdemo.activitys.LuruActivity;
import zywl.workdemo.activitys.MainActivity;
import zywl.workdemo.activitys.SettingActivity;
import zywl.workdemo.activitys.XmlFileListActivity;
import zywl.workdemo.beans.QtUpdataBean;
import zywl.workdemo.tools.HkSdkTools;
import zywl.workdemo.tools.ctvfiles.WriteCtvFileThreadTools;
import zywl.workdemo.tools.functools.FilePathTools;
import zywl.workdemo.tools.functools.FileTools;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;
import zywl.workdemo.tools.nettools.NetTool;
import zywl.workdemo.tools.nettools.SocketTools;
import zywl.workdemo.tools.xmlfile.GsonUtils;

/**
 * Serves as the click listener for every menu button and the surface. The constructor casts its
 * Context to MainActivity, so inflating it under any other activity throws ClassCastException.
 */
public class ControlLayoutForHk extends BaseView implements View.OnClickListener {
    SurfaceView surfaceView;
    Timer timer;
    HkSdkTools hkSdkTools;
    SocketTools socketTools;
    RoundController viewController;
    RoundController lineController;
    TextView tvLuzhi, tvDianliang, tvPressure, tvBaojing, tvReordTime, tvjiare, tvCurrentLight;
    LinearLayout llBaojing, llMenu;
    OverWriteSeekBar sbLight;
    ImageView ivLuzhi;
    /**
     * Settings keyed by the names seeded in initViews; reads call equals on get results, so each
     * key read here must be present in the map.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    ArrayList<String> qtDatas = new ArrayList<>();
    GsonUtils gsonUtils;
    /**
     * Last accepted 80-character frame; stays empty until the first frame, which updateShowInfo
     * uses to skip the pressure alert, and repeats equal to it are dropped.
     */
    String lastQtData = "";
    /**
     * Latest parsed frame, read by the cancel callbacks and by the settings button.
     */
    QtUpdataBean qtUpdataBean = new QtUpdataBean();
    ExecutorService executorService;
    float lastJuli = 0;
    int lastDianliang = 0;            //电    量
    int lastJiare = 0;                //加热状态
    float lastQiya = 0;               //气    压
    /**
     * Time of the last throttled distance OSD update; see updateOsdDistance.
     */
    long lastOsdTime = 0;
    /**
     * Time of the first close press, for the 1.5 s double-press window in exist.
     */
    long exitTime = 0;
    /**
     * mp4PathHead is the base path without extension; mp4TimerPath is the file being recorded now;
     * each OSD array holds four lines handed to updateOsds.
     */
    String mp4PathHead = "", mp4TimerPath = "", headOsd[] = new String[4], normalOsd[] = new String[4];
    /**
     * mp4Count numbers the 30-minute segments; lightMax is the seek bar maximum, 360 or 440
     * depending on JIAQIANGGUANG.
     */
    int mp4Count = 0, lightMax = 360;
    /**
     * recordTime is elapsed recording time in ms; updateTime is when the last frame arrived or a
     * reconnect was last tried.
     */
    long recordTime = 0, updateTime = 0;
    /**
     * lastQiya inside [qyMin, qyMax] inclusive shows green; outside it shows orange and may raise
     * the alert.
     */
    float qyMax = 1.6f, qyMin = 1.2f;
    MainActivity context;
    View rootView;
    /**
     * isPiantouShowing is set by updateOsdAll(2) and cleared after the 5 s header overlay; while
     * true, updateOsdDistance does nothing.
     */
    boolean isPiantouShowing = false, showQiyaBaojing = false;
    /**
     * Callbacks of lineController: left and right do nothing, top and bottom send move commands,
     * and release sends stop.
     */
    RoundControlCallback lineRoundControlCallback = new RoundControlCallback() {
        @Override
        public void onLeft() {

        }

        @Override
        public void onRight() {

        }

        @Override
        public void onTop() {
            // The OSD switch is set to false before each move command and back to true on release.
            hkSdkTools.setOsdDisEnable(false);
            socketTools.sendToQt(NetTool.getCameraUpContentByte());
        }

        @Override
        public void onBottom() {
            hkSdkTools.setOsdDisEnable(false);
            socketTools.sendToQt(NetTool.getCameraDownContentByte());
        }

        @Override
        public void onCanceled() {
            hkSdkTools.setOsdDisEnable(true);
            socketTools.sendToQt(NetTool.getCameraStopContentByte());
            // Forces a distance redraw from the latest frame on release, bypassing the change and
            // time throttle.
            updateOsdDistance(qtUpdataBean, true);

            // Reconnects only if no frame has arrived for over 10 s, and resetting updateTime
            // limits tries to one per 10 s. Example: last frame at 0 s, release at 12 s reconnects
            // and sets updateTime to 12 s; another release at 15 s does not.
            if (System.currentTimeMillis() - updateTime > 10 * 1000) {
                socketTools.reConnSocket(onSocketUpdataListener);
                updateTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onDoubleClicked() {
            // A double tap sends the centre command.
            socketTools.sendToQt(NetTool.getCameraCenterContentByte());
        }
    };
    /**
     * The bar's lower half drives the assist light and its upper half the main light; each change
     * sends two commands, the second 90 ms after the first.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.i("suncunLight", "onProgressChanged");
            // Example with lightMax 360: progress 100 sends assist 100, then main 0; progress 250
            // sends main 70 (250 - 180), then assist 180 at full.
            if (progress < lightMax / 2) {
                // With a non-zero lastJiare the assist light is always sent as 0.
                if (lastJiare == 0)
                    socketTools.sendToQt(NetTool.getAssistLightByte(progress));
                else
                    socketTools.sendToQt(NetTool.getAssistLightByte(0));

                socketTools.sendToQtDelay(NetTool.getMainLightByte(0), 90);
            } else {
                socketTools.sendToQt(NetTool.getMainLightByte(progress - lightMax / 2));

                if (lastJiare == 0)
                    socketTools.sendToQtDelay(NetTool.getAssistLightByte(lightMax / 2), 90);
                else
                    socketTools.sendToQtDelay(NetTool.getAssistLightByte(0), 90);
            }

            // The label shows the raw bar progress, not the per-light value.
            tvCurrentLight.setText(getString(R.string.dangqianguangqiang) + progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tvCurrentLight.setVisibility(View.VISIBLE);
            Log.i("suncunLight", "onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Hides the label 3 s after release; the sleep runs on a pool thread and the hide is
            // posted to the UI thread.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("suncunLight", "onStopTrackingTouch");
                        Thread.sleep(3000);
                        tvCurrentLight.post(new Runnable() {
                            @Override
                            public void run() {
                                tvCurrentLight.setVisibility(View.GONE);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    };
    SocketTools.OnSocketUpdataListener onSocketUpdataListener = new SocketTools.OnSocketUpdataListener() {
        @Override
        public void onQtUpdatas(byte[] bytes) {
            // Splits the raw bytes into frames headed by "55aa"; only the first frame is examined
            // below.
            qtDatas = NetTool.getFormatBytesStr("55aa", 40, bytes);

            // The first frame is accepted only if it is exactly 80 characters long and differs
            // from the previous one, so the updates run only when device data changes.
            if (qtDatas.size() > 0 && !lastQtData.equals(qtDatas.get(0)) && qtDatas.get(0).length() == 80) {
                lastQtData = qtDatas.get(0);

                qtUpdataBean = NetTool.getQtUpdateBean(lastQtData);

                // Refreshed before dispatch so onCanceled's 10 s reconnect check sees a live link.
                updateTime = System.currentTimeMillis();

                // The four updates run on a pool thread; updateDianliang, updateQiya and
                // updateJiare's visibility change post their view work to the UI thread.
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        updateOsdDistance(qtUpdataBean, false);
                        updateDianliang(qtUpdataBean);
                        updateQiya(qtUpdataBean);
                        updateJiare(qtUpdataBean);
                    }
                });
            }
        }
    };

    /**
     * initViews runs last because it looks up children of rootView, which must already be inflated
     * and added.
     */
    public ControlLayoutForHk(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = (MainActivity) context;
        this.gsonUtils = GsonUtils.getInstance(context);
        this.rootView = this.context.getLayoutInflater().inflate(R.layout.controllayout_hk, null);
        this.addView(rootView);
        initViews();
    }

    public void onReciveMsg(Message msg) {
        // Reloads settings first so changes made in another screen apply to the OSD and views
        // below.
        hashMap = SharedPreferenceUtil.getStringDatas(context, hashMap);

        switch (msg.what) {
            case 1:
            case 2:
                // Values 1 and 2 rebuild the normal OSD lines and reapply visibility, alert and
                // light range.
                updateOsdAll(1);
                updateShowInfo();
                break;
            case 3:
                // With PIANTOUXIANSHI "1", the header lines show for 5 s on a pool thread, then
                // the normal lines return; recording below starts at once, not after the 5 s.
                if (hashMap.get("PIANTOUXIANSHI").equals("1")) {
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                updateOsdAll(2);
                                Thread.sleep(1000 * 5);
                                updateOsdAll(1);
                                isPiantouShowing = false;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else
                    updateOsdAll(1);

                // All files of one recording share this base path; the first segment gets ".mp4"
                // and later ones "_1.mp4", "_2.mp4" from the timer.
                mp4PathHead = FilePathTools.getFilePathHead(context);
                mp4TimerPath = mp4PathHead + ".mp4";
                // If startRecord fails, only a toast is shown: the icon, colour and timer stay
                // unchanged.
                if (hkSdkTools.startRecord(mp4TimerPath)) {
                    // For "zh" a .ctv file with the same base path is written; other languages add
                    // an XML entry for the mp4.
                    if (isChineseVersion())
                        new WriteCtvFileThreadTools().createTask(context, mp4PathHead + ".ctv");
                    else
                        writeXml(mp4TimerPath);

                    ivLuzhi.setImageResource(R.mipmap.sc2_luzhiing);
                    tvLuzhi.setTextColor(Color.parseColor("#FF7B58"));

                    startRecordTimer(true);
                } else {
                    Toast.makeText(context, getString(R.string.qingxianyulanzailuzhi), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Tapping the video toggles the control menu.
            case R.id.surfaceView: {
                if (llMenu.getVisibility() == VISIBLE)
                    llMenu.setVisibility(GONE);
                else
                    llMenu.setVisibility(VISIBLE);
                break;
            }
            case R.id.lljietu: {
                String imgPath = FilePathTools.getFilePathHead(context) + ".jpg";

                if (hkSdkTools.capture(imgPath, 1)) {
                    // For non-Chinese languages the XML entry records the saved picture.
                    if (!isChineseVersion())
                        writeXml(imgPath);
                    Toast.makeText(context, getString(R.string.tupianbaocunchenggong), Toast.LENGTH_SHORT).show();
                    // Asks the system to scan the image so it appears in the media store.
                    hkSdkTools.notifySystemToScanFile(imgPath);
                } else
                    Toast.makeText(context, getString(R.string.tupianbaocunshibai), Toast.LENGTH_SHORT).show();
            }
            break;
            case R.id.llwenjian: {
                // Browsing files is refused while a recording runs.
                if (hkSdkTools.isRecording()) {
                    Toast.makeText(context, getString(R.string.qingxianjieshuluzhishipinghouzaishi), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isChineseVersion())
                    intent = new Intent(context, FileTypeListActivity.class);
                else
                    intent = new Intent(context, XmlFileListActivity.class);
                context.startActivity(intent);
                break;
            }
            case R.id.llGuanbi:
                exist();
                break;
            case R.id.llluzhi: {
                // The low-space toast does not stop the flow below.
                if (!FileTools.isSizeMoreThan10G())
                    Toast.makeText(context, getString(R.string.cunchukongjianbuzu), Toast.LENGTH_SHORT).show();

                // When idle this opens LuruActivity with luruType 1 and request code 3, the value
                // onReciveMsg starts recording on; when recording the same button stops it.
                if (!hkSdkTools.isRecording()) {
                    intent = new Intent(context, LuruActivity.class);
                    intent.putExtra("luruType", 1);
                    context.startActivityForResult(intent, 3);
                } else {
                    stopRecord();
                }
                break;
            }
            case R.id.llshezhi: {
                // Stores the current frame's getJiare value as JINGTOUCHUWU before the settings
                // screen (request code 2) opens.
                SharedPreferenceUtil.putString(context, "JINGTOUCHUWU", qtUpdataBean.getJiare() + "");

                intent = new Intent(context, SettingActivity.class);
                context.startActivityForResult(intent, 2);
            }
            break;
            case R.id.llluru: {
                intent = new Intent(context, LuruActivity.class);
                // Request code 1 is the value onReciveMsg handles together with 2.
                context.startActivityForResult(intent, 1);
            }
            break;
        }
    }

    private void initViews() {
        // Both helpers are singletons and must be fetched first, since the listeners and callbacks
        // below use them.
        hkSdkTools = HkSdkTools.getInstance();
        socketTools = SocketTools.getInstance();

        // Defaults for every key the class reads; they are handed to getStringDatas and the
        // returned map is saved back.
        hashMap.put("JIANCEDIDIAN", getString(R.string.jiancedidian2));
        hashMap.put("QISHIJINHAO", "ys01");
        hashMap.put("ZHONGZHIJINHAO", "ys02");
        hashMap.put("QISHIJINHAOSHOW", "ys01");
        hashMap.put("ZHONGZHIJINHAOSHOW", "ys02");
        hashMap.put("BEIZHUXINXI", getString(R.string.beizhuxinxi2));
        hashMap.put("GUANJIN", "400");
        hashMap.put("MAISHEN", "3");
        hashMap.put("GONGCHENGMINCHENG", getString(R.string.gongchengmingcheng2));
        hashMap.put("GUANDAOLEIXING", "0");
        hashMap.put("GUANDAOCAIZHI", "0");
        hashMap.put("JIANCEDANWEI", getString(R.string.jiancedanwei2));
        hashMap.put("JIANCERENYUAN", getString(R.string.jiancerenyuan2));
        hashMap.put("JIAQIANGGUANG", "0");
        hashMap.put("JULIXIANSHI", "1");
        hashMap.put("QIYAXIANSHI", "1");
        hashMap.put("BIAOTIXIANSHI", "1");
        hashMap.put("QIYABAOJING", "1");
        hashMap.put("PIANTOUXIANSHI", "1");

        hashMap = SharedPreferenceUtil.getStringDatas(context, hashMap);

        SharedPreferenceUtil.putStringDatas(context, hashMap);

        rootView.findViewById(R.id.llluru).setOnClickListener(this);
        rootView.findViewById(R.id.llshezhi).setOnClickListener(this);
        rootView.findViewById(R.id.lljietu).setOnClickListener(this);
        rootView.findViewById(R.id.llwenjian).setOnClickListener(this);
        rootView.findViewById(R.id.llluzhi).setOnClickListener(this);
        rootView.findViewById(R.id.llGuanbi).setOnClickListener(this);

        ivLuzhi = rootView.findViewById(R.id.ivLuzhi);
        surfaceView = rootView.findViewById(R.id.surfaceView);
        surfaceView.setOnClickListener(this);
        tvLuzhi = rootView.findViewById(R.id.tvLuzhi);
        tvDianliang = rootView.findViewById(R.id.tvDianliang);
        tvDianliang.setOnClickListener(this);
        sbLight = rootView.findViewById(R.id.seekLight);
        viewController = rootView.findViewById(R.id.viewControl);
        lineController = rootView.findViewById(R.id.lineController);
        tvPressure = rootView.findViewById(R.id.tvPressure);
        tvBaojing = rootView.findViewById(R.id.tvAlert);
        tvReordTime = rootView.findViewById(R.id.tvReordTime);
        tvjiare = rootView.findViewById(R.id.tvChuwu);
        llBaojing = rootView.findViewById(R.id.llAlert);
        llMenu = rootView.findViewById(R.id.llControlMenu);
        tvCurrentLight = rootView.findViewById(R.id.tvCurrLight);

        sbLight.setOnSeekBarChangeListener(onSeekBarChangeListener);
        hkSdkTools.init(context, surfaceView);
        // The pool is created before startUpdatas, since the frame listener submits its work to
        // it.
        executorService = Executors.newFixedThreadPool(4);
        HkSdkTools.setViewSize(surfaceView, context, 0);

        socketTools.startUpdatas(onSocketUpdataListener);
        // The view controller's callbacks come from HkSdkTools; its release hook forces a distance
        // OSD redraw.
        viewController.setControlCallback(hkSdkTools.getControlCallback(new HkSdkTools.OnRoundCancleed() {
            @Override
            public void onRoundCancle() {
                updateOsdDistance(qtUpdataBean, true);
            }
        }));

        lineController.setControlCallback(lineRoundControlCallback);

        // JIAQIANGGUANG "0" gives 360, any other value 440.
        lightMax = hashMap.get("JIAQIANGGUANG").equals("0") ? 360 : 440;
        sbLight.setMax(lightMax);

        // Applies the initial visibility, alert state and light range.
        updateShowInfo();
    }

    // type 1: normal OSD lines, type 2: header OSD lines
    private void updateOsdAll(int type) {
        // Builds four OSD lines and passes type to updateOsds to pick the line set; any type other
        // than 1 or 2 does nothing.
        switch (type) {
            case 1:
                boolean isShowBiaoti = hashMap.get("BIAOTIXIANSHI").equals("1"),
                        isShowDangqianshuju = hashMap.get("JULIXIANSHI").equals("1");

                if (isShowBiaoti) {
                    normalOsd[1] = hashMap.get("JIANCEDIDIAN");
                    // With the defaults this line reads "ys01-ys02".
                    normalOsd[2] = hashMap.get("QISHIJINHAOSHOW") + "-" + hashMap.get("ZHONGZHIJINHAOSHOW");
                    normalOsd[3] = hashMap.get("BEIZHUXINXI");
                } else {
                    normalOsd[1] = "";
                    normalOsd[2] = "";
                    normalOsd[3] = "";
                }

                // With the defaults and lastJuli 0, this joins the juli text, "0.0m ", the
                // guanjing text, "400mm ", the maishen text, "3m" and the zoom string.
                if (isShowDangqianshuju)
                    normalOsd[0] = getString(R.string.juli) + lastJuli + "m " +
                            getString(R.string.guanjing) + hashMap.get("GUANJIN") + "mm " +
                            getString(R.string.maishen) + hashMap.get("MAISHEN") + "m" + getZoomStr();
                else
                    normalOsd[0] = "";

                hkSdkTools.updateOsds(type, normalOsd);
                break;
            case 2:
                // Only onReciveMsg's 5 s task clears this flag again.
                isPiantouShowing = true;
                headOsd[0] = hashMap.get("GONGCHENGMINCHENG");
                // getStringByIndex comes from BaseView and is given index 1 with the
                // GUANDAOLEIXING value.
                headOsd[1] = hashMap.get("JIANCEDIDIAN") + " " + getStringByIndex(1, hashMap.get("GUANDAOLEIXING"));

                headOsd[2] = hashMap.get("QISHIJINHAOSHOW") + " " +
                        hashMap.get("ZHONGZHIJINHAOSHOW") + " " +
                        hashMap.get("GUANJIN") + " " +
                        getStringByIndex(2, hashMap.get("GUANDAOCAIZHI"));

                headOsd[3] = hashMap.get("JIANCEDANWEI") + " " +
                        hashMap.get("JIANCERENYUAN");

                hkSdkTools.updateOsds(type, headOsd);
                break;
        }
    }

    private void updateShowInfo() {
        // QIYAXIANSHI "0" hides the pressure text; any other value shows it.
        tvPressure.setVisibility(hashMap.get("QIYAXIANSHI").equals("0") ? GONE : VISIBLE);

        // Any QIYABAOJING value other than "0" enables the alert.
        showQiyaBaojing = !hashMap.get("QIYABAOJING").equals("0");

        // The alert here uses the last pressure received, so changing settings updates it without
        // waiting for a new frame. Before the first frame there is no pressure to warn of.
        if (showQiyaBaojing && !lastQtData.isEmpty()) {
            if (lastQiya > qyMax) {
                llBaojing.setVisibility(VISIBLE);
                tvBaojing.setText(getString(R.string.qiyaguogao));
            } else if (lastQiya < qyMin) {
                llBaojing.setVisibility(VISIBLE);
                tvBaojing.setText(getString(R.string.qiyaguodi));
            } else {
                llBaojing.setVisibility(GONE);
                tvBaojing.setText("");
            }
        } else {
            llBaojing.setVisibility(GONE);
            tvBaojing.setText("");
        }

        // Keeps the bar at the same fraction when its maximum changes: 180 of 360 is 0.5, giving
        // 220 of 440; 100 of 360 gives 122.2, cut to 122.
        float fenbishu = (float) sbLight.getProgress() / lightMax;

        lightMax = hashMap.get("JIAQIANGGUANG").equals("0") ? 360 : 440;
        sbLight.setMax(lightMax);

        // A changed progress calls onProgressChanged, which sends both light commands again.
        sbLight.setProgress((int) (fenbishu * lightMax));
    }

    private void startRecordTimer(boolean isStart) {
        if (isStart) {
            tvReordTime.setVisibility(VISIBLE);

            // Cancels any earlier timer so two tasks never add to recordTime at once.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            recordTime = 0;
            mp4Count = 0;

            timer = new Timer();
            // Runs on the Timer's own thread; the text is posted to the UI thread.
            final TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    recordTime += 1000;
                    // Example: recordTime 3,725,000 gives hour 1, remainder 125,000, min 2,
                    // remainder 5,000, sec 5, shown as "REC 01:02:05".
                    long hour = recordTime / 3600000;
                    long temp = recordTime % 3600000;
                    long min = temp / 60000;
                    temp = temp % 60000;
                    long sec = Math.round((float) temp / 1000);
                    String str = (hour < 10 ? "0" : "") + hour + ":" +
                            (min < 10 ? "0" : "") + min + ":" +
                            (sec < 10 ? "0" : "") + sec;

                    tvReordTime.post(new Runnable() {
                        @Override
                        public void run() {
                            tvReordTime.setText("REC " + str);
                        }
                    });

                    // split the recording into a new file every 30 minutes
                    if (recordTime % (30 * 60000) == 0 && hkSdkTools.isRecording())
                        if (hkSdkTools.stopRecord()) {
                            // The finished segment is scanned before the path moves on; if
                            // stopRecord fails, recording carries on in the same file until the
                            // next 30-minute tick.
                            mp4Count++;
                            hkSdkTools.notifySystemToScanFile(mp4TimerPath);
                            mp4TimerPath = mp4PathHead + "_" + mp4Count + ".mp4";
                            hkSdkTools.startRecord(mp4TimerPath);
                        }
                }
            };
            // First tick 1 s after start, then every second.
            timer.schedule(timerTask, 1000, 1000);
        } else {
            // Stop branch: restores the idle icon and colour, scans the last segment and resets
            // the counters.
            tvReordTime.setVisibility(GONE);

            ivLuzhi.setImageResource(R.mipmap.sc2_luzhi);
            tvLuzhi.setTextColor(Color.parseColor("#0097F7"));

            hkSdkTools.notifySystemToScanFile(mp4TimerPath);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            recordTime = 0;
            mp4Count = 0;
        }
    }

    private void updateOsdDistance(QtUpdataBean qtUpdataBean, boolean isNeedUpdate) {
        // Nothing is drawn while the header overlay is up.
        if (isPiantouShowing) return;

        // A forced update takes the frame's distance regardless of how much it changed or when the
        // last update was.
        if (isNeedUpdate) {
            lastJuli = qtUpdataBean.getJuli();
            hkSdkTools.updateDistanceOsd(getString(R.string.juli) + lastJuli + "m " +
                    getString(R.string.guanjing) + hashMap.get("GUANJIN") + "mm " +
                    getString(R.string.maishen) + hashMap.get("MAISHEN") + "m" + getZoomStr());
            return;
        }

        // Updates only if the distance moved more than 0.05 and 2300 ms have passed. As lastJuli
        // changes only when drawn, small steps add up: 1.00 then 1.03 is skipped, but 1.06 later
        // is drawn.
        if (Math.abs(lastJuli - qtUpdataBean.getJuli()) > 0.05 && System.currentTimeMillis() - lastOsdTime > 2500 - 200) {
            lastJuli = qtUpdataBean.getJuli();
            lastOsdTime = System.currentTimeMillis();
            hkSdkTools.updateDistanceOsd(getString(R.string.juli) + lastJuli + "m " +
                    getString(R.string.guanjing) + hashMap.get("GUANJIN") + "mm " +
                    getString(R.string.maishen) + hashMap.get("MAISHEN") + "m" + getZoomStr());
        }
    }

    private void updateDianliang(QtUpdataBean qtUpdataBean) {
        // Runs only on change; since lastDianliang starts at 0, a first reading of 0 leaves the
        // view as it is.
        if (lastDianliang == qtUpdataBean.getDianliang()) return;
        this.lastDianliang = qtUpdataBean.getDianliang();

        tvDianliang.post(new Runnable() {
            @Override
            public void run() {
                // Above 20 shows green with battery1; 20 or less shows orange with battery2.
                if (lastDianliang > 20) {
                    tvDianliang.setTextColor(Color.parseColor("#ff99cc00"));
                    tvDianliang.setText(lastDianliang + "%");
                    tvDianliang.setBackgroundResource(R.mipmap.battery1);
                } else {
                    tvDianliang.setTextColor(Color.parseColor("#FF7B58"));
                    tvDianliang.setText(lastDianliang + "%");
                    tvDianliang.setBackgroundResource(R.mipmap.battery2);
                }
            }
        });
    }

    private void updateQiya(QtUpdataBean qtUpdataBean) {
        // Runs only on change; a first reading of 0 matches the initial value and is skipped.
        if (lastQiya == qtUpdataBean.getQiya()) return;
        lastQiya = qtUpdataBean.getQiya();

        tvPressure.post(new Runnable() {
            @Override
            public void run() {
                tvPressure.setText(getString(R.string.dangqianqiya) + lastQiya + "bar");
                // Example: 1.4 is green with no alert; 1.7 is orange with qiyaguogao and 1.1
                // orange with qiyaguodi, each alert shown only if showQiyaBaojing is set when the
                // post runs.
                if (!(lastQiya >= qyMin && lastQiya <= qyMax)) {
                    tvPressure.setTextColor(Color.parseColor("#FF7B58"));
                    if (lastQiya > qyMax) {
                        if (showQiyaBaojing) {
                            tvBaojing.setText(getString(R.string.qiyaguogao));
                            llBaojing.setVisibility(VISIBLE);
                        } else
                            llBaojing.setVisibility(GONE);
                    } else if (lastQiya < qyMin) {
                        if (showQiyaBaojing) {
                            tvBaojing.setText(getString(R.string.qiyaguodi));
                            llBaojing.setVisibility(VISIBLE);
                        } else
                            llBaojing.setVisibility(GONE);
                    }
                } else {
                    tvPressure.setTextColor(Color.parseColor("#ff99cc00"));
                    llBaojing.setVisibility(GONE);
                }
            }
        });
    }

    private void updateJiare(QtUpdataBean qtUpdataBean) {
        if (lastJiare == qtUpdataBean.getJiare()) return;
        lastJiare = qtUpdataBean.getJiare();
        // Moves the bar by one step so onProgressChanged resends both lights with the new
        // lastJiare; at the maximum it steps down to stay in range.
        if (lastJiare == 0) {
            //隐藏异常
            if (sbLight.getProgress() == sbLight.getMax())
                sbLight.setProgress(sbLight.getProgress() - 1);
            else
                sbLight.setProgress(sbLight.getProgress() + 1);
        } else {
            //显示异常
            sbLight.setProgress(sbLight.getProgress() - 1);
        }

        // The visibility change is posted because this runs on a pool thread.
        tvjiare.post(new Runnable() {
            @Override
            public void run() {
                if (lastJiare == 0)
                    tvjiare.setVisibility(GONE);
                else
                    tvjiare.setVisibility(VISIBLE);
            }
        });
    }

    private void sendMsgToActivity(Message msg) {
        // Hands the message to MainActivity.onReciveMessage.
        context.onReciveMessage(msg);
    }

    private void exist() {
        // Closing is refused while recording.
        if (hkSdkTools.isRecording()) {
            Toast.makeText(context, getString(R.string.qingxianjieshuluzhishipinghouzaishi), Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: a press at 0 s shows the zaianyici toast; another at 1.2 s exits, while one at
        // 2 s shows the toast again and starts a new window.
        if ((System.currentTimeMillis() - exitTime) > 1500) {
            exitTime = System.currentTimeMillis();
            Toast.makeText(context, getString(R.string.zaianyici), Toast.LENGTH_SHORT).show();
        } else {
            // The file count is saved under FILESIZE before System.exit(0) ends the process.
            int fileCount = FileTools.getFileCount();
            SharedPreferenceUtil.putInt(context, "FILESIZE", fileCount);
            System.exit(0);
        }
    }

    public HashMap<String, String> getHashMap() {
        // Returns the field itself, not a copy; onReciveMsg later replaces the field, so a
        // reference held by a caller can fall behind.
        return this.hashMap;
    }

    public float getQiya() {
        return lastQiya;
    }

    public float getDianliang() {
        // The stored int is widened to float.
        return lastDianliang;
    }

    public float getJuli() {
        return lastJuli;
    }

    public void stopRecord() {
        // Only acts while recording; the timer's stop branch runs whatever stopRecord returns.
        if (hkSdkTools.isRecording()) {
            hkSdkTools.stopRecord();
            startRecordTimer(false);
        }
    }

    private void writeXml(String oFilePath) {
        // For "zh" nothing is written here; onReciveMsg writes a .ctv file instead.
        if (isChineseVersion())
            return;

        gsonUtils.reciveMediaData(context, oFilePath);
    }

    private String getZoomStr() {
        // Example with zoom 2.0: "zh" gives " 2.0倍", other languages " zoom:2.0".
        float zoom = hkSdkTools.getZoom();
        if (isChineseVersion())
            return " " + zoom + "倍";

        return " zoom:" + zoom;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Queued tasks still run after shutdown, but the pool accepts no new ones.
        super.onDetachedFromWindow();
        // The view goes with its screen: the pool's idle threads end with it.
        executorService.shutdown();
    }

    private boolean isChineseVersion() {
        // LANGUAGETYPE defaults to "zh"; only that exact value counts as Chinese.
        return SharedPreferenceUtil.getString(context, "LANGUAGETYPE", "zh").equals("zh");
    }
}
