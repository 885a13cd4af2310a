/*
 * Collects a multi-page entry form in four fragments hosted by a ViewPager with tab labels, and
 * saves the values to shared preferences. Values travel in the public hashMap: initViews seeds
 * defaults and hands them to SharedPreferenceUtil.getStringDatas, and on save each fragment's
 * saveDatas runs before the map is checked. Saving requires a location and two different well
 * numbers, then persists the map and returns RESULT_OK; the back icon returns RESULT_CANCELED
 * without saving. Tab label colours follow the current page whether it is changed by tapping a
 * label or by swiping.
 */
package zywl.workdemo.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zywl.workdemo.R;
import zywl.workdemo.fragments.BaseFragment;
import zywl.workdemo.fragments.lurufrags.GongchengFragment;
import zywl.workdemo.fragments.lurufrags.GuandaoFragment;
import zywl.workdemo.fragments.lurufrags.JingweiFragment;
import zywl.workdemo.fragments.lurufrags.WenjianFragment;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;

public class LuruActivity extends BaseActivity implements View.OnClickListener {
    TextView tv1, tv2, tv3, tv4;
    List<TextView> tvList;
    ViewPager vp;
    WenjianFragment wenjianFragment;
    GongchengFragment gongchengFragment;
    GuandaoFragment guandaoFragment;
    JingweiFragment jingweiFragment;
    ImageView ivBack;
    Button btnSave;
    /**
     * Only changes the save button's label here; 1 selects the save-and-record wording, any other
     * value the plain save wording.
     */
    int luruType;//0为新建录入,1为开始检测录入
    List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Shared with the fragments as the form's key-value store; keys are fixed upper-case strings,
     * and every value is a string, including numeric and index defaults.
     */
    public HashMap<String, String> hashMap = new HashMap<>();

