package com.syvevan.mvp.share.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareBean implements Serializable {
    /**
     * 分享的标题
     */
    public String title;

    /**
     * 分享的内容
     */
    public String content;

    /**
     * 分享内容的 url 网址
     */
    public String h5Url;

    /**
     * 分享的平台
     */
    public String sharePlatform;

    /**
     * 分享内容的图片
     */
    public String thumbImgUrl;

    /**
     * shareImgUrl holds a Bitmap, not a URL string. A Bitmap is not Serializable, so it is left
     * out when the bean is serialized.
     */
    public transient Bitmap shareImgUrl;

    /**
     * Defaults to 0 when not set.
     */
    public int shareType;

    public ShareBean() {
    }

    @Override
    public String toString() {
        // thumbImgUrl is left out of this output.
        return "ShareBean{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", sharePlatform='" + sharePlatform + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", shareType=" + shareType +
                '}';
    }
}
