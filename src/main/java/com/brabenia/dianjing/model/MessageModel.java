/*
 * Serializable message item with title, logo, content and creation time, all Strings.
 */
package com.brabenia.dianjing.model;

import java.io.Serializable;

public class MessageModel implements Serializable {
    public String title;
    public String logo;
    public String content;
    public String create_time;
}
