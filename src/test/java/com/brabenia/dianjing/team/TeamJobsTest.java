/*
 * Tests the team features end to end. Accounts, teams, applications and matches are set up through
 * the backend's API with post, and the app's session is switched with as. Each test then walks the
 * screens from my teams to the create form, join list, detail, member list and manage sheet.
 * Activities are chained through next, so each step needs the previous click to have started a
 * screen. Results are checked on screen (texts, toasts, visibility, enabled state) and in the
 * backend's tables. There, part reads a member's role as 0 for captain, 1 for manager, 2 for plain
 * member, or none.
 */
package com.brabenia.dianjing.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.dianjing.AppTest;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.ui.activity.team.CreateTeamActivity;
import com.brabenia.dianjing.ui.activity.team.JoinTeam1Activity;
import com.brabenia.dianjing.ui.activity.team.JoinTeam2Activity;
import com.brabenia.dianjing.ui.activity.team.ManagerSetActivity;
import com.brabenia.dianjing.ui.activity.team.MyTeamsActivity;
import com.brabenia.dianjing.ui.activity.team.TeamApplyInfoActivity;
import com.brabenia.dianjing.ui.activity.team.TeamDetailNewActivity;
import com.brabenia.dianjing.ui.activity.team.TeamMembersActivity;
import com.brabenia.dianjing.ui.activity.team.TeammateListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team jobs (JOBS.md §1 F, J48-J61) from the screens the app opens, and the rules they rest on. */
public class TeamJobsTest extends AppTest {

    /**
     * Counts calls to name() and is shared by every test in the run.
     */
    private static int made;

    // ------------------------------------------------------------ set-up through the backend's API

    /** Signs the app in as this account. */
    static void as(JsonObject u) {
        // Copies the three session values that me() later reads back. The account object must
        // carry token, clientuser_id and nickname.
        HelperApplication.setToken(s(u, "token"));
        HelperApplication.setClientUserId(s(u, "clientuser_id"));
        HelperApplication.setNickName(s(u, "nickname"));
    }

    /**
     * Rebuilds the signed-in account from the app's session in the same shape as the accounts
     * other() returns. This lets it be passed to team, join, apply and part like any other
     * account.
     */
    static JsonObject me() {
        JsonObject u = new JsonObject();
        u.addProperty("token", HelperApplication.getToken());
        u.addProperty("clientuser_id", HelperApplication.getClientUserId());
        u.addProperty("nickname", HelperApplication.getNickName());
        return u;
    }

    static String name() {
        // The counter is pre-incremented, so the first name is 队1x followed by digits. With a
        // counter of 3 and nanoTime ending in 12345 the name is 队3x12345. The counter keeps names
        // apart within a run, which the name searches rely on.
        return "队" + (++made) + "x" + System.nanoTime() % 100000;
    }

    /** A team created by the account; returns its id. */
    static String team(JsonObject captain, String name, String gameId) {
        // Genre 0 is the kind the create test finds public teams by, while the college team is
        // stored with genre 1. The id is read from the response's data object.
        return s(post("api/competition/createTeam", "token", s(captain, "token"), "name", name, "intro", "简介" + name,
                "logo", "", "gameId", gameId, "genre", "0").getAsJsonObject("data"), "team_id");
    }

    static String apply(JsonObject u, String teamId) {
        // The fixed game name, intro and comment are what the application screen is later checked
        // for. The application id is read from the backend's teamApplies table by user and team,
        // not from this response.
        post("api/competition/applyForTeam", "token", s(u, "token"), "teamId", teamId, "gameName", "ID-" + s(u, "nickname"),
                "intro", "钻石", "comment", "想加入");
        return s(row("teamApplies", "user_id", s(u, "clientuser_id"), "team_id", teamId), "applyteam_id");
    }

    /** The account applies and the captain approves. */
    static void join(JsonObject captain, JsonObject u, String teamId) {
        // Status 0 approves an application and 1 refuses it, as the refused-applicant test relies
        // on.
        post("api/competition/amendTeamApplyStatus", "token", s(captain, "token"), "status", 0, "applyTeamId", apply(u, teamId));
    }

    static String part(String teamId, JsonObject u) {
        // No member row means the account is not in the team, and this is reported as none.
        JsonObject m = row("members", "team_id", teamId, "member_id", s(u, "clientuser_id"));
        return m == null ? "none" : s(m, "part");
    }

