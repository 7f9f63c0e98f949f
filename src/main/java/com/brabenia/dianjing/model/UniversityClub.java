/*
 * Serializable club record; fans_num, member_num, isJoin and isAttention are ints defaulting to 0
 * when unset, and the rest are Strings.
 */
package com.brabenia.dianjing.model;

import java.io.Serializable;

public class UniversityClub implements Serializable{
    public String universityclub_id;
    public String list_logo;
    public String name;
    public String intro;
    public String nickname;
    public int fans_num;
    public int isJoin;
    public int isAttention;
    public int member_num;
    public String circle_logo;
}
