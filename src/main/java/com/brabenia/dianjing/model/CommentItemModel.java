package com.brabenia.dianjing.model;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on an article: title is the nickname, comment the text, like the like count,
 * isLike "1" when I liked it, imgUrl the avatar. The JSON names are the ones the server sends.
 */
public class CommentItemModel {
    @SerializedName("nickname")
    private String title;
    @SerializedName("content")
    private String comment;
    @SerializedName("thumbNum")
    private String like;
    @SerializedName("thumb")
    private String isLike;
    @SerializedName("create_time")
    private String time;
    @SerializedName("header")
    private String imgUrl;
    @SerializedName("informationcomment_id")
    private String commentId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String isLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
