/*
 * Gathers the values for one CTV record and turns them into the byte list that CtvFileTools lays
 * out. The constructor runs setdatas, which fills a map with default strings, replaces it with the
 * map SharedPreferenceUtil.getStringDatas returns, and parses each entry into a typed field. Pipe
 * type, material and facility entries are parsed as indexes into resource string arrays, and the
 * code text found there is mapped to a number. getTotalList then passes the fields, in file order,
 * through the CtvFileTools builders; setJianceshijian can refresh the time stamp before that.
 */
package zywl.workdemo.tools.ctvfiles;

import android.content.Context;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import zywl.workdemo.R;
import zywl.workdemo.tools.functools.SharedPreferenceUtil;

public class CtvInputDatasTools implements Serializable {
    Context context;
    String jiancerenyuan;
    String jiancedanwei;
    String jiancedidian;
    String jianceshijian = "";
    String qishijinhao;
    String zhongzhijinhao;
    float jinkouweidu;
    float jinkoujingdu;
    float jinkougaocheng;
    int guandaoleixing;
    int guandaocaizhi;
    int fushusheshi;
    int guanjin;
    float maishen;
    float guanduanchang;
    /**
     * setdatas never assigns shejipodu or jiancechangdu, so both stay 10; jiancefangxiang starts
     * at 1 but is overwritten from the map.
     */
    float shejipodu = 10;
    float jiancechangdu = 10;
    int jiancefangxiang = 1;
    String jiansheniandai;
    String quanshudanwei;
    String beizhuxinxi;
    float K;
    float T;
    float F;
    int pinggubiaozhun;
    /**
     * Keys are the preference names; values are defaults, including non-numeric ones for the index
     * fields.
     */
    HashMap<String, String> hashMap = new HashMap<>();

    public CtvInputDatasTools(Context context) {
        this.context = context;
        setdatas();
    }

    /**
     * 设置默认值，再读取保存的数据
     */
    public void setdatas() {
        hashMap.put("JIANCEDIDIAN", "检测地点");
        hashMap.put("QISHIJINHAOSHOW", "YS01");
        hashMap.put("ZHONGZHIJINHAOSHOW", "YS02");
        hashMap.put("BEIZHUXINXI", "备注信息");
        hashMap.put("GUANJIN", "400");
        hashMap.put("MAISHEN", "3");
        hashMap.put("GONGCHENGMINCHENG", "工程名称");
        hashMap.put("JIANCERENYUAN", "检测人员");
        hashMap.put("JIANCESHEBEI", "检测设备");
        hashMap.put("JIANCEDANWEI", "检测单位");
        hashMap.put("GUANDAOLEIXING", "WS污水管道");
        hashMap.put("GUANDAOCAIZHI", "HN混凝土管");
        hashMap.put("FUSHUSHESHI", "AJ连接暗井");
        hashMap.put("QUANSHUDANWEI", "权属单位");
        hashMap.put("GUANDUANCHANG", "3");
        hashMap.put("JINKOUGAOCHENG", "0");
        hashMap.put("JINKOUJINGDU", "114");
        hashMap.put("JINKOUWEIDU", "34");
        hashMap.put("JIANSHENIANDAI", "20/10/11/20/12/30/20");
        hashMap.put("JIANCEFANGXIANG", "1");
        hashMap.put("PINGGUBIAOZHUN", "1");
        hashMap.put("K", "10");
        hashMap.put("T", "0");
        hashMap.put("F", "0");
//        获取最新数据
        hashMap = SharedPreferenceUtil.getStringDatas(context, hashMap);
        // Lookups from here read the map returned by getStringDatas, which was handed the defaults
        // above.
        jiancerenyuan = hashMap.get("JIANCERENYUAN");//  检测人员
        jiancedanwei = hashMap.get("JIANCEDANWEI");// 检测单位
        jiancedidian = hashMap.get("JIANCEDIDIAN");//   检测地点
        //        对应的format
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd/HH/mm/ss");
        // The pattern gives six two-digit parts, and the "20/" prefix makes seven, one for each
        // byte of the 7-byte time field in getLimByteByDatestr.
        String curDateStr = format.format(new Date());
        jianceshijian ="20/"+curDateStr;//        检测时间
        qishijinhao = hashMap.get("QISHIJINHAOSHOW");//        起始井号
        zhongzhijinhao = hashMap.get("ZHONGZHIJINHAOSHOW");//        终至井号
        // A missing or non-numeric entry becomes 0.0 through getFloatByStr.
        jinkouweidu = getFloatByStr(hashMap.get("JINKOUWEIDU"));//        井口y坐标
        jinkoujingdu = getFloatByStr(hashMap.get("JINKOUJINGDU"));//        井口x坐标
        jinkougaocheng = getFloatByStr(hashMap.get("JINKOUGAOCHENG"));//        井口高度z
        // The default "WS污水管道" is not a number, so getIntByStr returns 0 and the first entry of
        // the resource array picks the code, not the WS text in the default.
        guandaoleixing = getGuandaoleixing2(getIntByStr(hashMap.get("GUANDAOLEIXING")));//         管道类型
        guandaocaizhi = getGuandaocaizhi2(getIntByStr(hashMap.get("GUANDAOCAIZHI")));// 管道材质
        fushusheshi = getFushusheshi2(getIntByStr(hashMap.get("FUSHUSHESHI")));//  附属设施
        // The default "400" parses to 400, written later as a 4-byte little-endian int.
        guanjin = getIntByStr(hashMap.get("GUANJIN"));//  管径
        maishen = getFloatByStr(hashMap.get("MAISHEN"));//    埋深
        guanduanchang = getFloatByStr(hashMap.get("GUANDUANCHANG"));//    管段长
        // Only the low 8 bits survive, because getChannelProperty3 casts this to one byte.
        jiancefangxiang = getIntByStr(hashMap.get("JIANCEFANGXIANG"));//       检测方向
        jiansheniandai = hashMap.get("JIANSHENIANDAI");//建设年代
        quanshudanwei = hashMap.get("QUANSHUDANWEI");//权属单位
        beizhuxinxi=hashMap.get("BEIZHUXINXI");//备注信息
        K = getFloatByStr(hashMap.get("K"));//K
        T = getFloatByStr(hashMap.get("T"));//T
        F = getFloatByStr(hashMap.get("F"));//F
        pinggubiaozhun= getIntByStr(hashMap.get("PINGGUBIAOZHUN"));//评估标准
    }

