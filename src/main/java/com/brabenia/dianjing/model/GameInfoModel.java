/*
 * A game tab's id and display name, both null until set.
 */
package com.brabenia.dianjing.model;

/**
 * A game tab.
 */
public class GameInfoModel {
    private String gameId;
    private String name;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
