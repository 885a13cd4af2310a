/*
 * Lists stored XML records in a RecyclerView and lets the user search, open or delete them.
 * Records come from the XmlDbHelper singleton into arrayList, which the inner adapter reads on
 * every call, so search just replaces the list and notifies the adapter. The Edit button flips
 * isEditing, which shows row checkboxes and stops row taps from opening details. Delete removes
 * each checked record from the database, deletes its image and video files, then rewrites the
 * GsonUtils store from the remaining database rows. Tapping a row outside edit mode opens
 * XmlFileDetailActivity with that record and closes this screen.
 */
package zywl.workdemo.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import zywl.workdemo.R;
import zywl.workdemo.customviews.ActionSheetDialog;
import zywl.workdemo.tools.xmlfile.GsonUtils;
import zywl.workdemo.tools.xmlfile.XmlBean;
import zywl.workdemo.tools.xmlfile.XmlDbHelper;

public class XmlFileListActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * Backing list for the adapter; each row's checkbox state is kept on its XmlBean, so selection
     * follows the bean, not the view.
     */
    ArrayList<XmlBean> arrayList;
    MyAdapter adapter;
    TextView tvEdit, tvDelete;//编辑
    /**
     * Read by the adapter on each bind to show or hide checkboxes, and by the row click listener
     * to block navigation while selecting.
     */
    boolean isEditing = false;
    XmlDbHelper xmlDbHelper;//数据库对象
    ImageView ivSearch;
    EditText etSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmlfilelist);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tvEdit).setOnClickListener(this);
        recyclerView = findViewById(R.id.rcView);
        xmlDbHelper = XmlDbHelper.getInstance(this);
        arrayList = xmlDbHelper.queryAll();
        tvEdit = findViewById(R.id.tvEdit);
        // The tag records the edit state for onClick: 0 means browsing, 1 means editing. It must
        // be an Integer because onClick casts it to int.
        tvEdit.setTag(0);
        tvDelete = findViewById(R.id.tvDelete);
        tvDelete.setVisibility(View.GONE);
        ivSearch = findViewById(R.id.ivSearch);
        etSearch = findViewById(R.id.etSearch);
        ivSearch.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvEdit:
                if ((int) tvEdit.getTag() == 0) {
                    tvEdit.setTag(1);
                    tvEdit.setText(getString(R.string.quxiao));
                    isEditing = true;
                    tvDelete.setVisibility(View.VISIBLE);
                    // A full refresh is needed so every visible row rebinds and shows or hides its
                    // checkbox.
                    adapter.notifyDataSetChanged();
                } else {
                    tvEdit.setTag(0);
                    tvEdit.setText(getString(R.string.bianji));
                    isEditing = false;
                    tvDelete.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tvDelete:
                // The confirm dialog only appears when at least one bean is checked; otherwise a
                // toast asks for a selection.
                if (isAnyItemChecked()) {
                    showDeleteDialog();
                } else {
                    Toast.makeText(this, "Please select the item you want to delete", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivSearch://搜索
                String contractName = etSearch.getText().toString();
                // Empty search text reloads every record; otherwise a name-matching query replaces
                // the list. Checked states from before the search live on the old beans.
                if (TextUtils.isEmpty(contractName)) {
                    arrayList = xmlDbHelper.queryAll();
                    adapter.notifyDataSetChanged();
                } else {
                    arrayList = xmlDbHelper.queryBySimilar(contractName);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void deleteAndRefresh() {
        // Walks backwards so remove(i) only shifts items already visited; with checked items at 1
        // and 2, removing 2 and then 1 hits both, while a forward loop would skip the item after
        // each removal.
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            XmlBean xmlBean = arrayList.get(i);
            if (xmlBean.isChecked()) {
                String inspectionNumber = xmlBean.getInspection_number();
                // The database row is deleted by its inspection number before the bean's files are
                // deleted and it leaves the list.
                xmlDbHelper.delete(new String[]{inspectionNumber});
                deleteFilesByXmlbean(xmlBean);
                arrayList.remove(i);
            }
        }
        // Rebuilt from a fresh queryAll, not from arrayList, so the store keeps all remaining
        // records even when the list is filtered by a search.
        GsonUtils.getInstance(this).updateXmlByList(xmlDbHelper.queryAll());
        //Refresh recycleview
        adapter.notifyDataSetChanged();
    }

    /**
     * 判断是否存在choice状态为true
     */
    private boolean isAnyItemChecked() {
        for (int i = 0; i < arrayList.size(); i++) {
            XmlBean xmlBean = arrayList.get(i);
            if (xmlBean.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * show alert dialog
     */
    private void showDeleteDialog() {
        // The dialog cannot be dismissed by back or outside taps; deletion runs only from its
        // single sheet item.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(getResStr(R.string.quedingshanchuzhexietupian))
                .addSheetItem(getResStr(R.string.shanchutupian),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                deleteAndRefresh();
                            }
                        }).show();
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = getLayoutInflater().inflate(R.layout.item_xmllistitem, null);
            MyViewHolder myViewHolder = new MyViewHolder(inflate);
            //set checkBox onCheckedChangeListener
            myViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    XmlBean xmlBean = arrayList.get(myViewHolder.getAdapterPosition());
                    xmlBean.setChecked(isChecked);
                }
            });
            //点击布局事件
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEditing) {
                        onItemClickListener(myViewHolder.getAdapterPosition());
                    }
                }
            });

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            XmlBean xmlBean = arrayList.get(position);
            holder.tvProgectName.setText(xmlBean.getContract_name());
            holder.tvTime.setText(xmlBean.getInspection_date());
            holder.tvId.setText(xmlBean.getInspection_number());
            holder.tvPerson.setText(xmlBean.getInspector_name());
            ArrayList<String> imgsName = xmlBean.getImgsName();
            // The shown count is image names plus one; three names display "files:4".
            int size = imgsName.size();
            int sum = size + 1;
            holder.tvCount.setText("files:" + sum);
            // Restores the bean's state on a recycled holder; this fires the checked listener,
            // which writes the same value back to the same bean.
            holder.checkBox.setChecked(xmlBean.isChecked());
            if (isEditing) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvProgectName, tvTime, tvId, tvPerson, tvCount;
            ImageView ivDelete;
            CheckBox checkBox;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvProgectName = itemView.findViewById(R.id.tvGcmc);
                tvTime = itemView.findViewById(R.id.tvJcsj);
                tvId = itemView.findViewById(R.id.tvJcbh);
                tvPerson = itemView.findViewById(R.id.tvJcry);
                tvCount = itemView.findViewById(R.id.tvCount);
                ivDelete = itemView.findViewById(R.id.ivDelete);
                checkBox = itemView.findViewById(R.id.checkbox);
            }

        }

    }

    /**
     * 点击item，打开详情页
     * position item position
     */
    private void onItemClickListener(int position) {
        Log.i("applog", "itemClick" + position);
        XmlBean xmlBean = arrayList.get(position);
        Intent intent = new Intent(XmlFileListActivity.this, XmlFileDetailActivity.class);
        intent.putExtra("datas", xmlBean);
        startActivity(intent);
        finish();
    }

    /**
     * 根据  xmlbean ， 删除xmlbean中存储的文件
     */
    private void deleteFilesByXmlbean(XmlBean xmlBean) {
        // Deletes every stored video path, then every image path; a path whose file does not exist
        // is skipped.
        ArrayList<String> videosPath = xmlBean.getVideosPath();
        for (int i = 0; i < videosPath.size(); i++) {
            String s = videosPath.get(i);
            //Delete video
            File file = new File(s);
            if (file.exists()) {
                file.delete();
            }
        }
        ArrayList<String> imgsPath = xmlBean.getImgsPath();
        for (int i = 0; i < imgsPath.size(); i++) {
            String s = imgsPath.get(i);
            File file = new File(s);
            if (file.exists()) {
                file.delete();
            }
        }
    }


}
