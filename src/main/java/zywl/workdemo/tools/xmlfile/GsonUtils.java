/*
 * Records each captured image or video against the current inspection and rewrites an XML file
 * from all stored inspections. Header values come from a map seeded with defaults in the
 * constructor and refreshed through SharedPreferenceUtil on every reciveMediaData call. The key is
 * built from the start manhole, end manhole and asset number. The matching XmlBean is updated in
 * XmlDbHelper, or a new one is inserted. writeDatas then reloads every record and hands the list
 * to XmlWriter, so the file mirrors the database after each call.
 */
package zywl.workdemo.tools.xmlfile;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import zywl.workdemo.tools.functools.FileTools;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;

public class GsonUtils {
    /**
     * Lazily created singleton. The context from the first getInstance call is the one kept.
     */
    static GsonUtils gsonUtils;
    ArrayList<XmlBean> list = new ArrayList<>();
    Context context;
    HashMap<String,String> hashMap = new HashMap<>();
    /**
     * Key of the inspection that is currently being recorded. It is rebuilt on each
     * reciveMediaData call.
     */
    String Inspection_number = "";
    String xmlPath = "/mnt/sdcard/zywl检测信息/xmlInfos.xml";//存放至sd卡上
    XmlDbHelper xmlDbHelper;

    /**
     * The defaults are passed to SharedPreferenceUtil.getStringDatas, and the map it returns
     * replaces them.
     */
    private GsonUtils(Context context){
        this.context = context;
        xmlDbHelper = XmlDbHelper.getInstance(context);
        hashMap.put("GONGCHENGMINCHENG","");
        hashMap.put("JIANCESHEBEI","");
        hashMap.put("JIANCERENYUAN","");
        hashMap.put("JIANCEDANWEI","");
        hashMap.put("BEIZHUXINXI","");
        hashMap.put("GUANDAOLEIXING","");
        hashMap.put("GUANDAOCAIZHI","");
        hashMap.put("GUANJIN","");
        hashMap.put("QISHIJINHAOSHOW","");
        hashMap.put("ZHONGZHIJINHAOSHOW","");
        hashMap.put("JINKOUWEIDU","114");
        hashMap.put("JINKOUJINGDU","30");
        hashMap.put("ASSETNUMBER","1");
        hashMap = SharedPreferenceUtil.getStringDatas(context,hashMap);
    }

    public static GsonUtils getInstance(Context context) {
        if (gsonUtils == null) {
            // The check is repeated inside the lock so that two threads racing past the outer
            // check create only one instance.
            synchronized (GsonUtils.class) {
                    if (gsonUtils == null) {
                        gsonUtils = new GsonUtils(context);
                    }
                }
        }
        return gsonUtils;
    }
    /**
     * 把拍摄的图片或视频记录到当前检测任务中，并重新生成xml文件
     *
     * @param context
     *          用于获取Sharepre中储存的数据设置到数据库
     * @param  addPath
     *          为要添加到数据库中的数据路径，即文件名
     * @return 总是返回true
     */
    public boolean reciveMediaData(Context context,String addPath){
        //获取数据
        list = xmlDbHelper.queryAll();//获取数据
        // Index of the matching record, or -1 when none matches; this decides between insert and
        // update.
        int isOrigin=-1;
        XmlBean xml = new XmlBean(false);

        hashMap = SharedPreferenceUtil.getStringDatas(context,hashMap);
        // For example, start "W1", end "W2" and asset "1" give the key "W1-W2-1".
        Inspection_number  = getInspection_number(hashMap);

        // The first record whose key equals the current one is used. Any later duplicates are
        // ignored.
        for(int i=0;i<list.size();i++){
            if(list.get(i).getInspection_number().equals(Inspection_number)){
                xml = list.get(i);
                isOrigin=i;
                break;
            }
        }
        // FileTools.isImgFile decides the kind. Every path it rejects is stored as a video.
        if(FileTools.isImgFile(addPath)){
            xml.addImg(addPath);
        }else{
            xml.addVideo(addPath);
        }

        // Only new records take the header fields and a date. An existing record keeps its
        // original header values even if the preferences have changed since.
        if(isOrigin==-1){//没有该检测记录，则插入数据库
            xml.setInspection_number(Inspection_number);
            xml.setContract_name(hashMap.get("GONGCHENGMINCHENG"));
            xml.setEquipment_name(hashMap.get("JIANCESHEBEI"));
            xml.setInspector_name(hashMap.get("JIANCERENYUAN"));
            xml.setDepartment(hashMap.get("JIANCEDANWEI"));
            xml.setDescription(hashMap.get("BEIZHUXINXI"));
            xml.setPipe_category(hashMap.get("GUANDAOLEIXING"));

            xml.setPipe_material(hashMap.get("GUANDAOCAIZHI"));
            xml.setPipe_diameter(hashMap.get("GUANJIN"));
            xml.setStart_manholeID(hashMap.get("QISHIJINHAOSHOW"));
            xml.setEnd_manholeID(hashMap.get("ZHONGZHIJINHAOSHOW"));

            xml.setLatitude_Y(hashMap.get("JINKOUWEIDU"));
            xml.setLongitude_X(hashMap.get("JINKOUJINGDU"));
            xml.setAssetnumber(hashMap.get("ASSETNUMBER"));
            // The date pattern begins with a space, so the stored string also begins with one.
            xml.setInspection_date(new SimpleDateFormat(" MM-dd-yyyy HH:mm:ss").format(new Date()));
            xmlDbHelper.insert(xml);
        }else{
            xmlDbHelper.update(xml);
        }
        //把数据库内容写入xml文件
        writeDatas();
        return true;
    }

    /**
     * The list is reread from the database rather than reused, so the file reflects exactly what
     * was stored.
     */
    private void writeDatas(){
        list = xmlDbHelper.queryAll();
        XmlWriter xmlWriter = new XmlWriter(list);
        xmlWriter.writeXmlData(xmlPath);
    }

    /**
     * Writes the given list directly, without touching the database.
     */
    public void updateXmlByList(ArrayList<XmlBean> list){
        XmlWriter xmlWriter = new XmlWriter(list);
        xmlWriter.writeXmlData(xmlPath);
    }

    public String getInspection_number(HashMap<String, String> hashMap) {
        // A missing map value shows up as the text "null" in the key.
        return hashMap.get("QISHIJINHAOSHOW") + "-" + hashMap.get("ZHONGZHIJINHAOSHOW") + "-" + hashMap.get("ASSETNUMBER");
    }
}
