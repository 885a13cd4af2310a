/*
 * Edits five fields of a project record that is held in a map owned by the hosting LuruActivity.
 * onAttach takes a reference to that map, onCreateView inflates the layout and initDatas copies
 * map values into the text fields, and saveDatas writes the fields back into the same map. Since
 * the field holds the activity's own map object, saved values are at once visible to the activity.
 * Fragment lifecycle runs onAttach before onCreateView, so the map is set before initDatas reads
 * it.
 */
package zywl.workdemo.fragments.lurufrags;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import zywl.workdemo.R;
import zywl.workdemo.activitys.LuruActivity;
import zywl.workdemo.fragments.BaseFragment;

public class GongchengFragment extends BaseFragment {
    EditText etName, etDevice, etPeople, etDepartment, etAssetNumber;
    LinearLayout llBianhao;
    HashMap<String, String> hashMap;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project, null);
        etName = view.findViewById(R.id.etName);
        etPeople = view.findViewById(R.id.etPeople);
        etDevice = view.findViewById(R.id.etDevice);
        etAssetNumber = view.findViewById(R.id.etAsset);
        etDepartment = view.findViewById(R.id.etDepartment);
        llBianhao = view.findViewById(R.id.llbianhao);
        initDatas();
        return view;
    }

    @Override
    public void saveDatas() {
        // Needs the views from onCreateView and the map from onAttach; called before either, a
        // null field is dereferenced.
        hashMap.put("GONGCHENGMINCHENG", etName.getText().toString());
        hashMap.put("JIANCERENYUAN", etPeople.getText().toString());
        hashMap.put("JIANCESHEBEI", etDevice.getText().toString());
        String assetNumber = etAssetNumber.getText().toString();
        // An empty asset number defaults to "1"
        if (TextUtils.isEmpty(assetNumber)) assetNumber = "1";
        hashMap.put("ASSETNUMBER", assetNumber);
        hashMap.put("JIANCEDANWEI", etDepartment.getText().toString());
    }

    private void initDatas() {
        // A missing key yields null, which setText shows as empty text.
        etName.setText(hashMap.get("GONGCHENGMINCHENG"));
        etPeople.setText(hashMap.get("JIANCERENYUAN"));
        etDevice.setText(hashMap.get("JIANCESHEBEI"));
        etAssetNumber.setText(hashMap.get("ASSETNUMBER"));
        etDepartment.setText(hashMap.get("JIANCEDANWEI"));
        // Only the visibility of the llBianhao row changes; etAssetNumber is still filled and
        // saved.
        if (isChineseVersion(getActivity()))
            llBianhao.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a LuruActivity, otherwise a ClassCastException is
        // thrown.
        hashMap = ((LuruActivity) context).hashMap;
    }

}
