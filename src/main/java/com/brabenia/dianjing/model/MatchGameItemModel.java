/*
 * A game that can be picked, with its id, name and logo. It is Parcelable so it can be passed in
 * an Intent or Bundle between screens.
 */
package com.brabenia.dianjing.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game to pick for a match or team.
 */
public class MatchGameItemModel implements Parcelable {
    private String gameId;
    private String name;
    private String logo;

    public MatchGameItemModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (gameId, name, logo). Changing
     * one order without the other puts values into the wrong fields.
     */
    protected MatchGameItemModel(Parcel in) {
        gameId = in.readString();
        name = in.readString();
        logo = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MatchGameItemModel> CREATOR = new Creator<MatchGameItemModel>() {
        @Override
        public MatchGameItemModel createFromParcel(Parcel in) {
            return new MatchGameItemModel(in);
        }

        @Override
        public MatchGameItemModel[] newArray(int size) {
            return new MatchGameItemModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeString(name);
        dest.writeString(logo);
    }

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
