/*
 * Settings page for the on-screen display of a video device: font size, whether the date is shown,
 * and a date and time to write to it. Font size and date visibility are restored from a map shared
 * with SettingActivity, and the six time fields are filled with the phone's current time. Every
 * HkSdkTools call runs on a new background thread, and the save button posts its result back to
 * the UI thread as a toast. saveDatas writes the spinner position and switch state back to the
 * shared map.
 */
package zywl.workdemo.fragments.settingfrags;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.Calendar;
import java.util.HashMap;

import zywl.workdemo.R;
import zywl.workdemo.activitys.SettingActivity;
import zywl.workdemo.fragments.BaseFragment;
import zywl.workdemo.tools.HkSdkTools;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;

public class ZitiFragment extends BaseFragment {


    Spinner spZiti;Button btnSave;
    SwitchButton aSwitch;
    EditText etNian,etYue,etRi,etShi,etFen,etMiao;
    HashMap<String,String> hashMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ztsj,null);
        spZiti = view.findViewById(R.id.spZt);
        btnSave = view.findViewById(R.id.btnSave);
        aSwitch = view.findViewById(R.id.showDate);
        etNian = view.findViewById(R.id.etnian);
        etYue = view.findViewById(R.id.etyue);
        etRi = view.findViewById(R.id.etri);
        etShi = view.findViewById(R.id.etshi);
        etFen = view.findViewById(R.id.etfen);
        etMiao = view.findViewById(R.id.etmiao);

        // Runs before the switch listener is attached, so restoring the switch does not save to
        // preferences or call the SDK.
        setData();
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // The choice is written to preferences at once, while the shared map only gets it
                // when saveDatas runs.
                SharedPreferenceUtil.putBoolean(getActivity(),"XIANSHIRIQI",isChecked);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HkSdkTools.getInstance().setOsdTimeVisiable(isChecked);
                    }
                });
                thread.start();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The SDK call runs off the UI thread, and btnSave.post brings the result back to
                // the UI thread, where the Toast must be shown.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean success =
                                HkSdkTools.getInstance().setTimeOsd(getUsedTime(etNian), getUsedTime(etYue), getUsedTime(etRi),
                                getUsedTime(etShi), getUsedTime(etFen), getUsedTime(etMiao));
                        btnSave.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!success){
                                    Toast.makeText(getActivity(),getResources().getString(R.string.shezhishijianshibaiqin),Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(getActivity(),getResources().getString(R.string.shezhichenggong),Toast.LENGTH_SHORT).show();

                                }
                            }
                        });


                    }
                });
                thread.start();
            }
        });
        spZiti.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position 0 sends size 1 and any other position sends 3, so position 1
                // gives 3.
                final int ch = position==0 ? 1 : 3;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HkSdkTools.getInstance().setOsdSize(ch);
                    }
                });
                thread.start();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return view;
    }

    /**
     * Parses a field as an int, and any text that is not a number gives 1: "" gives 1, "07" gives
     * 7, "x" gives 1.
     */
    private int getUsedTime(EditText editText) {

        int r = 0;
        try {
            r = Integer.valueOf(editText.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
            r = 1;
        }
        return r;
    }

    public void setData(){
        // ZITIDAXIAO holds a spinner position as a decimal string, the form saveDatas writes back.
        spZiti.setSelection(Integer.valueOf(hashMap.get("ZITIDAXIAO")));
        aSwitch.setChecked(hashMap.get("XIANSHIRIQI").equals("1"));

        // Each field starts at the current local time. Calendar.MONTH counts from 0, so the +1
        // turns March from 2 into "3".
        Calendar calendar = Calendar.getInstance();
        etNian.setText(""+calendar.get(Calendar.YEAR));
        etYue.setText(""+(calendar.get(Calendar.MONTH)+1));
        etRi.setText(""+calendar.get(Calendar.DAY_OF_MONTH));
        etShi.setText(""+calendar.get(Calendar.HOUR_OF_DAY));
        etFen.setText(""+calendar.get(Calendar.MINUTE));
        etMiao.setText(""+calendar.get(Calendar.SECOND));
    }

    @Override
    public void saveDatas() {
        hashMap.put("ZITIDAXIAO",""+spZiti.getSelectedItemPosition());
        hashMap.put("XIANSHIRIQI",aSwitch.isChecked() ? "1" : "0");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Binds the activity's map before onCreateView, which needs it in setData. Throws
        // ClassCastException if the host is not a SettingActivity.
        hashMap = ((SettingActivity)context).hashMap;
    }
}
