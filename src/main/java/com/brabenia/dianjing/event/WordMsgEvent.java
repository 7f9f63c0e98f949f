package com.brabenia.dianjing.event;

/**
 * A search word; type is the search type ("1" info, "2" match) and stays null when not given.
 */
public class WordMsgEvent {
    private String msg;
    private String type;

    public WordMsgEvent(String msg) {
        this.msg = msg;
    }

    public WordMsgEvent(String msg, String type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }
}
