/*
 * Tests the screens that browse the saved media: the folder list, a folder's video list, the
 * picture grid with its edit and delete mode, and the picture preview. Each test first lays out
 * files under ROOT with file or picture, starts a screen through Host (or startMain from AppTest),
 * drives it with taps and then checks the views, the files left on disk or the intent the screen
 * started. tap and chooseInSheet are shared with RecordsTest, which builds its media files and
 * confirms its deletions the same way.
 */
package zywl.workdemo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import zywl.workdemo.AppTest;
import zywl.workdemo.Host;
import zywl.workdemo.R;

/** The files (文件) in Chinese mode: the dated folders, a folder's pictures or videos, the preview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FilesTest extends AppTest {
    /**
     * Relative paths are appended straight after the trailing slash, so file("day/a.jpg") lands at
     * /mnt/sdcard/zywl检测信息/day/a.jpg and the folder's path is ROOT + "day" with no slash.
     */
    static final String ROOT = "/mnt/sdcard/zywl检测信息/";

    static File file(String path) throws Exception {
        File file = new File(ROOT + path);
        // createNewFile does not make missing directories and throws when the parent is absent, so
        // the parents are made first; on an existing file it returns false and leaves the content
        // alone.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /** A picture file as the camera saves one: a small JPEG. */
    static File picture(String path) throws Exception {
        // file creates the entry, then the stream truncates it and writes a 40 by 30 JPEG at
        // quality 90, so image loading has real data to decode.
        File file = file(path);
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps a row of a list, as a finger does. */
    static void tap(AdapterView<?> list, int position) {
        // A fresh row view is built from the adapter with no view to reuse, and the position is
        // passed as the row id as well, so a listener reading the id sees the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the sheet's item in the dialog that shows last. */
    static void chooseInSheet() {
        // The sheet's first row is the confirming choice in every test here; with no dialog shown,
        // getLatestDialog returns null and this throws.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LinearLayout) sheet.findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
    }

    @Test
    public void aFoldersPictureOpensTheGridWhereMarkedPicturesAreDeleted() throws Exception {
        // The video sits in a second dated folder so the folder list has two rows.
        file("2026 - 12 - 16/a.mp4");
        // The 17th folder holds three pictures and a text file; only the pictures are expected in
        // the grid.
        File b = picture("2026 - 12 - 17/b.jpg"), c = picture("2026 - 12 - 17/c.png"), d = picture("2026 - 12 - 17/d.jpg");
        file("2026 - 12 - 17/notes.txt");
        MainActivity main = startMain();
        main.findViewById(R.id.llwenjian).performClick();
        FileTypeListActivity folders = Host.next(main);
        assertEquals("视频列表", text(folders, R.id.tvFileName));
        ListView list = folders.findViewById(R.id.lvFolder);
        assertEquals(2, list.getAdapter().getCount());
        // The folder order is not fixed, so the row for the 17th folder is found by name: index 0
        // if it comes first, else 1.
        tap(list, "2026 - 12 - 17".equals(folders.list.get(0).getFileName()) ? 0 : 1);
        VideoListActivity media = Host.next(folders);
        ListView mediaList = media.findViewById(R.id.lvFolder);
        assertEquals(3, mediaList.getAdapter().getCount());
        tap(mediaList, 1);

        ImgListActivity grid = Host.next(media);
        GridView gv = grid.findViewById(R.id.gv);
        assertEquals(3, gv.getAdapter().getCount());
        // Picture cells load their images after layout; the wait needs all three cells built and
        // the third one drawn, for up to 5000 ms.
        Host.waitFor("the pictures in the grid", 5000, () -> gv.getChildCount() == 3
                && ((ImageView) gv.getChildAt(2).findViewById(R.id.ivContent)).getDrawable() != null);
        assertTrue(gv.getChildAt(2).isShown());
        // The first tap on tvEdit enters edit mode and turns its label into the delete action.
        grid.findViewById(R.id.tvEdit).performClick();
        assertEquals("删除", text(grid, R.id.tvEdit));
        // The grid's order is not fixed either, so d's position is looked up by path before
        // marking.
        int dPosition = 0;
        while (!grid.list.get(dPosition).getImgPath().equals(d.getPath())) {
            dPosition++;
        }
        // Every picture except d is marked, so b and c are the ones to delete.
        for (int position = 0; position < 3; position++) {
            if (position != dPosition) {
                gv.performItemClick(gv.getChildAt(position), position, position);
            }
        }
        Host.run(100);
        for (int position = 0; position < 3; position++) {
            ImageView mark = gv.getChildAt(position).findViewById(R.id.ivChoose);
            assertTrue(mark.isShown());
            // The mark's resource shows selection: d keeps item_notselected while the other two
            // show item_selected.
            assertEquals(position == dPosition ? R.mipmap.item_notselected : R.mipmap.item_selected,
                    shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
        // A second tap on the now-delete button opens the confirmation sheet; confirming removes b
        // and c from disk, shrinks the grid to d alone and restores the edit label.
        grid.findViewById(R.id.tvEdit).performClick();
        chooseInSheet();
        assertFalse(b.exists() || c.exists());
        assertTrue(d.exists());
        assertEquals(1, gv.getAdapter().getCount());
        assertEquals("编辑", text(grid, R.id.tvEdit));
    }

    @Test
    public void theFolderListTakesPicturesOrTheCardFromItsExtras() throws Exception {
        file("day/b.jpg");
        // openType 0 makes it a picture folder list, so tapping a folder opens the grid with that
        // folder's path.
        FileTypeListActivity pictures = Host.start(new Intent(Host.app(), FileTypeListActivity.class).putExtra("openType", 0));
        assertEquals("图片列表", text(pictures, R.id.tvFileName));
        tap(pictures.findViewById(R.id.lvFolder), 0);
        Intent grid = Host.waitForNext(pictures);
        assertEquals(ImgListActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(ROOT + "day", grid.getStringExtra("dirPath"));

        FileTypeListActivity card = Host.start(new Intent(Host.app(), FileTypeListActivity.class).putExtra("savePlace", 1));
        // With savePlace 1 the list shows no folders even though day exists under ROOT.
        assertEquals(0, ((ListView) card.findViewById(R.id.lvFolder)).getAdapter().getCount());
    }

    @Test
    public void thePictureGridLeavesEditModeAndOpensThePreview() throws Exception {
        file("day/a.jpg");
        file("day/b.png");
        ImgListActivity grid = Host.start(new Intent(Host.app(), ImgListActivity.class).putExtra("dirPath", ROOT + "day"));
        AdapterView<?> gv = grid.findViewById(R.id.gv);
        // The cancel button stays hidden until edit mode begins.
        assertEquals(View.GONE, grid.findViewById(R.id.tvGiveUp).getVisibility());

        // a long press enters edit mode; back and cancel leave it
        gv.getOnItemLongClickListener().onItemLongClick(gv, null, 0, 0);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.tvGiveUp).getVisibility());
        // Back in edit mode only leaves edit mode; the activity stays open.
        grid.onBackPressed();
        assertFalse(grid.isFinishing());
        assertEquals("编辑", text(grid, R.id.tvEdit));
        grid.findViewById(R.id.tvEdit).performClick();
        grid.findViewById(R.id.tvGiveUp).performClick();
        assertEquals(View.GONE, grid.findViewById(R.id.tvGiveUp).getVisibility());

        // Outside edit mode a tap opens the preview at that index, with all the grid's paths in
        // order.
        tap(gv, 1);
        Intent preview = Host.waitForNext(grid);
        assertEquals(ImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("currItem", -1));
        assertEquals(grid.list.get(1).getImgPath(), preview.getStringArrayExtra("imgListArray")[1]);
    }

    @Test
    public void theVideoListOpensAVideoInAPlayer() throws Exception {
        file("day/a.mp4");
        VideoListActivity videos = Host.start(new Intent(Host.app(), VideoListActivity.class).putExtra("dirPath", ROOT + "day"));
        tap(videos.findViewById(R.id.lvFolder), 0);
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/mp4", player.getType());
        // The provider path maps /mnt/sdcard to its sdcard segment, and ROOT's folder name appears
        // percent-encoded as UTF-8.
        assertEquals("content://zywl.workdemo.fileProvider/sdcard/zywl%E6%A3%80%E6%B5%8B%E4%BF%A1%E6%81%AF/day/a.mp4",
                player.getData().toString());
    }

    @Test
    public void thePreviewPagesFromTheGivenPictureAndCounts() throws Exception {
        // The middle path has no file behind it, so its page has nothing to show.
        String[] pictures = {picture("day/a.jpg").getPath(), ROOT + "day/gone.jpg", picture("day/c.jpg").getPath()};
        ImgPreviewActivity preview = Host.start(new Intent(Host.app(), ImgPreviewActivity.class)
                .putExtra("imgListArray", pictures).putExtra("currItem", 1));
        // The counter is one-based: currItem 1 of 3 pictures reads 2/3.
        assertEquals("2/3", text(preview, R.id.tvCount));
        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        // the two pictures that exist show on their pages; the missing one leaves its page blank
        Host.waitFor("the pictures", 5000, () -> ((ImageView) pager.getChildAt(1)).getDrawable() != null
                && ((ImageView) pager.getChildAt(2)).getDrawable() != null);
        // Children follow the order the pager built its pages, not page positions, so child 0 is
        // the blank page here.
        assertEquals(null, ((ImageView) pager.getChildAt(0)).getDrawable());
        // a double tap zooms the picture in
        ImageView page = (ImageView) pager.getChildAt(0);
        // The blank page gets a bitmap so a zoom has something to scale.
        page.setImageBitmap(android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
        float[] fitted = new float[9], zoomed = new float[9];
        page.getImageMatrix().getValues(fitted);
        Host.touch(page, new float[]{10, 10, 10, 10}, new float[]{10, 10, 10, 10});
        page.getImageMatrix().getValues(zoomed);
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
        // A double tap switches to matrix scaling and doubles the fitted X scale, within 0.01.
        assertEquals(2 * fitted[android.graphics.Matrix.MSCALE_X], zoomed[android.graphics.Matrix.MSCALE_X], 0.01);
        pager.setCurrentItem(2);
        assertEquals("3/3", text(preview, R.id.tvCount));
        preview.findViewById(R.id.iv_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
