/*
 * Response holding two String arrays of tags, game and genre; either stays null if unset.
 */
package com.brabenia.dianjing.model;

public class GetTagListResp {

    public String[] game_tag_List;

    public String[] genre_tag_List;
}
