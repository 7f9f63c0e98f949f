package com.brabenia.dianjing.model;

/**
 * A match-tab banner: src is the image, down_url the page a tap opens.
 */
public class BannerModel {
    private String src;
    private String down_url;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }
}
