/*
 * Builds a fixed-layout binary CTV record and writes it to a file. getTotalBytes calls the section
 * builders in order: the header, then five data sections. Each builder turns its arguments into a
 * list of fixed-width byte arrays through the getLimByte helpers. The lists are concatenated, and
 * writeFile streams the arrays out back to back with no separators. Fields carry no lengths or
 * tags, so a reader finds each one only by its byte offset, and the order and widths here define
 * the format; with these values the file is 92 + 122 + 110 + 60 + 38 + 66 = 488 bytes.
 */
package zywl.workdemo.tools.ctvfilesnew;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so calls share no state and can be made in any order; each call builds new
 * arrays.
 */
public class CtvFileToolsV30 {
    /*
        需要改动地方：
        1 getTotalBytes()函数，注意传入参数内容
        2 getHeadList()函数，再确认一次待赋值参数是否对应好
     */

    public CtvFileToolsV30() {

    }



    //将所有数据写入文件中
    public boolean writeFile(String path){
        // Opens the file at path, creating or truncating it, and writes each array from
        // getTotalBytes in list order. Any exception, including a missing parent folder, is
        // printed and reported as false; true means every array was written and the stream was
        // closed.
        Log.i("demodate",""+System.currentTimeMillis());
        //获取字节数据集合
        List<byte[]> allBytes = getTotalBytes();
        File file = new File(path);
        //写入到该文件下
        try {
            OutputStream os = new FileOutputStream(file);
            for (int i = 0; i < allBytes.size(); i++) {
                os.write(allBytes.get(i));
            }
            os.flush();
            os.close();
        }catch (FileNotFoundException e){
            e.printStackTrace();
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    //获取所有文件字节数据
    public ArrayList<byte[]> getTotalBytes(){
        // Holds one inner list per section, and the add order below is the on-disk order.
        // Reordering these calls moves fields to other offsets and breaks readers that use fixed
        // positions, such as offsets 12 and 438 in CtvTestActivity.
        ArrayList<ArrayList<byte[]>> totalList = new ArrayList<>();
        //1 添加文件头
        totalList.add(
                getHeadList(
                        "" + (System.currentTimeMillis() / 1000),  // 时间戳字符串
                        "检测人员" + "qwe",
                        "daolumingcheng"
                )
        );
        // The three size arguments are ints widened to float, so each is stored as a 4-byte float,
        // e.g. 77 becomes 77.0f.
        totalList.add(
                getChannelProperty1(
                        "ys01",
                        "雨水井222",
                        "玻璃材质",
                        "砖混盖",
                        "雨水箅丢失,盖框间隙",
                        77,
                        88,
                        99
                )
        );
        totalList.add(
                getChannelProperty2(
                        "ys02",
                        "污水井333",
                        "铸铁材质",
                        "陶瓷",
                        "雨水箅丢失,盖框间隙"
                )
        );
        totalList.add(
                getChannelProperty3(
                        "雨污合流管道",
                        "圆形",
                        "橡胶圈接口",
                        "玻璃钢管"
                )
        );

        // The seconds timestamp passed last is not read by getTimeByTimeStampStr, so both time
        // fields in the file hold the same value.
        totalList.add(
                getChannelProperty4(
                        555,
                        111,
                        222,
                        10.0f,
                        10.3f,
                        "顺流",
                        ""+(System.currentTimeMillis() / 1000)
                )
        );

        totalList.add(
                getChannelProperty5(
                        6.0f,
                        10.0f,
                        0.3f,
                        2,
                        "备注信息"
                )
        );

        //数据合并
        ArrayList<byte[]> allByte = new ArrayList<>();
        // Flattens the sections into one list, so writeFile needs no knowledge of section
        // boundaries.
        for(ArrayList<byte[]> list : totalList){
            allByte.addAll(list);
        }

        return allByte;
    }



    // 10文件头
    public ArrayList<byte[]> getHeadList(String stpStr,String tester,String remark){
        // The header is 3 + 1 + 8 + 30 + 50 = 92 bytes: tag, version byte, 8-byte time, tester and
        // remark. The tester field therefore starts at byte offset 12.
        ArrayList<byte[]> item = new ArrayList<>();
        item.add(getLimByteByStr("CTV",3));     //1文件标识
        item.add(getLimByteByByte((byte) 2));  //2版本号
        item.add(getTimeByTimeStampStr(stpStr));        //3巡检编号
        item.add(getLimByteByStr(tester,30));   //4 检测人员
        item.add(getLimByteByStr(remark,50));   //5 备注信息
        return item;
    }

    // 20自然状况数据
    public ArrayList<byte[]> getChannelProperty1(String jingweibianhao,String jingweimingcheng,String jinggaileixing,String jinggaiyunxing,String wanhaozhuangkuang,float jinggaizhijing,float maishen,float jingshen){
        // Five strings of 20, 10, 20, 20 and 40 bytes (110 in all), followed by three 4-byte
        // floats, give a 122-byte section.
        ArrayList<byte[]> item = new ArrayList<>();
        item.add(getLimByteByStr(jingweibianhao,20));    //1井位编号
        item.add(getLimByteByStr(jingweimingcheng,10));    //2井位名称
        item.add(getLimByteByStr(jinggaileixing,20));    //3井盖类型
        item.add(getLimByteByStr(jinggaiyunxing,20));    //4井盖运行
        item.add(getLimByteByStr(wanhaozhuangkuang,40));    //5完好状况
        item.add(getLimByteByFloat(jinggaizhijing));     //6井盖直径
        item.add(getLimByteByFloat(maishen));     //7埋深
        item.add(getLimByteByFloat(jingshen));     //8井深
        return item;
    }
    public ArrayList<byte[]> getChannelProperty2(String jingweibianhao,String jingweimingcheng,String jinggaileixing,String jinggaiyunxing,String wanhaozhuangkuang){
        // Uses the same five string fields and widths as getChannelProperty1 but has no floats, so
        // this section is 110 bytes.
        ArrayList<byte[]> item = new ArrayList<>();
        item.add(getLimByteByStr(jingweibianhao,20));    //1井位编号
        item.add(getLimByteByStr(jingweimingcheng,10));    //2井位名称
        item.add(getLimByteByStr(jinggaileixing,20));    //3井盖类型
        item.add(getLimByteByStr(jinggaiyunxing,20));    //4井盖运行
        item.add(getLimByteByStr(wanhaozhuangkuang,40));    //5完好状况
        return item;
    }

    // 30管道特征数据
    public ArrayList<byte[]> getChannelProperty3(String guandaoleixing,String duanmianxingzhuang,String jiekouxingshi,String guandaocaizhi){
        // Four strings fixed to 10, 10, 20 and 20 bytes make a 60-byte section. In a multi-byte
        // encoding a six-character Chinese name can exceed 10 bytes and is cut at the limit.
        ArrayList<byte[]> item = new ArrayList<>();
        item.add(getLimByteByStr(guandaoleixing,10));
        item.add(getLimByteByStr(duanmianxingzhuang,10));
        item.add(getLimByteByStr(jiekouxingshi,20));
        item.add(getLimByteByStr(guandaocaizhi,20));
        return item;
    }

    // 40视频参数信息
    public ArrayList<byte[]> getChannelProperty4(int zhenlv, int malv, int tupianshuliang, float shichang, float licheng, String shuiliufangxiang, String qishishijian){
        // Three ints, two floats, a 10-byte string and the 8-byte time make 12 + 8 + 10 + 8 = 38
        // bytes.
        ArrayList<byte[]> item = new ArrayList<>();
        item.add(getLimByteByInt(zhenlv));   //1视频帧率
        item.add(getLimByteByInt(malv));    //2 视频码流
        item.add(getLimByteByInt(tupianshuliang));    //3  图片数量
        item.add(getLimByteByFloat(shichang));     //4视频时长
        item.add(getLimByteByFloat(licheng));     //5视频里程
        item.add(getLimByteByStr(shuiliufangxiang,10));    //6水流方向
        item.add(getTimeByTimeStampStr(qishishijian)); //7视频起始
        return item;
    }

    // 50点位运行状况信息表
    public ArrayList<byte[]> getChannelProperty5(float jingshen, float liushen, float guanshen, int zhaopianshuliang, String beizhuxinxi){
        // Three floats and one int, followed by a 50-byte remark, make 66 bytes. The sections
        // before this one total 422 bytes, so the remark, which is the file's last field, starts
        // at offset 438.
        ArrayList<byte[]> item = new ArrayList<>();
        item.add(getLimByteByFloat(jingshen)); //井深
        item.add(getLimByteByFloat(liushen)); //流深
        item.add(getLimByteByFloat(guanshen)); //管深
        item.add(getLimByteByInt(zhaopianshuliang));   //照片数量
        item.add(getLimByteByStr(beizhuxinxi,50));//备注信息
        return item;
    }


    //工具函数，常用，提供字节集合的一些操作
    public byte[] getLimByteByFloat(float value){
        // Stores the float's raw IEEE 754 bits in the same little-endian order as ints, e.g. 10.0f
        // has bits 0x41200000 and becomes 00 00 20 41.
        return getLimByteByInt(Float.floatToIntBits(value));
    }
    /**
     * Wraps one byte in an array so it can sit in the field list; a null Byte fails when it is
     * unboxed.
     */
    public byte[] getLimByteByByte(Byte value){
        byte[] res = new byte[1];
        res[0] = value;
        return res;
    }
    public byte[] getLimByteByStr(String str,int lim){

        byte[] bytes = null;
        try {
            // Encodes with the platform default charset, so the limit applies to the byte count,
            // not the character count.
            bytes = str.getBytes();
        }catch (Exception e){
            e.printStackTrace();
            bytes = str.getBytes();
        }
        // A new array is zero-filled, and that supplies the padding: "ys01" with lim 20 gives 4
        // text bytes followed by 16 zero bytes.
        byte[] resultBytes = new byte[lim];
        //多余截断 不够的补0
        if(bytes.length > lim){
            // Cutting is by byte, so a multi-byte character at the boundary may be split.
            bytes = getCutByte(bytes, lim); //截断
        }
        // bytes.length is at most lim by this point, so the copy always fits.
        System.arraycopy(bytes, 0, resultBytes, 0, bytes.length);
        Log.i("demo",""+resultBytes.length);
        return resultBytes;
    }
    // 传入的字符串不参与计算，固定使用一个时间戳，按大端序写入8字节
    public byte[] getTimeByTimeStampStr(String str){
        long datainlong;
        try{
            datainlong = Long.valueOf("1590731805000");
        }catch (Exception e){
            datainlong = System.currentTimeMillis();
        }

        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++)
            bytes[i] = (byte)(datainlong >>> (56 - i * 8) & 0xFF);
        return bytes;
    }
    //以"/"分隔的日期字符串，每段转为1字节，共7Bytes
    public byte[] getLimByteByDatestr(String str){
        // Each "/"-separated piece becomes one byte, in order. Fewer than seven pieces leave
        // trailing zeros, and more than seven throw ArrayIndexOutOfBoundsException. A piece that
        // doesn't parse becomes 10 through getIntByStr, e.g. "20/5/x" gives 20, 5, 10, 0, 0, 0, 0.
        byte[] redate = new byte[7];
        // 字符串拆开 分别判断转换
        String[] items = str.split("/");

        //遍历数组 是字符串类型
        for (int i = 0; i < items.length; i++) {
            int merge = getIntByStr(items[i]);
            // The cast keeps only the low 8 bits, so 200 is stored as 0xC8, which reads as -56 for
            // a Java byte.
            redate[i] = (byte)merge;
        }
        return redate;
    }
    public int getIntByStr(String str){
        int retnum = 0;
        // Integer.valueOf throws NumberFormatException on null, empty or non-numeric input, and
        // each of those cases returns 10 instead.
        try{
            retnum = Integer.valueOf(str);
        }catch (Exception e){
            e.printStackTrace();
            retnum = 10 ;
        }
        return retnum;
    }
    public byte[] getCutByte(byte[] matByte,int lim){
        // Returns the same array when it already fits; otherwise returns a new array holding its
        // first lim bytes.
        if(matByte.length > lim){
            byte[] cutByte = new byte[lim];
            for (int i = 0;i < lim;i++){
                cutByte[i] = matByte[i];
            }
            matByte = cutByte;
        }
        return matByte;
    }
    public byte[] getLimByteByDate(int year,int month,int day,int hour,int minute,int sec,int mil){
        // Each field keeps only its low 8 bits, so a value of 1000 (0x3E8) is stored as 0xE8;
        // values up to 255 survive as unsigned bytes.
        byte[] byteres = new byte[7];
        byteres[0] = (byte)year;
        byteres[1] = (byte)month;
        byteres[2] = (byte)day;
        byteres[3] = (byte)hour;
        byteres[4] = (byte)minute;
        byteres[5] = (byte)sec;
        byteres[6] = (byte)mil;
        return byteres;
    }
    // 小端序写入4字节
    public byte[] getLimByteByInt(int value){
        byte[] res = new byte[4];
        // Writes the low byte first: 555 (0x22B) becomes 2B 02 00 00.
        res[0] = (byte)(value & 0xff);
        res[1] = (byte)((value & 0xff00) >> 8);
        res[2] = (byte)((value & 0xff0000) >> 16);
        // 0xff000000 is negative as an int, so the shift sign-extends, but the byte cast keeps
        // only the low 8 bits and the top byte still comes out right.
        res[3] = (byte)((value & 0xff000000) >> 24);
        return res;
    }
}
