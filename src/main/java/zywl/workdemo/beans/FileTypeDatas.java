/*
 * Holds one row of a folder list, its display name and full path, both set after construction and
 * null until then.
 */
package zywl.workdemo.beans;

/**
 * desc:文件夹列表的一项，名称和路径
 */
public class FileTypeDatas {
    String fileName;
    String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
