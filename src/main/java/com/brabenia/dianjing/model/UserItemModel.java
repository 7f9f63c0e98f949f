package com.brabenia.dianjing.model;

/**
 * A user, team or club row; Gson fills it from the server's id, nickname and header. The follow list
 * also keeps the row's model ("0" user, "1" team, "2" club).
 */
public class UserItemModel {
    private String id;
    private String model;
    private String nickname;
    private String header;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
