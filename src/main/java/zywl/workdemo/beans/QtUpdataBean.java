/*
 * Holds four values, two floats and two ints, with a getter and setter for each. The no-arg
 * constructor leaves them all at zero until the setters run, and the four-argument constructor
 * fills them in the order juli, qiya, dianliang, jiare.
 */
package zywl.workdemo.beans;

/**
 * 保存气体设备信息的实体
 */
public class QtUpdataBean {
    float juli;
    float qiya;
    int dianliang;
    int jiare;

    public QtUpdataBean() {
    }

    public QtUpdataBean(float juli, float qiya, int dianliang, int jiare) {
        this.juli = juli;
        this.qiya = qiya;
        this.dianliang = dianliang;
        this.jiare = jiare;
    }

    public float getJuli() {
        return juli;
    }

    public void setJuli(float juli) {
        this.juli = juli;
    }

    public float getQiya() {
        return qiya;
    }

    public void setQiya(float qiya) {
        this.qiya = qiya;
    }

    public int getDianliang() {
        return dianliang;
    }

    public void setDianliang(int dianliang) {
        this.dianliang = dianliang;
    }

    public int getJiare() {
        return jiare;
    }

    public void setJiare(int jiare) {
        this.jiare = jiare;
    }
}
