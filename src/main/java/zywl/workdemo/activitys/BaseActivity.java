/*
 * Base activity that makes subclasses calling super.onCreate full screen with no title, and
 * applies the language saved under LANGUAGETYPE before the subclass builds its layout. It also
 * hides the soft keyboard on touches that reach the activity. It offers helpers for sizing views,
 * reading the screen size and string resources, and checking whether Chinese is selected.
 */
package zywl.workdemo.activitys;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import zywl.workdemo.tools.functools.SharedPreferenceUtil;

public class BaseActivity extends AppCompatActivity {
    private int netMobile;
    /**
     * desc:设置控件宽高
     *
     * @param view   要设置的控件
     * @param width  宽
     * @param height 高
     */
    public void setViewSize(View view, int width, int height) {
        //获取控件布局参数
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        //根据像素单位设置宽高，临时变量的作用是抽出来以方便观察效果
        width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, width, getResources().getDisplayMetrics());
        // With COMPLEX_UNIT_PX the value passes through unchanged, so 200 stays 200; the view's
        // layout params must be LinearLayout params, or the earlier cast fails.
        height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, height, getResources().getDisplayMetrics());
        //把宽高重新设置到控件布局参数中
        layoutParams.width = width;
        layoutParams.height = height;
        //将布局参数设置到控件中
        view.setLayoutParams(layoutParams);
    }

    public int[] getScreenSize(){
        DisplayMetrics display = this.getResources().getDisplayMetrics();
        //获得手机屏幕的宽
        int width = display.widthPixels;
        //获得手机的高度
        int height = display.heightPixels;
        return new int[]{width,height};
    }

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        // Must run before a subclass calls setContentView, because window features cannot be
        // requested once content is added; the locale is also set before any layout inflates its
        // strings.
        setWindowFeature();
        initlocalLanguage(this);
        Log.i("onCreate:", "" + this.getClass().getSimpleName());
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only touches that no child view consumed reach here; on a press, the focused view's
        // window token is used to hide the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 获取资源id的文本
     */
    public String getResStr(int resId) {
        return getResources().getText(resId).toString();
    }

    public void initlocalLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        String languageType = SharedPreferenceUtil.getString(context, "LANGUAGETYPE", "zh");
        // The saved code, or zh when none is stored, becomes a locale with no country and is
        // written into the Resources configuration, which changes later string lookups.
        Locale locale = new Locale(languageType, "");
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public void setWindowFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public boolean isChineseVersion() {
        String languageType = SharedPreferenceUtil.getString(this, "LANGUAGETYPE", "zh");
        // Only an exact zh value counts as Chinese; any other stored value gives false.
        if (languageType.equals("zh"))
            return true;
        else
            return false;
    }
}
