// Part of the backend replacement: teams (api/competition/* team paths, api/common/getCreateTeamData and checkNameTeamBy).
// Member roles ("part"): 0 captain, 1 manager, 2 member, 3 not a member.
package com.brabenia.dianjing.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.brabenia.dianjing.backend.Backend.all;
import static com.brabenia.dianjing.backend.Backend.contains;
import static com.brabenia.dianjing.backend.Backend.fail;
import static com.brabenia.dianjing.backend.Backend.has;
import static com.brabenia.dianjing.backend.Backend.n;
import static com.brabenia.dianjing.backend.Backend.newest;
import static com.brabenia.dianjing.backend.Backend.obj;
import static com.brabenia.dianjing.backend.Backend.page;
import static com.brabenia.dianjing.backend.Backend.s;

final class Teams {
    private Teams() {
    }

    static void register(Backend b) {
        b.on("api/common/getCreateTeamData", q -> obj("university_id", Community.myClubId(b, q.meId()), "user_id", q.meId()));
        b.on("api/common/checkNameTeamBy", q -> {
            freeName(b, q.need("name", "战队名称"));
            q.msg = "战队名称可用";
            return null;
        });
        b.on("api/competition/createTeam", q -> {
            String me = q.meId();
            String name = q.need("name", "战队名称");
            freeName(b, name);
            List<String> games = new ArrayList<>();
            for (String g : q.s("gameId").split(",")) {
                if (b.row("games", "game_id", g.trim()) != null) {
                    games.add(g.trim());
                }
            }
            if (games.isEmpty()) {
                throw fail("请选择游戏类型");
            }
            String university = "";
            if ("1".equals(q.s("genre"))) {
                university = Community.myClubId(b, me);
                if (university.isEmpty()) {
                    throw fail("你还没有加入高校电竞社");
                }
            }
            JsonObject t = b.insert("teams", "team_id", "name", name, "intro", q.s("intro"), "logo", q.s("logo"),
                    "game_id", String.join(",", games), "genre", "1".equals(q.s("genre")) ? "1" : "0", "university_id", university,
                    "creator_id", me);
            if (q.s("logo").isEmpty()) {
                t.addProperty("logo", Backend.MEDIA + "seed/team-" + s(t, "team_id") + ".png");
            }
            b.insert("members", "row_id", "team_id", s(t, "team_id"), "member_id", me, "part", 0);
            q.msg = "战队创建成功";
            return obj("team_id", s(t, "team_id"));
        });
        b.on("api/competition/myTeamList", q -> {
            String me = q.meId();
            String user = q.s("user_id").isEmpty() ? me : q.s("user_id");
            return obj("teamList", list(b, q, t -> part(b, s(t, "team_id"), user) < 3));
        });
        b.on("api/competition/getAllAllowApplyForTeam", q -> {
            String me = q.meId();
            return obj("teamList", list(b, q, t -> part(b, s(t, "team_id"), me) == 3));
        });
        b.on("api/competition/teamDetail", q -> {
            String me = q.meId();
            JsonObject t = b.found("teams", "team_id", q.s("teamId"));
            String id = s(t, "team_id");
            JsonArray headers = new JsonArray();
            for (JsonObject m : members(b, id)) {
                headers.add(b.head(s(m, "member_id")));
            }
            JsonArray games = new JsonArray();
            for (String g : s(t, "game_id").split(",")) {
                games.add(s(b.row("games", "game_id", g), "logo"));
            }
            int part = part(b, id, me);
            int isJoin = part < 3 ? 1 : pending(b, id, me) != null ? 2 : 0;
            return obj("headerList", headers, "team", obj("team_id", id, "name", s(t, "name"), "intro", s(t, "intro"), "logo", s(t, "logo")),
                    "fans_num", String.valueOf(b.count("follows", "target_id", id)), "gameList", games, "part", part, "isJoin", isJoin,
                    "isAttention", Community.follows(b, me, id) ? 1 : 0,
                    "universityClubName", s(b.row("clubs", "universityclub_id", s(t, "university_id")), "name"),
                    "teamDataList", Matches.gameRecords(b, Collections.singleton(id)));
        });
        b.on("api/competition/applyForTeam", q -> {
            String me = q.meId();
            JsonObject t = b.found("teams", "team_id", q.s("teamId"));
            String id = s(t, "team_id");
            if (part(b, id, me) < 3) {
                throw fail("你已是该战队成员");
            }
            if (pending(b, id, me) != null) {
                throw fail("你已提交申请，请等待审核");
            }
            b.insert("teamApplies", "applyteam_id", "team_id", id, "user_id", me, "gameName", q.s("gameName"), "intro", q.s("intro"),
                    "comment", q.s("comment"), "status", "wait");
            for (JsonObject m : members(b, id)) {
                if (n(m, "part") <= 1) {
                    b.notify(s(m, "member_id"), me, " 申请加入你的战队", s(t, "name"));
                }
            }
            q.msg = "申请已发送";
            return obj("status", "0");
        });
        b.on("api/competition/dissolveTeam", q -> {
            JsonObject t = role(b, q, q.s("teamId"), 0, "只有队长可以解散战队");
            String id = s(t, "team_id");
            b.t("teams").remove(t);
            b.t("members").removeAll(b.where("members", "team_id", id));
            b.t("teamApplies").removeAll(b.where("teamApplies", "team_id", id));
            b.t("follows").removeAll(b.where("follows", "target_id", id));
            q.msg = "战队已解散";
            return null;
        });
        b.on("api/competition/userQuitTeam", q -> {
            String me = q.meId();
            JsonObject t = b.found("teams", "team_id", q.s("teamId"));
            JsonObject m = member(b, s(t, "team_id"), me);
            if (m == null) {
                throw fail("你不是该战队成员");
            }
            if (n(m, "part") == 0) {
                throw fail("队长不能退出战队，请先移交队长或解散战队");
            }
            b.t("members").remove(m);
            q.msg = "已退出战队";
            return null;
        });
        b.on("api/competition/getTeamMemberList", q -> {
            q.me();
            JsonObject t = b.found("teams", "team_id", q.s("teamId"));
            return obj("memberList", all(members(b, s(t, "team_id")), m -> obj("member_id", s(m, "member_id"), "part", n(m, "part"),
                    "nickname", b.nick(s(m, "member_id")), "header", b.head(s(m, "member_id")))));
        });
        b.on("api/competition/kickOutTeamMember", q -> {
            JsonObject t = b.found("teams", "team_id", q.s("teamId"));
            JsonObject m = member(b, s(t, "team_id"), q.s("member_id"));
            if (m == null) {
                throw fail("该成员不在战队中");
            }
            JsonObject me = q.meOrNull();
            if (n(m, "part") == 0 || me != null && part(b, s(t, "team_id"), s(me, "clientuser_id")) >= n(m, "part")) {
                throw fail("没有权限移除该成员");
            }
            b.t("members").remove(m);
            q.msg = "已移除";
            return null;
        });
        b.on("api/competition/transferTheCaptain", q -> {
            JsonObject t = role(b, q, q.s("teamId"), 0, "只有队长可以移交战队");
            JsonObject m = member(b, s(t, "team_id"), q.s("memberId"));
            if (m == null || n(m, "part") == 0) {
                throw fail("请选择其他战队成员");
            }
            member(b, s(t, "team_id"), q.meId()).addProperty("part", 2);
            m.addProperty("part", 0);
            q.msg = "移交成功";
            return null;
        });
        b.on("api/competition/setTeamManage", q -> {
            String me = q.meId();
            List<String> ids = new ArrayList<>();
            for (String id : q.s("memberIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                return null;
            }
            JsonObject t = b.first("teams", x -> {
                if (part(b, s(x, "team_id"), me) != 0) {
                    return false;
                }
                for (String id : ids) {
                    if (part(b, s(x, "team_id"), id) == 3) {
                        return false;
                    }
                }
                return true;
            });
            if (t == null) {
                throw fail("只有队长可以设置战队管理");
            }
            boolean add = "0".equals(q.s("type"));
            int managers = 0;
            for (JsonObject m : members(b, s(t, "team_id"))) {
                int p = n(m, "part") != 0 && ids.contains(s(m, "member_id")) ? (add ? 1 : 2) : n(m, "part");
                if (p == 1) {
                    managers++;
                }
            }
            if (managers > 3) {
                throw fail("最多只能添加三个战队管理");
            }
            for (String id : ids) {
                JsonObject m = member(b, s(t, "team_id"), id);
                if (n(m, "part") != 0) {
                    m.addProperty("part", add ? 1 : 2);
                }
            }
            q.msg = "设置成功";
            return null;
        });
        b.on("api/competition/getApplyForTeamList", q -> {
            JsonObject t = role(b, q, q.s("teamId"), 1, "只有队长和管理员可以查看申请");
            List<JsonObject> rows = newest(b.where("teamApplies", a -> s(t, "team_id").equals(s(a, "team_id")) && "wait".equals(s(a, "status"))));
            return obj("applyTeamList", page(rows, q.page(), 10, a -> obj("gameName", s(a, "gameName"), "intro", s(a, "intro"),
                    "header", b.head(s(a, "user_id")), "comment", s(a, "comment"), "create_time", s(a, "create_time"),
                    "nickname", b.nick(s(a, "user_id")), "applyteam_id", s(a, "applyteam_id"))));
        });
        b.on("api/competition/amendTeamApplyStatus", q -> {
            JsonObject a = b.found("teamApplies", "applyteam_id", q.s("applyTeamId"));
            JsonObject t = role(b, q, s(a, "team_id"), 1, "只有队长和管理员可以审核申请");
            if (!"wait".equals(s(a, "status"))) {
                throw fail("该申请已处理");
            }
            boolean agree = "0".equals(q.s("status"));
            a.addProperty("status", agree ? "agreed" : "refused");
            if (agree && member(b, s(t, "team_id"), s(a, "user_id")) == null) {
                b.insert("members", "row_id", "team_id", s(t, "team_id"), "member_id", s(a, "user_id"), "part", 2);
            }
            b.notify(s(a, "user_id"), q.meId(), agree ? " 同意了你的入队申请" : " 拒绝了你的入队申请", s(t, "name"));
            q.msg = agree ? "已同意" : "已拒绝";
            return null;
        });
    }

    /** The user's role in the team: 0 captain, 1 manager, 2 member, 3 not a member. */
    static int part(Backend b, String teamId, String userId) {
        JsonObject m = member(b, teamId, userId);
        return m == null ? 3 : n(m, "part");
    }

    static List<JsonObject> members(Backend b, String teamId) {
        List<JsonObject> rows = b.where("members", "team_id", teamId);
        rows.sort((x, y) -> n(x, "part") - n(y, "part"));
        return rows;
    }

    private static JsonObject member(Backend b, String teamId, String userId) {
        return b.first("members", m -> teamId.equals(s(m, "team_id")) && userId.equals(s(m, "member_id")));
    }

    private static JsonObject pending(Backend b, String teamId, String userId) {
        return b.first("teamApplies", a -> teamId.equals(s(a, "team_id")) && userId.equals(s(a, "user_id")) && "wait".equals(s(a, "status")));
    }

    /** The team, when the caller's role is at most maxPart. */
    private static JsonObject role(Backend b, Backend.Req q, String teamId, int maxPart, String denied) {
        String me = q.meId();
        JsonObject t = b.found("teams", "team_id", teamId);
        if (part(b, s(t, "team_id"), me) > maxPart) {
            throw fail(denied);
        }
        return t;
    }

    private static void freeName(Backend b, String name) {
        if (b.row("teams", "name", name.trim()) != null) {
            throw fail("战队名称已存在");
        }
    }

    private static JsonArray list(Backend b, Backend.Req q, java.util.function.Predicate<JsonObject> who) {
        String game = q.s("gameId");
        String word = q.s("word").trim();
        List<JsonObject> rows = newest(b.where("teams", t -> who.test(t) && (game.isEmpty() || has(s(t, "game_id"), game))
                && (word.isEmpty() || contains(s(t, "name"), word))));
        return page(rows, q.page(), 10, t -> obj("team_id", s(t, "team_id"), "name", s(t, "name"), "intro", s(t, "intro"),
                "logo", s(t, "logo"), "game_id", s(t, "game_id")));
    }
}
