package com.pelvavik.plugin;

/**
 * One ad's material: its texts and the addresses of its pictures and video.
 */
public interface AdMaterial {
    String getTitle();
    String getDescription();
    String getImageUrl();
    int getStatus();
    String getAppName();
    String getPackageName();
    String getActionText();
    String getIconUrl();
    String getVideoUrl();
}
