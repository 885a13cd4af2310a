/*
 * A test screen that drives XmlDbHelper's insert, delete, update, query and clear calls on records
 * keyed "demo1", "demo2", and so on, and can log two text fields read from a CTV file. The count
 * field is the only link between the actions: inserting raises it, deleting lowers it, and update
 * and query build their keys from it.
 */
package zywl.workdemo.tools.ctvfilesnew;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import zywl.workdemo.R;
import zywl.workdemo.tools.xmlfile.XmlBean;
import zywl.workdemo.tools.xmlfile.XmlDbHelper;

public class CtvTestActivity extends AppCompatActivity {
    //每个对象 增 删 改 查 四个基本操作。
//  只要明确 插入 更新 可能只会修改某一个字段？  如何动态更新。
//  查找某个字段，ID/或者特殊某个字段. 全部条目列表，然后按照id删除
//  查询出所有条目，删除所有条目

    XmlDbHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testact);
        // helper is set here, so the btn methods must not run before onCreate.
        helper = XmlDbHelper.getInstance(this);

    }
    int count = 0;
    //添加一行数据
    public void btn1(View v){
        XmlBean bean = new XmlBean(true);
        // The pre-increment means the first insert uses "demo1", and afterwards count equals the
        // newest number.
        bean.setInspection_number("demo"+(++count));

        helper.insert(bean);
    }
    //删除某个数据
    public void btn2(View v){
        // Deletes the newest key and then lowers count: with count 3 it removes "demo3" and leaves
        // count at 2.
        helper.delete(new String[]{"demo"+(count--)});
    }
    //修改某个数据
    public void btn3(View v){
        // Targets the key one below the newest, e.g. "demo2" when count is 3.
        helper.update(new String[] {"Contract_name"},new String[] {"demo contract name"}, "demo" + (count - 1));
    }
    //查询某个数据
    public void btn4(View v){
        XmlBean bean = helper.query("demo"+count);
        Log.i("demo inspecnumb",""+bean.getInspection_number());
    }
    //返回所有数据
    public void btn5(View v){
        List<XmlBean> list = helper.queryAll();
        for(XmlBean bean : list){
            Log.i("demo inspecnumb",""+bean.getInspection_number());
        }
    }
    public void btn6(View v){
        helper.deleteAll();
    }

    public void getFileInfo(){
        File file = new File("/mnt/sdcard/test.ctv");
        ArrayList<Byte> bytes = new ArrayList<>();
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[50];
            int len = 0;
            while((len = fis.read(buffer)) != -1){
                for(int i = 0;i < len;i++){
                    bytes.add(buffer[i]);
                }
            }
            fis.close();
            // Offset 12 skips the 3-byte tag, the version byte and the 8-byte time to reach the
            // 30-byte tester field.
            byte[] renyuanBytes = new byte[30];
            for(int i = 0;i < 30;i++){
                renyuanBytes[i] = bytes.get(12 + i);
            }
            String renyuan = new String(renyuanBytes,"GBK");
            Log.i("demo renyuan:", "" + renyuan);

            byte[] beizhuBytes = new byte[50];
            // Offset 438 is where the 50-byte remark of the last section begins in the 488-byte
            // layout; only its first 35 bytes are decoded.
            for(int i = 0;i < 35;i++){
                beizhuBytes[i] = bytes.get(438 + i);
            }
            String beizhu = new String(beizhuBytes,0,35,"GBK");
            Log.i("demo beizhu:", "" + beizhu);

        }catch (Exception e){
            e.printStackTrace();
        }
    }



}
