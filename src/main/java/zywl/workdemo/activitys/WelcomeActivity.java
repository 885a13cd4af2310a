/*
 * Shows a splash screen that resets stored preferences once, requests the storage, location and
 * phone-state permissions, and only then continues through a Handler message. Message 12 records
 * the current Wi-Fi name or a device-based fallback, makes sure a marker file exists, and starts
 * the socket connection through SocketTools. Both the connected and the failed outcome end in
 * startActiviy, which may wipe the XmlDbHelper records before opening MainActivity. Message 13 is
 * sent when permissions are refused and relaunches this same activity, so the request is shown
 * again.
 */
package zywl.workdemo.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import didikee.com.permissionshelper.PermissionsHelper;

import java.io.File;
import java.io.IOException;

import zywl.workdemo.R;
import zywl.workdemo.tools.functools.FileTools;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;
import zywl.workdemo.tools.nettools.SocketTools;
import zywl.workdemo.tools.xmlfile.XmlDbHelper;

public class WelcomeActivity extends BaseActivity {

    ImageView ivWelcome;
    TextView tvsign;
    /**
     * Stays 0 unless saveWifiName saw getWifiName fail, in which case it becomes -1 and is
     * forwarded to MainActivity.
     */
    int wifiConnTag =0;
    @SuppressLint("CheckResult")
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==12){
                saveWifiName();
                createFile();
                // The listener reports what 0 while connecting and what 1 once connected; other
                // values are ignored, and only what 1 or onFail moves on to MainActivity.
                SocketTools.getInstance().startConnSocket(  new SocketTools.OnSocketConnListener() {
                    @Override
                    public void onStart(int what) {
                        if (what==0){
                            updateTv("正在连接腔体");
                        }else if(what == 1){
                            startActiviy();
                        }
                    }

                    @Override
                    public void onFail(int what) {
                        updateTv("腔体连接失败");
                        // Sleeps on whichever thread delivers the failure, so the failure text
                        // stays readable for about a second before the screen is left.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        startActiviy();
                    }
                });

            }else  if(msg.what==13){
                // Starting a fresh copy and finishing this one runs onCreate again, which repeats
                // the preference check and the permission request.
                Intent intent = new Intent(WelcomeActivity.this,WelcomeActivity.class);
                startActivity(intent);
                finish();
            }
            // Returning false lets the Handler also run its own handleMessage, which here is the
            // default.
            return false;
        }
    });
    /*
    * 保存当前 Wi-Fi 名称
    * */
    private void saveWifiName(){
        // Stored when Wi-Fi is not connected and the device id cannot be read, either because
        // READ_PHONE_STATE is not granted or because the lookup throws.
        String saveName = "X1";
        if(isWifiEnabled()){
            String wn =getWifiName();
            // getWifiName returns "X1Default" only when the lookup threw. The -1 tag is later
            // passed to MainActivity as "gpsoff".
            if(wn.equals("X1Default")){
                wifiConnTag = -1;
            }
            SharedPreferenceUtil.putString(this,"WIFINAME",wn);
            // The SSID "X1H" is stored as "X1-H3-0002" instead, overwriting the value written just
            // above.
            if(wn.equals("X1H")){
                SharedPreferenceUtil.putString(this,"WIFINAME","X1-H3-0002");
            }
        }else{
            try {
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED){
                    // With the permission granted, the stored name becomes the device id followed
                    // by "X1".
                    saveName = tm.getDeviceId()+"X1";
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            Toast.makeText(this,getString(R.string.qingxianlianjiewifi),Toast.LENGTH_SHORT).show();
            SharedPreferenceUtil.putString(this,"WIFINAME",saveName);
        }

    }
    @SuppressLint("ResourceAsColor")
    public void initViews(){
        ivWelcome = findViewById(R.id.iv_Welcome);
        tvsign = findViewById(R.id.tvSign);
        Glide.with(this).load(R.mipmap.welcomee).asBitmap().into(ivWelcome);
        // Must run before anything in this launch writes preferences, because it may clear all of
        // them.
        checkAndInitOsd();
        initPremission();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        initViews();
    }
    private PermissionsHelper permissionsHelper;
    //请求权限
    private void initPremission() {
        permissionsHelper = new PermissionsHelper(this, PERMISSIONS, true);
        permissionsHelper.setonAllNeedPermissionsGrantedListener(new PermissionsHelper.onAllNeedPermissionsGrantedListener() {
            @Override
            public void onAllNeedPermissionsGranted() {
                handler.sendEmptyMessageDelayed(12,100);
            }

            @Override
            public void onBeforeRequestFinalPermissions(PermissionsHelper permissionsHelper) {
            }

            @Override
            public void onPermissionsDenied() {
                Toast.makeText(WelcomeActivity.this,getText(R.string.qingyunxuquanxian),Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(13,100);
            }

            @Override
            public void hasLockForever() {

            }

        });
        int check1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);//读SD
        int check2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);//写sd

        int check3 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);//定位1
        int check4 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);//定位2
        int check5 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);//读手机信息
        // checkSelfPermission yields PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the sum
        // is 0 only when all five are granted; for example, two missing permissions give -2.
        int check = check1+check2+check3+check4+check5;
        if (check!= 0) {
            permissionsHelper.startRequestNeedPermissions();
        }else{
            // Nothing needs requesting, so the helper is released and the flow goes straight to
            // message 12.
            permissionsHelper.onDestroy();
            handler.sendEmptyMessageDelayed(12,500);
        }
    }
    /**
     * Returns the connected network's name without its surrounding quotes, or "X1Default" if any
     * step throws.
     */
    private String getWifiName () {
        String ssid = null;
        try {
            WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = mWifiManager.getConnectionInfo();
            ssid = info.getSSID();
            // getSSID wraps a name in double quotes, so "\"X1H\"" becomes X1H; the value "<unknown
            // ssid>" becomes "unknown ssid", which the next check catches.
            ssid = ssid.substring(1, ssid.length() - 1);
            if(ssid.startsWith("unknown")){
                ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                // Falls back to the active network's extra info, which has its first and last
                // character stripped in the same way.
                ssid = networkInfo.getExtraInfo();
                ssid = ssid.substring(1,ssid.length()-1);
            }
        }catch (Exception e){
            e.printStackTrace();
            ssid="X1Default";
        }
        return ssid;
    }
    /**
     * True only when the Wi-Fi radio is on and a Wi-Fi network is actually connected; a radio that
     * is enabled but not connected gives false.
     */
    public boolean isWifiEnabled(){
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        int state = wifiManager.getWifiState();
        boolean isConnectWifi = false;
        if(state==WifiManager.WIFI_STATE_ENABLED){
            //Wi-Fi 已开启
            ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(networkInfo.isConnected()){
                //wifi 已连接
                isConnectWifi =true;
            }
        }
        return isConnectWifi;
    }

    private void checkAndInitOsd(){
        // SPVERSION defaults to 0, so a first run or preferences without the key clear everything
        // once. Storing 1 after the clear keeps this from repeating on later launches.
        int tag = SharedPreferenceUtil.getInt(this,"SPVERSION",0);
        if(tag<1){
            SharedPreferenceUtil.clearSP(this);
            SharedPreferenceUtil.putInt(this,"SPVERSION",1);
        }
    }
    /**
     * Must list the same five permissions that initPremission checks one by one, or the sum check
     * and the helper's request will disagree.
     */
    static final String[] PERMISSIONS =
            new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,

            };
    /**
     * Ensures the MonkeyDemo folder and an empty 12345.txt exist; an IOException while creating
     * the file is only printed, and the flow continues.
     */
    public void createFile(){
        File file = new File("/mnt/sdcard/MonkeyDemo");
        if (!file.exists()){
            file.mkdirs();
        }
        File mFile = new File("/mnt/sdcard/MonkeyDemo", "12345.txt");
        if(!mFile.exists()){
            try {
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Both forwards let PermissionsHelper see the results of the requests and screens it started.
     * permissionsHelper is set during onCreate, before either callback can arrive.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionsHelper.onActivityResult(requestCode, resultCode, data);
    }

    private void updateTv(String text){
        // Posting to the view runs setText on the UI thread, so the socket listener can call this
        // from another thread.
        tvsign.post(new Runnable() {
            @Override
            public void run() {
                tvsign.setText(text);
            }
        });
    }
    private void startActiviy(){
        // The record check applies only when isChineseVersion is false.
        if(!isChineseVersion()){
            int filesize =  FileTools.getFileCount();
            int lastFile = SharedPreferenceUtil.getInt(this,"FILESIZE",0);
            Log.i("suncun","filesize:"+filesize+"  lastFileCount / 3:"+lastFile);
            // Records are wiped when the file count drops below a third of the stored FILESIZE, or
            // when it is zero; with FILESIZE 30, a count of 9 triggers the wipe (9 < 10) but a
            // count of 10 does not.
            if(filesize<(lastFile/3)||filesize==0){
                Log.i("suncun","文件被清空，现清空数据库");
                XmlDbHelper.getInstance(this).deleteAll();
            }
        }
        Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
        // The gpsoff extra is added only when wifiConnTag is -1; otherwise MainActivity gets no
        // such extra.
        if(wifiConnTag<0){
            intent.putExtra("gpsoff",wifiConnTag);
        }
        startActivity(intent);
        finish();
    }

}
