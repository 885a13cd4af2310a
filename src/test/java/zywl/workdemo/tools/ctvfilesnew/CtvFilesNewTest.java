/*
 * Tests two parts of the ctvfilesnew package. First, CtvFileToolsV30 must write a fixed-layout
 * 488-byte record, with text fields in fixed-width slots and numbers little-endian, and must
 * report false when the path cannot be written. Second, the six buttons of CtvTestActivity must
 * insert, delete, update and clear rows in the XmlDbHelper database. Host supplies the application
 * context, a fresh process and the started activity.
 */
package zywl.workdemo.tools.ctvfilesnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import zywl.workdemo.Host;
import zywl.workdemo.tools.xmlfile.XmlDbHelper;

@RunWith(RobolectricTestRunner.class)
public class CtvFilesNewTest {

    /**
     * Decodes a fixed-width field as UTF-8 and trims it, so padding after a shorter value is
     * ignored; String.trim drops NUL bytes as well as spaces.
     */
    private static String text(byte[] bytes, int offset, int length) {
        return new String(Arrays.copyOfRange(bytes, offset, offset + length), StandardCharsets.UTF_8).trim();
    }

    @Test
    public void writesTheVersion3RecordToThePath() throws Exception {
        File file = new File(Host.app().getCacheDir(), "test.ctv");
        assertTrue(new CtvFileToolsV30().writeFile(file.getPath()));
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The record has a fixed size, and each field below is read at its own offset. For
        // example, the 50-byte remark starts at 438 and so ends exactly at 488.
        assertEquals(488, bytes.length);
        assertEquals("CTV", text(bytes, 0, 3));
        assertEquals(2, bytes[3]);
        assertEquals("检测人员qwe", text(bytes, 12, 30));
        assertEquals("ys01", text(bytes, 92, 20));
        // Numeric fields are little-endian: getFloat(202) reads bytes 202 to 205 and getInt(384)
        // reads bytes 384 to 387.
        ByteBuffer numbers = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(77f, numbers.getFloat(202), 0);
        assertEquals(555, numbers.getInt(384));
        assertEquals(2, numbers.getInt(434));
        assertEquals("备注信息", text(bytes, 438, 50));
        // The parent of this path is the record file itself, so the file cannot be created and
        // writeFile must answer false rather than throw.
        assertFalse(new CtvFileToolsV30().writeFile(new File(file, "no-such-folder/x.ctv").getPath()));
    }

    @Test
    public void theDemoScreensButtonsWorkTheRecordDatabase() throws Exception {
        // The counts below assume the database starts with no rows, which this fresh process is
        // relied on to give.
        Host.freshProcess();
        CtvTestActivity screen = Host.start(new android.content.Intent(Host.app(), CtvTestActivity.class));
        ViewGroup buttons = (ViewGroup) screen.findViewById(android.R.id.content);
        // The content frame holds one layout, and its children are the six buttons in screen
        // order.
        buttons = (ViewGroup) buttons.getChildAt(0);
        assertEquals(6, buttons.getChildCount());
        XmlDbHelper db = XmlDbHelper.getInstance(screen);
        View insert = buttons.getChildAt(0), delete = buttons.getChildAt(1), update = buttons.getChildAt(2);
        insert.performClick();
        insert.performClick();
        insert.performClick();
        // Each press of the first button adds a row; the lookups below show the rows are named
        // demo1, demo2 and demo3.
        assertEquals(3, db.queryAll().size());
        delete.performClick();
        // The delete button removes the last of the three rows, demo3.
        assertNull(db.query("demo3"));
        update.performClick();
        // Update changes only demo1's contract name, and demo2 keeps its original value.
        assertEquals("demo contract name", db.query("demo1").getContract_name());
        assertEquals("contract_name", db.query("demo2").getContract_name());
        buttons.getChildAt(3).performClick();
        buttons.getChildAt(4).performClick();
        buttons.getChildAt(5).performClick();
        // Buttons 3 to 5 are checked only by their combined effect: after all three presses the
        // table must be empty.
        assertEquals(0, db.queryAll().size());
    }
}
