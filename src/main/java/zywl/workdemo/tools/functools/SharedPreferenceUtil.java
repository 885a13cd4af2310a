/*
 * Static helpers read and write string, boolean and int values in one private SharedPreferences
 * file named by FILE_NAME, and each call fetches that file afresh from the context. Writers use
 * commit(), so the write has finished when the method returns. The readers differ only in the
 * fallback they return when a key is absent.
 */
package zywl.workdemo.tools.functools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SharedPreferenceUtil {
    public final static String HASEXTRA = "extra";
    public final static String PROVIDER = "zywl.workdemo.fileProvider";
    private static final String FILE_NAME = "save_file_name";
    //保存String类型的值
    public static void putString(Context context,String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);//私有操作
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.putString(key,value);
        // commit() returns whether the write succeeded, and that result is dropped here and in the
        // other writers.
        editor.commit();//提交修改
    }
    //读取String类型的值
    public static String getString(Context context,String key) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }
    //读取String，并加入默认值
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preferences=context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }
    //保存boolean类型的值
    public static void putBoolean(Context context,String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);//私有操作
        SharedPreferences.Editor editor = preferences.edit();//获取编辑器
        editor.putBoolean(key,value);
        editor.commit();//提交修改
    }
    //读取boolean类型的值
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences preferences =context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // An absent key reads as true, not false, so a flag that was never saved looks set.
        return preferences.getBoolean(key, true);
    }
    //读取boolean，并加入默认值
    public static boolean getBoolean(Context context,String key, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }
    //保存int型值
    public static void putInt(Context context, String key, int value){
        SharedPreferences preferences=context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt(key,value);
        editor.commit();
    }
    //取出int类型值
    public static int getInt(Context context, String key){
        SharedPreferences preferences=context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        // A result of -1 marks an absent key. It stands apart from stored values only if callers
        // never save -1 themselves.
        return preferences.getInt(key,-1);
    }
    //取出int类型值,并设定默认值
    public static int getInt(Context context,String key,int defValue){
        SharedPreferences preferences=context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        return preferences.getInt(key,defValue);
    }


    public static void putStringDatas(Context context,HashMap<String, String > datas)
    {
        SharedPreferences preferences=context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        // All pairs go into one editor and a single commit, so they are written together. An empty
        // map commits no change.
        for (String key:datas.keySet())
        {
            editor.putString(key,datas.get(key));
        }
        editor.commit();

    }

    /**
     * Reads back only the keys present in defaults, using each key's default when it is absent.
     * Keys stored in the file but missing from defaults are left out of the result.
     */
    public static HashMap<String, String> getStringDatas(Context context,HashMap<String, String> defaults)
    {
        SharedPreferences preferences=context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        HashMap<String, String> result=new HashMap<>();
        for (String key:defaults.keySet())
        {
            // This fallback is used when the read throws. For example, if the key holds an int,
            // getString throws ClassCastException and the result gets "0" rather than the default.
            String s = "0";
            try {
                s = preferences.getString(key,defaults.get(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.put(key, s);
        }

        return result;

    }

    public static void clearSP(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Removes every key in the file, including those written by any helper in this class.
        edit.clear();
        edit.commit();

    }

}
