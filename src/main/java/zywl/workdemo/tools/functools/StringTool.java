/*
 * Holds constant key names, one int version number and three JSON tables of Chinese option labels.
 * Every String key's value equals its own field name, so USERID is the text USERID. F, T and K
 * each pair with an INDEX key and a JSON table of the same letter.
 */
package zywl.workdemo.tools.functools;

public class StringTool {
    // 如果sp发生变化，需要加1，否则不能获取固定的值
    public static final int CURRSPVERSION = 1;
    public static final String USERID = "USERID";
    public static final String PASSWORD = "PASSWORD";
    public static final String IP = "IP";
    public static final String WIFINAME = "WIFINAME";
    public static final String FILESIZE = "FILESIZE";
    public static final String SAVEPLACE = "SAVEPLACE";
    public static final String PINGGUBIAOZHUN = "PINGGUBIAOZHUN";
    public static final String PINGGUBIAOZHUNINDEX = "PINGGUBIAOZHUNINDEX";
    public static final String KAIQIGPS = "KAIQIGPS";
    public static final String XIANSHIRIQI = "XIANSHIRIQI";
    // 是/否判断
    public static final String SHOWALERT = "SHOWALERT";

    public static final String ASSETNUMBER = "ASSETNUMBER";
    public static final String QUANSHUDANWEI = "QUANSHUDANWEI";
    public static final String JIANSHENIAN = "JIANSHENIAN";
    public static final String JIANSHEYUE = "JIANSHEYUE";
    public static final String JIANSHENIANDAI = "JIANSHENIANDAI";
    public static final String JULIXIANSHI = "JULIXIANSHI";
    public static final String JINKOUGAOCHENG = "JINKOUGAOCHENG";

    public static final String PIANTOUXIANSHI = "PIANTOUXIANSHI";

    public static final String LASTWEIDU = "LASTWEIDU";
    public static final String LASTJINGDU = "LASTJINGDU";

    public static final String JINGTOUCHUWU = "JINGTOUCHUWU";
    public static final String QISHIJINHAO = "QISHIJINHAO";
    public static final String JINKOUJINGDU = "JINKOUJINGDU";
    public static final String JINKOUWEIDU = "JINKOUWEIDU";


