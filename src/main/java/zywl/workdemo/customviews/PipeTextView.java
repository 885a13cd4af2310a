/*
 * TextView that shows a list of strings, each one a grey, non-underlined clickable span, with
 * separators between them. setList stores the list and rebuilds the text. A tap on an item passes
 * that item's string to the OnPipeTextClickListener, which is read at tap time and so can be set
 * before or after setList. Span clicks depend on the LinkMovementMethod set in the two-argument
 * constructor.
 */
package zywl.workdemo.customviews;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * 以 , 分隔的可点击textview
 * 支持拼接
 */
public class PipeTextView extends AppCompatTextView {

    private List<String> list;
    Context context;
    OnPipeTextClickListener onPipeTextClickListener;
    SpannableStringBuilder builder;

    public PipeTextView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor chains here, so both inflated and code-created views set the
     * context and movement method; the three-argument constructor used alone sets neither.
     */
    public PipeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public PipeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * set textList
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 更新内容
     */
    private void notifyDataSetChanged() {
        List<String> temList = list;
        // A null or empty list leaves the current text and builder unchanged.
        if (temList != null && temList.size() > 0) {
            builder = new SpannableStringBuilder();
            for (int i = 0; i < temList.size(); i++) {
                String str = temList.get(i);
                builder.append(setClickableSpan(str));
                // Separators go between items and a single space after the last; ["a","b"] yields
                // "a  ,  b ".
                if (i != temList.size() - 1) {
                    builder.append("  ,  ");
                }else{
                    builder.append(" ");
                }
            }
            setText(builder);
        }
    }

    /**
     * 点击监听
     */
    public interface OnPipeTextClickListener {
        void onClick(String str);
    }

    public void setOnPipeTextClickListener(OnPipeTextClickListener onPipeTextClickListener) {
        this.onPipeTextClickListener = onPipeTextClickListener;
    }

    /**
     * 设置Spannable
     */
    private SpannableString setClickableSpan(final String item) {
        SpannableString ss = new SpannableString(item);
        // Each item gets its own span object, so a tap reports exactly that item's text.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (onPipeTextClickListener != null) {
                    onPipeTextClickListener.onClick(item);
                }
                // After notifying, the text is set again from the stored builder.
                setText(builder);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#909090"));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the whole item string, so every character of it is clickable.
        ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
