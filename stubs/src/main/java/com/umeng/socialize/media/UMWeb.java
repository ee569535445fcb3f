// Stand-in for the Umeng share SDK's web-link content.
package com.umeng.socialize.media;

import java.nio.charset.StandardCharsets;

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

    /** What a share hands over: the link with its title and description, their size, and the thumbnail. */
    @Override
    public String toString() {
        int size = (url + title + description).getBytes(StandardCharsets.UTF_8).length;
        return "web page " + url + " \"" + title + "\" (" + size + " bytes of text), thumbnail " + thumb;
    }
}
