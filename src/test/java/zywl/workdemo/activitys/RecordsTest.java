/*
 * Tests the inspection record list and a record's detail screen, both reached with English
 * selected. record builds an XmlBean with a fixed inspector and date, files each given path as a
 * video when it ends in .mp4 and as a picture otherwise, and inserts it through XmlDbHelper. After
 * each action the tests compare three things: what the screens show, the records the helper
 * returns, and the XML file it keeps on disk, which xml reads back.
 */
package zywl.workdemo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import zywl.workdemo.AppTest;
import zywl.workdemo.Host;
import zywl.workdemo.R;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;
import zywl.workdemo.tools.xmlfile.XmlBean;
import zywl.workdemo.tools.xmlfile.XmlDbHelper;

/** The inspection records (文件 in English mode): the list, search, deletion and a record's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class RecordsTest extends AppTest {
    /**
     * The XML file sits in the same folder as FilesTest.ROOT, beside the media files the tests
     * create.
     */
    static final String XML = "/mnt/sdcard/zywl检测信息/xmlInfos.xml";

    private XmlBean record(String number, String contract, File... media) {
        XmlBean bean = new XmlBean(false);
        bean.setInspection_number(number);
        bean.setContract_name(contract);
        bean.setInspector_name("Li");
        // The leading space is kept; the list row is expected to show the date exactly as stored.
        bean.setInspection_date(" 12-17-2026 13:45:00");
        for (File file : media) {
            if (file.getName().endsWith(".mp4")) {
                bean.addVideo(file.getPath());
            } else {
                bean.addImg(file.getPath());
            }
        }
        XmlDbHelper.getInstance(Host.app()).insert(bean);
        return bean;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so a row off screen
        // has to be scrolled into view first, as is done for media row 2 below.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the text shows whole: on one line and not cut short. */
    private static void assertWhole(String text, TextView view) {
        assertEquals(text, view.getText().toString());
        // getLayout is only set once the view has been laid out; one line and no ellipsis on that
        // line means the whole text fits.
        assertEquals(1, view.getLayout().getLineCount());
        assertEquals(0, view.getLayout().getEllipsisCount(0));
    }

    /** Whether some of the view can be seen on the screen. */
    private static boolean seen(View view) {
        // getGlobalVisibleRect returns false when the view is wholly clipped, so a view scrolled
        // out of its parent fails this.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static String xml() throws Exception {
        return new String(Files.readAllBytes(new File(XML).toPath()), "UTF-8");
    }

    @Test
    public void theListSearchesAndDeletesCheckedRecordsWithTheirFiles() throws Exception {
        // Version 1 with English makes llwenjian open the record list rather than the folder list
        // that FilesTest reaches in Chinese mode.
        SharedPreferenceUtil.putInt(Host.app(), "SPVERSION", 1);
        SharedPreferenceUtil.putString(Host.app(), "LANGUAGETYPE", "en");
        File video = FilesTest.file("day/v.mp4"), picture = FilesTest.file("day/p.jpg");
        MainActivity main = startMain();
        // Records go in after the main screen starts but before the list opens, which loads them;
        // files:2 counts the video and the picture.
        record("A-B-1", "Harbour road", video, picture);
        record("C-D-1", "Mill street");
        main.findViewById(R.id.llwenjian).performClick();
        XmlFileListActivity records = Host.next(main);
        RecyclerView list = records.findViewById(R.id.rcView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertWhole("Harbour road", row(list, 0).findViewById(R.id.tvGcmc));
        assertWhole(" 12-17-2026 13:45:00", row(list, 0).findViewById(R.id.tvJcsj));
        assertEquals("files:2", ((TextView) row(list, 0).findViewById(R.id.tvCount)).getText().toString());

        ((EditText) records.findViewById(R.id.etSearch)).setText("mill");
        records.findViewById(R.id.ivSearch).performClick();
        Host.run(50);
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) records.findViewById(R.id.etSearch)).setText("");
        records.findViewById(R.id.ivSearch).performClick();
        Host.run(50);
        assertEquals(2, list.getAdapter().getItemCount());

        records.findViewById(R.id.tvEdit).performClick();
        Host.run(50);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.checkbox).getVisibility());
        // In edit mode, delete with nothing checked only shows the toast.
        records.findViewById(R.id.tvDelete).performClick();
        assertEquals("Please select the item you want to delete", ShadowToast.getTextOfLatestToast());
        ((CheckBox) row(list, 0).findViewById(R.id.checkbox)).setChecked(true);
        // Deleting the checked record and confirming removes its files from disk, its row from the
        // helper and its entry from the XML file, while C-D-1 stays.
        records.findViewById(R.id.tvDelete).performClick();
        FilesTest.chooseInSheet();
        Host.run(50);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(video.exists() || picture.exists());
        assertEquals(1, XmlDbHelper.getInstance(main).queryAll().size());
        assertTrue(xml().contains("<Inspection_number>C-D-1</Inspection_number>"));
        assertFalse(xml().contains("A-B-1"));

        // Edit is tapped again to leave edit mode, so that a row tap opens the detail with the
        // record passed as datas.
        records.findViewById(R.id.tvEdit).performClick();
        Host.run(50);
        row(list, 0).performClick();
        Intent detail = Host.waitForNext(records);
        assertEquals(XmlFileDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C-D-1", ((XmlBean) detail.getSerializableExtra("datas")).getInspection_number());
    }

    @Test
    public void theDetailShowsTheRecordOpensAndDeletesItsMedia() throws Exception {
        File video = FilesTest.file("day/v.mp4"), first = FilesTest.file("day/p1.jpg"), second = FilesTest.file("day/p2.jpg");
        // The media are given as picture, video, picture; the detail lists the video first, then
        // the two pictures.
        XmlBean bean = record("A-B-1", "Harbour road", first, video, second);
        record("C-D-1", "Mill street");
        XmlFileDetailActivity detail = Host.start(new Intent(Host.app(), XmlFileDetailActivity.class).putExtra("datas", bean));
        LinearLayout info = detail.findViewById(R.id.llInfo);
        // The detail shows 15 field rows, with the contract name in row 1.
        assertEquals(15, info.getChildCount());
        assertEquals("Harbour road", ((TextView) info.getChildAt(1).findViewById(R.id.tvValue)).getText().toString());
        RecyclerView media = detail.findViewById(R.id.rcView);
        assertEquals(3, media.getAdapter().getItemCount());
        // the media and, once the fields are scrolled, the last field can be seen
        assertTrue(seen(row(media, 0)));
        ((View) info.getParent()).scrollBy(0, info.getHeight());
        Host.run(50);
        assertTrue(seen(info.getChildAt(14)));
        assertEquals("v.mp4", ((TextView) row(media, 0).findViewById(R.id.tvName)).getText().toString());
        // Picture rows hide the play icon shown on videos.
        assertEquals(View.GONE, row(media, 1).findViewById(R.id.ivPlay).getVisibility());

        row(media, 0).performClick();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals("video/mp4", player.getType());
        // Row 2 is off screen until scrolled to, since row needs a laid-out holder.
        media.scrollToPosition(2);
        Host.run(50);
        row(media, 2).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        // The preview gets only the pictures, so media row 2, the second picture, becomes currItem
        // 1 of first and second.
        assertEquals(1, preview.getIntExtra("currItem", -1));
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), Arrays.asList(preview.getStringArrayExtra("imgListArray")));

        // Once the file is gone from disk, tapping its row shows the toast instead of opening the
        // preview.
        second.delete();
        row(media, 2).performClick();
        assertEquals("the file has been manually deleted!", ShadowToast.getTextOfLatestToast());

        // Deleting media row 1, the first picture, removes it from disk and from the record's
        // paths and names in the helper and in the XML file, which still keeps p2.jpg and the
        // other record.
        row(media, 1).findViewById(R.id.ivDelete).performClick();
        FilesTest.chooseInSheet();
        Host.run(50);
        assertFalse(first.exists());
        assertEquals(2, media.getAdapter().getItemCount());
        XmlBean stored = XmlDbHelper.getInstance(detail).query("A-B-1");
        assertEquals(Arrays.asList(second.getPath()), stored.getImgsPath());
        assertEquals(Arrays.asList("p2.jpg"), stored.getImgsName());
        assertFalse(xml().contains("p1.jpg"));
        assertTrue(xml().contains("<image>p2.jpg</image>") && xml().contains("Mill street"));
    }
}