    /**
     * 获取总的字节数组的list
     *
     * @return
     */
    public List<byte[]> getTotalList() {
        // The order of the addAll calls fixes the byte order of the record: head, then channel
        // properties 1 to 5.
        List<byte[]> total = new ArrayList<>();
        CtvFileTools tools = new CtvFileTools();
        // "CTV" fills the 3-byte tag and 0x01 becomes the single pipe-line-type byte.
        total.addAll(tools.getHeadList("CTV", 0x01, jiancerenyuan, jiancedanwei, jiancedidian, jianceshijian));
        total.addAll(tools.getChannelProperty1(qishijinhao, zhongzhijinhao, jinkouweidu, jinkoujingdu, jinkougaocheng));
        // The 7 passed here is not used; getChannelProperty2 writes 7 in the third slot itself.
        total.addAll(tools.getChannelProperty2(guandaoleixing, guandaocaizhi, 7, fushusheshi, guanjin));
        // guanduanchang is passed twice, so the intact length always equals the pipe length, and
        // the inspected length is the fixed 10.
        total.addAll(tools.getChannelProperty3(maishen,
                guanduanchang, jiancechangdu, guanduanchang,
                jiancefangxiang));
        total.addAll(tools.getChannelProperty4(shejipodu, jiansheniandai, quanshudanwei, K, T));
        // "blank2" is 6 GBK bytes, followed by 6 zero bytes to fill the 12-byte blank slot.
        total.addAll(tools.getChannelProperty5(F, "blank2", pinggubiaozhun));
        return total;
    }


