/*
 * A teammate row's title and image URL, exposed read-only through getters.
 */
package com.brabenia.dianjing.model;

public class TeammateItemModel {
    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
