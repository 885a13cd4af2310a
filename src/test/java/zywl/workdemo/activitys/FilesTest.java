package zywl.workdemo.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import zywl.workdemo.AppTest;
import zywl.workdemo.Host;
import zywl.workdemo.R;

/** The files (文件) in Chinese mode: the dated folders, a folder's pictures or videos, the preview. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest extends AppTest {
    static final String ROOT = "/mnt/sdcard/zywl检测信息/";

    static File file(String path) throws Exception {
        File file = new File(ROOT + path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /** Taps a row of a list, as a finger does. */
    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the sheet's item in the dialog that shows last. */
    static void chooseInSheet() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LinearLayout) sheet.findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
    }

    @Test
    public void theFolderListOpensAFoldersVideosOrPictures() throws Exception {
        file("2026 - 12 - 16/a.mp4");
        file("2026 - 12 - 17/b.jpg");
        MainActivity main = startMain();
        main.findViewById(R.id.llwenjian).performClick();
        FileTypeListActivity folders = Host.next(main);
        assertEquals("视频列表", text(folders, R.id.tvFileName));
        ListView list = folders.findViewById(R.id.lvFolder);
        assertEquals(2, list.getAdapter().getCount());
        int day16 = "2026 - 12 - 16".equals(folders.list.get(0).getFileName()) ? 0 : 1;
        tap(list, day16);
        Intent videos = Host.waitForNext(folders);
        assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals(ROOT + "2026 - 12 - 16", videos.getStringExtra("dirPath"));

        FileTypeListActivity pictures = Host.start(new Intent(Host.app(), FileTypeListActivity.class).putExtra("openType", 0));
        assertEquals("图片列表", text(pictures, R.id.tvFileName));
        tap(pictures.findViewById(R.id.lvFolder), 1 - day16);
        assertEquals(ImgListActivity.class.getName(), Host.waitForNext(pictures).getComponent().getClassName());

        FileTypeListActivity card = Host.start(new Intent(Host.app(), FileTypeListActivity.class).putExtra("savePlace", 1));
        assertEquals(0, ((ListView) card.findViewById(R.id.lvFolder)).getAdapter().getCount());
    }

    @Test
    public void thePictureGridMarksAndDeletesInEditMode() throws Exception {
        File a = file("day/a.jpg"), b = file("day/b.png"), c = file("day/c.jpg");
        file("day/notes.txt");
        ImgListActivity grid = Host.start(new Intent(Host.app(), ImgListActivity.class).putExtra("dirPath", ROOT + "day"));
        AdapterView<?> gv = grid.findViewById(R.id.gv);
        assertEquals(3, gv.getAdapter().getCount());
        assertEquals(View.GONE, grid.findViewById(R.id.tvGiveUp).getVisibility());

        grid.findViewById(R.id.tvEdit).performClick();
        assertEquals("删除", text(grid, R.id.tvEdit));
        int bPosition = grid.list.get(0).getImgPath().equals(b.getPath()) ? 0 : grid.list.get(1).getImgPath().equals(b.getPath()) ? 1 : 2;
        tap(gv, bPosition);
        View cell = gv.getAdapter().getView(bPosition, null, gv);
        assertEquals(R.mipmap.item_selected, shadowOf(((ImageView) cell.findViewById(R.id.ivChoose)).getDrawable()).getCreatedFromResId());
        grid.findViewById(R.id.tvEdit).performClick();
        chooseInSheet();
        assertFalse(b.exists());
        assertTrue(a.exists() && c.exists());
        assertEquals(2, gv.getAdapter().getCount());
        assertEquals("编辑", text(grid, R.id.tvEdit));

        // a long press enters edit mode; back and cancel leave it
        gv.getOnItemLongClickListener().onItemLongClick(gv, null, 0, 0);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.tvGiveUp).getVisibility());
        grid.onBackPressed();
        assertFalse(grid.isFinishing());
        assertEquals("编辑", text(grid, R.id.tvEdit));
        grid.findViewById(R.id.tvEdit).performClick();
        grid.findViewById(R.id.tvGiveUp).performClick();
        assertEquals(View.GONE, grid.findViewById(R.id.tvGiveUp).getVisibility());

        tap(gv, 1);
        Intent preview = Host.waitForNext(grid);
        assertEquals(ImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("currItem", -1));
        assertEquals(grid.list.get(1).getImgPath(), preview.getStringArrayExtra("imgListArray")[1]);
    }

    @Test
    public void theVideoListOpensAVideoInAPlayerAndAPictureInThePreview() throws Exception {
        file("day/a.mp4");
        file("day/b.jpg");
        VideoListActivity videos = Host.start(new Intent(Host.app(), VideoListActivity.class).putExtra("dirPath", ROOT + "day"));
        ListView list = videos.findViewById(R.id.lvFolder);
        assertEquals(2, list.getAdapter().getCount());
        int video = videos.list.get(0).getFileName().equals("a.mp4") ? 0 : 1;
        tap(list, video);
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/mp4", player.getType());
        assertEquals("content://zywl.workdemo.fileProvider/sdcard/zywl%E6%A3%80%E6%B5%8B%E4%BF%A1%E6%81%AF/day/a.mp4",
                player.getData().toString());
        tap(list, 1 - video);
        Intent preview = Host.waitForNext(videos);
        assertArrayEquals(new String[]{ROOT + "day/b.jpg"}, preview.getStringArrayExtra("imgListArray"));
        assertEquals(0, preview.getIntExtra("currItem", -1));
    }

    @Test
    public void thePreviewPagesFromTheGivenPictureAndCounts() throws Exception {
        String[] pictures = {file("day/a.jpg").getPath(), ROOT + "day/gone.jpg", file("day/c.jpg").getPath()};
        ImgPreviewActivity preview = Host.start(new Intent(Host.app(), ImgPreviewActivity.class)
                .putExtra("imgListArray", pictures).putExtra("currItem", 1));
        assertEquals("2/3", text(preview, R.id.tvCount));
        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        // a double tap zooms the picture in
        ImageView page = (ImageView) pager.getChildAt(0);
        page.setImageBitmap(android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
        float[] fitted = new float[9], zoomed = new float[9];
        page.getImageMatrix().getValues(fitted);
        Host.touch(page, new float[]{10, 10, 10, 10}, new float[]{10, 10, 10, 10});
        page.getImageMatrix().getValues(zoomed);
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
        assertEquals(2 * fitted[android.graphics.Matrix.MSCALE_X], zoomed[android.graphics.Matrix.MSCALE_X], 0.01);
        pager.setCurrentItem(2);
        assertEquals("3/3", text(preview, R.id.tvCount));
        preview.findViewById(R.id.iv_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
