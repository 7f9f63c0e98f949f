/*
 * Serializable entry keyed by applyteam_id, carrying game name, intro, header, comment, nickname
 * and creation time as Strings.
 */
package com.brabenia.dianjing.model;

import java.io.Serializable;

public class TeamApplyListModel implements Serializable {
    public String gameName;
    public String intro;
    public String header;
    public String comment;
    public String create_time;
    public String nickname;
    public String applyteam_id;
}
