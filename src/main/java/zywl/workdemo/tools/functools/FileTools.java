/*
 * Static helpers for picture and video storage: listing subfolders and media files, choosing
 * default or user-set save folders, reading files into memory and checking free space. The
 * custom-folder setters create or check a folder and store it through SharedPreferenceUtil under
 * PICCUSTOMDIR or MP4CUSTOMDIR. The matching getters read the stored folder back, pass it through
 * the setter again and build a millisecond-named file path inside it. The default-path getters use
 * fixed folders instead.
 */
package zywl.workdemo.tools.functools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zywl.workdemo.beans.FileTypeDatas;
import zywl.workdemo.beans.VideoListData;

public class FileTools {
    //文件路径常量
    public static final String PICDIRDEFAULT = "/mnt/sdcard/zywlpic/";
    public static final String MP4DIRDEFAULT = "/mnt/sdcard/zywlmp4/";
    public static final String PICCUSTOMDIR = "picFILE";
    public static final String MP4CUSTOMDIR = "mp4FILE";

    public static final String TAG = "demoSharedPrefer";

    /*
        获取根目录下所有文件夹目录，如果是空目录就直接返回空dirs
     */
    public static List<FileTypeDatas> getChildDirs(String rootdir){
        // Returns only the immediate children that are directories; files are skipped, and a
        // missing or non-directory root gives an empty list.
        List<FileTypeDatas> dirs = new ArrayList<>();
        File dir = new File(rootdir);
        if(dir.exists() && dir.isDirectory()){
            //获取文件
            File[] listfiles = dir.listFiles();
            for(int i = 0;i < listfiles.length;i++){
                File child = listfiles[i];
                if(child.isDirectory()){
                    FileTypeDatas t = new FileTypeDatas();
                    t.setFileName(child.getName());
                    t.setFilePath(child.getAbsolutePath());
                    dirs.add(t);
                }
            }
        }
        return dirs;
    }

    //获取某个文件夹下所有图片文件地址
    public static List<String> getScreenShootImgs(String dirPath){
        List<String> imgPaths = new ArrayList<>();
        File dir = new File(dirPath);
        if(dir.exists()){// 判断是否存在目录
            File[] fl = dir.listFiles();
            // An empty folder, a missing folder and a path that cannot be listed give an empty list.
            if(fl == null || fl.length == 0){
                Log.i("demo","文件夹是空的!");
                return imgPaths;
            }else{
                for(File f : fl){
                    if(f.isDirectory()){  // 排除文件夹
                        getScreenShootImgs(f.getAbsolutePath());
                    }else {
                        if(isImgFile(f.getAbsolutePath()))
                            imgPaths.add(f.getAbsolutePath());
                    }
                }
            }
        }else {
            System.out.println("文件不存在!");
        }

        return imgPaths;
    }


    //获取某个文件夹下所有媒体文件，转化为视频列表数据
    public static List<VideoListData> getVideoList(String dirPath){
        List<VideoListData> videoList = new ArrayList<>();
        File dir = new File(dirPath);
        if(dir.exists()){// 判断是否存在目录
            File[] fl = dir.listFiles();
            if(fl.length == 0){
                return videoList;
            }else{
                for(File f : fl){
                    if(f.isDirectory()){  // 排除文件夹
                        getVideoList(f.getAbsolutePath());
                    }else {
                        // isMediaFile also accepts picture extensions, so images become
                        // VideoListData entries too.
                        if(isMediaFile(f.getAbsolutePath())) {
                            videoList.add(new VideoListData(f.getAbsolutePath()));
                        }
                    }
                }
            }
        }

        return videoList;
    }


    public static boolean isImgFile(String filename){
        // Lower-casing first makes every extension check case-insensitive, e.g. "A.JPG" matches.
        filename = filename.toLowerCase();
        if(filename.endsWith(".jpg")) return true;
        /*
            jpeg图片
         */
        if(filename.endsWith(".jpeg")) return true;
        if(filename.endsWith(".png")) return true;
        if(filename.endsWith(".bmp")) return true;
        return false;
    }

