// Part of the backend replacement: community posts (api/topic/*), college clubs, follows, favourites,
// fans (api/mine/*), user home pages and notifications (api/common/*).
package com.brabenia.dianjing.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.brabenia.dianjing.backend.Backend.all;
import static com.brabenia.dianjing.backend.Backend.contains;
import static com.brabenia.dianjing.backend.Backend.fail;
import static com.brabenia.dianjing.backend.Backend.n;
import static com.brabenia.dianjing.backend.Backend.newest;
import static com.brabenia.dianjing.backend.Backend.obj;
import static com.brabenia.dianjing.backend.Backend.page;
import static com.brabenia.dianjing.backend.Backend.s;

final class Community {
    private Community() {
    }

    static void register(Backend b) {
        topics(b);
        clubs(b);
        mine(b);
    }

    private static void topics(Backend b) {
        b.on("api/topic/getTopicList", q -> {
            String me = q.meId();
            String genre = q.s("genre").isEmpty() ? "0" : q.s("genre");
            String fork = q.s("forkId");
            String genreTag = q.s("genreTag");
            String gameTag = q.s("gameTag");
            boolean following = "1".equals(q.s("type"));
            List<JsonObject> rows = newest(b.where("topics", t -> genre.equals(s(t, "genre"))
                    && (fork.isEmpty() || fork.equals(s(t, "fork_id")))
                    && (genreTag.isEmpty() || genreTag.equals(s(t, "genre_tag")))
                    && (gameTag.isEmpty() || gameTag.equals(s(t, "game_tag")))
                    && (!following || follows(b, me, s(t, "user_id")))));
            if (!following) {
                rows.sort((x, y) -> heat(b, y) - heat(b, x));
            }
            return obj("topicList", page(rows, q.page(), 10, t -> post(b, t, me)));
        });
        b.on("api/topic/publishTopic", q -> {
            String me = q.meId();
            String title = q.need("title", "标题");
            String content = q.need("content", "内容");
            String genre = "1".equals(q.s("genre")) ? "1" : "0";
            String fork = "";
            if (genre.equals("1")) {
                JsonObject club = b.row("clubs", "universityclub_id", q.s("fork_id"));
                if (club == null || !"1".equals(s(club, "status"))) {
                    throw fail("电竞社不存在");
                }
                fork = s(club, "universityclub_id");
            }
            List<String> photos = new ArrayList<>();
            for (String p : q.s("photo").split(",")) {
                if (!p.trim().isEmpty()) {
                    photos.add(p.trim());
                }
            }
            JsonObject t = b.insert("topics", "topic_id", "user_id", me, "title", title, "content", content, "photo", photos,
                    "genre_tag", q.s("genreTag"), "game_tag", q.s("gameTag"), "genre", genre, "fork_id", fork, "click_num", 0, "share_num", 0);
            q.msg = "发布成功";
            return obj("topic_id", s(t, "topic_id"));
        });
        b.on("api/topic/getReplyToCommentOnTopicList", q -> {
            String me = q.meId();
            JsonObject t = b.found("topics", "topic_id", q.s("topicId"));
            if (q.page() == 1) {
                t.addProperty("click_num", n(t, "click_num") + 1);
            }
            List<JsonObject> rows = newest(b.where("topicComments", "topic_id", s(t, "topic_id")));
            return obj("commentList", page(rows, q.page(), 10, c -> comment(b, c, me)), "click_num", s(t, "click_num"));
        });
        b.on("api/topic/commentTopic", q -> {
            String me = q.meId();
            JsonObject t = b.found("topics", "topic_id", q.s("topicId"));
            String content = q.s("content").trim();
            if (content.isEmpty()) {
                throw fail("评论内容不能为空");
            }
            JsonObject c = b.insert("topicComments", "topiccomment_id", "topic_id", s(t, "topic_id"), "user_id", me, "content", content);
            b.notify(s(t, "user_id"), me, " 评论了你的帖子", content);
            q.msg = "评论成功";
            return obj("topiccomment_id", s(c, "topiccomment_id"));
        });
        b.on("api/topic/replyToCommentOnTopic", q -> {
            String me = q.meId();
            JsonObject c = b.found("topicComments", "topiccomment_id", q.s("commentId"));
            String content = q.s("content").trim();
            if (content.isEmpty()) {
                throw fail("回复内容不能为空");
            }
            String target = b.user(q.s("targetId")) != null ? q.s("targetId") : s(c, "user_id");
            JsonObject r = b.insert("replies", "reply_id", "comment_id", s(c, "topiccomment_id"), "user_id", me, "target_id", target,
                    "content", content);
            b.notify(target, me, " 回复了你的评论", content);
            q.msg = "回复成功";
            return obj("reply", reply(b, r));
        });
        b.on("api/topic/topicThumb", q -> {
            String me = q.meId();
            String id = q.s("targetId");
            JsonObject t = b.row("topics", "topic_id", id);
            JsonObject c = t != null ? null : b.found("topicComments", "topiccomment_id", id);
            boolean on = "1".equals(q.s("type"));
            if (b.like(me, id, on) && on) {
                b.notify(s(t != null ? t : c, "user_id"), me, t != null ? " 赞了你的帖子" : " 赞了你的评论", s(t != null ? t : c, t != null ? "title" : "content"));
            }
            q.msg = on ? "点赞成功" : "已取消点赞";
            return obj("thumb_num", String.valueOf(b.count("likes", "target_id", id)), "isThumb", b.liked(me, id) ? 1 : 0);
        });
        b.on("api/topic/addAttentionLog", q -> {
            String me = q.meId();
            String id = q.s("targetId");
            String model = kind(b, q.s("model"), id);
            if (model == null) {
                throw new Backend.Fail(504, "数据不存在");
            }
            if (model.equals("0") && id.equals(me)) {
                throw fail("不能关注自己");
            }
            boolean on = "1".equals(q.s("type"));
            JsonObject f = b.first("follows", r -> me.equals(s(r, "user_id")) && id.equals(s(r, "target_id")));
            if (on && f == null) {
                b.insert("follows", "follow_id", "user_id", me, "model", model, "target_id", id);
                if (model.equals("0")) {
                    b.notify(id, me, " 关注了你", "");
                }
            } else if (!on && f != null) {
                b.t("follows").remove(f);
            }
            q.msg = on ? "关注成功" : "已取消关注";
            return obj("isAttention", on ? 1 : 0, "attention_num", String.valueOf(b.count("follows", "target_id", id)));
        });
        b.on("api/topic/getTagList", q -> {
            q.me();
            JsonArray game = new JsonArray();
            JsonArray genre = new JsonArray();
            for (JsonObject t : b.t("tags")) {
                ("game".equals(s(t, "kind")) ? game : genre).add(s(t, "name"));
            }
            return obj("game_tag_List", game, "genre_tag_List", genre);
        });
        b.on("api/topic/addClickLog", q -> {
            q.me();
            JsonObject t = b.found("topics", "topic_id", q.s("topicId"));
            t.addProperty("click_num", n(t, "click_num") + 1);
            return obj("click_num", n(t, "click_num"));
        });
        b.on("api/topic/addShareLog", q -> {
            q.me();
            JsonObject t = b.found("topics", "topic_id", q.s("topicId"));
            t.addProperty("share_num", n(t, "share_num") + 1);
            return obj("share_num", n(t, "share_num"));
        });
        b.on("api/topic/deleteTopicById", q -> {
            String me = q.meId();
            JsonObject t = b.found("topics", "topic_id", q.s("topic_id"));
            if (!me.equals(s(t, "user_id"))) {
                throw fail("只能删除自己的帖子");
            }
            String id = s(t, "topic_id");
            for (JsonObject c : b.where("topicComments", "topic_id", id)) {
                b.t("replies").removeAll(b.where("replies", "comment_id", s(c, "topiccomment_id")));
                b.t("likes").removeAll(b.where("likes", "target_id", s(c, "topiccomment_id")));
                b.t("topicComments").remove(c);
            }
            b.t("likes").removeAll(b.where("likes", "target_id", id));
            b.t("collects").removeAll(b.where("collects", "target_id", id));
            b.t("topics").remove(t);
            q.msg = "删除成功";
            return null;
        });
    }

