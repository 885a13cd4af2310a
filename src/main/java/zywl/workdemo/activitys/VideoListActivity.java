/*
 * Fills the inherited list with one row per media file of the folder named by the "dirPath" extra
 * and opens the tapped row. A picture opens the folder's picture grid; any other file goes to an
 * outside player as video/mp4. Only the path of each row is used on a tap.
 */
package zywl.workdemo.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import zywl.workdemo.beans.FileTypeDatas;
import zywl.workdemo.beans.VideoListData;
import zywl.workdemo.tools.functools.FileTools;

/**
 * Lists the media of the folder given as "dirPath" in the folder list's screen; a video opens in
 * a player, a picture opens the folder's picture grid.
 */
public class VideoListActivity extends FileTypeListActivity {

    @Override
    public void initViews() {
        super.initViews();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list holds the rows built in loadDatas, so position picks the tapped file.
                display(list.get(position).getFilePath());
            }
        });
    }

    @Override
    public void loadDatas() {
        list = new ArrayList<>();
        for (VideoListData data : FileTools.getVideoList(getIntent().getStringExtra("dirPath"))) {
            FileTypeDatas item = new FileTypeDatas();
            // The row name is the path's last part: "/a/b/c.mp4" becomes "c.mp4".
            item.setFileName(new File(data.getFilePath()).getName());
            item.setFilePath(data.getFilePath());
            list.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void display(String path) {
        Intent intent;
        if (FileTools.isImgFile(path)) {
            // The folder's pictures open as a grid, which previews, marks and deletes them.
            intent = new Intent(this, ImgListActivity.class);
            intent.putExtra("dirPath", getIntent().getStringExtra("dirPath"));
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The type is video/mp4 whatever the file's extension.
                intent.setDataAndType(FileProvider.getUriForFile(this, "zywl.workdemo.fileProvider", new File(path)), "video/mp4");
            } else {
                intent.setDataAndType(Uri.parse("file://" + path), "video/mp4");
            }
        }
        startActivity(intent);
    }
}
