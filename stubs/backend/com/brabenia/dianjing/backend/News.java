// Part of the backend replacement: news, banners, games, article comments and search (api/home/*).
package com.brabenia.dianjing.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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

final class News {
    private News() {
    }

    static void register(Backend b) {
        b.on("api/home/getViewPageTopInformationList", q -> {
            q.me();
            return obj("informationList", all(b.where("news", "top", "1"), n -> obj("information_id", s(n, "information_id"),
                    "title", s(n, "title"), "url", s(n, "url"), "headurl", s(n, "headurl"))));
        });
        b.on("api/home/getGame", q -> {
            q.me();
            return obj("gameList", all(b.t("games"), g -> obj("name", s(g, "name"), "game_id", s(g, "game_id"))));
        });
        b.on("api/home/getViewPage", q -> obj("srcList", all(b.t("banners"), r -> obj("src", s(r, "src"), "down_url", s(r, "down_url")))));
        b.on("api/home/getAllInformation", q -> {
            q.me();
            String game = q.s("gameId");
            List<JsonObject> rows = newest(b.where("news", r -> game.isEmpty() || game.equals(s(r, "game_id"))));
            return obj("informList", page(rows, q.page(), 10, n -> item(b, n)));
        });
        b.on("api/home/getInformationDetail", q -> {
            String me = q.meId();
            JsonObject n = b.found("news", "information_id", q.s("informationId"));
            if (q.page() == 1) {
                n.addProperty("clickNum", n(n, "clickNum") + 1);
            }
            List<JsonObject> rows = newest(b.where("newsComments", "information_id", s(n, "information_id")));
            return obj("commentList", page(rows, q.page(), 10, c -> comment(b, c, me)), "headurl", s(n, "headurl"), "title", s(n, "title"));
        });
        b.on("api/home/commentInformation", q -> {
            String me = q.meId();
            JsonObject n = b.found("news", "information_id", q.s("informationId"));
            String content = q.s("content").trim();
            if (content.isEmpty()) {
                throw fail("评论内容不能为空");
            }
            JsonObject c = b.insert("newsComments", "informationcomment_id", "information_id", s(n, "information_id"), "user_id", me,
                    "content", content);
            q.msg = "评论成功";
            return obj("inforComment", comment(b, c, me));
        });
        b.on("api/home/thumb", q -> thumb(b, q, true));
        b.on("api/home/cancelThumb", q -> thumb(b, q, false));
        b.on("api/home/getOrderWords", q -> {
            List<JsonObject> words = new ArrayList<>(b.t("words"));
            words.sort((x, y) -> n(y, "count") - n(x, "count"));
            return obj("words", page(words, 1, 10, w -> obj("words", s(w, "word"))));
        });
        b.on("api/home/getNameAndTitle", q -> {
            String word = q.s("antistop").trim();
            Set<String> found = new LinkedHashSet<>();
            if (!word.isEmpty()) {
                if ("2".equals(q.s("type"))) {
                    add(found, b.t("matches"), "name", word);
                    add(found, b.t("games"), "name", word);
                } else {
                    add(found, b.where("news", "type", "0"), "title", word);
                }
                add(found, b.t("words"), "word", word);
            }
            JsonArray a = new JsonArray();
            for (String w : found) {
                if (a.size() < 10) {
                    a.add(obj("word", w));
                }
            }
            return obj("words", a);
        });
        b.on("api/home/getHomeSearchByWord", q -> {
            String me = q.meId();
            String word = q.s("word").trim();
            if (word.isEmpty()) {
                throw fail("请输入搜索内容");
            }
            if (q.page() == 1) {
                JsonObject w = b.row("words", "word", word);
                if (w == null) {
                    w = b.insert("words", "word_id", "word", word, "count", 0);
                }
                w.addProperty("count", n(w, "count") + 1);
            }
            JsonArray list;
            if ("2".equals(q.s("type"))) {
                list = Matches.search(b, me, word, q.page());
            } else {
                List<JsonObject> rows = newest(b.where("news", r -> "0".equals(s(r, "type"))
                        && (contains(s(r, "title"), word) || contains(s(r, "intro"), word) || contains(s(r, "content"), word))));
                list = page(rows, q.page(), 10, r -> item(b, r));
            }
            if (list.size() == 0) {
                throw new Backend.Fail(504, "没有更多结果");
            }
            q.msg = "找到" + list.size() + "条结果";
            return obj("antistopList", list);
        });
    }

    private static JsonObject item(Backend b, JsonObject n) {
        return obj("information_id", s(n, "information_id"), "create_time", s(n, "create_time"), "title", s(n, "title"),
                "url", s(n, "url"), "commentNum", String.valueOf(b.count("newsComments", "information_id", s(n, "information_id"))),
                "headurl", s(n, "headurl"), "clickNum", s(n, "clickNum"), "intro", s(n, "intro"), "type", s(n, "type"),
                "advertising_link", s(n, "advertising_link"));
    }

    private static JsonObject comment(Backend b, JsonObject c, String me) {
        String id = s(c, "informationcomment_id");
        return obj("create_time", s(c, "create_time"), "nickname", b.nick(s(c, "user_id")), "header", b.head(s(c, "user_id")),
                "thumb", b.liked(me, id) ? "1" : "0", "content", s(c, "content"),
                "thumbNum", String.valueOf(b.count("likes", "target_id", id)), "informationcomment_id", id);
    }

    private static JsonObject thumb(Backend b, Backend.Req q, boolean on) {
        String me = q.meId();
        JsonObject c = b.found("newsComments", "informationcomment_id", q.s("targetId"));
        String id = s(c, "informationcomment_id");
        if (b.like(me, id, on) && on) {
            b.notify(s(c, "user_id"), me, " 赞了你的评论", s(c, "content"));
        }
        q.msg = on ? "点赞成功" : "已取消点赞";
        return obj("thumbNum", String.valueOf(b.count("likes", "target_id", id)));
    }

    private static void add(Set<String> found, List<JsonObject> rows, String key, String word) {
        for (JsonObject r : rows) {
            if (contains(s(r, key), word)) {
                found.add(s(r, key));
            }
        }
    }
}
