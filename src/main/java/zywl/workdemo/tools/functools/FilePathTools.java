/*
 * Builds timestamped storage paths under a fixed root folder and asks the media scanner to index
 * newly made folders. getFilePathHead joins stored inspection details with the current time into a
 * path inside a per-day folder, creating that folder on first use.
 */
package zywl.workdemo.tools.functools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FilePathTools {
    public static int PIC = 0;
    public static int MP4 = 1;

    //测试默认使用开发板内存存储
    public static String ROOTPATH = "/mnt/sdcard/zywl检测信息/";
    public static String ROOTPATHPIC = "/mnt/sdcard/zywl检测信息/";
    public static String ROOTPATHMP4 = "/mnt/sdcard/zywl检测信息/";

    /*
     *根据巡检地点，起始井号，终止井号和当前时间生成文件路径，日期文件夹不存在时先创建
     */
    public static String getFilePathHead(Context context){
        Date nowTime = new Date();
        // "HH" is the 24-hour clock; the last three millisecond digits keep files made within one
        // second apart.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        String fname = "";
        String msec = "" + System.currentTimeMillis();
        String millis = msec.substring(msec.length() - 3);
        fname += simpleDateFormat.format(nowTime) + "-" + millis;

        //配置地址
        String name = SharedPreferenceUtil.getString(context,"JIANCEDIDIAN","检测地址");
        String qishijinhao = SharedPreferenceUtil.getString(context,"QISHIJINHAO","");
        String zhongzhijinhao = SharedPreferenceUtil.getString(context,"ZHONGZHIJINHAO","");
        name += "-" + qishijinhao + "-" + zhongzhijinhao;
        // A slash would turn the joined name into a nested path, so it is rejected; the empty
        // string is the failure signal to the caller.
        if(name.contains("/")){
            Toast.makeText(context,"请勿在检测信息中输入“/”符号！",Toast.LENGTH_LONG).show();
            return "";
        }

        // Calendar.MONTH is zero-based, hence the + 1. The parts are joined with " - " and not
        // zero-padded, so month 5 appears as "5", not "05".
        String str = Calendar.getInstance().get(Calendar.YEAR) + "" ;
        str = str + " - " + (Calendar.getInstance().get(Calendar.MONTH) + 1);
        str = str + " - " + Calendar.getInstance().get(Calendar.DATE);

        String dirName =  ROOTPATHMP4 + str + "/";
        // The result has no extension: ROOTPATHMP4, the day folder, then place-start-end and the
        // timestamp.
        String filename = dirName  + name + "-" + fname;     //这是完整的文件名称

        File file = new File(dirName);
        if (!file.exists()){
            // The scanner is told only when this call created the folder; if the folder already
            // existed or mkdirs failed, that step is skipped, and the path is returned either way.
            if (file.mkdirs()){

                notifySystemToScan(context,file.getAbsolutePath());

            }
        }

        return filename;
    }

    //采用这个发送广播通知系统更新文件
    public static void notifySystemToScanFile(Context context,String filepath){
        Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file=new File(filepath);
        Uri uri=Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
    public static void notifySystemToScan(Context context, String filepath){
        //媒体扫描只认文件Uri，各版本都用Uri.fromFile
        notifySystemToScanFile(context, filepath);
    }


    /**
     * Builds a new formatter on each call; an invalid pattern throws IllegalArgumentException.
     */
    public static String getFormatedDate(long dateStamp,String format){
        Date date = new Date(dateStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }
}
