// Stand-in for the Umeng share SDK's shareable content base.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