    private static void clubs(Backend b) {
        b.on("api/topic/getUniversityClubList", q -> {
            String me = q.meId();
            String word = q.s("word").trim();
            String mine = myClubId(b, me);
            boolean pending = b.first("clubs", c -> me.equals(s(c, "creator_id")) && "0".equals(s(c, "status"))) != null
                    || b.first("clubApplies", a -> me.equals(s(a, "user_id")) && "0".equals(s(a, "status"))) != null;
            List<JsonObject> rows = b.where("clubs", c -> "1".equals(s(c, "status"))
                    && (word.isEmpty() || contains(s(c, "name"), word) || contains(s(c, "university_name"), word)));
            JsonObject data = obj("status", !mine.isEmpty() ? 1 : pending ? 0 : 2,
                    "universityClubList", page(rows, q.page(), 10, c -> club(b, c, me)));
            if (!mine.isEmpty()) {
                data.add("universityClub", club(b, b.row("clubs", "universityclub_id", mine), me));
            }
            return data;
        });
        b.on("api/topic/applyForJoinUniversityClub", q -> {
            String me = q.meId();
            JsonObject c = b.found("clubs", "universityclub_id", q.s("universityclub_id"));
            if (!myClubId(b, me).isEmpty()) {
                throw fail("你已加入高校电竞社");
            }
            if (b.first("clubApplies", a -> me.equals(s(a, "user_id")) && "0".equals(s(a, "status"))) != null) {
                throw fail("你已提交申请，请等待审核");
            }
            b.insert("clubApplies", "clubapply_id", "universityclub_id", s(c, "universityclub_id"), "user_id", me,
                    "grade", q.need("grade", "所在班级"), "contact", q.need("contact", "联系方式"), "message", q.s("message"), "status", "0");
            q.msg = "申请已发送";
            return null;
        });
        b.on("api/topic/applyForCreateUniversity", q -> {
            String me = q.meId();
            String university = q.need("universityName", "高校");
            if (b.row("universities", "name", university) == null) {
                throw fail("请选择高校");
            }
            if (!myClubId(b, me).isEmpty()) {
                throw fail("你已加入高校电竞社");
            }
            if (b.first("clubs", c -> university.equals(s(c, "university_name")) && !"2".equals(s(c, "status"))) != null) {
                throw fail("该高校已有电竞社或正在审核中");
            }
            b.insert("clubs", "universityclub_id", "name", university + "电竞社", "university_name", university,
                    "intro", q.need("intro", "电竞社简介"), "nickname", b.nick(me), "creator_id", me, "status", "0",
                    "list_logo", q.need("list_logo", "主题图"), "circle_logo", q.need("circle_logo", "社徽"));
            q.msg = "申请已提交，等待审核";
            return null;
        });
        b.on("api/common/getUniversityNameList", q -> {
            JsonArray names = new JsonArray();
            for (JsonObject u : b.t("universities")) {
                names.add(s(u, "name"));
            }
            return obj("universityNameList", names);
        });
    }

