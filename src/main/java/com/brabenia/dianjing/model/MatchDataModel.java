/*
 * Flattened, serializable view of one match with exactly two sides, player1 and player2, each with
 * name, logo, lineup, score and record id as Strings.
 */
package com.brabenia.dianjing.model;

import java.io.Serializable;

public class MatchDataModel implements Serializable {
    public String competsingledata_id;
    public String race;
    public String status;
    public String competition_id;

    public String player1Name;
    public String player1Logo;
    public String player1Lineup;
    public String player1Score;
    public String player1RecordKeepId;

    public String player2Name;
    public String player2Logo;
    public String player2Lineup;
    public String player2Score;
    public String player2RecordKeepId;


}
