/*
 * Mutable holder for one ad's text, image, video and icon URLs, a price string, an elements string
 * and two flags. Each value is exposed through a plain getter and setter with no validation or
 * derived state, so reading a field returns exactly what the last setter stored.
 */
package com.quamenia.ad;

public class AdInfo2 {
    /**
     * Until a setter runs, the String fields are null and the two booleans are false, so readers
     * must handle null URLs and price.
     */
    private String textUrl;
    private String imageUrl;
    private String videoUrl;
    private String iconUrl;
    private String price;
    private String elements;
    /**
     * The video and downloadApp flags are stored independently of the URL fields; setting video to
     * true does not require or fill videoUrl, so callers check both.
     */
    private boolean video;
    private boolean downloadApp;

    public String getElements() {
        return elements;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getTextUrl() {
        return textUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isDownloadApp() {
        return downloadApp;
    }

    public boolean isVideo() {
        return video;
    }

    public void setDownloadApp(boolean downloadApp) {
        this.downloadApp = downloadApp;
    }

    public void setElements(String elements) {
        this.elements = elements;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTextUrl(String textUrl) {
        this.textUrl = textUrl;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
