/*
 * Callback interface that RoundController accepts through setTwiceClickListener.
 */
package zywl.workdemo.customviews;

public interface TwiceClickListener {
    public void onDoubleFastClick();
}
