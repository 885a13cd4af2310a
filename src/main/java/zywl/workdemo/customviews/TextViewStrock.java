/*
 * Draws outlined text by stacking two text views: a hidden TextView whose paint strokes the glyphs
 * in black, and this view, which fills the same text in white. The hidden view is kept in step
 * with this one in text, size, layout params, measure specs and bounds, and onDraw draws it onto
 * this view's canvas first so the fill lands on top. Text and size changes should go through
 * setLocalText and setLocalTextSize, though onMeasure also copies changed text across.
 */
package zywl.workdemo.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带描边文字的TextView
 * 自定义view，实现在一个View内进行描边和颜色填充
 */
public class TextViewStrock extends AppCompatTextView {

    /**
     * Never attached to a window; this view measures, lays out and draws it.
     */
    private TextView outlineTextView = null;

    public TextViewStrock(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public TextViewStrock(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public TextViewStrock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init();
    }


    public void init() {
        TextPaint tp = outlineTextView.getPaint();
        tp.setStrokeWidth(3);// 设置空心线宽
        tp.setStyle(Paint.Style.STROKE);// 设置为空心
        outlineTextView.setTextColor(Color.parseColor("#000000"));// 设置描边文字颜色
        // Gravity is copied only once here, so later gravity changes reach only the fill.
        outlineTextView.setGravity(getGravity());
        setTextColor(Color.parseColor("#ffffff"));// 设置非空心文字颜色
    }


    public void setLocalTextSize(float size) {
        setTextSize(size);
        // Both calls use TextView's default SP unit, so the stroke and the fill stay the same
        // size.
        outlineTextView.setTextSize(size);
    }


    /**
     * setText
     *
     * @param title
     */
    public void setLocalText(CharSequence title) {
        this.setText(title);
        outlineTextView.setText(title);
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = outlineTextView.getText();
        // Catches setText calls that bypassed setLocalText, so the outline never shows stale text.
        if (text == null || !text.equals(this.getText())) {
            outlineTextView.setText(this.getText());
            postInvalidate();
        }
        // Measuring with the same specs gives both views the same line breaks.
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {  //调整大小位置。
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    /*先绘制描边的outlineTextView，再调用本身的onDraw()绘制填充文字。*/
    @Override
    protected void onDraw(Canvas canvas) {
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }
}
