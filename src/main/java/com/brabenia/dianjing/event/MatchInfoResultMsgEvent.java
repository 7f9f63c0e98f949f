package com.brabenia.dianjing.event;

/**
 * Asks the match search result list to search for msg with the given search type.
 */
public class MatchInfoResultMsgEvent {
    private String msg;
    private String type;

    public MatchInfoResultMsgEvent(String msg, String type) {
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