    public void initViews() {
        hashMap.put("JIANCEDIDIAN", getResStr(R.string.jiancedidian2));
        hashMap.put("QISHIJINHAO", "ys01");
        hashMap.put("ZHONGZHIJINHAO", "ys02");
        hashMap.put("QISHIJINHAOSHOW", "ys01");
        hashMap.put("ZHONGZHIJINHAOSHOW", "ys02");
        hashMap.put("BEIZHUXINXI", getResStr(R.string.beizhuxinxi2));
        hashMap.put("GUANJIN", "400");
        hashMap.put("MAISHEN", "3");

        hashMap.put("GONGCHENGMINCHENG", getString(R.string.gongchengmingcheng2));
        hashMap.put("JIANCERENYUAN", getResStr(R.string.jiancerenyuan2));
        hashMap.put("JIANCESHEBEI", getResStr(R.string.jianceshebei2));
        hashMap.put("ASSETNUMBER", "1");
        hashMap.put("JIANCEDANWEI", getResStr(R.string.jiancedanwei2));

        hashMap.put("GUANDAOLEIXING", "0");
        hashMap.put("GUANDAOCAIZHI", "0");
        hashMap.put("FUSHUSHESHI", "0");
        hashMap.put("JIANCEFANGXIANG", "0");
        hashMap.put("QUANSHUDANWEI", getResStr(R.string.quanshudanweia));
        hashMap.put("GUANDUANCHANG", "3");
        hashMap.put("JIANSHENIANDAI", "20/10/11/20/00/00/00");
        hashMap.put("KINDEX", "0");
        hashMap.put("TINDEX", "0");
        hashMap.put("FINDEX", "0");
        hashMap.put("PINGGUBIAOZHUNINDEX", "0");
        // The seeded map is passed in and whatever map comes back replaces it, so every key the
        // save checks has a default unless that call drops it.
        hashMap = SharedPreferenceUtil.getStringDatas(this, hashMap);
        int[] wh = getScreenSize();//获取屏幕宽高数组, [0]为宽,[1]为高
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = wh[1];
        // The window spans the full screen height and 99 percent of the width, truncated, e.g.
        // 1080 px wide gives 1069 px.
        lp.width = (int) (wh[0] * 0.99);
        getWindow().setAttributes(lp);
        ivBack = findViewById(R.id.iv_back);
        btnSave = findViewById(R.id.btnSave);
        vp = findViewById(R.id.vp);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        ivBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        luruType = getIntent().getIntExtra("luruType", 0);
        if (luruType == 1)
            btnSave.setText(getResStr(R.string.baocunbingluzhi));
        else
            btnSave.setText(getResStr(R.string.save));

        wenjianFragment = new WenjianFragment();
        gongchengFragment = new GongchengFragment();
        guandaoFragment = new GuandaoFragment();
        jingweiFragment = new JingweiFragment();

        fragmentList.add(wenjianFragment);
        fragmentList.add(gongchengFragment);
        fragmentList.add(guandaoFragment);
        // The adding order fixes the page order, which must match tv1 to tv4 because tab index and
        // page index are used interchangeably.
        fragmentList.add(jingweiFragment);
        MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager());
        // A limit of 4 exceeds the three neighbours any page can have, so all four fragments stay
        // created and saveDatas can run on each.
        vp.setOffscreenPageLimit(4);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes recolour the tab labels too, so they match the page without a tap.
                initTvColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initTvClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luru);
        // Touches outside the window do not close it, so data is only discarded through the back
        // icon.
        setFinishOnTouchOutside(false);
        initViews();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnSave:
                // Each fragment writes its fields first, so the checks below see the user's latest
                // input rather than defaults.
                for (BaseFragment fragment : fragmentList) {
                    fragment.saveDatas();
                }
                // TextUtils.isEmpty is true for both null and empty values, so a key missing from
                // the map is caught here as well.
                if (TextUtils.isEmpty(hashMap.get("JIANCEDIDIAN")) || TextUtils.isEmpty(hashMap.get("QISHIJINHAO")) || TextUtils.isEmpty(hashMap.get("ZHONGZHIJINHAO")))
                    Toast.makeText(LuruActivity.this, getResStr(R.string.zhongyaoxinxibunengweikong), Toast.LENGTH_SHORT).show();
                else if (hashMap.get("QISHIJINHAO").equals(hashMap.get("ZHONGZHIJINHAO")))
                    Toast.makeText(LuruActivity.this, getResStr(R.string.qishihezhongzhijinhaobunengxiangtong), Toast.LENGTH_SHORT).show();
                else {
                    //保存数据
                    Log.i("suncunsave", "地点：" + hashMap.get("JIANCEDIDIAN"));
                    // Persisted only when both checks pass; on failure the form stays open with
                    // its edits intact.
                    SharedPreferenceUtil.putStringDatas(LuruActivity.this, hashMap);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /*
    * 初始化tv的点击事件
    * */
    public void initTvClick() {
        tvList = new ArrayList<>();
        tvList.add(tv1);
        tvList.add(tv2);
        tvList.add(tv3);
        tvList.add(tv4);
        // The first label starts highlighted because the pager opens on page 0 and no
        // page-selected event fires for it.
        tv1.setTextColor(Color.parseColor("#0092da"));
        for (int i = 0; i < tvList.size(); i++) {
            // Each label's index is stored in its tag so one shared listener can both recolour and
            // select the matching page.
            tvList.get(i).setTag(i);
            tvList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int i = (int) v.getTag();
                    initTvColor(i);
                    vp.setCurrentItem((int) v.getTag());
                }
            });
        }
    }

    public void initTvColor(int currItemIndex) {
        // Every label is reset to black and only the given index is highlighted; an index outside
        // 0 to 3 throws from tvList.get.
        int color = Color.parseColor("#0092da");
        for (int j = 0; j < tvList.size(); j++) {
            tvList.get(j).setTextColor(Color.BLACK);
        }
        tvList.get(currItemIndex).setTextColor(color);
    }

    /**
     * fragment的pageradapter，当作viewpager的adapter
     */
    public class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initViews rather than new ones, which keeps the
            // fragments in fragmentList the same ones the user edits and the save loop calls.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
