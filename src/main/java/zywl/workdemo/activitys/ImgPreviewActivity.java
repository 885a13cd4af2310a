/*
 * Pages through full-screen images whose file paths arrive as the "imgListArray" string-array
 * extra, starting at the "currItem" index. parseIntent must run first because it finds the views
 * and fills the array and index that initViews and the adapter read. The pager adapter builds one
 * zoomable PhotoView per page and loads the file without caching, and a page listener keeps a
 * one-based "current/total" counter in step with swipes.
 */
package zywl.workdemo.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

import zywl.workdemo.R;

public class ImgPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager mPager;
    int currItem;
    DisplayImageOptions options;
    ImageView ivBack;
    public String[] imgListArray;
    TextView tvCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set View content view  
        setContentView(R.layout.activity_view_pager);
        parseIntent();
        initViews();
    }

    public void parseIntent() {
        ivBack = findViewById(R.id.iv_back);
        tvCount = findViewById(R.id.tvCount);
        mPager = findViewById(R.id.pager);
        Intent intent = getIntent();
        if (intent.hasExtra("imgListArray")) {
            // The array's length is the page count and the counter's denominator, and each element
            // is a file path loaded by index.
            imgListArray = intent.getStringArrayExtra("imgListArray");
            Log.i("suncun imglistsize", "" + imgListArray.length);
        }
        if (intent.hasExtra("currItem")) {
            // Defaults to the first image when the extra is absent or holds no int.
            currItem = intent.getIntExtra("currItem", 0);
        } else {
            currItem = 0;
        }
        // The counter is one-based, so index 2 of 10 paths shows "3/10".
        tvCount.setText((currItem + 1) + "/" + imgListArray.length);
        mPager.addOnPageChangeListener(new MPagerChangeListener());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    public void initViews() {
        ivBack.setOnClickListener(this);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Set up your ViewPager with its adapter. See the adapter for more information.

        int margin = (int) (15 * (getResources().getDisplayMetrics().density));
        mPager.setPageMargin(margin);
        mPager.setAdapter(new MPagerAdapter());
        // The start page is set after the adapter is attached, so the index refers to pages that
        // exist.
        mPager.setCurrentItem(currItem);
    }

    public class MPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgListArray.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView view = new PhotoView(ImgPreviewActivity.this);
            view.enable();
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            File f = new File(imgListArray[position]);
            // A missing file still yields an empty page, so the page count always matches the
            // array length.
            if (f.exists()) {
                // Memory and disk caching are both skipped, so each page decodes the file afresh
                // and shows its current contents.
                Glide.with(ImgPreviewActivity.this).
                        load(f).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views scrolled out of range are removed from the pager; instantiateItem builds a new
            // one if the page returns.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }
    }

    public class MPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Runs on swipes and on programmatic page changes, keeping the counter one-based like
            // the initial text.
            tvCount.setText((position + 1) + "/" + imgListArray.length);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


}
