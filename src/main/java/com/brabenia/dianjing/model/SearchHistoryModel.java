package com.brabenia.dianjing.model;

/**
 * A stored search word and its row id.
 */
public class SearchHistoryModel {
    private long id;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
