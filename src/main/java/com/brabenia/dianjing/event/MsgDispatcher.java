/*
 * Pairs a SearchFragment value with an optional WordMsgEvent; both can be changed later through
 * their setters.
 */
package com.brabenia.dianjing.event;

import com.brabenia.dianjing.enums.SearchFragment;

public class MsgDispatcher {

    private SearchFragment which;

    /**
     * Stays null until setWordMsgEvent is called, since the constructor sets only which.
     */
    private WordMsgEvent wordMsgEvent;

    public MsgDispatcher(SearchFragment which) {
        this.which = which;
    }

    public WordMsgEvent getWordMsgEvent() {
        return wordMsgEvent;
    }

    public void setWordMsgEvent(WordMsgEvent wordMsgEvent) {
        this.wordMsgEvent = wordMsgEvent;
    }

    public SearchFragment getWhich() {
        return which;
    }

    public void setWhich(SearchFragment which) {
        this.which = which;
    }
}