    private static void mine(Backend b) {
        b.on("api/mine/getUserAttentionList", q -> {
            String me = q.meId();
            List<JsonObject> rows = newest(b.where("follows", f -> me.equals(s(f, "user_id")) && target(b, f) != null));
            return obj("attentionUserList", page(rows, q.page(), 10, f -> {
                JsonObject t = target(b, f);
                String model = s(f, "model");
                if (model.equals("1")) {
                    return obj("model", model, "name", s(t, "name"), "logo", s(t, "logo"), "team_id", s(t, "team_id"));
                }
                if (model.equals("2")) {
                    return obj("model", model, "university_name", s(t, "university_name"), "circle_logo", s(t, "circle_logo"),
                            "universityclub_id", s(t, "universityclub_id"));
                }
                return obj("model", model, "nickname", s(t, "nickname"), "header", s(t, "header"), "clientuser_id", s(t, "clientuser_id"));
            }));
        });
        b.on("api/mine/getUserCollectList", q -> {
            String me = q.meId();
            List<JsonObject> rows = newest(b.where("collects", c -> me.equals(s(c, "user_id"))
                    && b.row("topics", "topic_id", s(c, "target_id")) != null));
            return obj("collectList", page(rows, q.page(), 10, c -> post(b, b.row("topics", "topic_id", s(c, "target_id")), me)));
        });
        b.on("api/mine/getUserFansList", q -> {
            List<JsonObject> rows = newest(fans(b, q.meId()));
            return obj("list", page(rows, q.page(), 10, f -> obj("id", s(f, "user_id"), "nickname", b.nick(s(f, "user_id")),
                    "header", b.head(s(f, "user_id")))));
        });
        b.on("api/mine/addCollect", q -> {
            String me = q.meId();
            JsonObject t = b.found("topics", "topic_id", q.s("target_id"));
            String id = s(t, "topic_id");
            JsonObject c = b.first("collects", r -> me.equals(s(r, "user_id")) && id.equals(s(r, "target_id")));
            if ("0".equals(q.s("type"))) {
                b.t("collects").remove(c);
                q.msg = "已取消收藏";
                return null;
            }
            if (c == null) {
                b.insert("collects", "collect_id", "user_id", me, "target_id", id, "model", "1");
                b.notify(s(t, "user_id"), me, " 收藏了你的帖子", s(t, "title"));
            }
            q.msg = "收藏成功";
            return null;
        });
        b.on("api/common/getUserDetail", q -> {
            String me = q.meId();
            String id = q.s("userId").isEmpty() ? me : q.s("userId");
            JsonObject u = b.found("users", "clientuser_id", id);
            JsonObject data = obj("attention_num", String.valueOf(b.count("follows", "user_id", id)),
                    "fans_num", String.valueOf(fans(b, id).size()), "topic_num", String.valueOf(b.count("topics", "user_id", id)),
                    "nickname", s(u, "nickname"), "id", id, "signature", u.get("signature"));
            if ("1".equals(q.s("type"))) {
                data.add("topicList", all(newest(b.where("topics", "user_id", id)), t -> post(b, t, me)));
                return data;
            }
            Set<String> targets = new HashSet<>();
            targets.add(id);
            JsonArray teams = new JsonArray();
            Set<String> games = new LinkedHashSet<>();
            for (JsonObject m : b.where("members", "member_id", id)) {
                JsonObject t = b.row("teams", "team_id", s(m, "team_id"));
                targets.add(s(t, "team_id"));
                teams.add(s(t, "logo"));
                for (String g : s(t, "game_id").split(",")) {
                    games.add(s(b.row("games", "game_id", g), "logo"));
                }
            }
            JsonArray records = Matches.gameRecords(b, targets);
            for (int i = 0; i < records.size(); i++) {
                games.add(s(records.get(i).getAsJsonObject(), "logo"));
            }
            data.add("teamList", teams);
            data.add("gameList", Backend.json(new ArrayList<>(games)));
            data.add("competeDataList", records);
            return data;
        });
        b.on("api/common/getUserNewsList", q -> {
            List<JsonObject> rows = newest(b.where("messages", "user_id", q.meId()));
            return obj("newsList", page(rows, q.page(), 20, m -> obj("title", s(m, "title"), "logo", s(m, "logo"),
                    "content", s(m, "content"), "create_time", s(m, "create_time"))));
        });
    }

