/*
 * Lets the user edit the location, start and end points, notes, diameter and depth of a record,
 * and keeps them in a map shared with the hosting LuruActivity. onAttach must run first to bind
 * that map, and onCreateView then finds the views and calls initDatas, which fills the fields from
 * the map, loads the pick list from preferences and wires the click handlers. A toggled panel of
 * pipe items writes the chosen item into the start or end field, whichever icon opened it last.
 * saveDatas copies the field text back into the same map, under both dash-cleaned keys and raw
 * display keys.
 */
package zywl.workdemo.fragments.lurufrags;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import zywl.workdemo.R;
import zywl.workdemo.activitys.LuruActivity;
import zywl.workdemo.customviews.PipeTextView;
import zywl.workdemo.fragments.BaseFragment;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;

public class WenjianFragment extends BaseFragment {

     EditText etLocation,etStart,etEnd,etBz,etRound,etDeep;
     ImageView ivWenhao,ivChange,ivStart,ivEnd;
    /**
     * Same map object as LuruActivity.hashMap, bound in onAttach, so reads and writes here are
     * seen by the activity without copying.
     */
    HashMap<String,String> hashMap;
    LuruActivity luruActivity;
    LinearLayout llPipe;
    /**
     * Filled by initDatas from the "PIPEARRAY" preference and handed to pipeTextView as its
     * clickable items.
     */
    ArrayList<String> pipeList = new ArrayList<>();
    PipeTextView pipeTextView;
    int chooseType = 1; //1 起始,2 终止
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_filename,null);
        etLocation = v.findViewById(R.id.etLocation);
        etStart = v.findViewById(R.id.etStart);
        etEnd = v.findViewById(R.id.etEnd);
        etBz = v.findViewById(R.id.etBeizhu);
        etRound = v.findViewById(R.id.etgj);
        etDeep = v.findViewById(R.id.etms);
        ivWenhao = v.findViewById(R.id.ivWenhao);
        ivChange = v.findViewById(R.id.ivChange);
        ivStart = v.findViewById(R.id.ivStart);
        ivEnd = v.findViewById(R.id.ivEnd);
        llPipe = v.findViewById(R.id.llPipes);
        pipeTextView = v.findViewById(R.id.pipeTextview);
        // Must follow the findViewById calls, since initDatas writes into these views and sets
        // their listeners.
        initDatas();
        return v;
    }


    @Override
    public void saveDatas() {
        String location = etLocation.getText().toString();
        // Each "/" becomes "-" in the stored value, so "A/B" is saved as "A-B".
        hashMap.put("JIANCEDIDIAN",location.replaceAll("/","-"));

        String start = etStart.getText().toString();
        String end = etEnd.getText().toString();
        hashMap.put("QISHIJINHAO",start.replaceAll("/","-"));
        hashMap.put("ZHONGZHIJINHAO",end.replaceAll("/","-"));

        // The SHOW keys keep the raw text with any "/" intact, and initDatas reads these keys back
        // into the start and end fields.
        hashMap.put("QISHIJINHAOSHOW",start);
        hashMap.put("ZHONGZHIJINHAOSHOW",end);

        hashMap.put("BEIZHUXINXI",etBz.getText().toString());
        hashMap.put("GUANJIN",etRound.getText().toString());
        hashMap.put("MAISHEN",etDeep.getText().toString());

        Log.i("suncunsave","wenjian");
    }
    private void initDatas() {
        String intentStr ;
        // The preference holds a JSON array of strings, such as ["P1","P2"], which gives the two
        // items P1 and P2.
        intentStr = SharedPreferenceUtil.getString(luruActivity,"PIPEARRAY");
        try {
            // The list is cleared before parsing, so a missing or malformed value leaves it empty
            // and the exception is only printed.
            pipeList.clear();
            JSONArray jsonarr = new JSONArray(intentStr);
            for (int i=0;i<jsonarr.length();i++){
                pipeList.add(jsonarr.get(i).toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        pipeTextView.setList(pipeList);
        etLocation.setText(hashMap.get("JIANCEDIDIAN"));
        etStart.setText(hashMap.get("QISHIJINHAOSHOW"));
        etEnd.setText(hashMap.get("ZHONGZHIJINHAOSHOW"));
        etBz.setText(hashMap.get("BEIZHUXINXI"));
        etRound.setText(hashMap.get("GUANJIN"));
        etDeep.setText(hashMap.get("MAISHEN"));



        // Swaps the start and end text in place; the map is not touched until saveDatas runs.
        ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sta = etStart.getText().toString();
                String en = etEnd.getText().toString();
                etStart.setText(en);
                etEnd.setText(sta);
            }
        });
        ivWenhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getResStr(R.string.shuoming));
                try {
                    // getVersionName can throw, and if it does the dialog still opens, only
                    // without a message.
                    String describe = getResStr(R.string.dangqianbanben) + getVersionName()+"\n"+getResStr(R.string.wenjiancunchulujing)+"：/zywl检测信息/";
                    builder.setMessage(describe);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.setNegativeButton(getResStr(R.string.queding), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // Each tap flips the panel's visibility rather than forcing it open, so a tap here while
        // ivEnd has the panel open closes it and still makes start the target.
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               if (llPipe.getVisibility()==View.VISIBLE){
                   llPipe.setVisibility(View.GONE);
               }else {
                   llPipe.setVisibility(View.VISIBLE);
               }
                chooseType = 1;
            }
        });
        ivEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llPipe.getVisibility()==View.VISIBLE){
                    llPipe.setVisibility(View.GONE);
                }else {
                    llPipe.setVisibility(View.VISIBLE);
                }
                chooseType = 2;
            }
        });
        // chooseType decides which field gets the picked item: 1 fills start and any other value
        // fills end. The panel is then hidden.
        pipeTextView.setOnPipeTextClickListener(new PipeTextView.OnPipeTextClickListener() {
            @Override
            public void onClick(String pipeitem) {
                Log.i("suncunstr","," +pipeitem+",");
                if (chooseType == 1){
                    etStart.setText(pipeitem);
                }else {
                    etEnd.setText(pipeitem);
                }
                llPipe.setVisibility(View.GONE);
            }
        });
    }
    private String getVersionName() throws Exception
    {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // getPackageName()是应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(),0);
        // This is the versionName of the running app's own package.
        String version = packInfo.versionName;
        return version;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other host.
        luruActivity = (LuruActivity) context;
        hashMap = luruActivity.hashMap;
    }
}
