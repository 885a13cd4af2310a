package zywl.workdemo.tools.ctvfiles;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据要求 创建List<byte[]>字节数组
 * 文件头  地下管线ctv文件  CTV  3
 * 文件头  管线类型   1
 * 文件头  检测人员  30
 * 文件头  检测单位 30
 * 文件头  检测地点 50
 * 文件头  检测时间 7   20/10/1/08/15/30/19
 *
 * 通道属性1  起始井号 20
 * 通道属性1  终至井号 20
 * 通道属性1  井口y坐标  4 float
 * 通道属性1  井口x坐标 4 float
 * 通道属性1  井口高度z 4 float
 *
 * 通道属性2  管道类型  int型
 * 通道属性2  管道材质 int型
 * 通道属性2  第三项 固定写7 int型
 * 通道属性2  附属设施 int型
 * 通道属性2  管径 int型
 *
 * 通道属性3  埋深  float
 * 通道属性3  管道长度  float  起始井和终至井的距离
 * 通道属性3  检测长度  float
 * 通道属性3  完好管道长度  float
 * 通道属性3  检测方向  1字节
 *
 * 通道属性4  设计坡度 float
 * 通道属性4  建设年代 7
 * 通道属性4  权属单位 30
 * 通道属性4  K值 float
 * 通道属性4  T值 float
 *
 * 通道属性5  F值 float
 * 通道属性5  空白 12
 * 通道属性5  评估标准 int型
 *
 * 输出函数 构成列表 按顺序装进List
 */
public class CtvFileTools {
    /**
     * 获得文件头6项的列表
     *
     * @param defaultHead
     * @param pipeTypeInt
     * @param worker
     * @param unit
     * @param site
     * @param workTime
     * @return
     */
    public List<byte[]> getHeadList(String defaultHead,
                                    int pipeTypeInt,
                                    String worker,
                                    String unit,
                                    String site,
                                    String workTime) {
        // Header fields are added in file order: 3+1+30+30+50+7 = 121 bytes in all. Reordering the
        // adds changes the file layout.
        List<byte[]> result = new ArrayList<>();
        result.add(getLimByteByStr(defaultHead, 3));
        //  管线类型   0x1  0x01
        result.add(getLimByteByByte((byte) pipeTypeInt));
        result.add(getLimByteByStr(worker, 30));
        result.add(getLimByteByStr(unit, 30));
        result.add(getLimByteByStr(site, 50));
        result.add(getLimByteByDatestr(workTime));
        return result;
    }

    /**
     * 通道属性1
     *
     * @param starsite
     * @param endsite
     * @param weidu
     * @param jingdu
     * @param gaodu
     * @return
     */
    public List<byte[]> getChannelProperty1(String starsite,
                                            String endsite,
                                            float weidu,
                                            float jingdu,
                                            float gaodu) {
        // Channel block 1 is 20+20+4+4+4 = 52 bytes. The y coordinate (weidu) is written before
        // the x coordinate (jingdu).
        List<byte[]> result = new ArrayList<>();
        result.add(getLimByteByStr(starsite, 20));
        //  终至井号 20
        result.add(getLimByteByStr(endsite, 20));
        // 井口y坐标  4 float
        result.add(getLimByteByFloat(weidu));
//        井口 x坐标 4 float
        result.add(getLimByteByFloat(jingdu));
//        井口 高度z 4 float
        result.add(getLimByteByFloat(gaodu));
        return result;
    }

    /**
     * 通道属性2
     *
     * @param gandaoType
     * @param cailiao
     * @param guangjie   不写入，第三项固定写7
     * @param fushuNumer
     * @param guanjin
     */
    public List<byte[]> getChannelProperty2(int gandaoType,
                                            int cailiao,
                                            int guangjie,
                                            int fushuNumer,
                                            int guanjin) {

        // Five 4-byte little-endian ints make 20 bytes. The third slot is written from the literal
        // 7, not from any argument.
        List<byte[]> result = new ArrayList<>();
        result.add(getLimByteByInt(gandaoType));
        result.add(getLimByteByInt(cailiao));
        result.add(getLimByteByInt(7));
        result.add(getLimByteByInt(fushuNumer));
//        管径 int
        result.add(getLimByteByInt(guanjin));
        return result;
    }