    static boolean follows(Backend b, String userId, String target) {
        return b.first("follows", f -> userId.equals(s(f, "user_id")) && target.equals(s(f, "target_id"))) != null;
    }

    /** The follow rows whose target is this user. */
    static List<JsonObject> fans(Backend b, String userId) {
        return b.where("follows", f -> "0".equals(s(f, "model")) && userId.equals(s(f, "target_id")));
    }

    /** The approved club the user created or was accepted into, or "". */
    static String myClubId(Backend b, String userId) {
        JsonObject c = b.first("clubs", x -> "1".equals(s(x, "status")) && member(b, x, userId));
        return c == null ? "" : s(c, "universityclub_id");
    }

    private static boolean member(Backend b, JsonObject club, String userId) {
        String id = s(club, "universityclub_id");
        return userId.equals(s(club, "creator_id"))
                || b.first("clubApplies", a -> id.equals(s(a, "universityclub_id")) && userId.equals(s(a, "user_id")) && "1".equals(s(a, "status"))) != null;
    }

    private static JsonObject club(Backend b, JsonObject c, String me) {
        String id = s(c, "universityclub_id");
        int members = (s(c, "creator_id").isEmpty() ? 0 : 1)
                + b.where("clubApplies", a -> id.equals(s(a, "universityclub_id")) && "1".equals(s(a, "status"))).size();
        return obj("universityclub_id", id, "list_logo", s(c, "list_logo"), "name", s(c, "name"), "intro", s(c, "intro"),
                "nickname", s(c, "nickname"), "fans_num", b.count("follows", "target_id", id), "isJoin", member(b, c, me) ? 1 : 0,
                "isAttention", follows(b, me, id) ? 1 : 0, "member_num", members, "circle_logo", s(c, "circle_logo"));
    }

