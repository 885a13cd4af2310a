/*
 * Shows the image files listed for the directory named by the "dirPath" extra as a grid whose
 * cells are a third of the screen width tall, and lets the user preview or delete them. The grid
 * has two modes, switched only through upDateChooseMode: in browse mode a tap opens
 * ImgPreviewActivity at that image, and in choose mode a tap toggles a selection. A selection is
 * kept in two places, the item's chosen flag and the position-keyed map that the adapter reads to
 * draw the tick, and every toggle updates both. deleteAndRefresh drops chosen entries from disk
 * and from the list, then leaves choose mode, which clears both records.
 */
package zywl.workdemo.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zywl.workdemo.R;
import zywl.workdemo.beans.ImgListDatas;
import zywl.workdemo.customviews.ActionSheetDialog;
import zywl.workdemo.tools.functools.FileTools;

public class ImgListActivity extends BaseActivity implements View.OnClickListener {

    GridView gv;
    /**
     * Backing data for the grid; its order defines the positions used by the map, the adapter and
     * the preview's page index.
     */
    List<ImgListDatas> list;
    Madapter adapter;
    /**
     * Positions currently ticked in choose mode; only key presence matters to getView, and
     * positions stay valid only until the list is changed, which is why leaving choose mode clears
     * it.
     */
    Map<Integer, Boolean> map = new HashMap<>();
    /**
     * Display width in pixels, read once in initViews and used to size each cell's image height.
     */
    int screenWdith;
    TextView tvEdit, tvGiveUP;
    ImageView ivBack;
    boolean isChooseMode;//是否为选择模式
    /**
     * Empty unless the launching intent carries "dirPath"; addAll passes it to
     * FileTools.getScreenShootImgs unchanged.
     */
    String currDirPath = "";
    DisplayImageOptions options;
    /**
     * Snapshot of all paths in list order, rebuilt by notifyArray just before each preview launch
     * so deletions are reflected.
     */
    String[] imgUrlArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_listact);
        initViews();
    }

    public void initViews() {
        WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The width is read before any grid cell is inflated because setImgHeight divides it by
        // three, e.g. 1080 px wide gives 360 px tall images.
        screenWdith = manager.getDefaultDisplay().getWidth();
        if (getIntent().hasExtra("dirPath")) {
            currDirPath = getIntent().getStringExtra("dirPath");
        }
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        list = new ArrayList<>();
        ivBack = findViewById(R.id.iv_back);
        gv = findViewById(R.id.gv);
        tvEdit = findViewById(R.id.tvEdit);
        tvGiveUP = findViewById(R.id.tvGiveUp);
        tvEdit.setText(getResStr(R.string.bianji));
        tvEdit.setOnClickListener(this);
        tvGiveUP.setOnClickListener(this);
        // Fills list before the adapter is created, so the first layout already shows every file.
        addAll();

        ivBack.setOnClickListener(this);
        adapter = new Madapter();
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In choose mode the chosen flag is flipped and the map is kept in step: a set
                // flag adds the position, a cleared flag removes it.
                if (isChooseMode) {
                    if (list.get(position).isChoosed()) {
                        list.get(position).setChoosed(false);
                        if (map.containsKey(position))//如果map中有该点击项,则删除
                            map.remove(position);
                    } else {
                        list.get(position).setChoosed(true);
                        map.put(position, true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(ImgListActivity.this, ImgPreviewActivity.class);
                    // The path array is rebuilt here, and the tapped position is passed as the
                    // index into it, so the preview opens on the same image.
                    notifyArray();
                    if (imgUrlArray != null)
                        intent.putExtra("imgListArray", imgUrlArray);
                    else
                        intent.putExtra("imgListArray", new String[0]);
                    intent.putExtra("currItem", position);
                    startActivity(intent);
                }
            }
        });
        gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so the normal item click does not also
                // fire and undo the mode change.
                if (isChooseMode)
                    upDateChooseMode(false);
                else
                    upDateChooseMode(true);
                return true;
            }
        });
        // Runs after the adapter is set because upDateChooseMode calls
        // adapter.notifyDataSetChanged; it also puts the labels and back icon into browse-mode
        // state.
        upDateChooseMode(false);
    }

    public void notifyArray() {
        imgUrlArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            imgUrlArray[i] = list.get(i).getImgPath();
        }
    }

    public void addAll() {//获取图片文件
        // Each returned path becomes one unchosen grid entry in the returned order; an empty
        // result leaves the grid empty.
        List<String> pathList = FileTools.getScreenShootImgs(currDirPath);
        for (int i = 0; i < pathList.size(); i++) {
            ImgListDatas datas = new ImgListDatas(pathList.get(i), false);
            list.add(datas);
        }
    }


    public void deleteAndRefresh() {
        // Walks from the end so removing index i never shifts entries not yet visited; with
        // entries 0 and 1 chosen out of three, i=2 is skipped, then 1 and 0 are removed in turn.
        for (int i = list.size() - 1; i > -1; i--) {
            if (list.get(i).isChoosed()) {
                //从本地删除
                File f = new File(list.get(i).getImgPath());
                // The entry is dropped from the list even when the file is missing or delete
                // returns false; the result is only logged.
                if (f.exists()) {
                    boolean delete = f.delete();
                    Log.i("suncun filedelete", delete + "");
                }
                list.remove(i);//删除
            }
        }
        Toast.makeText(this, getResStr(R.string.shanchuchenggong), Toast.LENGTH_SHORT).show();
        // Leaving choose mode clears the map, whose positions no longer match the shortened list,
        // and redraws the grid.
        upDateChooseMode(false);
    }

    public void upDateChooseMode(boolean isChooseMode) {
        this.isChooseMode = isChooseMode;
        // In choose mode the edit label becomes the delete action, the cancel label appears and
        // the back icon is hidden; browse mode reverses this and clears every selection.
        if (isChooseMode) {
            tvEdit.setText(getResStr(R.string.shanchu));
            tvGiveUP.setText(getResStr(R.string.quxiao));
            tvGiveUP.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        } else {
            tvEdit.setText(getResStr(R.string.bianji));
            tvGiveUP.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChoosed(false);//全部不选
            }
            map.clear();//清空记录的选择项
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The back key first leaves choose mode and only closes the screen when already browsing.
        if (isChooseMode)
            upDateChooseMode(false);
        else
            super.onBackPressed();
    }

    public class Madapter extends BaseAdapter {
        public Madapter() {
            // Guards against a null list so getCount never fails if the adapter is built before
            // list is assigned.
            if (list == null)
                list = new ArrayList<>();
        }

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
            ViewHolder holder = null;
            // New cells are inflated once, sized and tagged with their holder; recycled cells
            // reuse the holder and keep their height.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.grid_item, null);
                holder = new ViewHolder();
                holder.ivContent = convertView.findViewById(R.id.ivContent);
                holder.ivChoose = convertView.findViewById(R.id.ivChoose);
                setImgHeight(holder.ivContent);//定义图片高度
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            File f = new File(list.get(position).getImgPath());
            Log.i("suncunpath", f.getAbsolutePath());
            // The image is bound on every call, including recycled cells, so a reused cell never
            // keeps the previous position's picture.
            Glide.with(ImgListActivity.this).load(f).into(holder.ivContent);
            if (isChooseMode) {
                holder.ivChoose.setVisibility(View.VISIBLE);
                // The tick icon reflects map membership rather than the item's flag; the item
                // click listener keeps the two equal.
                if (map.containsKey(position))
                    holder.ivChoose.setImageResource(R.mipmap.item_selected);
                else
                    holder.ivChoose.setImageResource(R.mipmap.item_notselected);
            } else {
                holder.ivChoose.setVisibility(View.GONE);
            }


            return convertView;
        }

        public void setImgHeight(View v) {
            // The cast assumes ivContent's parent in grid_item is a RelativeLayout; only the
            // height is changed, the width stays as laid out.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            lp.height = screenWdith / 3;
            v.setLayoutParams(lp);
        }

        private class ViewHolder {
            ImageView ivContent, ivChoose;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tvEdit:
                if (isChooseMode) {
                    // While choosing, the edit label acts as delete and asks for confirmation
                    // first; the sheet cannot be dismissed by touching outside, and only its
                    // delete item calls deleteAndRefresh.
                    new ActionSheetDialog(ImgListActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(false).setTitle(getResStr(R.string.quedingshanchuzhexietupian)).addSheetItem(getResStr(R.string.shanchutupian), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            deleteAndRefresh();
                        }
                    }).show();

                } else
                    upDateChooseMode(true);
                break;
            // Discards the current selection and returns to browse mode, like the back key does in
            // choose mode.
            case R.id.tvGiveUp://取消当前长按编辑状态，及恢复原样
                upDateChooseMode(false);
                break;
        }
    }

}
