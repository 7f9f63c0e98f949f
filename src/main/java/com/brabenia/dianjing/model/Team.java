/*
 * Serializable team summary with id, name, intro, logo and game id, all Strings.
 */
package com.brabenia.dianjing.model;

import java.io.Serializable;

public class Team implements Serializable {
    public String team_id;
    public String name;
    public String intro;
    public String logo;
    public String game_id;
}
