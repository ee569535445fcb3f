/*
 * Groups a name, des text, a headImage string and a QR Bitmap into one value built by a single
 * constructor call. All four fields can be replaced later through setters.
 */
package com.syvevan.mvp.share.bean;

import android.graphics.Bitmap;

public class ShareUserInfoBean {

    private Bitmap qrImage;
    private String name;
    private String des;
    private String headImage;

    /**
     * The parameters come in the order name, des, headImage, qrImage, which differs from the field
     * order, so callers must pass them positionally in this order.
     */
    public ShareUserInfoBean(String name, String des, String headImage, Bitmap qrImage) {
        this.name = name;
        this.des = des;
        this.headImage = headImage;
        this.qrImage = qrImage;
    }

    public String getDes() {
        return des;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getName() {
        return name;
    }

    public Bitmap getQrImage() {
        return qrImage;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQrImage(Bitmap qrImage) {
        this.qrImage = qrImage;
    }
}