    /**
     * 通道属性3
     *
     * @param maishen
     * @param guandaochangdu
     * @param jiancechangdu
     * @param wanhaochangdu
     * @param jiancefangxiang   检测方向，写入1字节
     * @return
     */
    public List<byte[]> getChannelProperty3(float maishen,
                                            float guandaochangdu,
                                            float jiancechangdu,
                                            float wanhaochangdu,
                                            int jiancefangxiang) {

        // Four floats plus one byte make 17 bytes. The direction keeps only the low 8 bits of
        // jiancefangxiang.
        List<byte[]> result = new ArrayList<>();
//        埋深    float
        result.add(getLimByteByFloat(maishen));
//        管道长度    float  起始井和终至井的距离
        result.add(getLimByteByFloat(guandaochangdu));
//        检测长度    float
        result.add(getLimByteByFloat(jiancechangdu));
//        完好管道长度   float
        result.add(getLimByteByFloat(wanhaochangdu));
//        检测方向    1字节
        result.add(getLimByteByByte((byte) jiancefangxiang));
        return result;
    }

    /**
     * 通道属性4
     *
     * @param shejipodu
     * @param jiansheniandai
     * @param quanshudanwei
     * @param k
     * @param t
     */
    public List<byte[]> getChannelProperty4(float shejipodu,
                                            String jiansheniandai,
                                            String quanshudanwei,
                                            float k,
                                            float t) {
        // 4+7+30+4+4 = 49 bytes. The year field takes the same slash-separated 7-byte form as the
        // header time.
        List<byte[]> result = new ArrayList<>();
        result.add(getLimByteByFloat(shejipodu));
        result.add(getLimByteByDatestr(jiansheniandai));
        result.add(getLimByteByStr(quanshudanwei, 30));
        result.add(getLimByteByFloat(k));
        result.add(getLimByteByFloat(t));
        return result;
    }

    /**
     * 通道属性5
     *
     * @param F
     * @param blank    空白项，12字节
     * @param pinggubiaozhun
     */
    public List<byte[]> getChannelProperty5(float F,
                                            String blank,
                                            int pinggubiaozhun) {
        // 4+12+4 = 20 bytes. blank fills the 12-byte slot, zero-padded or cut like any other string.
        List<byte[]> result = new ArrayList<>();
        result.add(getLimByteByFloat(F));
        result.add(getLimByteByStr(blank, 12));
        result.add(getLimByteByInt(pinggubiaozhun));
        return result;
    }

    /**
     * 获取管线构成
     *
     * @param code1
     * @param material
     * @param index
     * @param point
     * @param size
     * @return
     */
    public List<byte[]> getConstruct1(String code1,
                                      int material,
                                      int index,
                                      int point,
                                      String size) {
        // 2+4+4+4+20 = 34 bytes. A code1 longer than 2 bytes is cut to its first 2 bytes.
        List<byte[]> result = new ArrayList<>();
        result.add(getLimByteByStr(code1, 2));
        result.add(getLimByteByInt(material));
        result.add(getLimByteByInt(index));
        result.add(getLimByteByInt(point));
        result.add(getLimByteByStr(size, 20));
        return result;
    }

    /**
     * 获取管线构成 2
     *
     * @param code2
     * @param index
     * @param diameter
     * @param middleH
     * @param lengtH
     * @return
     */
    public List<byte[]> getConstruct2(String code2,
                                      int index,
                                      float diameter,
                                      float middleH,
                                      float lengtH) {
        // 200+4+4+4+4 = 216 bytes.
        List<byte[]> result = new ArrayList<>();
        result.add(getLimByteByStr(code2, 200));
        result.add(getLimByteByInt(index));
        result.add(getLimByteByFloat(diameter));
        result.add(getLimByteByFloat(middleH));
        result.add(getLimByteByFloat(lengtH));
        return result;
    }

    /**
     * 管线构成3
     *
     * @param jingdingbenbie
     * @param shunxu
     * @param name
     * @param time
     * @param data
     */
    public List<byte[]> getConstruct3(int jingdingbenbie,
                                      int shunxu,
                                      String name,
                                      String time,
                                      byte[] data) {
        // Fixed part is 1+1+80+7 = 89 bytes, followed by data.length bytes.
        List<byte[]> result = new ArrayList<>();
        result.add(getLimByteByByte((byte) jingdingbenbie));
//        1字节
        result.add(getLimByteByByte((byte) shunxu));
//        80字节
        result.add(getLimByteByStr(name, 80));
//        7字节
        result.add(getLimByteByDatestr(time));
//        传入的数据原样加入
        result.add(data);
        return result;
    }


