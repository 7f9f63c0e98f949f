/*
 * Serializable row with logo, name, compet_num and rank_num, all kept as Strings rather than
 * numbers.
 */
package com.brabenia.dianjing.model;

import java.io.Serializable;

public class TeamGameRecordsModel implements Serializable {
    public String logo;
    public String name;
    public String compet_num;
    public String rank_num;

    /**
     * Quotes each field, and a value never set prints as null.
     */
    @Override
    public String toString() {
        return "TeamGameRecordsModel{" +
                "logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", compet_num='" + compet_num + '\'' +
                ", rank_num='" + rank_num + '\'' +
                '}';
    }
}
