/*
 * Copies the display fields of an AdMaterial into public fields when the object is built, so
 * readers get the values the getters returned at that moment rather than live values.
 */
package com.pelvavik.plugin;

public class AdInfo2 {

    public int status;
    public String title;           // 标题
    public String description;     // 描述
    public String imageUrl;        // 图片地址
    public String appName;         // 应用名称
    public String packageName;     // 包名
    public String actionText;      // 操作文本
    public String iconUrl;         // 应用Logo地址
    public String videoUrl;        // 视频地址
    /**
     * The material must be non-null, and each getter result is stored exactly as returned,
     * including null.
     */
    public AdInfo2(AdMaterial advertInfo){

        title = advertInfo.getTitle();
        description = advertInfo.getDescription();
        imageUrl = advertInfo.getImageUrl();
        advertInfo.getStatus();
        appName = advertInfo.getAppName();
        packageName = advertInfo.getPackageName();
        actionText = advertInfo.getActionText();
        iconUrl = advertInfo.getIconUrl();
        videoUrl = advertInfo.getVideoUrl();
    }
}
