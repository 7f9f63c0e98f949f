/*
 * Serializable summary of a competition entry; every field, including the isCreator value, is a
 * String.
 */
package com.brabenia.dianjing.model;

import java.io.Serializable;

public class Compete implements Serializable {
    public String logo;
    public String name;
    public String time;
    public String competename;
    public String compet_id;
    public String course;
    // 1:我参与发起的   0:我只是参与的
    public String isCreator;
}
