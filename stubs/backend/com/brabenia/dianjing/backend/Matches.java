// Part of the backend replacement: matches (api/competition/* except teams): create, lists, detail,
// sign-up and its review, the knockout bracket built from accepted entrants, results and ranking.
package com.brabenia.dianjing.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.brabenia.dianjing.backend.Backend.all;
import static com.brabenia.dianjing.backend.Backend.contains;
import static com.brabenia.dianjing.backend.Backend.fail;
import static com.brabenia.dianjing.backend.Backend.n;
import static com.brabenia.dianjing.backend.Backend.newest;
import static com.brabenia.dianjing.backend.Backend.obj;
import static com.brabenia.dianjing.backend.Backend.page;
import static com.brabenia.dianjing.backend.Backend.s;

final class Matches {
    private static final String[] COURSE = {"未开始", "报名中", "报名结束", "比赛中", "比赛结束"};
    private static final String[] TIMES = {"registration_begantime", "registration_endtime", "compete_begintime", "compete_endtime"};

    private Matches() {
    }

    static void register(Backend b) {
        b.on("api/competition/myCompetitionGameList", q -> {
            q.me();
            return obj("gameList", all(b.t("games"), g -> obj("name", s(g, "name"), "game_id", s(g, "game_id"), "logo", s(g, "logo"))));
        });
        b.on("api/competition/createCompetition", q -> {
            String me = q.meId();
            if (b.row("games", "game_id", q.s("game_id")) == null) {
                throw fail("请选择游戏");
            }
            JsonObject m = obj("creator_id", me, "game_id", q.s("game_id"), "name", q.need("name", "赛事名称"),
                    "sponsor", q.need("sponsor", "主办机构"), "sponsor_name", q.need("sponsorName", "负责人"),
                    "mobile", q.need("mobile", "联系电话"), "flock", q.s("flock"), "intro", q.need("intro", "赛事简介"),
                    "address", q.need("address", "比赛地点"), "logo", q.need("compete_logo", "赛事主题图"),
                    "scope", q.s("scope"), "issponsor", q.s("issponsor"), "tactics", "0".equals(q.s("tactics")) ? "0" : "1",
                    "bonus_rule", q.s("bonus_rule"), "game_rule", q.s("game_rule"), "scheme", q.s("scheme"), "publicity", q.s("publicity"));
            int joinNum = q.i("joinNum", 0);
            if (joinNum < 2) {
                throw fail("请选择参赛数量");
            }
            m.addProperty("join_num", joinNum);
            LocalDateTime[] t = new LocalDateTime[4];
            for (int i = 0; i < 4; i++) {
                t[i] = time(q.s(TIMES[i]));
                m.addProperty(TIMES[i], t[i].format(Backend.TIME));
            }
            if (!t[0].isBefore(t[1]) || !t[2].isBefore(t[3]) || t[2].isBefore(t[1])) {
                throw fail("时间设置有误：报名须在比赛开始前结束");
            }
            JsonObject row = b.insert("matches", "compet_id");
            for (Map.Entry<String, JsonElement> e : m.entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
            q.msg = "赛事创建成功";
            return obj("compet_id", s(row, "compet_id"));
        });
        b.on("api/competition/getCompetitionAllCourse", q -> {
            String me = q.meId();
            String game = q.s("gameId");
            List<JsonObject> rows = newest(b.where("matches", m -> game.isEmpty() || game.equals(s(m, "game_id"))));
            return obj("competeList", page(rows, q.page(), 10, m -> compete(b, m, me)));
        });
        b.on("api/competition/searchJoinCompetition", q -> {
            String me = q.meId();
            String game = q.s("gameId");
            List<JsonObject> rows = newest(b.where("matches", m -> (game.isEmpty() || game.equals(s(m, "game_id")))
                    && course(m) == 1 && !me.equals(s(m, "creator_id")) && mine(b, m, me) == null
                    && accepted(b, m).size() < n(m, "join_num")));
            return obj("competeList", page(rows, q.page(), 10, m -> compete(b, m, me)));
        });
        b.on("api/competition/myCompetitions", q -> {
            String me = q.meId();
            String type = q.s("type");
            List<JsonObject> rows = newest(b.where("matches", m -> {
                boolean created = me.equals(s(m, "creator_id"));
                boolean entered = mine(b, m, me) != null;
                return "1".equals(type) ? entered : "2".equals(type) ? created : created || entered;
            }));
            return obj("competeList", page(rows, q.page(), 10, m -> compete(b, m, me)));
        });
        b.on("api/competition/competeDetail", q -> {
            String me = q.meId();
            JsonObject m = b.found("matches", "compet_id", q.s("competitionId"));
            JsonObject a = mine(b, m, me);
            List<String> times = new ArrayList<>();
            for (String k : TIMES) {
                times.add(s(m, k));
            }
            JsonObject competition = obj("address", s(m, "address"), "mobile", s(m, "mobile"), "join_num", n(m, "join_num"),
                    "ispass", 1, "name", s(m, "name"), "intro", s(m, "intro"),
                    "isjoin", a != null && "1".equals(s(a, "status")) ? 1 : 0, "bonus_rule", s(m, "bonus_rule"),
                    "sponsor", s(m, "sponsor"), "sponsor_name", s(m, "sponsor_name"), "creator", b.nick(s(m, "creator_id")),
                    "scheme", s(m, "scheme"), "flock", s(m, "flock"), "game_rule", s(m, "game_rule"), "publicity", s(m, "publicity"));
            JsonArray headers = new JsonArray();
            for (JsonObject x : accepted(b, m)) {
                headers.add(s(who(b, x), "logo"));
            }
            return obj("headerList", headers, "tactics", n(m, "tactics"), "status", a == null ? 3 : n(a, "status"),
                    "course", obj("courseTime", times, "competition_id", s(m, "compet_id"), "competeCourse", course(m)),
                    "competition", competition);
        });
        b.on("api/competition/checkIsEligible", q -> {
            String me = q.meId();
            JsonObject m = b.found("matches", "compet_id", q.s("competitionId"));
            if (course(m) != 1) {
                throw fail("当前不在报名时间内");
            }
            if (mine(b, m, me) != null) {
                throw fail("你已报名该赛事");
            }
            if (accepted(b, m).size() >= n(m, "join_num")) {
                throw fail("报名人数已满");
            }
            String target = me;
            if (!"0".equals(s(m, "tactics"))) {
                JsonObject team = b.first("members", r -> me.equals(s(r, "member_id")) && n(r, "part") == 0
                        && Backend.has(s(b.row("teams", "team_id", s(r, "team_id")), "game_id"), s(m, "game_id")));
                if (team == null) {
                    throw fail("团体赛需由该游戏战队的队长报名");
                }
                target = s(team, "team_id");
            }
            JsonObject a = b.insert("matchApplies", "applyfor_id", "competition_id", s(m, "compet_id"), "user_id", me,
                    "target_id", target, "tactics", s(m, "tactics"), "status", "0");
            b.notify(s(m, "creator_id"), me, " 报名了你的赛事", s(m, "name"));
            q.msg = "报名成功，等待审核";
            return obj("applyfor_id", s(a, "applyfor_id"), "status", "0");
        });
        b.on("api/competition/getCompetMemberList", q -> {
            q.me();
            JsonObject m = b.found("matches", "compet_id", q.s("compet_id"));
            return obj("memberList", all(accepted(b, m), a -> who(b, a)));
        });
        b.on("api/competition/getApplyForFirstAll", q -> {
            JsonObject m = creatorOf(b, q, q.s("competitionId"));
            List<JsonObject> rows = b.where("matchApplies", a -> s(m, "compet_id").equals(s(a, "competition_id")) && "0".equals(s(a, "status")));
            return obj("applyForList", page(rows, q.page(), 10, a -> obj("tactics", s(a, "tactics"), "competition_id", s(a, "competition_id"),
                    "mobile", s(b.user(s(a, "user_id")), "mobile"), "status", s(a, "status"), "header", s(who(b, a), "logo"),
                    "nickname", s(who(b, a), "name"), "target_id", s(a, "target_id"), "applyfor_id", s(a, "applyfor_id"))));
        });
        b.on("api/competition/updateApplyForCompete", q -> {
            JsonObject a = b.found("matchApplies", "applyfor_id", q.s("applyfor_id"));
            JsonObject m = creatorOf(b, q, s(a, "competition_id"));
            String status = q.s("status");
            if (!"0".equals(s(a, "status"))) {
                throw fail("该申请已处理");
            }
            if (!"1".equals(status) && !"2".equals(status)) {
                throw fail("参数错误");
            }
            if ("1".equals(status)) {
                if (accepted(b, m).size() >= n(m, "join_num")) {
                    throw fail("参赛名额已满");
                }
                if (stage(b, s(m, "compet_id"), 1) != null) {
                    throw fail("赛程已生成，不能再通过报名");
                }
            }
            a.addProperty("status", status);
            b.notify(s(a, "user_id"), s(m, "creator_id"), "1".equals(status) ? " 通过了你的赛事报名" : " 拒绝了你的赛事报名", s(m, "name"));
            q.msg = "1".equals(status) ? "已同意" : "已拒绝";
            return null;
        });
        b.on("api/competition/getCompeteDataByStageRace", q -> {
            q.me();
            JsonObject m = b.found("matches", "compet_id", q.s("competition_id"));
            String mid = s(m, "compet_id");
            firstStage(b, m);
            int n = Math.max(1, q.i("stage", 1));
            for (int k = 1; k < n; k++) {
                next(b, m, k);
            }
            JsonObject data = obj("eventDataList", all(singles(b, mid, n), sg -> obj("competsingledata_id", s(sg, "competsingledata_id"),
                    "win", s(sg, "win"), "recordList", all(records(b, sg), r -> {
                        JsonObject w = who(b, m, s(r, "target_id"));
                        return obj("grade", s(r, "grade"), "name", s(w, "name"), "logo", s(w, "logo"), "lineup", s(r, "lineup"),
                                "recordkeep_id", s(r, "recordkeep_id"));
                    }))));
            JsonObject next = next(b, m, n);
            if (next != null) {
                data.addProperty("stage", String.valueOf(n + 1));
                data.addProperty("race", s(next, "race"));
            }
            return data;
        });
        b.on("api/competition/updateCompeteDataOfSingle", q -> {
            JsonObject r = b.found("records", "recordkeep_id", q.s("recordkeep_id"));
            JsonObject sg = b.found("singles", "competsingledata_id", s(r, "competsingledata_id"));
            creatorOf(b, q, s(sg, "competition_id"));
            if (stage(b, s(sg, "competition_id"), n(sg, "stage") + 1) != null) {
                throw fail("下一轮已开始，不能修改比分");
            }
            int grade = q.i("grade", -1);
            if (grade < 0) {
                throw fail("比分不正确");
            }
            r.addProperty("grade", String.valueOf(grade));
            if (!q.s("lineup").isEmpty()) {
                r.addProperty("lineup", q.s("lineup"));
            }
            JsonObject w = winner(b, sg);
            sg.addProperty("win", w == null ? "" : s(w, "recordkeep_id"));
            q.msg = "比分已更新";
            return null;
        });
        b.on("api/competition/updateCompetScreenShot", q -> {
            JsonObject sg = b.found("singles", "competsingledata_id", q.s("competsingledata_id"));
            creatorOf(b, q, s(sg, "competition_id"));
            sg.addProperty("screen_shot", q.need("screen_shot", "比赛截图"));
            q.msg = "截图已保存";
            return null;
        });
        b.on("api/competition/getCompeteRankingList", q -> {
            q.me();
            JsonObject m = b.found("matches", "compet_id", q.s("competition_id"));
            firstStage(b, m);
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : ranking(b, m).entrySet()) {
                JsonObject w = who(b, m, e.getKey());
                list.add(obj("name", s(w, "name"), "ranking", String.valueOf(e.getValue()), "logo", s(w, "logo")));
            }
            list.sort((x, y) -> n(x, "ranking") - n(y, "ranking"));
            return obj("rankingList", all(list, x -> x));
        });
    }

