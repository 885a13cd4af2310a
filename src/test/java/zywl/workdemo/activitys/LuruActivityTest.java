/*
 * Tests the entry form opened from the main screen's llluru button. Each test fills or reads the
 * form's fields and spinners, presses Save or back, and then checks the values written through
 * SharedPreferenceUtil, the toasts, or what a later form and the main screen's overlays show. open
 * takes the activity that Host reports as started by the main screen, and stored reads one saved
 * key back through the application context. The spinner tests run the looper after each selection
 * so the form's selection handlers have rebuilt the dependent spinners before anything is checked.
 */
package zywl.workdemo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import zywl.workdemo.AppTest;
import zywl.workdemo.Host;
import zywl.workdemo.R;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;

/** The entry form (录入) on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LuruActivityTest extends AppTest {

    private LuruActivity open(MainActivity main) throws Exception {
        main.findViewById(R.id.llluru).performClick();
        return Host.next(main);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String stored(String key) {
        return SharedPreferenceUtil.getString(Host.app(), key);
    }

    @Test
    public void savesTheTypedDetailsAndTheOverlaysShowThem() throws Exception {
        MainActivity main = startMain();
        LuruActivity form = open(main);
        // A fresh form shows these defaults in its location, start well, pipe and project fields.
        assertEquals("检测地点", text(form, R.id.etLocation));
        assertEquals("ys01", text(form, R.id.etStart));
        assertEquals("400", text(form, R.id.etgj));
        assertEquals("工程名称", text(form, R.id.etName));
        type(form, R.id.etLocation, "东/门");
        type(form, R.id.etStart, "W/1");
        type(form, R.id.etEnd, "W2");
        type(form, R.id.etgj, "600");
        // An empty asset number is still accepted; it is saved as 1.
        type(form, R.id.etAsset, "");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Slashes become dashes in the stored location and start well, while QISHIJINHAOSHOW keeps
        // the typed W/1 for display.
        assertEquals("东-门", stored("JIANCEDIDIAN"));
        assertEquals("W-1", stored("QISHIJINHAO"));
        assertEquals("W/1", stored("QISHIJINHAOSHOW"));
        assertEquals("600", stored("GUANJIN"));
        assertEquals("1", stored("ASSETNUMBER"));
        Host.returnResult(main, form);
        assertEquals("东-门", overlay(1));
        assertEquals("W/1-W2", overlay(2));
        assertEquals("600", main.<zywl.workdemo.customviews.ControlLayoutForHk>findViewById(R.id.controlLayout).getHashMap().get("GUANJIN"));
    }

    @Test
    public void refusesEmptyOrEqualWellsAndBackStoresNothing() throws Exception {
        LuruActivity form = open(startMain());
        type(form, R.id.etLocation, "");
        form.findViewById(R.id.btnSave).performClick();
        // An empty location blocks saving with the empty-field toast.
        assertEquals("重要信息不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etLocation, "东门");
        // The end well is set to the default start well ys01, which brings the equal-wells toast
        // instead.
        type(form, R.id.etEnd, "ys01");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("起始井号和终止井号不能相同", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Neither refused save touched the stored location, which still holds its default.
        assertEquals("检测地点", stored("JIANCEDIDIAN"));

        form.findViewById(R.id.iv_back).performClick();
        // Back ends the form with RESULT_CANCELED and writes nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
        assertEquals("检测地点", stored("JIANCEDIDIAN"));
    }

    @Test
    public void thePipeTabFollowsTheStandardAndPipeTypeAndStoresKtf() throws Exception {
        LuruActivity form = open(startMain());
        Spinner standard = form.findViewById(R.id.spPandubiaozhun), type = form.findViewById(R.id.spType);
        Spinner k = form.findViewById(R.id.spK), t = form.findViewById(R.id.spT), f = form.findViewById(R.id.spF);
        // The wait lets the spinners' first selection callbacks finish, leaving T with four
        // entries and the F row hidden.
        Host.run(300);
        assertEquals(4, t.getAdapter().getCount());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.llf).getVisibility());
        // Standard position 3 with pipe type 1 shows the F row and switches T to three entries.
        standard.setSelection(3);
        type.setSelection(1);
        Host.run(100);
        assertEquals(View.VISIBLE, form.findViewById(R.id.llf).getVisibility());
        assertEquals(3, t.getAdapter().getCount());
        assertEquals("雨水管渠保证降雨重现期 ≥5年", f.getAdapter().getItem(0));
        k.setSelection(1);
        t.setSelection(2);
        f.setSelection(2);
        ((Spinner) form.findViewById(R.id.spFangxiang)).setSelection(1);
        ((DatePicker) form.findViewById(R.id.dp)).updateDate(2015, 2, 5);
        Host.run(100);
        form.findViewById(R.id.btnSave).performClick();
        // Under this standard, position 1 in K and position 2 in both T and F all map to 0.6.
        assertEquals("0.6", stored("K"));
        assertEquals("0.6", stored("T"));
        assertEquals("0.6", stored("F"));
        // The standard is stored as its position plus one: position 3 gives 4; pipe type and
        // direction store their positions as they are.
        assertEquals("4", stored("PINGGUBIAOZHUN"));
        assertEquals("1", stored("GUANDAOLEIXING"));
        assertEquals("1", stored("JIANCEFANGXIANG"));
        assertEquals("20/15/3/5/00/00/00", stored("JIANSHENIANDAI"));

        // the next form restores the spinners
        LuruActivity again = Host.start(new android.content.Intent(Host.app(), LuruActivity.class));
        Host.run(400);
        assertEquals(3, ((Spinner) again.findViewById(R.id.spPandubiaozhun)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spK)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) again.findViewById(R.id.spF)).getSelectedItemPosition());
        assertEquals("2015-3-5", text(again, R.id.tvShijian));
    }

    @Test
    public void standardsOneToThreeUseTheirOwnKtTables() throws Exception {
        LuruActivity form = open(startMain());
        Spinner standard = form.findViewById(R.id.spPandubiaozhun);
        Host.run(300);
        // Standard position 1 gives T only two entries; here K position 2 saves 3.0, T position 1
        // saves 10.0, and the standard saves 2.
        standard.setSelection(1);
        Host.run(100);
        assertEquals(2, ((Spinner) form.findViewById(R.id.spT)).getAdapter().getCount());
        ((Spinner) form.findViewById(R.id.spK)).setSelection(2);
        ((Spinner) form.findViewById(R.id.spT)).setSelection(1);
        Host.run(100);
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("3.0", stored("K"));
        assertEquals("10.0", stored("T"));
        assertEquals("2", stored("PINGGUBIAOZHUN"));
    }

    @Test
    public void thePositionTabShowsTheStoredPosition() throws Exception {
        MainActivity main = startMain();
        HashMap<String, String> position = new HashMap<>();
        position.put("JINKOUJINGDU", "114.25");
        position.put("JINKOUWEIDU", "30.5");
        // Coordinates stored before the form opens fill its longitude and latitude fields.
        SharedPreferenceUtil.putStringDatas(main, position);
        LuruActivity form = open(main);
        assertEquals("114.25", text(form, R.id.etjingdu));
        assertEquals("30.5", text(form, R.id.etweidu));
    }
}
