package com.brabenia.dianjing.model;

import java.util.ArrayList;
import java.util.List;

public class TeamDetail {
    /**
     * Both lists start empty, so an instance that is never filled reads as empty, not null.
     */
    public List<String> headerList = new ArrayList<>();
    /**
     * Inside this file, Team means the inner class below, not com.brabenia.dianjing.model.Team.
     */
    public Team team;
    public String fans_num;
    public List<String> gameList = new ArrayList<>();

    /**
     * Unset values are 0: an ordinary member who has not joined and is not following.
     */
    public int part;//0:普通用户  1:管理员  2：代表  3：创建者（队长）
    public int isJoin; //0:未加入   1:已加入
    public int isAttention; //0：未关注   1：已关注
    public String universityClubName;

    public class Team {
        public String team_id;
        public String name;
        public String intro;
        public String logo;
    }
}
