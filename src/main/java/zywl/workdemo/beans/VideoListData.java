/*
 * Wraps a single file path string; the no-arg constructor leaves it null until setFilePath is
 * called.
 */
package zywl.workdemo.beans;

/**
 * desc:保存视频数据的地址
 */
public class VideoListData {
    String filePath;

    public VideoListData(String filePath) {
        this.filePath = filePath;
    }
    public VideoListData() {
    }
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
