// Stand-in for the Umeng share SDK's web-link content.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    final String url;
    String title;
    String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