    /**
     * 把float转换成Byte数组，并且设定长度 返回
     *
     * @param value
     * @return
     */
    public byte[] getLimByteByFloat(float value) {
        byte[] result;
        // Raw IEEE 754 bits, then little-endian. For example, 10.0f is 0x41200000, which is
        // written as 00 00 20 41.
        int bits = Float.floatToIntBits(value);
        result = getLimByteByInt(bits);
        return result;
    }


    /**
     * 把byte 装进数组
     *
     * @param value
     * @return
     */
    public byte[] getLimByteByByte(Byte value) {
        // Callers cast ints to byte first, so only the low 8 bits survive. For example, 300
        // becomes 44.
        byte[] result = new byte[1];
        result[0] = value;
        return result;
    }


    /**
     * 把字符串转成字节 并且限定长度;
     *
     * @return
     */
    public byte[] getLimByteByStr(String str,
                                  int needCount) {
        //        转换成字节
        byte[] result;
        //        取值
        try {
            // In GBK, ASCII takes 1 byte and each Chinese character takes 2, so "检测人员" is 8 bytes.
            // A null string throws here, and the catch gives an all-zero field.
            result = str.getBytes("GBK");
        } catch (Exception e) {
            e.printStackTrace();
            result = new byte[needCount];
        }
        // Either way, the returned array is exactly needCount bytes long. For example, "ab" with
        // 30 gives 2 bytes plus 28 zeros.
        if (result.length > needCount) {
            //超过限定的长度则截断
            result = getCutByte(result, needCount);
        } else {
            //少于限定的 长度后面补0
            byte[] padded = new byte[needCount];
            for (int i = 0; i < result.length; i++) {
                padded[i] = result[i];
            }
            result = padded;
        }
        return result;
    }


    /**
     * 写入时间
     *
     * @param dateStr 以"/"分隔的时间字符串
     */
    public byte[] getLimByteByDatestr(String dateStr) {
        // Always 7 bytes. Positions past the last "/" part stay 0, so "20/10/1" fills only 3
        // bytes.
        byte[] result = new byte[7];
        try {
            String[] list = dateStr.split("/");
            // More than 7 parts throws on result[7], and the catch then overwrites all 7 bytes
            // with the fallback. A null string takes the same path.
            for (int i = 0; i < list.length; i++) {
                // A non-numeric part does not throw; it becomes 20. Values above 127 wrap in the
                // byte cast, e.g. 200 becomes -56. "08" parses to 8.
                result[i] = (byte) getIntByStr(list[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
//            没取到默认写个日期
            result[0] = (byte) getIntByStr("20");
            result[1] = (byte) getIntByStr("10");
            result[2] = (byte) getIntByStr("10");
            result[3] = (byte) getIntByStr("20");
            result[4] = (byte) getIntByStr("15");
            result[5] = (byte) getIntByStr("30");
            result[6] = (byte) getIntByStr("21");
        }
        return result;
    }

    /**
     * 把字符串转int，失败返回20
     *
     * @param key
     * @return
     */
    public int getIntByStr(String key) {
        int result;
        //        取值
        try {
            // Returns 20 on failure, unlike the 0 returned by CtvInputDatasTools.getIntByStr. No
            // trimming is done, so " 5" counts as a failure.
            result = Integer.valueOf(key);
        } catch (Exception e) {
            e.printStackTrace();
            result = 20;
        }
        return result;
    }

    /**
     * 对比整理一个指定个数的byte数组
     *
     * @param needResult
     * @param needCount
     * @return
     */
    public byte[] getCutByte(byte[] needResult,
                             int needCount) {

        byte[] result = needResult;
        //如果超过指定个数 只保留前needCount个
        if (needResult.length > needCount) {
            byte[] cut = new byte[needCount];
            for (int i = 0; i < needCount; i++) {
                cut[i] = result[i];
            }
            result = cut;
        }
        return result;
    }


    /**
     * int转化为byte数组（低位在前）
     *
     * @param value
     * @return
     */
    public byte[] getLimByteByInt(int value) {
        byte[] result = new byte[4];
        // Little-endian: lowest byte first. For example, 4100 (0x1004) becomes 04 10 00 00.
        result[0] = (byte) (value & 0xFF);
        result[1] = (byte) ((0xFF00 & value) >> 8);
        result[2] = (byte) ((0xFF0000 & value) >> 16);
        // 0xFF000000 is a negative int, so the shift sign-extends, but the byte cast keeps only
        // the wanted low 8 bits.
        result[3] = (byte) ((0xFF000000 & value) >> 24);
        return result;
    }
}
