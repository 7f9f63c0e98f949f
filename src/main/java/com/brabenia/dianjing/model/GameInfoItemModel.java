/*
 * Plain holder for one news feed row; every field is a String that stays null until set.
 */
package com.brabenia.dianjing.model;

/**
 * A news feed row: shareUrl holds the cover image (headurl), check the view count, comment the
 * comment count.
 */
public class GameInfoItemModel {
    private String informationId;
    private String time;
    private String title;
    private String infoUrl;
    /**
     * Counts such as check and comment are kept as text, so any arithmetic on them needs parsing,
     * which fails on null or non-numeric values.
     */
    private String check;
    private String shareUrl;
    private String comment;
    private String intro;
    private String type;
    private String advertising_link;

    public String getInformationId() {
        return informationId;
    }

    public void setInformationId(String informationId) {
        this.informationId = informationId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdvertising_link() {
        return advertising_link;
    }

    public void setAdvertising_link(String advertising_link) {
        this.advertising_link = advertising_link;
    }
}
