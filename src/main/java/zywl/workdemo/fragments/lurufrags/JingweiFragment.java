/*
 * Shows three text fields and a switch, prefilled from SharedPreferenceUtil values when the view
 * is built. saveDatas writes only a log line, so nothing here is stored back to preferences or to
 * a shared map.
 */
package zywl.workdemo.fragments.lurufrags;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import zywl.workdemo.R;
import zywl.workdemo.fragments.BaseFragment;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;

public class JingweiFragment extends BaseFragment {

    Switch swGps;
    EditText etGaocheng;
    EditText etJingdu;
    EditText etWeidu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_position, null);
        etGaocheng = view.findViewById(R.id.etgaocheng);
        etJingdu = view.findViewById(R.id.etjingdu);
        etWeidu = view.findViewById(R.id.etweidu);
        swGps = view.findViewById(R.id.swGps);
        // Runs after all four views are found, since initDatas writes into each of them.
        initDatas();
        return view;
    }

    @Override
    public void saveDatas() {
        Log.i("suncunsave", "wenjian4");
    }

    private void initDatas() {
        etGaocheng.setText(SharedPreferenceUtil.getString(getActivity(), "JINKOUGAOCHENG"));
        etJingdu.setText(SharedPreferenceUtil.getString(getActivity(), "JINKOUJINGDU"));
        etWeidu.setText(SharedPreferenceUtil.getString(getActivity(), "JINKOUWEIDU"));
        // The switch starts unchecked when KAIQIGPS has never been stored.
        swGps.setChecked(SharedPreferenceUtil.getBoolean(getActivity(), "KAIQIGPS", false));
    }
}
