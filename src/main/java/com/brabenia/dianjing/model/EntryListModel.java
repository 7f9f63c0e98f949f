package com.brabenia.dianjing.model;

/**
 * A match entrant as the server lists it (memberList).
 */
public class EntryListModel {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
