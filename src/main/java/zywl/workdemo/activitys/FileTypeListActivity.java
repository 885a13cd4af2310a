/*
 * Lists the subfolders of a storage folder and opens the image or video list for the folder that
 * is tapped. The intent's savePlace extra chooses the root folder, and openType chooses the title
 * and the target activity. The folder list is loaded once in initViews and shown by an inner
 * adapter that reads the outer list field.
 */
package zywl.workdemo.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zywl.workdemo.R;
import zywl.workdemo.beans.FileTypeDatas;
import zywl.workdemo.tools.functools.FileTools;

public class FileTypeListActivity extends BaseActivity {
    ListView lv;
    ImageView ivBack;
    TextView tvFileName;
    /**
     * Default root, also used when savePlace is absent or 0.
     */
    String dirPath = "/mnt/sdcard/zywl检测信息/";
    List<FileTypeDatas> list = new ArrayList<>();
    /**
     * 1 means videos unless the intent overrides it; 0 means images.
     */
    int openType = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_type_activity);
        initViews();
    }

    public void initViews() {
        lv = findViewById(R.id.lvFolder);
        ivBack = findViewById(R.id.iv_back);
        tvFileName = findViewById(R.id.tvFileName);
        if(getIntent().hasExtra("savePlace")){
            int i = getIntent().getIntExtra("savePlace",0);
            // Any nonzero savePlace, such as 1, selects the second card path.
            if(i==0) {
                dirPath = "/mnt/sdcard/zywl检测信息/";
            }else{
                dirPath = "/storage/sdcard1/zywl检测信息/";
            }
        }else{
            dirPath = "/mnt/sdcard/zywl检测信息/";
        }
        Log.i("devlogdirPath",""+dirPath);
        if(getIntent().hasExtra("openType")){
            openType = getIntent().getIntExtra("openType", 0);
        }
        if(openType==0){
            tvFileName.setText(getResStr(R.string.tupianwenjianliebiao));
        }else{
            tvFileName.setText(getResStr(R.string.shipingliebiao));
        }
        // The adapter must exist before loadDatas runs, because loadDatas calls
        // notifyDataSetChanged on it.
        adapter = new FileTypeAdapter();
        lv.setAdapter(adapter);
        loadDatas();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(openType==0) {
                    Intent intent = new Intent(FileTypeListActivity.this, ImgListActivity.class);
                    // Sends the tapped folder's path as dirPath; positions match list because the
                    // adapter indexes the same list.
                    intent.putExtra("dirPath", list.get(position).getFilePath());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(FileTypeListActivity.this, VideoListActivity.class);
                    intent.putExtra("dirPath", list.get(position).getFilePath());
                    startActivity(intent);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    FileTypeAdapter adapter;

    public void loadDatas() {
        // Replaces the list object rather than filling it; the adapter still sees the new list
        // because it reads the outer field on each call.
        list = FileTools.getChildDirs(dirPath);
        adapter.notifyDataSetChanged();
    }

    public class FileTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // Inflates a row only when no recycled row is offered; a recycled row reuses the
            // TextView cached in its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.file_type_item, null);
                mHolder = new ViewHolder();
                mHolder.tvDate = convertView.findViewById(R.id.tvDate);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            // Each row shows only the folder's name.
            mHolder.tvDate.setText(list.get(position).getFileName());
            return convertView;
        }

        /**
         * Caches the row's one TextView, so findViewById runs once per inflated row.
         */
        private class ViewHolder {
            TextView tvDate;
        }
    }
}
