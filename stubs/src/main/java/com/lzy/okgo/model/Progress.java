// Stand-in for OkGo's Progress: how far a download has come.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public String url;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize
                + ", filePath=" + filePath + "}";
    }
}
