/*
 * Mutable holder of a single int refresh type, set by the constructor and replaced through
 * setRefreType.
 */
package com.quamenia.ad;

/**
 * 刷新配置
 */
public class RefreshConfig {
    /**
     * 刷新类别
     */
    private int refreshType;

    public RefreshConfig(int refreshType){
        this.refreshType = refreshType;
    }

    public int getRefreType() {
        return refreshType;
    }

    public void setRefreType(int refreshType) {
        this.refreshType = refreshType;
    }
}
