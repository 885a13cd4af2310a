/*
 * Holds one picture row: a path fixed at construction and a selection flag, the only field that
 * can change afterwards.
 */
package zywl.workdemo.beans;

/**
 * desc:图片列表的一项，图片地址和是否选中
 */
public class ImgListDatas {
    String imgPath;
    boolean choosed;

    public ImgListDatas(String imgPath, boolean choosed) {
        this.imgPath = imgPath;
        this.choosed = choosed;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
