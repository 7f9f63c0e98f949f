/*
 * Carries profile fields for a homepage; every value, counts included, is a public String.
 */
package com.brabenia.dianjing.event;

public class HomepageMsgEvent {

    public String id;
    public String nickname;
    public String sign;
    public String fans_num;
    public String topic_num;
    public String attention_num;


}
