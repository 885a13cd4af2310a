/*
 * SeekBar that ignores key presses, so D-pad or keyboard keys cannot move it, while touch handling
 * stays with SeekBar.
 */
package zywl.workdemo.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.SeekBar;

/**
 * 不响应按键操作的SeekBar。
 */
public class OverWriteSeekBar extends SeekBar {
    public OverWriteSeekBar(Context context) {
        super(context);
    }

    public OverWriteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverWriteSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false without calling super leaves the event unhandled, so it passes on to other
     * handlers and SeekBar's key stepping never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //禁用所有按键
        return false;
    }
}
