package com.brabenia.dianjing.event;

/**
 * Asks the news search result list to search for msg with the given search type.
 */
public class GameInfoResultMsgEvent {
    private String msg;
    private String type;

    public GameInfoResultMsgEvent(String msg, String type) {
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