    /** What a follow points at: "0" user, "1" team, "2" club; the model sent, or null when it names no such row. */
    private static String kind(Backend b, String model, String id) {
        String[][] kinds = {{"0", "users", "clientuser_id"}, {"1", "teams", "team_id"}, {"2", "clubs", "universityclub_id"}};
        for (String[] k : kinds) {
            if (k[0].equals(model) && b.row(k[1], k[2], id) != null) {
                return model;
            }
        }
        return null;
    }

    private static JsonObject target(Backend b, JsonObject follow) {
        String id = s(follow, "target_id");
        switch (s(follow, "model")) {
            case "1":
                return b.row("teams", "team_id", id);
            case "2":
                return b.row("clubs", "universityclub_id", id);
            default:
                return b.user(id);
        }
    }

    private static int heat(Backend b, JsonObject t) {
        String id = s(t, "topic_id");
        return 2 * b.count("likes", "target_id", id) + 3 * b.count("topicComments", "topic_id", id) + n(t, "click_num");
    }

    static JsonObject post(Backend b, JsonObject t, String me) {
        String id = s(t, "topic_id");
        String author = s(t, "user_id");
        return obj("topic_id", id, "create_time", s(t, "create_time"), "user_id", author, "nickname", b.nick(author),
                "photo", t.get("photo"), "game_tag", s(t, "game_tag"), "genre_tag", s(t, "genre_tag"), "title", s(t, "title"),
                "content", s(t, "content"), "thumb_num", String.valueOf(b.count("likes", "target_id", id)),
                "comment_num", String.valueOf(b.count("topicComments", "topic_id", id)), "click_num", s(t, "click_num"),
                "header", b.head(author), "isThumb", b.liked(me, id) ? 1 : 0, "isAttention", follows(b, me, author) ? 1 : 0,
                "share_num", n(t, "share_num"), "isOneSelf", me.equals(author) ? "1" : "0");
    }

    private static JsonObject comment(Backend b, JsonObject c, String me) {
        String id = s(c, "topiccomment_id");
        List<JsonObject> replies = newest(b.where("replies", "comment_id", id));
        return obj("topiccomment_id", id, "content", s(c, "content"), "create_time", s(c, "create_time"),
                "thumb_num", b.count("likes", "target_id", id), "reply_num", replies.size(), "isThumb", b.liked(me, id) ? 1 : 0,
                "nickname", b.nick(s(c, "user_id")), "header", b.head(s(c, "user_id")), "clientuser_id", s(c, "user_id"),
                "replyList", all(replies, r -> reply(b, r)));
    }

    private static JsonObject reply(Backend b, JsonObject r) {
        return obj("s_nickname", b.nick(s(r, "user_id")), "s_header", b.head(s(r, "user_id")), "r_content", s(r, "content"),
                "r_create_time", s(r, "create_time"));
    }
}
