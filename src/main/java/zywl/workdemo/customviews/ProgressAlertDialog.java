/*
 * Loading dialog that shows a tip text and an image running both a frame animation and a view
 * animation. The tip must be given through setText before the dialog is first shown, because
 * onCreate copies it into the view only once. show prints and drops any exception from
 * AlertDialog.show, and onStop clears the view animation.
 */
package zywl.workdemo.customviews;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import zywl.workdemo.R;

/**
 * 自定义的progressDialog
 */
public class ProgressAlertDialog extends AlertDialog {
    private ImageView progressImg;
    private AnimationDrawable ad;
    private TextView tv_tip;
    /**
     * Read only in onCreate; a later setText on an already created dialog changes only this field,
     * not the shown text.
     */
    private String str;

    public ProgressAlertDialog(Context context) {
        // Only taps outside are blocked from cancelling; setCancelable is left at its default.
        super(context, R.style.MyDialog01);
        setCanceledOnTouchOutside(false);
    }


    /**
     * The flag decides whether a tap outside the dialog cancels it.
     */
    public ProgressAlertDialog(Context context, boolean cancel) {
        super(context, R.style.MyDialog01);
        if (cancel) {
            setCanceledOnTouchOutside(true);
        } else {
            setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 外部设置提示文字
     */
    public void setText(String str) {
        this.str = str;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog_layout);
        tv_tip = findViewById(R.id.tv_tip);
        progressImg = findViewById(R.id.refreshing_img);
        tv_tip.setText(str);
        setMessage(str);
        //加载动画
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.loading_dialog);
        progressImg.setImageDrawable(drawable);
        ((AnimationDrawable) drawable).start();
        //利用自定义的动画设置
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_dialog);
        progressImg.startAnimation(animation);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // progressImg is assigned in onCreate, so this relies on onCreate having run.
        progressImg.clearAnimation();
    }

}
