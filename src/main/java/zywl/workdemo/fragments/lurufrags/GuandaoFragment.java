/*
 * Builds an input form whose spinners and text fields are filled from the host activity's shared
 * string map, and written back to that map by saveDatas. The chosen standard decides which rows of
 * KList and TList feed spK and spT, and the chosen type decides which row of FList feeds spF. The
 * shared item listener turns each selected position into the numeric factors K, T and F. setDatas
 * attaches that listener before restoring the type and standard indices, then restores the F, K
 * and T indices on delayed handler messages so they land after the adapters are replaced. A date
 * picker is seeded from SharedPreferenceUtil, writes back to it, and also puts a formatted date
 * string into the map.
 */
package zywl.workdemo.fragments.lurufrags;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;

import zywl.workdemo.R;
import zywl.workdemo.activitys.LuruActivity;
import zywl.workdemo.fragments.BaseFragment;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;

public class GuandaoFragment extends BaseFragment {

    Spinner spType;
    Spinner spCaizhi;
    Spinner spFushu;
    Spinner spFangxinag;
    Spinner spStandard;
    Spinner spK;
    Spinner spT;
    Spinner spF;

    EditText etGdc;
    EditText etQsdw;

    TextView tvShijian;

    TextView tvTest;

    LinearLayout llKtf;
    LinearLayout llF;

    LinearLayout lldirection;

    Context context;
    HashMap<String, String> hashMap;
    DatePicker dp;

    ScrollView scrollView;


    /**
     * 1-based copy of spStandard's position, set to position + 1 in the listener; the K and T
     * mappings branch on it, so it must change before spK and spT report their selections.
     */
    int standard = 1;
    /**
     * Option rows for the spinners, one inner list per standard for K and T and one per type for
     * F; setKTFList fills them once and getArrayAdapter picks a row from them.
     */
    ArrayList<ArrayList<String>> KList = new ArrayList<>();
    ArrayList<ArrayList<String>> TList = new ArrayList<>();
    ArrayList<ArrayList<String>> FList = new ArrayList<>();


    /**
     * Factor values derived from the current spK, spT and spF selections; these defaults stay
     * until a listener fires, and saveDatas writes them as strings such as "1.0".
     */
    float K = 1;
    float T = 2;
    float F = 0;


    int Type = 0;


    /**
     * Resolves a string resource id to plain text.
     */
    public String getStr(int i) {
        return getResources().getText(i).toString();
    }


