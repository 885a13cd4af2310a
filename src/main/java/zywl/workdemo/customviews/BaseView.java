/*
 * FrameLayout base that keeps its Context for resource lookups. getStringByIndex picks one of four
 * string arrays by typeIndex and returns the entry whose index is parsed from a string by
 * getIntByStr.
 */
package zywl.workdemo.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import zywl.workdemo.R;

public class BaseView extends FrameLayout {
    Context context;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
    }
    /**
     *  获取字符串
     */

    public String getString(int id){
        return context.getString(id);
    }
    /**
     * 通过类型选择String-array，按下标获取字符串
     */
    public String getStringByIndex(int typeIndex, String index) {
        String[] resStringArray = null;
        // Parsed before the array is chosen; text that is not a number becomes 0, so it falls back
        // to the array's first entry.
        int position = getIntByStr(index);
        switch (typeIndex) {
            case 1:
                resStringArray = context.getResources().getStringArray(R.array.guandaoleixing);
                break;
            case 2:
                resStringArray = context.getResources().getStringArray(R.array.guandaocaizhi);
                break;
            case 3:
                resStringArray = context.getResources().getStringArray(R.array.fushusheshi);
                break;
            case 4:
                resStringArray = context.getResources().getStringArray(R.array.zitidaxiao);
                break;
            // Any typeIndex other than 1 to 4 returns an empty string without reading resources.
            default:
                return "";
        }
        // The index is not range-checked: "5" against a three-entry array throws
        // ArrayIndexOutOfBoundsException.
        return resStringArray[position];
    }
    /**
     * String 转 Int，失败返回0
     */
    public int getIntByStr(String str) {
        int position = 0;
        try {
            // Null or non-numeric text such as "x" throws NumberFormatException, which is caught,
            // so 0 is returned; "2" returns 2.
            position = Integer.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

}