    // ------------------------------------------------------------ the user's steps

    static View row(RecyclerView list, int position) {
        // Unlike the news helper this does not scroll first. The position must already be laid
        // out, or the view holder is null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(Activity a, int position) {
        return row((RecyclerView) a.findViewById(R.id.rcv_page), position);
    }

    /** Confirms the alert dialog on screen. */
    static void confirm() {
        // Acts only on the most recent alert dialog, and settling lets the click's work finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** My teams, as the match tab's "我的战队" opens them. */
    static Activity myTeams() {
        // Each call starts a fresh main activity, so the list reflects the backend as it is at
        // that moment.
        Activity main = start(MainActivity.class);
        click(main, R.id.tv_my_team);
        return next(main);
    }

    /** The team list's "+" and the choice screen's card (create or join). */
    static Activity choose(int card) {
        // card_apply leads to the create form and card_join to the join list, as the tests assert.
        Activity teams = myTeams();
        click(teams, R.id.iv_rightMenu);
        Activity choose = next(teams);
        click(choose, card);
        return next(choose);
    }

    /** The detail of the team in row 0 of my teams. */
    static Activity myTeam() {
        Activity teams = myTeams();
        // Row 0 is the only team in the tests where the account has one. With more teams it is
        // whichever one the list puts first.
        row(teams, 0).performClick();
        return next(teams);
    }

    /** The detail of a team found by its name in the join list. */
    static Activity joinable(String name) {
        Activity list = choose(R.id.card_join);
        // The typed name must match only the wanted team, since row 0 is opened.
        type(list, R.id.et_search, name);
        row(list, 0).performClick();
        return next(list);
    }

    /** The member list of my first team. */
    static Activity members() {
        Activity detail = myTeam();
        click(detail, R.id.tv_all_members);
        return next(detail);
    }

    static RecyclerView memberRows(Activity members) {
        return members.findViewById(R.id.rv_members);
    }

    /** The manage sheet of the member list; returns its root view. */
    static View sheet(Activity members) {
        click(members, R.id.iv_rightMenu);
        // The sheet is the latest dialog. Its root view is reached through the cancel row so that
        // every row of the sheet can be found from it.
        Dialog d = ShadowDialog.getLatestDialog();
        return d.findViewById(R.id.tv_cancel).getRootView();
    }

    static boolean shown(View root, int id) {
        // INVISIBLE and GONE both count as hidden, and an id absent from root fails with a null
        // view.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // ------------------------------------------------------------ jobs

    /** J61 and J48 (mine): "+" on my teams, create, pick badge and games, and the team is listed as mine. */
    @Test
    public void createTeamFromMyTeams() {
        signIn();
        Activity create = choose(R.id.card_apply);
        assertEquals(CreateTeamActivity.class, create.getClass());
        // A plain account is offered only the public team kind and its user id, not the college
        // kind.
        assertTrue(texts(create).containsAll(Arrays.asList("公开战队", "用户ID", HelperApplication.getClientUserId())));
        assertFalse(texts(create).contains("高校战队"));
        click(create, R.id.layout_badge);
        Activity badges = next(create);
        // Badge row 2 is the third badge, and the stored logo asserted below is the one it picks.
        row((RecyclerView) badges.findViewById(R.id.rv_badges), 2).performClick();
        back(create, badges);
        assertNotNull(((ImageView) create.findViewById(R.id.iv_badge)).getDrawable());
        click(create, R.id.layout_games);
        Activity games = next(create);
        GridView grid = games.findViewById(R.id.gv_games);
        // The grid offers four games. Items 0 and 2 are chosen and end up stored as game(0) and
        // game(2) joined by a comma.
        assertEquals(4, grid.getCount());
        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(2);
        click(games, R.id.bt_ok);
        back(create, games);
        String name = name();
        type(create, R.id.et_name, name);
        type(create, R.id.et_intro, "周末开黑");
        click(create, R.id.bt_submit);
        assertEquals("战队创建成功", ShadowToast.getTextOfLatestToast());
        // Submitting finishes the form and opens my teams, which must already list the new team.
        assertTrue(create.isFinishing());
        Activity mine = next(create);
        assertEquals(MyTeamsActivity.class, mine.getClass());
        assertTrue(texts(mine).contains(name));
        JsonObject t = row("teams", "name", name, "genre", "0");
        assertEquals("http://media.example/jiuyindianjing/badge/badge_03.png", s(t, "logo"));
        assertEquals(game(0) + "," + game(2), s(t, "game_id"));
        assertEquals("周末开黑", s(t, "intro"));
        // The creator is stored with part 0, the captain's part.
        assertEquals("0", part(s(t, "team_id"), me()));
    }

    /** J48 (another user's): a post's author's homepage, "全部成员" lists the author's teams, with no "+". */
    @Test
    public void anotherUsersTeamsFromTheirHomepage() {
        String token = signIn();
        JsonObject author = other();
        String name = name();
        team(author, name, game(1));
        String topic = s(post("api/topic/publishTopic", "token", s(author, "token"), "title", "战队招人", "content", "来")
                .getAsJsonObject("data"), "topic_id");
        // The signed-in user collects the author's topic so that it can be reached from the fifth
        // tab's collection count.
        post("api/mine/addCollect", "token", token, "target_id", topic, "type", "1", "model", "1");
        Activity main = start(MainActivity.class);
        click(main, R.id.navigation_five);
        click(main, R.id.tv_collect_value);
        Activity list = next(main);
        row(list, 0).performClick();
        Activity post = next(list);
        click(post, R.id.iv_head);
        Activity home = next(post);
        click(home, R.id.tv_all_members);
        Activity teams = next(home);
        assertEquals(MyTeamsActivity.class, teams.getClass());
        // The list holds exactly its title and the author's one team.
        assertEquals(Arrays.asList("战队列表", name), texts(teams));
        // Someone else's team list shows no + menu.
        assertFalse(shown(teams.getWindow().getDecorView(), R.id.iv_rightMenu));
    }

    /** J49: the join list holds only teams I am not in, searched by name and filtered by game. */
    @Test
    public void joinListSearchesAndFiltersByGame() {
        signIn();
        JsonObject captain = other();
        String word = name();
        // Two teams by another captain and one of mine share the same prefix. The search must show
        // the captain's two and hide mine.
        team(captain, word + "甲", game(0));
        team(captain, word + "乙", game(1));
        team(me(), word + "丙", game(1));
        Activity list = choose(R.id.card_join);
        assertEquals(JoinTeam1Activity.class, list.getClass());
        type(list, R.id.et_search, word);
        assertTrue(texts(list).containsAll(Arrays.asList(word + "乙", word + "甲")));
        assertFalse(texts(list).contains(word + "丙"));
        click(list, R.id.iv_xiala);
        // The game filter lives in a popup window. Item 1 keeps only the team made with game(1).
        GridView games = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_rg_match_select);
        shadowOf(games).performItemClick(1);
        settle();
        assertEquals(Arrays.asList(word + "乙"), texts(list.findViewById(R.id.rcv_page)));
    }

    /** J50: a team's details (name, intro, fans, members, games) and its game records (a phone-sized screen). */
    @Test
    @Config(qualifiers = "h800dp")
    public void teamDetailShowsInfoAndGameRecords() {
        signIn();
        JsonObject host = other();
        String name = name();
        team(me(), name, game(0));
        // Registration opened an hour ago and closes in a day, so the team can enter now. The
        // match itself is two days away.
        LocalDateTime now = LocalDateTime.now();
        String match = s(post("api/competition/createCompetition", "token", s(host, "token"), "game_id", game(0), "name", "周赛",
                "sponsor", "社", "sponsorName", "甲", "mobile", "13800000000", "intro", "赛", "address", "线上", "compete_logo", "x.png",
                "tactics", "1", "joinNum", 4, "registration_begantime", t(now.minusHours(1)), "registration_endtime", t(now.plusDays(1)),
                "compete_begintime", t(now.plusDays(2)), "compete_endtime", t(now.plusDays(3))).getAsJsonObject("data"), "compet_id");
        // Entering returns an applyfor_id, which the host approves with status 1. The detail is
        // then expected to show a 1 and one often-played game.
        String applyId = s(post("api/competition/checkIsEligible", "token", HelperApplication.getToken(), "competitionId", match)
                .getAsJsonObject("data"), "applyfor_id");
        post("api/competition/updateApplyForCompete", "token", s(host, "token"), "applyfor_id", applyId, "status", 1);
        Activity detail = myTeam();
        assertEquals(TeamDetailNewActivity.class, detail.getClass());
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(name, "简介" + name, "0关注", "关注", "全部成员", "星域争锋", "1", "解散战队")));
        // The captain is offered no join button on their own team.
        assertFalse(shown(detail.getWindow().getDecorView(), R.id.tv_join));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.grid_members)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.grid_often_games)).getAdapter().getItemCount());
    }

    static String t(LocalDateTime time) {
        // The pattern keeps minutes but no seconds, so 2:05 in the afternoon ends in 14:05.
        return time.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** J51: follow and unfollow a team from its detail. */
    @Test
    public void followAndUnfollowTeam() {
        signIn();
        String name = name();
        String teamId = team(other(), name, game(0));
        Activity detail = joinable(name);
        TextView watch = detail.findViewById(R.id.tv_watch);
        // Each tap toggles both the label and the backend's follows row, checked after each tap.
        watch.performClick();
        settle();
        assertEquals("已关注", watch.getText().toString());
        assertNotNull(row("follows", "user_id", HelperApplication.getClientUserId(), "target_id", teamId));
        watch.performClick();
        settle();
        assertEquals("关注", watch.getText().toString());
        assertNull(row("follows", "user_id", HelperApplication.getClientUserId(), "target_id", teamId));
    }

    /** J52: apply to join from the detail; the application reaches the team and the detail shows it pending. */
    @Test
    public void applyToJoinTeam() {
        signIn();
        String name = name();
        String teamId = team(other(), name, game(0));
        Activity detail = joinable(name);
        click(detail, R.id.tv_join);
        Activity form = next(detail);
        assertEquals(JoinTeam2Activity.class, form.getClass());
        // The form fills in the applicant's nickname by itself.
        assertTrue(texts(form).contains(HelperApplication.getNickName()));
        type(form, R.id.tv_id_value, "风行者");
        type(form, R.id.tv_duanwei_value, "王者");
        type(form, R.id.tv_remark_value, "每晚在线");
        click(form, R.id.bt_submit);
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject a = row("teamApplies", "team_id", teamId, "user_id", HelperApplication.getClientUserId());
        // Status wait marks the application as pending, until a captain sets it otherwise.
        assertEquals(Arrays.asList("风行者", "王者", "每晚在线", "wait"),
                Arrays.asList(s(a, "gameName"), s(a, "intro"), s(a, "comment"), s(a, "status")));
        TextView join = detail.findViewById(R.id.tv_join);
        assertEquals("申请中", join.getText().toString());
        // Back on the detail, which stayed open under the form, the join button now shows pending
        // and is disabled.
        assertFalse(join.isEnabled());
    }

    /** J53: the captain dissolves the team; it leaves the backend and my teams. */
    @Test
    public void captainDissolvesTeam() {
        signIn();
        String name = name();
        String teamId = team(me(), name, game(0));
        Activity teams = myTeams();
        row(teams, 0).performClick();
        Activity detail = next(teams);
        // The captain's button reads dissolve, not quit.
        assertEquals("解散战队", ((TextView) detail.findViewById(R.id.bt_quit)).getText().toString());
        click(detail, R.id.bt_quit);
        confirm();
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertNull(row("teams", "team_id", teamId, "name", name));
        // The my teams screen under the detail must no longer list the dissolved team.
        assertFalse(texts(teams).contains(name));
    }

    /** J54: a member quits; the team leaves my teams and I am no longer in it. */
    @Test
    public void memberQuitsTeam() {
        signIn();
        JsonObject captain = other();
        String name = name();
        String teamId = team(captain, name, game(0));
        // me() joins through the other captain's approval and so becomes a plain member.
        join(captain, me(), teamId);
        Activity teams = myTeams();
        assertTrue(texts(teams).contains(name));
        row(teams, 0).performClick();
        Activity detail = next(teams);
        assertEquals("退出战队", ((TextView) detail.findViewById(R.id.bt_quit)).getText().toString());
        click(detail, R.id.bt_quit);
        confirm();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals("none", part(teamId, me()));
        assertFalse(texts(teams).contains(name));
    }

    /** J55: the member list shows each member with the captain and manager badges and marks me. */
    @Test
    public void viewTeamMembers() {
        signIn();
        String teamId = team(me(), name(), game(0));
        JsonObject manager = other();
        JsonObject member = other();
        join(me(), manager, teamId);
        join(me(), member, teamId);
        // Type 0 makes the listed member a manager.
        post("api/competition/setTeamManage", "token", HelperApplication.getToken(), "memberIds", s(manager, "clientuser_id"), "type", 0);
        Activity members = members();
        assertEquals(TeamMembersActivity.class, members.getClass());
        RecyclerView rows = memberRows(members);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Rows run captain, manager, member. The captain's own row is marked 我 and the other two
        // carry 移除.
        assertEquals(Arrays.asList(HelperApplication.getNickName(), "我", s(manager, "nickname"), "移除", s(member, "nickname"), "移除"),
                texts(rows));
        // The job badge marks the captain and the manager only.
        assertTrue(shown(row(rows, 0), R.id.iv_job));
        assertTrue(shown(row(rows, 1), R.id.iv_job));
        assertFalse(shown(row(rows, 2), R.id.iv_job));
        assertTrue(texts(members).contains("全部成员"));
    }

    /** J56: the captain removes a member through the row's "移除" menu. */
    @Test
    public void captainRemovesMember() {
        signIn();
        String teamId = team(me(), name(), game(0));
        JsonObject member = other();
        join(me(), member, teamId);
        Activity members = members();
        RecyclerView rows = memberRows(members);
        tap(row(rows, 1), "移除");
        assertEquals("确定移除？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // Only the captain's row remains, and the removed member has no member row left.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("none", part(teamId, member));
    }

    /** J57: the captain adds a manager, then removes him. */
    @Test
    public void captainAddsAndRemovesManager() {
        signIn();
        String teamId = team(me(), name(), game(0));
        JsonObject member = other();
        join(me(), member, teamId);
        Activity members = members();
        click(sheet(members), R.id.tv_set_manager);
        Activity set = next(members);
        assertEquals(ManagerSetActivity.class, set.getClass());
        RecyclerView grid = set.findViewById(R.id.rv_managers);
        // Row 0 of the manager grid opens the member picker.
        row(grid, 0).findViewById(R.id.iv_head).performClick();
        Activity pick = next(set);
        RecyclerView rows = pick.findViewById(R.id.rv_members);
        // The picker's first row cannot be chosen, so the member in row 1 is picked.
        assertFalse(row(rows, 0).findViewById(R.id.tv_name).isEnabled());
        row(rows, 1).findViewById(R.id.tv_name).performClick();
        settle();
        click(pick, R.id.bt_submit);
        back(set, pick);
        // Part 1 makes the member a manager. The set screen closes and the member list shows the
        // job badge on row 1.
        assertEquals("1", part(teamId, member));
        assertTrue(set.isFinishing());
        assertTrue(shown(row(memberRows(members), 1), R.id.iv_job));

        click(sheet(members), R.id.tv_set_manager);
        set = next(members);
        grid = set.findViewById(R.id.rv_managers);
        // The grid now has two cells. Row 0's delete opens the picker, whose right menu removes
        // the manager after confirmation and leaves part 2.
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 0).findViewById(R.id.iv_delete).performClick();
        pick = next(set);
        click(pick, R.id.iv_rightMenu);
        confirm();
        back(set, pick);
        assertEquals("2", part(teamId, member));
    }

    /** J58: the captain hands the captaincy to a member and becomes a plain member. */
    @Test
    public void captainTransfersCaptaincy() {
        signIn();
        String teamId = team(me(), name(), game(0));
        JsonObject member = other();
        join(me(), member, teamId);
        Activity members = members();
        click(sheet(members), R.id.tv_give_up);
        // The hand-over page is the last fragment the member list's fragment manager holds.
        List<Fragment> pages = ((FragmentActivity) members).getSupportFragmentManager().getFragments();
        View handOver = pages.get(pages.size() - 1).getView();
        assertTrue(texts(handOver).contains("移交战队"));
        row((RecyclerView) handOver.findViewById(R.id.rv_members), 1).performClick();
        settle();
        // The dialog names the chosen member before any role changes.
        assertEquals("确定选择" + s(member, "nickname") + "为新队长,你将自动放弃队长管理身份。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // Captain and member swap: the member becomes part 0 and the old captain part 2.
        assertEquals("0", part(teamId, member));
        assertEquals("2", part(teamId, me()));
        // The member list restarts, and as a plain member the old captain is offered no manage
        // menu.
        assertTrue(members.isFinishing());
        Activity again = next(members);
        assertEquals(TeamMembersActivity.class, again.getClass());
        assertFalse(shown(again.getWindow().getDecorView(), R.id.iv_rightMenu));
    }

    /** J59: the captain's application list shows who applied; a row opens the application. */
    @Test
    public void reviewApplications() {
        signIn();
        String teamId = team(me(), name(), game(0));
        JsonObject first = other();
        JsonObject second = other();
        apply(first, teamId);
        apply(second, teamId);
        Activity members = members();
        click(sheet(members), R.id.tv_apply);
        Activity list = next(members);
        assertTrue(texts(list).containsAll(Arrays.asList("申请列表", s(first, "nickname"), s(second, "nickname"))));
        // Row 1 holds the first applicant, so the later application is listed above it.
        row(list, 1).performClick();
        Activity info = next(list);
        assertEquals(TeamApplyInfoActivity.class, info.getClass());
        assertTrue(texts(info).containsAll(Arrays.asList("入队申请", s(first, "nickname"), "ID-" + s(first, "nickname"), "钻石", "想加入")));
    }

    /** J60: agree makes the applicant a member, refuse leaves the other out; the list empties. */
    @Test
    public void approveAndRefuseApplications() {
        signIn();
        String teamId = team(me(), name(), game(0));
        JsonObject first = other();
        JsonObject second = other();
        apply(first, teamId);
        apply(second, teamId);
        Activity members = members();
        click(sheet(members), R.id.tv_apply);
        Activity list = next(members);
        // Row 0 is the second applicant, and agreeing makes them a member with part 2.
        row(list, 0).performClick();
        Activity info = next(list);
        click(info, R.id.btn_agree);
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals("2", part(teamId, second));
        // The first applicant has moved to row 0 and is refused, leaving no member row and a
        // status of refused.
        row(list, 0).performClick();
        info = next(list);
        click(info, R.id.btn_refuse);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("none", part(teamId, first));
        assertEquals("refused", s(row("teamApplies", "team_id", teamId, "user_id", s(first, "clientuser_id")), "status"));
        // With both applications handled, the list shows its empty text.
        assertTrue(texts(list).contains("暂无数据"));
    }

    /** The orphan teammate list opens with its empty list. */
    @Test
    public void teammateListOpensEmpty() {
        signIn();
        Activity list = start(TeammateListActivity.class);
        // The teammate list starts with no rows, and its back button finishes the screen.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rcv_page)).getAdapter().getItemCount());
        click(list, R.id.iv_back);
        assertTrue(list.isFinishing());
    }

    // ------------------------------------------------------------ rules

    /** The create form: games are required, a taken name is refused, a club member may create a college team. */
    @Test
    public void createFormChecksAndCollegeTeam() {
        String token = signIn();
        // The account applies to a seeded approved club, and its application row is then marked
        // approved so it counts as a club member.
        String club = s(row("clubs", "name", "东川大学电竞社", "status", "1"), "universityclub_id");
        post("api/topic/applyForJoinUniversityClub", "token", token, "universityclub_id", club, "grade", "一班", "contact", "qq");
        row("clubApplies", "user_id", HelperApplication.getClientUserId(), "universityclub_id", club).addProperty("status", "1"); // the club approves
        String taken = name();
        team(other(), taken, game(0));
        Activity create = choose(R.id.card_apply);
        type(create, R.id.et_name, taken);
        click(create, R.id.bt_submit);
        // Games are checked before the name, so the taken name is reported only once a game is
        // picked.
        assertEquals("请选择游戏类型", ShadowToast.getTextOfLatestToast());
        click(create, R.id.layout_games);
        Activity games = next(create);
        shadowOf((GridView) games.findViewById(R.id.gv_games)).performItemClick(1);
        click(games, R.id.bt_ok);
        back(create, games);
        click(create, R.id.bt_submit);
        assertEquals("战队名称已存在", ShadowToast.getTextOfLatestToast());
        // A refused name leaves the form open and the submit button enabled for another try.
        assertTrue(create.findViewById(R.id.bt_submit).isEnabled());
        assertFalse(create.isFinishing());
        click(create, R.id.rb_college);
        // Choosing college shows the club's id in place of the user id.
        assertTrue(texts(create).containsAll(Arrays.asList("高校ID", club)));
        String name = name();
        type(create, R.id.et_name, name);
        click(create, R.id.bt_submit);
        // The college team is stored with genre 1 and the club's id.
        assertEquals(club, s(row("teams", "name", name, "genre", "1"), "university_id"));
        Activity mine = next(create);
        row(mine, 0).performClick();
        assertTrue(texts(next(mine)).contains("东川大学电竞社"));
    }

    /** What the part checks offer each role: detail button, settings icon, manage sheet rows and "移除" menus. */
    @Test
    public void eachRoleIsOfferedWhatItsPartAllows() {
        signIn();
        JsonObject captain = me();
        String name = name();
        String teamId = team(captain, name, game(0));
        JsonObject manager = other();
        JsonObject member = other();
        join(captain, manager, teamId);
        join(captain, member, teamId);
        post("api/competition/setTeamManage", "token", s(captain, "token"), "memberIds", s(manager, "clientuser_id"), "type", 0);
        // The index is the part: 0 captain, 1 manager, 2 member. removable[part][row] says whether
        // that role sees 移除 on the captain, manager and member rows. The captain sees it on both
        // others, the manager only on the member, and the member on none.
        String[] button = {"解散战队", "退出战队", "退出战队"};
        boolean[][] removable = {{false, true, true}, {false, false, true}, {false, false, false}};
        JsonObject[] roles = {captain, manager, member};
        for (int part = 0; part < 3; part++) {
            as(roles[part]);
            Activity detail = myTeam();
            assertEquals(button[part], ((TextView) detail.findViewById(R.id.bt_quit)).getText().toString());
            click(detail, R.id.tv_all_members);
            Activity members = next(detail);
            for (int i = 0; i < 3; i++) {
                assertEquals("part " + part + " row " + i, removable[part][i], texts(row(memberRows(members), i)).contains("移除"));
            }
            // Only the captain and the manager get the manage menu.
            assertEquals(part < 2, shown(members.getWindow().getDecorView(), R.id.iv_rightMenu));
            if (part < 2) {
                View sheet = sheet(members);
                // Set manager and hand over are for the captain alone, while applications are open
                // to both roles.
                assertEquals(part == 0, shown(sheet, R.id.tv_set_manager));
                assertEquals(part == 0, shown(sheet, R.id.tv_give_up));
                assertTrue(shown(sheet, R.id.tv_apply));
                // Cancel closes the sheet before the next role is tried.
                click(sheet, R.id.tv_cancel);
            }
        }
        // A fresh account outside the team sees join instead of quit.
        as(other());
        Activity outsider = joinable(name);
        assertFalse(shown(outsider.getWindow().getDecorView(), R.id.bt_quit));
        assertTrue(shown(outsider.getWindow().getDecorView(), R.id.tv_join));
    }

    /** An approved applicant finds the team in my teams; a refused one is left out and may apply again. */
    @Test
    public void approvedApplicantIsMemberRefusedIsLeftOut() {
        signIn();
        JsonObject captain = other();
        String word = name();
        String approved = team(captain, word + "甲", game(0));
        String refused = team(captain, word + "乙", game(0));
        // Statuses 0 and 1 are posted directly rather than through join, to cover both outcomes.
        post("api/competition/amendTeamApplyStatus", "token", s(captain, "token"), "status", 0, "applyTeamId", apply(me(), approved));
        post("api/competition/amendTeamApplyStatus", "token", s(captain, "token"), "status", 1, "applyTeamId", apply(me(), refused));
        // Only the approved team is listed as mine.
        assertEquals(Arrays.asList("战队列表", word + "甲"), texts(myTeams()));
        Activity detail = joinable(word);
        assertEquals(word + "乙", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        TextView join = detail.findViewById(R.id.tv_join);
        assertEquals("加入", join.getText().toString());
        // The refused applicant sees 加入 enabled and may apply again.
        assertTrue(join.isEnabled());
    }
}