    /**
     * Applies the saved F, K and T positions after the type and standard listeners have swapped
     * adapters: message 1 handles spF and message 2 handles spK and spT, each read from the shared
     * map as an integer string.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    spF.setSelection(Integer.valueOf(hashMap.get("FINDEX")));
                    break;
                case 2:
                    spK.setSelection(Integer.valueOf(hashMap.get("KINDEX")));
                    spT.setSelection(Integer.valueOf(hashMap.get("TINDEX")));
                    break;
            }
            return false;
        }
    });


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel, null);
        // Kept for building adapters and for preference access in later callbacks.
        context = getActivity();
        scrollView = view.findViewById(R.id.scrollView);
        dp = view.findViewById(R.id.dp);
        // Blocks focus for the picker's inner fields, so they cannot take focus themselves.
        dp.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        spType = view.findViewById(R.id.spType);
        spCaizhi = view.findViewById(R.id.spCaizhi);
        spFushu = view.findViewById(R.id.spFushu);
        spFangxinag = view.findViewById(R.id.spFangxiang);
        spStandard = view.findViewById(R.id.spPandubiaozhun);
        spK = view.findViewById(R.id.spK);
        spT = view.findViewById(R.id.spT);
        spF = view.findViewById(R.id.spF);
        etQsdw = view.findViewById(R.id.etQsdw);
        etGdc = view.findViewById(R.id.etGdc);
        tvShijian = view.findViewById(R.id.tvShijian);
        tvTest = view.findViewById(R.id.tvtest);
        llF = view.findViewById(R.id.llf);
        llKtf = view.findViewById(R.id.llKtf);
        // Both sections are shown only when isChineseVersion(context) holds; llKtf is removed from
        // the layout (GONE) while lldirection keeps its space (INVISIBLE).
        llKtf.setVisibility(isChineseVersion(context) ? View.VISIBLE : View.GONE);
        lldirection = view.findViewById(R.id.lldirection);
        lldirection.setVisibility(isChineseVersion(context) ? View.VISIBLE : View.INVISIBLE);
        // Re-applies the saved F, K and T indices by hand, the same work the handler does on its
        // delayed messages.
        tvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spF.setSelection(Integer.valueOf(hashMap.get("FINDEX")));
                spK.setSelection(Integer.valueOf(hashMap.get("KINDEX")));
                spT.setSelection(Integer.valueOf(hashMap.get("TINDEX")));
            }
        });
        // Needs hashMap, which onAttach took from the host activity before this view was built.
        setDatas();
        return view;
    }

    /**
     * Restores the form from the shared map; each index entry must be a numeric string, since
     * Integer.valueOf throws on a missing or non-numeric value.
     */
    public void setDatas() {
        spCaizhi.setSelection(Integer.valueOf(hashMap.get("GUANDAOCAIZHI")));
        spFushu.setSelection(Integer.valueOf(hashMap.get("FUSHUSHESHI")));
        spFangxinag.setSelection(Integer.valueOf(hashMap.get("JIANCEFANGXIANG")));

        etGdc.setText(hashMap.get("GUANDUANCHANG"));
        etQsdw.setText(hashMap.get("QUANSHUDANWEI"));
        // The option lists must exist before any listener calls getArrayAdapter.
        setKTFList();
        // Listeners go on before the type and standard selections below, so those selections fire
        // them and install the matching spF, spK and spT adapters.
        spType.setOnItemSelectedListener(onItemSelectedListener);
        spF.setOnItemSelectedListener(onItemSelectedListener);
        spStandard.setOnItemSelectedListener(onItemSelectedListener);
        spK.setOnItemSelectedListener(onItemSelectedListener);
        spT.setOnItemSelectedListener(onItemSelectedListener);
        // For example, GUANDAOLEIXING "1" makes the listener give spF the second FList row.
        spType.setSelection(Integer.valueOf(hashMap.get("GUANDAOLEIXING")));
        spStandard.setSelection(Integer.valueOf(hashMap.get("PINGGUBIAOZHUNINDEX")));
        // Delayed because setAdapter resets a spinner's selection: the F index waits 100 ms for
        // the type-driven adapter, and the K and T indices wait 200 ms for the standard-driven
        // adapters.
        handler.sendEmptyMessageDelayed(1, 100);
        handler.sendEmptyMessageDelayed(2, 200);
        // The date setup takes its start values from SharedPreferenceUtil rather than from the
        // map.
        initDp();
    }


    /**
     * Copies every input back into the shared map as strings: spinner positions, raw text field
     * contents and the derived K, T and F values.
     */
    @Override
    public void saveDatas() {
        hashMap.put("GUANDAOLEIXING", "" + spType.getSelectedItemPosition());
        hashMap.put("GUANDAOCAIZHI", "" + spCaizhi.getSelectedItemPosition());
        hashMap.put("FUSHUSHESHI", "" + spFushu.getSelectedItemPosition());
        hashMap.put("JIANCEFANGXIANG", "" + spFangxinag.getSelectedItemPosition());
        hashMap.put("QUANSHUDANWEI", etQsdw.getText().toString());
        hashMap.put("GUANDUANCHANG", etGdc.getText().toString());
        hashMap.put("KINDEX", "" + spK.getSelectedItemPosition());
        hashMap.put("TINDEX", "" + spT.getSelectedItemPosition());
        hashMap.put("FINDEX", "" + spF.getSelectedItemPosition());
        hashMap.put("PINGGUBIAOZHUNINDEX", "" + spStandard.getSelectedItemPosition());
        // Stored 1-based, matching the standard field, so position 0 is saved as "1".
        hashMap.put("PINGGUBIAOZHUN", "" + (spStandard.getSelectedItemPosition() + 1));

        hashMap.put("K", "" + K);
        hashMap.put("T", "" + T);
        hashMap.put("F", "" + F);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Shares the host LuruActivity's map by reference, so puts made here are seen by the
        // activity; the cast throws if the fragment is attached to any other activity.
        hashMap = ((LuruActivity) context).hashMap;
    }

