/*
 * Holds one home banner's story id, title, link and image URL as plain strings that stay null
 * until set.
 */
package com.brabenia.dianjing.model;

/**
 * A home banner story: headurl is its image.
 */
public class HomeBannerMadel {
    private String information_id;
    private String title;
    private String url;
    private String headurl;

    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }
}
