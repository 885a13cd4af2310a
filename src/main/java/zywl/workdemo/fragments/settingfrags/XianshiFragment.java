/*
 * Settings page for display options and the app language, backed by a map shared with
 * SettingActivity. onAttach binds that map, and onCreateView restores each switch from it before
 * attaching the heater listener. The heater switch acts at once by sending an on or off command
 * through SocketTools, while the other switches are written back to the map only when saveDatas is
 * called. Changing the language radio buttons asks for confirmation, saves the choice to
 * preferences and tells the user a restart is needed.
 */
package zywl.workdemo.fragments.settingfrags;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;

import zywl.workdemo.R;
import zywl.workdemo.activitys.SettingActivity;
import zywl.workdemo.fragments.BaseFragment;
import zywl.workdemo.tools.functools.LanguageTools;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;
import zywl.workdemo.tools.nettools.NetTool;
import zywl.workdemo.tools.nettools.SocketTools;

public class XianshiFragment extends BaseFragment {

    SettingActivity activity;
    LanguageTools languageTools;
    SwitchButton swJulixianshi,swQiyaxianshi,swBiaotixianshi,swQiyabaojing,swJiaqiang,swShowPiantou,swJiare;
    boolean canHeat = true;
    HashMap<String,String> hashMap;
    RadioButton rb1,rb2;
    RadioGroup rg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mlxs,null);
        languageTools = LanguageTools.getInstance();
        rb1 = view.findViewById(R.id.rb1);
        rb2 = view.findViewById(R.id.rb2);
        // Defaults to "zh" when nothing is stored, and any other stored value checks rb2.
        String languageStr = SharedPreferenceUtil.getString(activity,"LANGUAGETYPE","zh");
        Log.i("suncunlanguageinit","" + languageStr);
        if (languageStr.equals("zh")){
            rb1.setChecked(true);
        }else {
            rb2.setChecked(true);
        }
        rg = view.findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        // The isPressed check opens the dialog only for a real tap. Calls to
                        // setChecked from code, such as the revert in showLanguageDialog, change
                        // the checked id without pressing the button, so they don't open the
                        // dialog again.
                        if (group.getChildAt(0).isPressed()) {
                            Log.i("suncuncheck","rb1 ischecked");
                            showLanguageDialog("zh");
                        }
                        break;

                    case R.id.rb2:
                        if (group.getChildAt(1).isPressed()) {
                            Log.i("suncuncheck","rb2 ischecked");
                            showLanguageDialog("en");
                        }
                        break;
                }
            }
        });
        swJiare = view.findViewById(R.id.jiare);
        swJulixianshi = view.findViewById(R.id.julixianshi);
        swQiyaxianshi = view.findViewById(R.id.qiyadianliang);
        swBiaotixianshi = view.findViewById(R.id.biaotixianshi);
        swQiyabaojing = view.findViewById(R.id.qiyabaojin);
        swShowPiantou = view.findViewById(R.id.swpiantouxianshi);
        swJiaqiang = view.findViewById(R.id.swJiaqiang);

        // Runs before the heater listener is attached, so restoring that switch's state does not
        // send a command to the device.
        initData();

        // This is the only switch whose change takes effect at once, and saveDatas does not write
        // its state back to the map.
        swJiare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    SocketTools.getInstance().sendToQt(NetTool.getWarmContentByte());
                }else {
                    SocketTools.getInstance().sendToQt(NetTool.getWarmOffContentByte());
                }
            }
        });

        return view;
    }

    /**
     * Confirming applies the language. Cancelling, pressing back or tapping outside rechecks the
     * other radio button, so the selection matches the language that stays in effect.
     */
    private void showLanguageDialog(final String languageStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(languageStr.equals("zh") ? "将语言设置为中文?" : "switch to English ?");
        builder.setPositiveButton(languageStr.equals("zh") ? "确定" : "ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                initlocalLanguage(activity, languageStr);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(languageStr.equals("zh") ? "取消" : "cancle", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button being undone is the one for languageStr, so a refused "zh" goes back
                // to rb2 and a refused "en" goes back to rb1.
                if (languageStr.equals("zh")) {
                    rb2.setChecked(true);
                } else {
                    rb1.setChecked(true);
                }
                dialog.dismiss();
            }
        });
        // Back or a tap outside the dialog reverts the choice as cancel does.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                (languageStr.equals("zh") ? rb2 : rb1).setChecked(true);
            }
        });
        builder.create().show();
    }

    /**
     * "zh" maps to CHINESE and any other value maps to ENGLISH. The choice is saved to preferences
     * and takes effect after the app restarts.
     */
    public void initlocalLanguage(Context context, String languageStr) {

        if (languageStr.equals("zh")) {
            languageTools.changeLanguageTo(context, LanguageTools.CHINESE);
        } else {
            languageTools.changeLanguageTo(context, LanguageTools.ENGLISH);
        }
        // Saved under the same key that onCreateView reads, so the matching radio button is
        // checked the next time this page opens.
        SharedPreferenceUtil.putString(context, "LANGUAGETYPE", languageStr);
        Log.i("suncunlanguagesave",""+languageStr);
        Toast.makeText(activity, languageStr.equals("zh") ? "切换成功，重启生效！" : "Success ! Pelease restart APP", Toast.LENGTH_LONG).show();
    }
    @Override
    public void saveDatas() {
        // Each switch is stored as "1" or "0", the same form initData reads back.
        hashMap.put("JIAQIANGGUANG",swJiaqiang.isChecked() ? "1" : "0");
        hashMap.put("JULIXIANSHI",swJulixianshi.isChecked() ? "1" : "0");
        hashMap.put("QIYAXIANSHI",swQiyaxianshi.isChecked() ? "1" : "0");
        hashMap.put("BIAOTIXIANSHI",swBiaotixianshi.isChecked() ? "1" : "0");
        hashMap.put("QIYABAOJING",swQiyabaojing.isChecked() ? "1" : "0");
        hashMap.put("PIANTOUXIANSHI",swShowPiantou.isChecked() ? "1" : "0");
    }

    /**
     * Every key read here must already be in the map, because a null from get fails at equals with
     * a NullPointerException. The heater switch is read from "JINGTOUCHUWU".
     */
    public void initData(){

        swJiaqiang.setChecked(hashMap.get("JIAQIANGGUANG").equals("1"));
        swJiare.setChecked(hashMap.get("JINGTOUCHUWU").equals("1"));

        swJulixianshi.setChecked(hashMap.get("JULIXIANSHI").equals("1"));
        swQiyaxianshi.setChecked(hashMap.get("QIYAXIANSHI").equals("1"));
        swBiaotixianshi.setChecked(hashMap.get("BIAOTIXIANSHI").equals("1"));
        swQiyabaojing.setChecked(hashMap.get("QIYABAOJING").equals("1"));

        swShowPiantou.setChecked(hashMap.get("PIANTOUXIANSHI").equals("1"));
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SettingActivity) context;
        // Shares the activity's map object, so saveDatas writes straight into SettingActivity's
        // state.
        hashMap = activity.hashMap;
    }
}
