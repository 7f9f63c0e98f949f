/*
 * Plain holder for one article's cover image URL, title and comment list; all three stay null
 * until set.
 */
package com.brabenia.dianjing.model;

import java.util.List;

/**
 * An article's cover image, title and one page of its comments.
 */
public class GameDetailModel {
    private String imgUrl;
    private String title;
    /**
     * The list is stored and returned as the same instance, so changes made through either
     * reference show in both.
     */
    private List<CommentItemModel> listCommentItemModel;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CommentItemModel> getListCommentItemModel() {
        return listCommentItemModel;
    }

    public void setListCommentItemModel(List<CommentItemModel> listCommentItemModel) {
        this.listCommentItemModel = listCommentItemModel;
    }
}