    /**
     * One listener serves all five spinners and branches on the view id.
     */
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.spType:
                    Type = position;
                    // Swaps spF's options to the FList row for the chosen type, which also resets
                    // spF's selection.
                    spF.setAdapter(getArrayAdapter(position, 3));
                    break;
                case R.id.spF:
                    // Positions 0 to 2 map to 0, 0.3 and 0.6; any later position gives 1.0.
                    if (position == 0) {
                        F = 0;
                    } else if (position == 1) {
                        F = 0.3f;
                    } else if (position == 2) {
                        F = 0.6f;
                    } else {
                        F = 1.0f;
                    }
                    Log.i("suncun111", "F:" + F);
                    break;
                case R.id.spK:
                    // Standards 1 to 3 share one scale (10, 6, 3, then 0 for position 3 and
                    // beyond), and standard 4 uses 1.0, 0.6, 0.3, then 0; for any other standard K
                    // keeps its old value.
                    if (standard == 1 || standard == 2 || standard == 3) {
                        if (position == 0) {
                            K = 10;
                        } else if (position == 1) {
                            K = 6;
                        } else if (position == 2) {
                            K = 3f;
                        } else {
                            K = 0;
                        }
                    } else if (standard == 4) {
                        if (position == 0) {
                            K = 1.0f;
                        } else if (position == 1) {
                            K = 0.6f;
                        } else if (position == 2) {
                            K = 0.3f;
                        } else {
                            K = 0;
                        }
                    }
                    Log.i("suncun111", "K:" + K);
                    break;
                case R.id.spPandubiaozhun:
                    // Updated first, so the K and T mappings see the new standard when the new
                    // adapters fire their selections.
                    standard = position + 1;
                    // Both adapters come from the row for this standard; position 3, for example,
                    // picks the fourth rows, which hold 4 K options and 3 T options.
                    spK.setAdapter(getArrayAdapter(position, 1));
                    spT.setAdapter(getArrayAdapter(position, 2));
                    // The F section is visible only for the fourth standard; otherwise INVISIBLE
                    // keeps its space in the layout.
                    if (position == 3) {
                        llF.setVisibility(View.VISIBLE);
                    } else {
                        llF.setVisibility(View.INVISIBLE);
                    }

                    break;
                case R.id.spT:
                    // Each standard has its own T scale: standard 1 gives 0, 6, 8, 10; standard 2
                    // gives 0, 10; standard 3 gives 0, 8, 10; standard 4 gives 0, 0.3, 0.6. A
                    // position outside its scale leaves T unchanged.
                    if (standard == 1) {
                        if (position == 0) {
                            T = 0;
                        } else if (position == 1) {
                            T = 6;
                        } else if (position == 2) {
                            T = 8;
                        } else if (position == 3) {
                            T = 10;
                        }
                    } else if (standard == 2) {
                        if (position == 0) {
                            T = 0;
                        } else if (position == 1) {
                            T = 10;
                        }
                    } else if (standard == 3) {
                        if (position == 0) {
                            T = 0;
                        } else if (position == 1) {
                            T = 8;
                        } else if (position == 2) {
                            T = 10;
                        }
                    } else if (standard == 4) {
                        if (position == 0) {
                            T = 0;
                        } else if (position == 1) {
                            T = 0.3f;
                        } else if (position == 2) {
                            T = 0.6f;
                        }
                    }
                    Log.i("suncun111", "T:" + T);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Builds a spinner adapter over row i of KList (type 1), TList (type 2) or FList (type 3); any
     * other type returns null, and an i past the row count throws IndexOutOfBoundsException.
     */
    public ArrayAdapter<String> getArrayAdapter(int i, int type) {
        switch (type) {
            case 1:
                return new ArrayAdapter<>(context, R.layout.spitemlayout, KList.get(i));
            case 2:
                return new ArrayAdapter<>(context, R.layout.spitemlayout, TList.get(i));
            case 3:
                return new ArrayAdapter<>(context, R.layout.spitemlayout, FList.get(i));
        }
        return null;
    }

