/*
 * Shows one inspection record passed in as a serialized XmlBean. Its text fields appear as label
 * and value rows, and its media files appear in a list where all video paths come first and all
 * image paths follow. That ordering lets a list position be turned back into an index in either
 * the video or the image lists when an entry is opened or deleted. Opening an entry plays a video
 * in another app or opens ImgPreviewActivity at the chosen image. Deleting removes the file from
 * disk, updates the record in XmlDbHelper, rewrites the stored file from every record through
 * GsonUtils, and rebuilds the list.
 */
package zywl.workdemo.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import zywl.workdemo.R;
import zywl.workdemo.customviews.ActionSheetDialog;
import zywl.workdemo.customviews.TextViewStrock;
import zywl.workdemo.tools.functools.FileTools;
import zywl.workdemo.tools.xmlfile.GsonUtils;
import zywl.workdemo.tools.xmlfile.XmlBean;
import zywl.workdemo.tools.xmlfile.XmlDbHelper;

public class XmlFileDetailActivity extends BaseActivity implements View.OnClickListener{
    RecyclerView rcView;
    ImageView ivBack;
    /**
     * Flat copy of the bean's video paths followed by its image paths; it is rebuilt after every
     * delete so it matches the bean.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    MyAdapter myAdapter = new MyAdapter();
    String tag = "suncunlog";
    LinearLayout llInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmldetail);
        rcView = findViewById(R.id.rcView);
        ivBack = findViewById(R.id.iv_back);
        llInfo = findViewById(R.id.llInfo);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Uses a third of the screen width with a 16:9 card; for a width of 1080 this gives 360 by
        // 202, since 3240 / 16 is truncated.
        cardWidth = getScreenSize()[0]*1/3;
        cardHeight = cardWidth *9/16;
        Intent intent = getIntent();
        // Without the datas extra, xmlBean stays null, the list is empty and addInfos returns
        // early.
        if(intent.hasExtra("datas")){
            arrayList.clear();
            xmlBean = (XmlBean) intent.getSerializableExtra("datas");
            arrayList.addAll(xmlBean.getVideosPath());
            arrayList.addAll(xmlBean.getImgsPath());
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcView.setLayoutManager(manager);
        rcView.setAdapter(myAdapter);
        addInfos();
    }

    /*
    * 添加详细信息
    * */
    private void addInfos(){
        if(xmlBean == null){
            return;
        }
        // Clearing first keeps rows from doubling if this runs again.
        llInfo.removeAllViews();
        llInfo.addView(getViewInfo("Inspection_number:",xmlBean.getInspection_number()));
        llInfo.addView(getViewInfo("Contract_name:",xmlBean.getContract_name()));
        llInfo.addView(getViewInfo("Equipment_name:",xmlBean.getEquipment_name()));
        llInfo.addView(getViewInfo("Inspector_name:",xmlBean.getInspector_name()));
        llInfo.addView(getViewInfo("department:",xmlBean.getDepartment()));
        llInfo.addView(getViewInfo("Description:",xmlBean.getDescription()));
        llInfo.addView(getViewInfo("pipe_category:",xmlBean.getPipe_category()));
        llInfo.addView(getViewInfo("pipe_material:",xmlBean.getPipe_material()));
        llInfo.addView(getViewInfo("pipe_diameter:",xmlBean.getPipe_diameter()));
        llInfo.addView(getViewInfo("start_manholeID:",xmlBean.getStart_manholeID()));
        llInfo.addView(getViewInfo("end_manholeID:",xmlBean.getEnd_manholeID()));
        llInfo.addView(getViewInfo("latitude_Y:",xmlBean.getLatitude_Y()));
        llInfo.addView(getViewInfo("longitude_X:",xmlBean.getLongitude_X()));
        llInfo.addView(getViewInfo("inspection_date:",xmlBean.getInspection_date()));
        llInfo.addView(getViewInfo("assetnumber:",xmlBean.getAssetnumber()));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            finish();
        }
    }
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The click handlers read holder.getAdapterPosition() at click time rather than a
            // position captured here, because the holder is reused for other rows and the list
            // shrinks on delete.
            View vv = getLayoutInflater().inflate(R.layout.item_xmldetailitem,null);
            final MyViewHolder holder = new MyViewHolder(vv);
            // Every card gets the size computed in onCreate.
            setViewSize(holder.cv,cardWidth,cardHeight);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(holder.getAdapterPosition());
                }
            });
            vv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    display(holder.getAdapterPosition());
                }
            });

            return holder;
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            String path = arrayList.get(position);
            holder.tvName.setText(new File(path).getName());
            Log.i(tag,new File(path).getName());
           // Anything that FileTools.isImgFile rejects is treated as a video and shows the play
           // icon; the delete icon shows for both kinds.
           if(!FileTools.isImgFile(path)){
               holder.ivPlay.setVisibility(View.VISIBLE);
               holder.ivDelete.setVisibility(View.VISIBLE);
           }else{
               holder.ivPlay.setVisibility(View.GONE);
               holder.ivDelete.setVisibility(View.VISIBLE);
           }
           setImg(path,holder.ivShow);
        }
        @Override
        public int getItemCount() {
            return arrayList.size();
        }
        class MyViewHolder extends RecyclerView.ViewHolder{
            TextViewStrock tvName;
            ImageView ivPlay,ivDelete,ivShow;
            CardView cv;
            public MyViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tvName);
                tvName.setLocalTextSize(13);
                ivPlay = itemView.findViewById(R.id.ivPlay);
                cv = itemView.findViewById(R.id.cv) ;
                ivDelete = itemView.findViewById(R.id.ivDelete);
                ivShow = itemView.findViewById(R.id.ivPic);
            }
        }
    }
    private void setImg(String path,ImageView ivpic){
        Uri uri = null;
        // From API 24 the image is loaded through the FileProvider content URI; older versions use
        // a raw file URI.
        if(Build.VERSION.SDK_INT>=24){
            uri =  FileProvider.getUriForFile(this,"zywl.workdemo.fileProvider",new File(path));
        }else{
            uri = Uri.parse("file://"+path );
        }
        // Both caches are skipped, so each bind decodes the file again and a file replaced or
        // removed on disk is not shown from a stale cache.
        Glide.with(this).load(uri).asBitmap().skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE) .into(ivpic);
    }
    //删除逻辑
    private void delete(final int index){
        // The dialog ignores back presses and touches outside it.
        new ActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle(getResStr(R.string.quedingshanchuzhexietupian))
                .addSheetItem(getResStr(R.string.shanchutupian), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Positions below the video count map to videos, and the rest map
                                // to images at the position minus that count; with 2 videos and 3
                                // images, position 3 is image 1.
                                int viCount = xmlBean.getVideosPath().size();
                                if(index<viCount){
                                    File f = new File(xmlBean.getVideosPath().get(index));
                                    if(f.exists()){
                                        f.delete();
                                    }
                                    // Path and name lists are removed at the same index so they
                                    // stay in step.
                                    xmlBean.getVideosPath().remove(index);
                                    xmlBean.getVideosName().remove(index);
                                }else{
                                    File f = new File(xmlBean.getImgsPath().get(index - viCount));
                                    if(f.exists()){
                                        f.delete();
                                    }
                                    xmlBean.getImgsPath().remove(index - viCount);
                                    xmlBean.getImgsName().remove(index - viCount);
                                }
                                XmlDbHelper dbHelper  = XmlDbHelper.getInstance(XmlFileDetailActivity.this);
                                // The database row is updated first, and then the whole set of
                                // records is read back and written out by GsonUtils, so the file
                                // reflects every record, not only this one.
                                dbHelper.update(xmlBean);
                                GsonUtils.getInstance(XmlFileDetailActivity.this).updateXmlByList(dbHelper.queryAll());
                                // Rebuilt from the bean in the same video-then-image order before
                                // the adapter is told to redraw.
                                arrayList.clear();
                                arrayList.addAll(xmlBean.getVideosPath());
                                arrayList.addAll(xmlBean.getImgsPath());
                                myAdapter.notifyDataSetChanged();
                            }
                        }).show();
    }
    private void display(final int index){

        String path = arrayList.get(index);
        // A file removed outside the app is reported with a toast, and nothing is opened.
        if(!new File(path).exists()){
            Toast.makeText(this, "the file has been manually deleted!", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!FileTools.isImgFile(path)){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From API 24 the video is passed as a content URI with read permission granted to the
            // receiving app; below that a file URI is used. Both branches declare the type
            // video/mp4.
            if(Build.VERSION.SDK_INT>=24){
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uriForFile = FileProvider.getUriForFile(this,"zywl.workdemo.fileProvider",new File(path));
                intent.setDataAndType(uriForFile, "video/mp4");
                startActivity(intent);
            }else{
                intent.setDataAndType(Uri.parse("file://"+path), "video/mp4");
                startActivity(intent);
            }
        }else{
            Intent intent = new Intent(XmlFileDetailActivity.this,ImgPreviewActivity.class);
            // The preview receives every image of the record but none of the videos, plus the
            // chosen image's index within that list, which is the position minus the video count.
            ArrayList<String> imgList = xmlBean.getImgsPath();
            String[] imgAr = new String[imgList.size()];
            for(int i = 0;i<imgList.size();i++){
                imgAr[i] = imgList.get(i);
            }
            intent.putExtra("imgListArray",imgAr);
            intent.putExtra("currItem",index - xmlBean.getVideosPath().size());
            startActivity(intent);
        }
    }

    /**
     * Null until onCreate reads the datas extra; delete and display read and change it directly.
     */
    XmlBean xmlBean = null;

    /**
     * Inflates one row and fills its name and value text; a null value from the bean is passed
     * straight to setText.
     */
    private View getViewInfo(String left,String right){
        View view = getLayoutInflater().inflate(R.layout.item_xmlinfoitem,null);
        ViewGroup vp = (ViewGroup) view.getParent();
        if(vp!=null){
            vp.removeAllViews();
        }
        TextView tvLeft = view.findViewById(R.id.tvName);
        TextView tvRight = view.findViewById(R.id.tvValue);
        tvLeft.setText(left);
        tvRight.setText(right );
        return view;
    }

    /**
     * Set in onCreate before the adapter creates any holder.
     */
    int cardWidth = 0;
    int cardHeight = 0;
}
