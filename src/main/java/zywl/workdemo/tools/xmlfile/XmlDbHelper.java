/*
 * Stores inspection records in one SQLite table through a single shared helper. Each text field of
 * a record goes into a column of the same name, keyed by the inspection number, and each of the
 * four lists goes into its own column as JSON array text. toValues and toBean convert in both
 * directions, and FIELDS and getFieldValues must keep the same order because they are paired by
 * index. Queries return rows ordered by rowid.
 */
package zywl.workdemo.tools.xmlfile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 检测记录数据库：每条XmlBean一行，以检测编号为键，列名与XmlBean的字段相同，
 * 文件名和路径列表按顺序存为JSON数组
 */
public class XmlDbHelper extends SQLiteOpenHelper {
    static final String TABLE = "xmlinfo";
    /** The record's text fields, in the order of XmlBean.setval. */
    static final String[] FIELDS = {"Inspection_number", "Contract_name", "Equipment_name", "Inspector_name",
            "department", "Description", "pipe_category", "pipe_material", "pipe_diameter", "start_manholeID",
            "end_manholeID", "latitude_Y", "longitude_X", "inspection_date", "assetnumber"};
    /**
     * List columns, each holding a JSON array such as ["a.mp4","b.mp4"].
     */
    static final String[] LISTS = {"videosName", "imgsName", "videosPath", "imgsPath"};
    private static XmlDbHelper instance;

    private XmlDbHelper(Context context) {
        // Version 1 with an empty onUpgrade: raising the version would leave the existing table as
        // it is.
        super(context, "xmlinfos.db", null, 1);
    }

    /**
     * synchronized so that two threads cannot create two helpers; the application context keeps no
     * screen alive.
     */
    public static synchronized XmlDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new XmlDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only FIELDS[0] is the key, so the loop below starts at 1, giving CREATE TABLE xmlinfo
        // (Inspection_number TEXT PRIMARY KEY, Contract_name TEXT, ..., imgsPath TEXT).
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (Inspection_number TEXT PRIMARY KEY");
        for (int i = 1; i < FIELDS.length; i++) {
            sql.append(", ").append(FIELDS[i]).append(" TEXT");
        }
        for (String list : LISTS) {
            sql.append(", ").append(list).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(XmlBean bean) {
        // SQLiteDatabase.insert returns -1 rather than throwing when the number already exists, so
        // a duplicate leaves the stored row unchanged.
        getWritableDatabase().insert(TABLE, null, toValues(bean));
    }

    public void update(XmlBean bean) {
        // Rows are matched by inspection number; a record not yet stored changes nothing.
        getWritableDatabase().update(TABLE, toValues(bean), "Inspection_number = ?", new String[]{bean.getInspection_number()});
    }

    public void update(String[] columns, String[] values, String inspectionNumber) {
        ContentValues contentValues = new ContentValues();
        // columns and values are paired by index, so values needs at least as many entries as
        // columns.
        for (int i = 0; i < columns.length; i++) {
            contentValues.put(columns[i], values[i]);
        }
        getWritableDatabase().update(TABLE, contentValues, "Inspection_number = ?", new String[]{inspectionNumber});
    }

    public void delete(String[] inspectionNumbers) {
        for (String inspectionNumber : inspectionNumbers) {
            getWritableDatabase().delete(TABLE, "Inspection_number = ?", new String[]{inspectionNumber});
        }
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /** The record with this inspection number, or null. */
    public XmlBean query(String inspectionNumber) {
        // The number is the primary key, so at most one row matches.
        ArrayList<XmlBean> list = select("Inspection_number = ?", inspectionNumber);
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<XmlBean> queryAll() {
        return select(null);
    }

    /** The records whose contract name contains the text. */
    public ArrayList<XmlBean> queryBySimilar(String contractName) {
        // The text is wrapped in %, so "road" matches any name containing it; a % or _ inside the
        // text also acts as a wildcard.
        return select("Contract_name LIKE ?", "%" + contractName + "%");
    }

    private ArrayList<XmlBean> select(String selection, String... args) {
        ArrayList<XmlBean> list = new ArrayList<>();
        // With no selection the arguments are dropped; the cursor closes when the try ends.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, selection, selection == null ? null : args,
                null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(toBean(cursor));
            }
        }
        return list;
    }

    /**
     * Positions must match FIELDS, since toValues and XmlWriter pair the two arrays by index.
     */
    static String[] getFieldValues(XmlBean bean) {
        return new String[]{bean.getInspection_number(), bean.getContract_name(), bean.getEquipment_name(),
                bean.getInspector_name(), bean.getDepartment(), bean.getDescription(), bean.getPipe_category(),
                bean.getPipe_material(), bean.getPipe_diameter(), bean.getStart_manholeID(), bean.getEnd_manholeID(),
                bean.getLatitude_Y(), bean.getLongitude_X(), bean.getInspection_date(), bean.getAssetnumber()};
    }

    private ContentValues toValues(XmlBean bean) {
        ContentValues values = new ContentValues();
        String[] fields = getFieldValues(bean);
        for (int i = 0; i < FIELDS.length; i++) {
            values.put(FIELDS[i], fields[i]);
        }
        values.put("videosName", new JSONArray(bean.getVideosName()).toString());
        values.put("imgsName", new JSONArray(bean.getImgsName()).toString());
        values.put("videosPath", new JSONArray(bean.getVideosPath()).toString());
        values.put("imgsPath", new JSONArray(bean.getImgsPath()).toString());
        return values;
    }

    private XmlBean toBean(Cursor cursor) {
        // Columns are found by name, so their order in the table does not matter.
        String[] f = new String[FIELDS.length];
        for (int i = 0; i < f.length; i++) {
            f[i] = cursor.getString(cursor.getColumnIndexOrThrow(FIELDS[i]));
        }
        XmlBean bean = new XmlBean(false);
        bean.setval(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14],
                getList(cursor, "videosName"), getList(cursor, "imgsName"));
        bean.setVideosPath(getList(cursor, "videosPath"));
        bean.setImgsPath(getList(cursor, "imgsPath"));
        return bean;
    }

    private ArrayList<String> getList(Cursor cursor, String column) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // Text that is not a JSON array gives an empty list instead of failing the query.
            JSONArray array = new JSONArray(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