    private void initDp() {

        int day, month, year;
        // The stored month is 1-based; when nothing has been saved, the defaults give 2010-11-20.
        int year_spf = SharedPreferenceUtil.getInt(context, "JIANSHENIAN", 2010);
        int month_spf = SharedPreferenceUtil.getInt(context, "JIANSHEYUE", 11);
        int day_spf = SharedPreferenceUtil.getInt(context, "JIANSHERI", 20);
        tvShijian.setText(year_spf + "-" + month_spf + "-" + day_spf);
        // The picker takes a 0-based month, so a stored 11 becomes 10 here.
        if (year_spf > 1900 && month_spf >= 0 && day_spf > 0) {
            dp.init(year_spf, month_spf - 1, day_spf, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Rereads the picker and turns its month back to 1-based before saving, so
                    // storage keeps the form it was read in.
                    int year_spf = view.getYear();
                    int month_spf = view.getMonth() + 1;
                    int day_spf = view.getDayOfMonth();
                    tvShijian.setText(year_spf + "-" + month_spf + "-" + day_spf);
                    SharedPreferenceUtil.putInt(context, "JIANSHENIAN", year_spf);
                    SharedPreferenceUtil.putInt(context, "JIANSHEYUE", month_spf);
                    SharedPreferenceUtil.putInt(context, "JIANSHERI", day_spf);
                    String yearText = year_spf + "";
                    // Splits a four-digit year in two, with month and day unpadded: 2010, month
                    // 11, day 20 gives "20/10/11/20/00/00/00". The map entry is written only when
                    // the date changes, not at setup.
                    yearText = yearText.substring(0, 2) + "/" + yearText.substring(2, 4);
                    hashMap.put("JIANSHENIANDAI", yearText + "/" + month_spf + "/" + day_spf + "/00/00/00");
                }
            });
        } else {
            // Used when the stored date fails the range check above. Calendar's months are 0-based,
            // as the picker's are.
            year = Calendar.getInstance().get(Calendar.YEAR);
            month = Calendar.getInstance().get(Calendar.MONTH);
            day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            dp.init(year, month, day, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Same write-back as the listener above, for a picker that started at today's
                    // date.
                    int year_spf = view.getYear();
                    int month_spf = view.getMonth() + 1;
                    int day_spf = view.getDayOfMonth();
                    tvShijian.setText(year_spf + "-" + month_spf + "-" + day_spf);
                    SharedPreferenceUtil.putInt(context, "JIANSHENIAN", year_spf);
                    SharedPreferenceUtil.putInt(context, "JIANSHEYUE", month_spf);
                    SharedPreferenceUtil.putInt(context, "JIANSHERI", day_spf);
                    String yearText = year_spf + "";
                    yearText = yearText.substring(0, 2) + "/" + yearText.substring(2, 4);
                    hashMap.put("JIANSHENIANDAI", yearText + "/" + month_spf + "/" + day_spf + "/00/00/00");
                }
            });
        }
        // Toggles the picker, then posts the scroll to the view's queue so it runs after the
        // visibility change has been handled.
        tvShijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dp.getVisibility() == View.VISIBLE) {
                    dp.setVisibility(View.GONE);
                } else {
                    dp.setVisibility(View.VISIBLE);
                }
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    /**
     * Parses three embedded JSON arrays of arrays into FList, KList and TList, one inner list per
     * row. FList gets 3 rows of 4, KList 4 rows of 4, and TList rows of 4, 2, 3 and 3 items,
     * matching the positions the listener maps.
     */
    private void setKTFList() {
        try {
            JSONArray fArray =
                    new JSONArray("[\n\t[\"\u6c61\u6c34\u7ba1\u6e20\u9ad8\u5cf0\u5145\u6ee1\u5ea6 \uff1c0.7\", \"\u6c61\u6c34\u7ba1\u6e20\u9ad8\u5cf0\u5145\u6ee1\u5ea6 \u22650.7 \u4e14\uff1c0.8\", \"\u6c61\u6c34\u7ba1\u6e20\u9ad8\u5cf0\u5145\u6ee1\u5ea6 \u22650.8 \u4e14\uff1c0.9\", \"\u6c61\u6c34\u7ba1\u6e20\u9ad8\u5cf0\u5145\u6ee1\u5ea6 \u22650.9\"],\n\t[\"\u96e8\u6c34\u7ba1\u6e20\u4fdd\u8bc1\u964d\u96e8\u91cd\u73b0\u671f \u22655\u5e74\", \"\u96e8\u6c34\u7ba1\u6e20\u4fdd\u8bc1\u964d\u96e8\u91cd\u73b0\u671f \u22653 \u4e14\uff1c5 \u5e74\", \"\u96e8\u6c34\u7ba1\u6e20\u4fdd\u8bc1\u964d\u96e8\u91cd\u73b0\u671f \u22652 \u4e14\uff1c3 \u5e74\", \"\u96e8\u6c34\u7ba1\u6e20\u4fdd\u8bc1\u964d\u96e8\u91cd\u73b0\u671f \uff1c2\u5e74\"],\n\t[\"\u96e8\u6c61\u5408\u6d41\u7ba1\u6e20\u4fdd\u8bc1\u964d\u96e8\u91cd\u73b0\u671f\u22655 \u5e74\", \"\u96e8\u6c61\u5408\u6d41\u7ba1\u6e20\u4fdd\u8bc1\u964d\u96e8\u91cd\u73b0\u671f\u22653 \u4e14\uff1c5 \u5e74\", \"\u96e8\u6c61\u5408\u6d41\u7ba1\u6e20\u4fdd\u8bc1\u964d\u96e8\u91cd\u73b0\u671f\u22652 \u4e14\uff1c3 \u5e74\", \"\u96e8\u6c61\u5408\u6d41\u7ba1\u6e20\u4fdd\u8bc1\u964d\u96e8\u91cd\u73b0\u671f\uff1c2 \u5e74\"]\n]");
            for (int i = 0; i < fArray.length(); i++) {
                JSONArray jsonArray = fArray.optJSONArray(i);
                ArrayList<String> arrayList = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    arrayList.add(jsonArray.optString(j));
                }
                FList.add(arrayList);
            }
            JSONArray kArray =
                    new JSONArray("[\n[\"\u4e2d\u5fc3\u5546\u4e1a\u3001\u9644\u8fd1\u5177\u6709\u7532\u7c7b\u6c11\u7528\u5efa\u7b51\u5de5\u7a0b\u7684\u533a\u57df\",\"\u4ea4\u901a\u5e72\u9053\u3001\u9644\u8fd1\u5177\u6709\u4e59\u7c7b\u6c11\u7528\u5efa\u7b51\u5de5\u7a0b\u7684\u533a\u57df\",\"\u5176\u4ed6\u884c\u8f66\u9053\u8def\u3001\u9644\u8fd1\u5177\u6709\u4e19\u7c7b\u6c11\u7528\u5efa\u7b51\u5de5\u7a0b\u7684\u533a\u57df\",\"\u6240\u6709\u5176\u4ed6\u533a\u57df\"],\n[\"\u4e2d\u5fc3\u5546\u4e1a\u53ca\u65c5\u6e38\u533a\u57df\",\"\u4ea4\u901a\u5e72\u9053\u548c\u5176\u5b83\u5546\u4e1a\u533a\u57df\",\"\u5176\u5b83\u884c\u8f66\u9053\u8def\",\"\u6240\u6709\u5176\u5b83\u533a\u57df\"],\n[\"\u4e2d\u5fc3\u5546\u4e1a\u533a\u3001\u9644\u8fd1\u5177\u6709\u7532\u7c7b\u6c11\u7528\u5efa\u7b51\u5de5\u7a0b\u7684\u533a\u57df\",\"\u4ea4\u901a\u5e72\u9053\u3001\u9644\u8fd1\u5177\u6709\u4e59\u7c7b\u6c11\u7528\u5efa\u7b51\u5de5\u7a0b\u7684\u533a\u57df\",\"\u5176\u5b83\u884c\u8f66\u9053\u8def\u3001\u9644\u8fd1\u5177\u6709\u4e19\u7c7b\u6c11\u7528\u5efa\u7b51\u5de5\u7a0b\u7684\u533a\u57df\",\"\u6240\u6709\u5176\u5b83\u533a\u57df\"],\n[\"\u4e2d\u5fc3\u653f\u6cbb\u3001\u5546\u4e1a\u53ca\u65c5\u6e38\u533a\",\"\u4ea4\u901a\u5e72\u9053\u548c\u5176\u5b83\u5546\u4e1a\u533a\",\"\u5176\u5b83\u673a\u52a8\u8f66\u9053\u8def\",\"\u5176\u5b83\u533a\u57df\"]\n]");
            for (int i = 0; i < kArray.length(); i++) {
                JSONArray jsonArray = kArray.optJSONArray(i);
                ArrayList<String> arrayList = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    arrayList.add(jsonArray.optString(j));
                }
                KList.add(arrayList);
            }
            JSONArray tArray =
                    new JSONArray("[\n\t[\"\u4e00\u822c\u571f\u5c42\", \"\u2160\u7ea7\u6e7f\u9677\u6027\u9ec4\u571f\u3001\u2161\u7ea7\u6e7f\u9677\u6027\u9ec4\u571f\u3001\u5f31\u81a8\u80c0\u571f\", \"\u2162\u7ea7\u6e7f\u9677\u6027\u9ec4\u571f\u3001\u4e2d\u81a8\u80c0\u571f\u3001\u6de4\u6ce5\u8d28\u571f\u3001\u7ea2\u9ecf\u571f\", \"\u7c89\u7802\u5c42\u3001\u2163\u7ea7\u6e7f\u9677\u6027\u9ec4\u571f\u3001\u5f3a\u81a8\u80c0\u571f\u3001\u6de4\u6ce5\"],\n\t[\"\u4e00\u822c\u571f\u5c42\", \"\u7c89\u7802\u5c42\"],\n\t[\"\u4e00\u822c\u571f\u5c42\", \"\u6de4\u6ce5\u8d28\u571f\", \"\u7c89\u7802\u5c42\u3001\u6de4\u6ce5\"],\n\t[\"\u5176\u5b83\", \"\u6742\u586b\u571f\u3001\u7c89\u8d28\u7c98\u571f\", \"\u81a8\u80c0\u571f\u3001\u6de4\u6ce5\u8d28\u571f\"]\n]");

            for (int i = 0; i < tArray.length(); i++) {
                JSONArray jsonArray = tArray.optJSONArray(i);
                ArrayList<String> arrayList = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    arrayList.add(jsonArray.optString(j));
                }
                TList.add(arrayList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
