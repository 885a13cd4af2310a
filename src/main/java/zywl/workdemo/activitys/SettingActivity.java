/*
 * Edits a set of display settings: defaults go into hashMap, stored values replace them, and the
 * two pager fragments work on that map. Tabs and swipes keep the pager and the tab colors in step
 * through selectTab. On save every fragment writes back into the map before it is persisted; any
 * other click persists nothing.
 */
package zywl.workdemo.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zywl.workdemo.R;
import zywl.workdemo.fragments.BaseFragment;
import zywl.workdemo.fragments.settingfrags.XianshiFragment;
import zywl.workdemo.fragments.settingfrags.ZitiFragment;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;

/**
 * Settings in two tabs, display and font/time. The tabs share hashMap; save stores it and returns
 * RESULT_OK, back returns RESULT_CANCELED.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public HashMap<String, String> hashMap = new HashMap<>();
    List<BaseFragment> fragmentList = new ArrayList<>();
    TextView[] tabs;
    ViewPager vp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Defaults for every key the fragments read, before the stored values.
        hashMap.put("JIAQIANGGUANG", "0");
        hashMap.put("JINGTOUCHUWU", "0");
        hashMap.put("JULIXIANSHI", "1");
        hashMap.put("QIYAXIANSHI", "1");
        hashMap.put("BIAOTIXIANSHI", "1");
        hashMap.put("QIYABAOJING", "1");
        hashMap.put("PIANTOUXIANSHI", "1");
        hashMap.put("ZITIDAXIAO", "0");
        hashMap.put("XIANSHIRIQI", "1");
        // hashMap is reassigned to the returned map, so anything holding it must read the field
        // after this line; the fragments are created below.
        hashMap = SharedPreferenceUtil.getStringDatas(this, hashMap);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        tabs = new TextView[]{findViewById(R.id.tv1), findViewById(R.id.tv2)};
        fragmentList.add(new XianshiFragment());
        fragmentList.add(new ZitiFragment());
        vp = findViewById(R.id.vp);
        // With a limit equal to the page count, both fragments stay built while the other page is
        // shown.
        vp.setOffscreenPageLimit(fragmentList.size());
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The same instances as in fragmentList are handed out, so the fragments saved
                // later are the ones the pager shows.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i for the listener; tapping a tab moves the pager, whose page change
            // then recolors the tabs.
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp.setCurrentItem(page);
                }
            });
        }
        // The pager does not report its starting page, so the first tab is colored here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // For position 1, tv2 turns blue and tv1 black.
            tabs[i].setTextColor(i == position ? Color.parseColor("#0092da") : Color.BLACK);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            // Fragments write their values into hashMap first, so the map persisted next holds the
            // edits.
            for (BaseFragment fragment : fragmentList) {
                fragment.saveDatas();
            }
            SharedPreferenceUtil.putStringDatas(this, hashMap);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