    /**
     * 附属设施 根据资源数组中的代码返回对应编号
     */
    public int getFushusheshi2(int index) {
        int result = 0;
        String code = "AJ";
        try {
            // An out-of-range index or failed lookup is caught, leaving code as "AJ" and the result
            // 4301.
            code = context.getResources().getStringArray(R.array.fushusheshi)[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checks run in order and the first contained code wins; for example a name holding "CQJ"
        // gives 4304, and a name matching none gives 4301.
        if (code.contains("AJ")) {
            //        AJ连接暗井
            result = 4301;
        } else if (code.contains("CMJ")) {
            result = 4302;
        } else if (code.contains("CNJ")) {
            result = 4303;
        } else if (code.contains("CQJ")) {
            result = 4304;
        } else if (code.contains("CSK")) {
            result = 4305;
        } else if (code.contains("CXJ")) {
            result = 4306;
        } else if (code.contains("DHG")) {
            result = 4307;
        } else if (code.contains("DSJ")) {
            result = 4308;
        } else if (code.contains("JJ")) {
            result = 4309;
        } else if (code.contains("JSK")) {
            result = 4310;
        } else if (code.contains("SFJ")) {
            result = 4311;
        } else if (code.contains("WB")) {
            result = 4312;
        } else if (code.contains("YB")) {
            result = 4313;
        } else if (code.contains("YLJ")) {
            result = 4314;
        } else if (code.contains("ZMJ")) {
            result = 4315;
        }
        else {
            //默认
            result = 4301;
        }
        return result;
    }


    /**
     * 管段材质 根据资源数组中的代码返回对应编号
     */
    public int getGuandaocaizhi2(int index) {
        int result = 0;
        String code = "GH";
        try {
            // On failure code stays "GH" and yields 0x03, while a name matching no code falls to
            // 0x01.
            code = context.getResources().getStringArray(R.array.guandaocaizhi)[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters because contains is used: "HDPE" is tested before "HN", and a name such as
        // "HN混凝土管" gives 0x05.
        if (code.contains("BL")) {
            //        BL玻璃钢",
            result = 0x01;
        } else if (code.contains("GG")) {
            //        GG钢管",
            result = 0x02;
        } else if (code.contains("GH")) {
            //        GH钢材
            result = 0x03;
        } else if (code.contains("HDPE")) {
            //        HDPE
            result = 0x04;
        } else if (code.contains("HN")) {
            //        HN混凝土管
            result = 0x05;
        }
//          SL塑料"
        else if (code.contains("SL")) {
            result = 0x06;
        }
//        "SM水泥"
        else if (code.contains("SM")) {
            result = 0x07;
        }
//                  "TC陶瓷",
        else if (code.contains("TC")) {
            result = 0x08;
        }
//        "TT砖石结构",
        else if (code.contains("TT")) {
            result = 0x09;
        }
//       "ZS铸铁",
        else if (code.contains("ZS")) {
            result = 0x0A;
        }
//        ZT钻头"};
        else if (code.contains("ZT")) {
            result = 0x0B;
        } else {
            result = 0x01;
        }
        return result;
    }

    /**
     * 管道类型 YS雨水、WS污水，其余归为一类
     */
    public int getGuandaoleixing2(int index) {
        // If the lookup fails, code stays "YS", so the result is 0x0FA0 (4000); WS gives 0x1004
        // (4100) and anything else 0x1068 (4200).
        String code = "YS";
        try {
            code = context.getResources().getStringArray(R.array.guandaoleixing)[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        int result = 0;
        if (code.contains("YS")) {
            result = 0x00000FA0;
        } else if (code.contains("WS")) {
            result = 0x00001004;
        } else {
            result = 0x00001068;
        }
        return result;
    }

    /**
     * 获取shareprefence里面的key的字符串值 用来获取输入值
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        // An absent key yields "" rather than null.
        return SharedPreferenceUtil.getString(context, key, "");
    }

    /***
     * 获取int值
     * @param key
     * @return
     */
    public int getInt(String key) {
        return SharedPreferenceUtil.getInt(context, key, 0);
    }


    /**
     * 获得boolean值
     *
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {
        return SharedPreferenceUtil.getBoolean(context, key, false);
    }

    /**
     * 把字符串转float，失败返回0
     *
     * @param key
     * @return
     */
    public float getFloatByStr(String key) {
        float result;
        //        取值
        try {
            // Float.valueOf throws NullPointerException for null and NumberFormatException for bad
            // text; both are caught here and give 0.0.
            result = Float.valueOf(key);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0.0f;
        }
        return result;
    }


    /**
     * 把字符串转int，失败返回0
     *
     * @param key
     * @return
     */
    public int getIntByStr(String key) {
        int result;
        //        取值
        try {
            // Integer.valueOf rejects text such as "3.5" or "400 " and null; those give 0 here,
            // unlike the CtvFileTools helper of the same name, which returns 20.
            result = Integer.valueOf(key);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * Rebuilds the time string the same way setdatas does; call it before getTotalList to stamp
     * the record with the current time.
     */
    public void setJianceshijian() {
//                检测时间
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd/HH/mm/ss");
        String curDateStr = format.format(new Date());
        jianceshijian ="20/"+curDateStr;
    }
}
