/*
 * Event holding one public string, clazzName, set by the constructor but still writable
 * afterwards.
 */
package com.brabenia.dianjing.event;

public class RefreshEvent {
    public String clazzName;

    public RefreshEvent(String clazzName) {
        this.clazzName = clazzName;
    }
}