    public static final String ZHONGZHIJINHAO = "ZHONGZHIJINHAO";
    public static final String ZITIDAXIAO = "ZITIDAXIAO";
    public static final String ZITISHEZHI = "ZITISHEZHI";
    public static final String QIYAXIANSHI = "QIYAXIANSHI";
    public static final String QIYABAOJING = "QIYABAOJING";
    public static final String QIYADIANLIANG = "QIYADIANLIANG";
    public static final String ZHONGZHIJINHAOSHOW = "ZHONGZHIJINHAOSHOW";
    public static final String QISHIJINHAOSHOW = "QISHIJINHAOSHOW";
    public static final String GONGCHENGMINCHENG = "GONGCHENGMINCHENG";
    public static final String JIANCESHEBEI = "JIANCESHEBEI";
    public static final String JIANCERENYUAN = "JIANCERENYUAN";
    public static final String JIANCEDANWEI = "JIANCEDANWEI";
    public static final String JIANCEDIDIAN = "JIANCEDIDIAN";
    public static final String JIANCEFANGXIANG = "JIANCEFANGXIANG";
    public static final String GUANJIN = "GUANJIN";
    public static final String GUANDUANCHANG = "GUANDUANCHANG";
    public static final String FUSHUSHESHI = "FUSHUSHESHI";
    public static final String GUANDAOLEIXING = "GUANDAOLEIXING";
    public static final String GUANDAOCAIZHI = "GUANDAOCAIZHI";
    public static final String JIAQIANGGUANG = "JIAQIANGGUANG";
    public static final String BIAOTIXIANSHI = "BIAOTIXIANSHI";
    public static final String JIANSHERI = "JIANSHERI";
    public static final String BEIZHUXINXI = "BEIZHUXINXI";
    public static final String MAISHEN = "MAISHEN";
    public static final String MLXS = "MLXS";
    /**
     * This is a single-letter key whose value is the letter itself, like T and K below.
     */
    public static final String F = "F";
    public static final String FINDEX = "FINDEX";
    /**
     * This is a JSON array of three rows of four strings each. The \n and \t only lay it out as a
     * table, since JSON treats them as whitespace between values.
     */
    public static final String FJSON = "[\n" +
            "\t[\"污水管渠高峰充满度 ＜0.7\", \"污水管渠高峰充满度 ≥0.7 且＜0.8\", \"污水管渠高峰充满度 ≥0.8 且＜0.9\", \"污水管渠高峰充满度 ≥0.9\"],\n" +
            "\t[\"雨水管渠保证降雨重现期 ≥5年\", \"雨水管渠保证降雨重现期 ≥3 且＜5 年\", \"雨水管渠保证降雨重现期 ≥2 且＜3 年\", \"雨水管渠保证降雨重现期 ＜2年\"],\n" +
            "\t[\"雨污合流管渠保证降雨重现期≥5 年\", \"雨污合流管渠保证降雨重现期≥3 且＜5 年\", \"雨污合流管渠保证降雨重现期≥2 且＜3 年\", \"雨污合流管渠保证降雨重现期＜2 年\"]\n" +
            "]";
    // 土壤质地
    public static final String T = "T";
    /**
     * This follows the same pattern as F: TINDEX is a separate key and not part of TJSON.
     */
    public static final String TINDEX = "TINDEX";
    /**
     * The rows are ragged, holding 4, 2, 3 and 3 labels, so index 3 is valid in row 0 but out of
     * range in row 1.
     */
    public static final String TJSON = "[\n" +
            "\t[\"一般土层\", \"Ⅰ级湿陷性黄土、Ⅱ级湿陷性黄土、弱膨胀土\", \"Ⅲ级湿陷性黄土、中膨胀土、淤泥质土、红黏土\", \"粉砂层、Ⅳ级湿陷性黄土、强膨胀土、淤泥\"],\n" +
            "\t[\"一般土层\", \"粉砂层\"],\n" +
            "\t[\"一般土层\", \"淤泥质土\", \"粉砂层、淤泥\"],\n" +
            "\t[\"其它\", \"杂填土、粉质粘土\", \"膨胀土、淤泥质土\"]\n" +
            "]";
    // 语言 1 中文，2英文
    public static final String LANGUAGETYPE="LANGUAGETYPE";
    /**
     * Unlike the other keys this one is camelCase, and its value is exactly canHeat, case
     * included.
     */
    public static final String canHeat="canHeat";

    /**
     * This has four rows of four labels each. It has no tab indentation, which JSON parsing
     * ignores anyway.
     */
    public static final String KJSON="[\n" +
            "[\"中心商业、附近具有甲类民用建筑工程的区域\",\"交通干道、附近具有乙类民用建筑工程的区域\",\"其他行车道路、附近具有丙类民用建筑工程的区域\",\"所有其他区域\"],\n" +
            "[\"中心商业及旅游区域\",\"交通干道和其它商业区域\",\"其它行车道路\",\"所有其它区域\"],\n" +
            "[\"中心商业区、附近具有甲类民用建筑工程的区域\",\"交通干道、附近具有乙类民用建筑工程的区域\",\"其它行车道路、附近具有丙类民用建筑工程的区域\",\"所有其它区域\"],\n" +
            "[\"中心政治、商业及旅游区\",\"交通干道和其它商业区\",\"其它机动车道路\",\"其它区域\"]\n" +
            "]";
    public static final String K = "K";
    public static final String KINDEX = "KINDEX";

    public static final String PIPEARRAY="PIPEARRAY";

    /**
     * This is a String key name, unlike the int CURRSPVERSION above, which is the version number
     * itself.
     */
    public static final String SPVERSION  = "SPVERSION";
}
