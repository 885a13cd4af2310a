/*
 * Builds and parses the byte frames that SocketTools exchanges with the controller. Outgoing
 * commands are four-byte contents from the builders at the end of the class; getSendByteArray
 * wraps them in a 0x55 0xaa header and a one-byte checksum from SumCheck. Incoming data is handled
 * as hex text: getFormatBytesStr cuts a hex dump into prefixed records, and getQtUpdateBean reads
 * fields from such text with getNormalNumber.
 */
package zywl.workdemo.tools.nettools;

import java.math.BigInteger;
import java.util.ArrayList;

import zywl.workdemo.beans.QtUpdataBean;

public class NetTool {


    /**
     * 截取byte数组   不改变原数组
     *
     * @param b      原数组
     * @param off    偏差值（索引）
     * @param length 长度
     * @return 截取后的数组
     */
    public static byte[] subBytes(byte[] b, int off, int length) {
        // Copies b[off] through b[off + length - 1]; that range must lie inside b or an
        // ArrayIndexOutOfBoundsException is thrown, and length 0 gives an empty array.
        byte[] sub = new byte[length];
        for (int i = off; i < off + length; i++) {
            sub[i - off] = b[i];
        }
        return sub;
    }

    public static  ArrayList<String> getFormatBytesStr(String prefix, int byteLength, byte[] souceByteArr) {
        ArrayList<String> byteArrList = new ArrayList<String>();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < souceByteArr.length; i++) {
            // Each byte becomes two lowercase hex digits; & 0xFF stops sign extension, so byte -1
            // gives "ff", and the padding turns 0x5 into "05".
            String temp = Integer.toHexString(souceByteArr[i] & 0xFF);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            stringBuilder.append(temp);
        }
        // split takes prefix as a regular expression and matches it at any character offset of the
        // hex text. A piece is kept only if, with the prefix put back, it is exactly byteLength
        // bytes long: with prefix "55aa" and byteLength 4, the text "55aa010255aa0304" gives
        // "55aa0102" and "55aa0304".
        String temp[] = stringBuilder.toString().split(prefix);
        for (int i = 0; i < temp.length; i++) {
            if (temp[i].length() == byteLength * 2 - prefix.length())
                byteArrList.add(prefix + temp[i]);
        }
        return byteArrList;
    }


    public static byte[] getSendByteArray(byte[] content) {
        // The frame is three bytes longer than the content: two header bytes, the content, then
        // the checksum. For content 04 04 01 00 the unsigned sum is 9, giving 55 aa 04 04 01 00
        // 09; the header bytes are left out of the sum.
        byte[] result = new byte[content.length + 3];
        result[0] = (byte) 0x55;
        result[1] = (byte) 0xaa;
        for (int i = 0; i < content.length; i++) {
            result[i + 2] = content[i];
        }
        byte[] sum = SumCheck(content, 1);
        result[result.length - 1] = sum[0];
        return result;
    }


    /**
     * 按无符号字节累加求和，取和的低 length 个字节（高位在前）
     *
     * @param data 参与校验的数据
     * @param length    生成数组的长度
     * @return 校验和数组
     */
    private static byte[] SumCheck(byte[] data, int length) {
        long sum = 0;

        byte[] a = new byte[length];

        for (byte b : data) {
            long value = b;
            // Turns the signed byte into its unsigned value, so 0xFF, read as -1, adds 255.
            if (value < 0) {
                value += 256;
            }
            sum += value;
        }

        for (int i = 0; i < length; i++) {
            // Keeps the low length bytes of the sum, most significant first. Sum 0x1234 gives {0x12,
            // 0x34} for length 2 and {0x34} for length 1, which is the sum mod 256.
            a[length - i - 1] = (byte) (sum >> (8 * i) & 0xFF);
        }

        return a;
    }


    public static int getNormalNumber(String str) {
        int num = 0;
        try {
            // Parses hex text; on any failure, such as null, a non-hex digit or a value above
            // 7fffffff like "ffffffff", the trace is printed and 0 is returned.
            num = Integer.parseInt(str, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    public static int getNormalNumberFu(String str) {
        // Unlike getNormalNumber, a value wider than 32 bits is cut to its low 32 bits, so
        // "ffffffff" gives -1; bad or null text throws.
        return new BigInteger(str, 16).intValue();
    }

    public static String getHexByInt(int num) {
        return Integer.toHexString(num);
    }


    public static byte charToByte(char c) {
        // Only uppercase hex digits map to 0 through 15; any other character, lowercase letters
        // included, gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 用String转换
     *
     * @param num
     * @return
     */
    public static double getDoubleByStr(String num) {
        double data = 0;
        try {
            // Bad or null text prints a trace and yields 0.0.
            data = Double.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static QtUpdataBean getQtUpdateBean(String str) {
        // The indexes count hex characters, two per byte, so str must be at least 68 characters
        // long. Battery is the four bytes at characters 50 to 57 divided by 1000, so "00000fa0"
        // gives 4.0.
        float battery = getNormalNumber(str.substring(50, 58)) / 1000f;
        // Joins two one-byte numbers as decimal text: "0c05" gives "12.5", and "0c0a" gives
        // "12.10", which parses to 12.1.
        float co = Float.valueOf(getNormalNumber(str.substring(6, 8)) +
                "." + getNormalNumber(str.substring(8, 10)));
        int temperature = getNormalNumber(str.substring(30, 32));
        int isAutoLight = 1;
        // Any value other than "00" at characters 66 and 67 counts as on (1).
        if (str.substring(66, 68).equals("00")) {
            isAutoLight = 0;
        }
        return new QtUpdataBean(battery, co, temperature, isAutoLight);
    }


    /**
     * 获取开启保温  command:04 04 01 00
     */
    public static byte[] getWarmContentByte() {
        // Like each builder below, returns a new four-byte content with no header or checksum, to
        // be framed by getSendByteArray, as SocketTools.sendToQt does.
        return new byte[]{(byte) 0x04,
                (byte) 0x04,
                (byte) 0x01,
                (byte) 0x00};
    }

    /**
     * 获取关闭保温  command:04 04 02 00
     */
    public static byte[] getWarmOffContentByte() {
        return new byte[]{(byte) 0x04,
                (byte) 0x04,
                (byte) 0x02,
                (byte) 0x00};
    }

    /**
     * 获取摄像头居中  04 01 06 00
     */
    public static byte[] getCameraCenterContentByte() {
        return new byte[]{(byte) 0x04,
                (byte) 0x01,
                (byte) 0x06,
                (byte) 0x00};
    }

    /**
     * 上  04 01 01 00
     */
    public static byte[] getCameraUpContentByte() {
        return new byte[]{(byte) 0x04,
                (byte) 0x01,
                (byte) 0x01,
                (byte) 0x00};
    }


    /**
     * 下  04 01 02 00
     */
    public static byte[] getCameraDownContentByte() {
        return new byte[]{(byte) 0x04,
                (byte) 0x01,
                (byte) 0x02,
                (byte) 0x00};
    }

    /**
     * 停止  04 01 05 00
     */
    public static byte[] getCameraStopContentByte() {
        return new byte[]{(byte) 0x04,
                (byte) 0x01,
                (byte) 0x05,
                (byte) 0x00};
    }

    /**
     * 辅助光  02 04 num 00
     */
    public static byte[] getAssistLightByte(int num) {
        // num is cast to a byte, keeping only its low 8 bits, so 300 becomes 44.
        return new byte[]{(byte) 0x02,
                (byte) 0x04,
                (byte) num,
                (byte) 0x00};
    }

    /**
     * 获取灯光对应的数据  03 03 num 00
     */
    public static byte[] getLightContentByte(int num) {
        return new byte[]{(byte) 0x03,
                (byte) 0x03,
                (byte) num,
                (byte) 0x00};
    }

    /**
     * 获取主灯光   03 03 num 00
     */
    public static byte[] getMainLightByte(int num) {
        // Gives the same bytes as getLightContentByte for the same num.
        return new byte[]{(byte) 0x03,
                (byte) 0x03,
                (byte) num,
                (byte) 0x00};
    }




}
