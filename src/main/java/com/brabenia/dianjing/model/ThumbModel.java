/*
 * Pairs a thumb count held as a String with an int isThumb value.
 */
package com.brabenia.dianjing.model;

public class ThumbModel {
    public String thumb_num;
    public int isThumb;
}