    static JsonArray search(Backend b, String me, String word, int page) {
        List<JsonObject> rows = newest(b.where("matches", m -> contains(s(m, "name"), word)
                || contains(s(b.row("games", "game_id", s(m, "game_id")), "name"), word)));
        return page(rows, page, 10, m -> compete(b, m, me));
    }

    /** Per game: the matches the targets (a user and/or teams) were accepted into, and the best ranking reached. */
    static JsonArray gameRecords(Backend b, Set<String> targets) {
        Map<String, int[]> games = new LinkedHashMap<>();
        for (JsonObject a : b.where("matchApplies", a -> "1".equals(s(a, "status")) && targets.contains(s(a, "target_id")))) {
            JsonObject m = b.row("matches", "compet_id", s(a, "competition_id"));
            if (m == null) {
                continue;
            }
            int[] g = games.computeIfAbsent(s(m, "game_id"), k -> new int[2]);
            g[0]++;
            Integer rank = ranking(b, m).get(s(a, "target_id"));
            if (rank != null && (g[1] == 0 || rank < g[1])) {
                g[1] = rank;
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, int[]> e : games.entrySet()) {
            JsonObject game = b.row("games", "game_id", e.getKey());
            out.add(obj("logo", s(game, "logo"), "name", s(game, "name"), "compet_num", String.valueOf(e.getValue()[0]),
                    "rank_num", e.getValue()[1] == 0 ? "-" : String.valueOf(e.getValue()[1])));
        }
        return out;
    }

    private static JsonObject compete(Backend b, JsonObject m, String me) {
        return obj("logo", s(m, "logo"), "name", s(m, "name"), "time", s(m, "compete_begintime"),
                "competename", s(b.row("games", "game_id", s(m, "game_id")), "name"), "compet_id", s(m, "compet_id"),
                "course", COURSE[course(m)], "isCreator", me.equals(s(m, "creator_id")) ? "1" : "0");
    }

    /** 0 not started, 1 registration open, 2 registration closed, 3 in progress, 4 finished. */
    static int course(JsonObject m) {
        LocalDateTime now = LocalDateTime.now();
        int c = 0;
        while (c < 4 && !now.isBefore(LocalDateTime.parse(s(m, TIMES[c]), Backend.TIME))) {
            c++;
        }
        return c;
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text.trim(), Backend.TIME);
        } catch (DateTimeParseException e) {
            throw fail("请选择完整的报名和比赛时间");
        }
    }

    private static JsonObject creatorOf(Backend b, Backend.Req q, String matchId) {
        String me = q.meId();
        JsonObject m = b.found("matches", "compet_id", matchId);
        if (!me.equals(s(m, "creator_id"))) {
            throw fail("只有赛事创建者可以操作");
        }
        return m;
    }

    /** My application to m: made by me, or for a team I belong to. */
    private static JsonObject mine(Backend b, JsonObject m, String me) {
        return b.first("matchApplies", a -> s(m, "compet_id").equals(s(a, "competition_id"))
                && (me.equals(s(a, "user_id")) || !"0".equals(s(a, "tactics")) && Teams.part(b, s(a, "target_id"), me) < 3));
    }

    private static List<JsonObject> accepted(Backend b, JsonObject m) {
        return b.where("matchApplies", a -> s(m, "compet_id").equals(s(a, "competition_id")) && "1".equals(s(a, "status")));
    }

    private static JsonObject who(Backend b, JsonObject apply) {
        return who(b, b.row("matches", "compet_id", s(apply, "competition_id")), s(apply, "target_id"));
    }

    /** Name and logo of an entrant: a user in individual matches, a team otherwise. */
    private static JsonObject who(Backend b, JsonObject m, String target) {
        if ("0".equals(s(m, "tactics"))) {
            return obj("id", target, "name", b.nick(target), "logo", b.head(target));
        }
        JsonObject t = b.row("teams", "team_id", target);
        return obj("id", target, "name", s(t, "name"), "logo", s(t, "logo"));
    }

    // ---------------------------------------------------------------- bracket

    private static JsonObject stage(Backend b, String mid, int n) {
        return b.first("stages", r -> mid.equals(s(r, "competition_id")) && n(r, "stage") == n);
    }

    private static List<JsonObject> singles(Backend b, String mid, int n) {
        return b.where("singles", r -> mid.equals(s(r, "competition_id")) && n(r, "stage") == n);
    }

    private static List<JsonObject> records(Backend b, JsonObject single) {
        return b.where("records", "competsingledata_id", s(single, "competsingledata_id"));
    }

    /** Stage 1 pairs the accepted entrants once registration has closed or the match is full. */
    private static void firstStage(Backend b, JsonObject m) {
        List<JsonObject> acc = accepted(b, m);
        if (stage(b, s(m, "compet_id"), 1) == null && acc.size() >= 2 && (course(m) >= 2 || acc.size() >= n(m, "join_num"))) {
            List<String> pool = new ArrayList<>();
            for (JsonObject a : acc) {
                pool.add(s(a, "target_id"));
            }
            make(b, m, 1, pool);
        }
    }

    /** One stage: entrants paired in order; an odd one out goes through to the next stage. */
    private static JsonObject make(Backend b, JsonObject m, int n, List<String> pool) {
        String mid = s(m, "compet_id");
        String race = pool.size() <= 2 ? "2" : pool.size() <= 4 ? "1" : "0";
        JsonObject st = b.insert("stages", "stage_id", "competition_id", mid, "stage", n, "race", race, "pool", pool);
        for (int i = 0; i + 1 < pool.size(); i += 2) {
            JsonObject sg = b.insert("singles", "competsingledata_id", "competition_id", mid, "stage", n, "race", race,
                    "screen_shot", "", "win", "");
            for (String target : new String[]{pool.get(i), pool.get(i + 1)}) {
                b.insert("records", "recordkeep_id", "competsingledata_id", s(sg, "competsingledata_id"), "target_id", target,
                        "grade", "0", "lineup", "");
            }
        }
        return st;
    }

    private static JsonObject winner(Backend b, JsonObject single) {
        List<JsonObject> r = records(b, single);
        int d = n(r.get(0), "grade") - n(r.get(1), "grade");
        return d == 0 ? null : d > 0 ? r.get(0) : r.get(1);
    }

    private static List<String> pool(JsonObject stage) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : stage.getAsJsonArray("pool")) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** Stage n+1, made from stage n's winners (and its odd one out) once every pair of stage n has a winner. */
    private static JsonObject next(Backend b, JsonObject m, int n) {
        String mid = s(m, "compet_id");
        JsonObject next = stage(b, mid, n + 1);
        JsonObject st = stage(b, mid, n);
        if (next != null || st == null) {
            return next;
        }
        List<String> out = pool(st);
        for (JsonObject sg : singles(b, mid, n)) {
            JsonObject w = winner(b, sg);
            if (w == null) {
                return null;
            }
            for (JsonObject r : records(b, sg)) {
                if (r != w) {
                    out.remove(s(r, "target_id"));
                }
            }
        }
        return out.size() < 2 ? null : make(b, m, n + 1, out);
    }

    /** Entrant -> rank, for the places decided so far: the final's winner is first; one who lost in stage n
     *  shares the place after all who went through stage n. */
    private static Map<String, Integer> ranking(Backend b, JsonObject m) {
        String mid = s(m, "compet_id");
        Map<String, Integer> rank = new LinkedHashMap<>();
        for (JsonObject st : b.where("stages", "competition_id", mid)) {
            List<JsonObject> pairs = singles(b, mid, n(st, "stage"));
            int through = pool(st).size() - pairs.size();
            for (JsonObject sg : pairs) {
                JsonObject w = winner(b, sg);
                for (JsonObject r : w == null ? new ArrayList<JsonObject>() : records(b, sg)) {
                    if (r != w) {
                        rank.put(s(r, "target_id"), through + 1);
                    } else if (pool(st).size() == 2) {
                        rank.put(s(r, "target_id"), 1);
                    }
                }
            }
        }
        return rank;
    }
}
