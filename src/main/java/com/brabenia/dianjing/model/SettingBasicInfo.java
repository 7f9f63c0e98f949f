/*
 * Serializable user profile whose nickname and signature default to empty strings, with a copy
 * constructor.
 */
package com.brabenia.dianjing.model;

import java.io.Serializable;

public class SettingBasicInfo implements Serializable{

    public String id;
    public String mobile;
    public String header;
    public String nickname = "";
    public String sex;
    public String birth;
    public String signature = "";

    public String attention_num;
    public String collect_num;
    public String subscribe_num;
    public String fans_num;


    public SettingBasicInfo(){}

    /**
     * Copies every field from in; a null argument throws NullPointerException, and a null nickname
     * or signature in the source replaces the empty defaults.
     */
    public SettingBasicInfo(SettingBasicInfo in){
        id = in.id;
        signature = in.signature;
        attention_num = in.attention_num;
        birth= in.birth;
        collect_num= in.collect_num;
        fans_num= in.fans_num;
        header= in.header;
        mobile= in.mobile;
        nickname= in.nickname;
        sex= in.sex;
        subscribe_num= in.subscribe_num;
    }
}
