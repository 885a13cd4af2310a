/*
 * Supplies shared helpers for the app's fragments: a saveDatas hook that subclasses override to
 * write their input out, a lookup of resource text as a String, and a check of the stored language
 * setting.
 */
package zywl.workdemo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zywl.workdemo.tools.functools.SharedPreferenceUtil;

public class BaseFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Does nothing here, so calling it on a fragment that does not override it has no effect.
     */
    public void saveDatas() {

    }

    public String getResStr(int resId) {
        return getResources().getText(resId).toString();
    }

    public boolean isChineseVersion(Context context) {
        // With no stored value the default "zh" is used, so Chinese counts as current.
        String curLang = SharedPreferenceUtil.getString(context, "LANGUAGETYPE", "zh");
        return curLang.equals("zh");
    }
}