    public static boolean isMediaFile(String filename){
        // Accepts the three video extensions plus every extension that isImgFile accepts.
        filename = filename.toLowerCase();
        if(filename.endsWith(".mp4")) return true;

        if(filename.endsWith(".avi")) return true;
        if(filename.endsWith(".rmvb")) return true;
        if(filename.endsWith(".jpg")) return true;
        /*
            jpeg图片
         */
        if(filename.endsWith(".jpeg")) return true;
        if(filename.endsWith(".png")) return true;
        if(filename.endsWith(".bmp")) return true;
        return false;
    }


    public static boolean isRecordVideoFile(String filename){
        filename = filename.toLowerCase();
        // The empty branches only let video extensions through; anything else returns false before
        // the name checks.
        if(filename.endsWith(".mp4")) {}
        else if(filename.endsWith(".avi")) {}
        else if(filename.endsWith(".rmvb")) {}
        else return false;
        // The exclusion runs first, so "audiosc_combi.mp4" is rejected; only names containing
        // "combi" pass, e.g. "x_combi.avi" is true and "clip.mp4" is false. The substring tests
        // see the whole lower-cased string, including any folder names in a path.
        if(filename.contains("audiosc")) return false;
        if(filename.contains("combi")) return true;
        return false;
    }


    public static String getFormatedDate(long dateStamp, String format){
        Date date = new Date(dateStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }




    /*
        获取一张图片的全路径，默认存储
     */
    public static String getDefaultPicPath(){
        String defPath = PICDIRDEFAULT;
        File file = new File(defPath);
        if(file.exists()){
            // A regular file sitting at the folder path is deleted so that the folder can take its
            // place.
            if(!file.isDirectory()){
                //不是文件夹 直接删除文件，再添加该文件夹
                file.delete();
                // mkdir creates only one level, so the parent must already exist; on failure an
                // empty string is returned.
                if(!file.mkdir()){
                    return "";
                }
                Log.i(TAG,"dir make update success ");
            }else{//文件夹已经存在，直接返回一个对应文件名称即可
            }
        }else{//不存在，直接新建
            if(!file.mkdir()) {
                return "";
            }
            Log.i(TAG,"dir make new  success");
        }

        // Names come from the current millisecond, so two calls within the same millisecond return
        // the same path.
        return PICDIRDEFAULT + System.currentTimeMillis() + ".jpg";
    }

    /*
        获取一个录制文件路径而不是一个文件
     */
    public static String getDefaultMP4Path(){
        // Runs the same folder checks as getDefaultPicPath, but for the video folder.
        String defPath = MP4DIRDEFAULT;
        File file = new File(defPath);
        if(file.exists()){
            if(!file.isDirectory()){
                //不是文件夹 直接删除文件，再添加该文件夹
                file.delete();
                if(!file.mkdir()){
                    return "";
                }
                Log.i(TAG,"dir make update success ");
            }else{//文件夹已经存在，直接返回一个对应文件名称即可
            }
        }else{//不存在，直接新建
            if(!file.mkdir()) {
                return "";
            }
            Log.i(TAG,"dir make new  success");
        }
        return MP4DIRDEFAULT + System.currentTimeMillis() + ".mp4";
    }

    /*
        检查自定义图片文件夹是否合法，合法则保存该路径
     */
    public static boolean setCustomImgDir(String dirPath,Context context){
        File dirfile = new File(dirPath);
        if(!dirfile.exists()){
            // mkdirs also creates missing parent folders. A path that exists as a regular file
            // skips this step and fails the isDirectory check below.
            if(!dirfile.mkdirs()){
                // Toasts are shown only when context is not null.
                if(context != null) {
                    Toast.makeText(context,"创建文件夹失败",Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        if(!dirfile.isDirectory()){
            if(context != null) {
                Toast.makeText(context,"创建失败，请输入合法文件夹路径",Toast.LENGTH_SHORT).show();
            }
            return false;
        }else{
            if(context != null) {
                Toast.makeText(context, "文件夹创建成功或者已存在", Toast.LENGTH_SHORT).show();
            }
        }
        //1  将路径写入 sharedpref
        SharedPreferenceUtil.putString(context,PICCUSTOMDIR,dirPath);
        Log.i("demopath",SharedPreferenceUtil.getString(context,PICCUSTOMDIR));
        return true;
    }

    /*
        获取一个自定义图片存储路径 如果失败就使用默认路径
     */
    public static String getCustomPicPath(Context context){
        // Checks the stored folder again on every call, recreating it if it was deleted and
        // showing the setter's toast. On failure the default folder path is returned without
        // checking that the folder exists.
        if(setCustomImgDir(SharedPreferenceUtil.getString(context,PICCUSTOMDIR),context)){
            // The picture goes inside the stored folder, with or without a trailing separator.
            return new File(SharedPreferenceUtil.getString(context,PICCUSTOMDIR), System.currentTimeMillis() + ".jpg").getPath();
        }else {
            Toast.makeText(context,"获取图片储存路径失败,采用默认路径",Toast.LENGTH_SHORT).show();
            return PICDIRDEFAULT + System.currentTimeMillis() + ".jpg";
        }
    }

    /**
     * 设置自定义MP4存储路径
     */
    public static boolean setCustomMp4Dir(String dirPath,Context context){
        // Runs the same checks as setCustomImgDir but shows no toasts.
        File dirfile = new File(dirPath);
        if(!dirfile.exists()){
            if(!dirfile.mkdirs()){
                return false;
            }
        }
        if(!dirfile.isDirectory()){
            return false;
        }
        SharedPreferenceUtil.putString(context,MP4CUSTOMDIR,dirPath);
        return true;
    }


    /**
     * 读取自定义Mp4存储路径，失败返回空字符串
     */
    public static String getCustomMp4Path(Context context){
        // Unlike getCustomPicPath there is no default fallback; an empty string tells the caller
        // that no path was available.
        if(setCustomMp4Dir(SharedPreferenceUtil.getString(context,MP4CUSTOMDIR),context)){
            return new File(SharedPreferenceUtil.getString(context,MP4CUSTOMDIR), System.currentTimeMillis() + ".mp4").getPath();
        }else {
            Toast.makeText(context,"获取Mp4储存路径失败",Toast.LENGTH_SHORT).show();
            return "";
        }
    }




    /**
     * 将一个文件转化为byte[]返回
     * @throws IOException
     */
    public static byte[] toByteArray(String path) throws IOException {
        File file = new File(path);
        if(!file.exists()){
            throw new FileNotFoundException(path);
        }
        // The buffer is pre-sized to the file length; it still grows if the file is longer by the
        // time it is read.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int)file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            // read returns -1 at end of file, and only the first len bytes of each chunk are
            // valid, so the last partial chunk is copied exactly.
            while(-1 !=(len = in.read(buffer, 0, buf_size))){
                bos.write(buffer,0,len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // The error is printed and then rethrown, so callers still receive it.
            throw e;
        }finally {
            // Closing in finally releases the input stream on both success and failure; closing a
            // ByteArrayOutputStream has no effect.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            bos.close();
        }
    }

    /**
     *   返回sd卡检测信息文件夹下各子文件夹中的总文件数量
     */
    public static int getFileCount(){
        // Counts entries one level inside each subfolder of the root; files and folders there both
        // count, but files lying directly in the root don't. For example, two day folders with 3
        // and 4 entries give 7.
        int sum = 0;
        File dir = new File("/mnt/sdcard/zywl检测信息/");
        if(dir.exists() && dir.isDirectory()){
            //获取文件
            File[] listfiles = dir.listFiles();
            for(int i = 0;i < listfiles.length;i++){
                File child = listfiles[i];
                if(child.exists() && child.isDirectory()){
                    sum += child.listFiles().length;
                }
            }
        }

        return sum;
    }


    public static long getSdcardAvaliableSize(){
        // Returns -1 when external storage is not mounted.
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Both values are held as longs, so the product is computed in 64 bits: 4096 ×
            // 3,000,000 gives 12,288,000,000 bytes without int overflow.
            long freeSpace = blockSize * availableBlocks;
            return freeSpace;
        }else{
            return -1;
        }
    }
    public static boolean isSizeMoreThan10G(){
        // The L suffix keeps 10 × 1024³ = 10,737,418,240 in long arithmetic, and the -1 returned
        // when storage is unmounted compares as false.
        return getSdcardAvaliableSize() > 10L*1024*1024*1024;
    }
}
