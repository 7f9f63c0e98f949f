/*
 * Serializable ranking row: a name, a logo and the ranking kept as a String.
 */
package com.brabenia.dianjing.model;

import java.io.Serializable;

public class MatchResultModel implements Serializable {
    public String name;
    public String ranking;
    public String logo;
}
