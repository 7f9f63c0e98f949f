/*
 * Seeds matches, applications and scores straight through backend posts, then drives the match tab
 * and the screens it opens under Robolectric and asserts both what they show and what lands in the
 * backend tables. The static helpers build each other up: match, signUp and decide make the data,
 * entrants and score build on them, and matchTab, page, list, row and detail locate what a user
 * would tap. Rows and pages are found by their visible text or tab visibility, never by position
 * alone, so each test names its matches through unique. The current user, set up by signIn and
 * HelperApplication, is shared state, so most tests sign in before building or opening anything.
 */
package com.brabenia.dianjing.match;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.dianjing.AppTest;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.ui.activity.match.MatchApplyListActivity;
import com.brabenia.dianjing.ui.activity.match.MatchCreateActivity;
import com.brabenia.dianjing.ui.activity.match.MatchCreateFillIndependentHostActivity;
import com.brabenia.dianjing.ui.activity.match.MatchPersonalEnterActivity;
import com.brabenia.dianjing.ui.activity.match.MatchTeamEnterActivity;
import com.brabenia.dianjing.ui.activity.matchInfo.MatchInfoDetailActivity;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatch;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatchGameData;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatchRanking;
import com.brabenia.dianjing.ui.fragment.match.FragmentMyMatch;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.addapp.pickers.widget.WheelView;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match tab's jobs (J17-J28) as a user runs them, against the backend replacement. */
public class MatchJobsTest extends AppTest {

    /**
     * Writes the minutes as a literal 00, so 14:37 and 14:05 give the same hour text; the app's
     * own times are compared at this hour granularity.
     */
    static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00");

    /** Creates a match; the four times are hours from the current hour (registration from/to, match from/to). */
    static String match(String token, String name, int game, int joinNum, int... hours) {
        // The clock is read once, so all four times are offsets from the same instant even if the
        // hour rolls over during the call.
        LocalDateTime h = LocalDateTime.now();
        // Any count other than four falls back to registration open from this hour to the next and
        // the match from two to three hours on; one to three values are ignored without error. For
        // example, 1, 2, 3, 4 gives a registration that has not yet begun.
        int[] t = hours.length == 4 ? hours : new int[]{0, 1, 2, 3};
        // Contact, sponsor and rule fields are derived from the name so the detail screen can be
        // checked for each of them. The match is individual (tactics 0), and the new id is read
        // from data.compet_id.
        return post("api/competition/createCompetition", "token", token, "name", name, "game_id", game(game),
                "sponsor", "主办" + name, "sponsorName", "负责人" + name, "mobile", "13800000000", "flock", "群" + name,
                "intro", "简介" + name, "address", "地点" + name, "compete_logo", "http://media.example/seed/m.png",
                "scope", "0", "issponsor", "0", "tactics", 0, "joinNum", joinNum, "bonus_rule", "奖励" + name,
                "game_rule", "规则" + name,
                "registration_begantime", h.plusHours(t[0]).format(HOUR), "registration_endtime", h.plusHours(t[1]).format(HOUR),
                "compete_begintime", h.plusHours(t[2]).format(HOUR), "compete_endtime", h.plusHours(t[3]).format(HOUR))
                .getAsJsonObject("data").get("compet_id").getAsString();
    }

    /**
     * Applies for the match as the holder of token and returns the application id, which decide
     * and the backend's matchApplies rows refer to.
     */
    static String signUp(String token, String matchId) {
        JsonObject r = post("api/competition/checkIsEligible", "token", token, "competitionId", matchId, "tactics", 0);
        return r.getAsJsonObject("data").get("applyfor_id").getAsString();
    }

    /**
     * The tests pass 1 to approve; only approved entrants count toward the joined number such as
     * 1/4, while status 0 stays pending.
     */
    static void decide(String creatorToken, String applyId, int status) {
        post("api/competition/updateApplyForCompete", "token", creatorToken, "status", status, "applyfor_id", applyId);
    }

    /**
     * Appends the last five digits of nanoTime so that rows looked up by text belong to this
     * test's match and not to one left in the backend by another test.
     */
    static String unique(String name) {
        return name + (System.nanoTime() % 100000);
    }

    /**
     * A fresh main screen each time, switched to the second bottom tab and settled so its pages
     * and lists have loaded.
     */
    static MainActivity matchTab() {
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_second);
        settle();
        return main;
    }

    /** The page of the given class the user sees (a visible tab page), searched through nested fragments. */
    static <T extends Fragment> T page(FragmentManager fm, Class<T> type) {
        // Depth-first: a page of a tab pager counts only when its user-visible hint is set and it
        // has a view, which tells the shown tab apart from other pages of the same class.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                return type.cast(f);
            }
            // Only added fragments are searched, because asking an unattached fragment for its
            // child manager throws.
            T inner = f.isAdded() ? page(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        // Null when no visible page of that type exists; list then fails with a
        // NullPointerException.
        return null;
    }

    /**
     * Every page type these tests search keeps its rows in a RecyclerView with the id rcv_page.
     */
    static RecyclerView list(Activity a, Class<? extends Fragment> type) {
        return page(((FragmentActivity) a).getSupportFragmentManager(), type).getView().findViewById(R.id.rcv_page);
    }

    /** The row showing the text, or null. */
    static View row(RecyclerView list, String text) {
        // Each position is scrolled to and settled first, because the holder exists only once its
        // row is laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            // The holder can still be null for a row not laid out; such rows are skipped rather
            // than failing.
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && texts(h.itemView).contains(text)) {
                return h.itemView;
            }
        }
        // Null when no row shows the text, which tests use to assert a match is absent from a
        // list.
        return null;
    }

    /**
     * Selecting a tab switches the pager page, so page must be called again afterwards to get the
     * new page's view.
     */
    static void tab(Activity a, int i) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(i).select();
        settle();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The detail screen of a match, opened from its row in the first game's tab of the match tab. */
    static MatchInfoDetailActivity detail(String name) {
        MainActivity main = matchTab();
        row(list(main, FragmentMatch.class), name).performClick();
        return (MatchInfoDetailActivity) next(main);
    }

    /**
     * Resource strings are compared rather than literals, so the assertions follow the app's
     * string resources.
     */
    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void browseMatchesByGame() {
        signIn();
        JsonObject host = other();
        String mine = unique("星域杯"), elsewhere = unique("风暴杯");
        // Game index 0 is the list the match tab shows first; the match in game 1 should appear
        // only under another tab.
        match(s(host, "token"), mine, 0, 4);
        match(s(host, "token"), elsewhere, 1, 4);
        MainActivity main = matchTab();
        // The second game's name appears in the shown texts as a tab title, beside the three
        // shortcut labels.
        assertTrue(texts(main).containsAll(asList("赛事报名", "我的赛事", "创建赛事", backend.table("games").get(1).get("name").getAsString())));
        RecyclerView list = list(main, FragmentMatch.class);
        assertNull(row(list, elsewhere));
        View row = row(list, mine);
        // A match made with the default hours is already open for registration, so its row shows
        // 报名中.
        assertTrue(texts(row).toString(), texts(row).containsAll(asList(backend.table("games").get(0).get("name").getAsString(), "报名中")));
        row.performClick();
        Activity detail = next(main);
        assertEquals(MatchInfoDetailActivity.class, detail.getClass());
        assertEquals(mine, title(detail));
    }

    @Test
    public void findMatchesICanEnter() {
        signIn();
        JsonObject host = other();
        String open = unique("开放杯"), later = unique("未开杯");
        match(s(host, "token"), open, 0, 4);
        // Registration opens an hour from now, so the 赛事报名 list must leave this match out.
        match(s(host, "token"), later, 0, 4, 1, 2, 3, 4);
        Activity enter = next(click(matchTab(), R.id.tv_game_enter));
        assertEquals("赛事报名", title(enter)); // as the shortcut words it
        RecyclerView list = list(enter, FragmentMatch.class);
        assertNull(row(list, later));
        row(list, open).performClick();
        assertEquals(open, title(next(enter)));
    }

    @Test
    public void viewMyMatches() throws Exception {
        String token = signIn();
        JsonObject host = other();
        String created = unique("我建杯"), entered = unique("我报杯");
        // Created through the wizard, so it belongs to the signed-in user and appears under 我创建的
        // but not under 我报名的.
        create(created, LocalDateTime.now());
        signUp(token, match(s(host, "token"), entered, 0, 4));
        Activity my = next(click(matchTab(), R.id.tv_my_game));
        assertTrue(texts(my).containsAll(asList("全部", "我报名的", "我创建的")));
        RecyclerView all = list(my, FragmentMyMatch.class);
        assertTrue(row(all, created) != null && row(all, entered) != null);
        tab(my, 1);
        RecyclerView mineEntered = list(my, FragmentMyMatch.class);
        assertTrue(row(mineEntered, entered) != null && row(mineEntered, created) == null);
        tab(my, 2);
        row(list(my, FragmentMyMatch.class), created).performClick();
        assertEquals(created, title(next(my))); // the match's own name, not its game's
    }
    @Test
    public void viewMatchDetails() {
        signIn();
        String name = unique("详情杯");
        match(s(other(), "token"), name, 0, 8);
        MatchInfoDetailActivity detail = detail(name);
        List<String> shown = texts(detail);
        LocalDateTime h = LocalDateTime.now();
        // 0/8 is no approved entrants of joinNum 8; h.format(HOUR) is the registration start and h
        // plus three hours the default match end.
        assertTrue(shown.toString(), shown.containsAll(asList(name, "地点" + name, "主办" + name, "负责人" + name, "群" + name,
                "简介" + name, "奖励" + name, "规则" + name, "0/8", h.format(HOUR), h.plusHours(3).format(HOUR),
                str(R.string.match_create_individual_competitive), str(R.string.match_registration_sign_up))));
        // Tapping copy puts the group text on the system clipboard, which Robolectric keeps in
        // memory.
        click(detail, R.id.tv_match_create_event_notification_group_copy);
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("群" + name, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void signUpForAMatch() {
        signIn();
        String name = unique("报名杯");
        String id = match(s(other(), "token"), name, 0, 4);
        // click returns the detail screen itself, whose sign-up closes it once the backend
        // accepts.
        MatchInfoDetailActivity detail = click(detail(name), R.id.tv_sign_up);
        assertEquals(str(R.string.match_create_registration_success), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        JsonObject apply = backend.table("matchApplies").stream().filter(a -> id.equals(a.get("competition_id").getAsString()))
                .findFirst().get();
        assertEquals(HelperApplication.getClientUserId(), apply.get("user_id").getAsString());
        // A new application is pending, status 0, until the creator decides.
        assertEquals("0", apply.get("status").getAsString());
    }

    @Test
    public void viewParticipants() {
        signIn();
        JsonObject host = other(), in = other(), waiting = other();
        String name = unique("参赛杯");
        String id = match(s(host, "token"), name, 0, 4);
        // One entrant is approved and another left pending; only the approved one is counted and
        // listed.
        decide(s(host, "token"), signUp(s(in, "token"), id), 1);
        signUp(s(waiting, "token"), id);
        MatchInfoDetailActivity detail = detail(name);
        assertTrue(texts(detail).contains("1/4"));
        Activity members = next(click(detail, R.id.tv_match_competitor_value));
        assertEquals(MatchApplyListActivity.class, members.getClass());
        assertEquals(str(R.string.match_competitor), title(members));
        assertTrue(texts(members).contains(in.get("nickname").getAsString()));
        assertFalse(texts(members).contains(waiting.get("nickname").getAsString()));
    }

    @Test
    public void orphanEntryFormsShowTheMatchAndTheApplicant() {
        signIn();
        HelperApplication.setNickName("小明");
        for (Class<? extends Activity> form : asList(MatchPersonalEnterActivity.class, MatchTeamEnterActivity.class)) {
            // The entry forms are started directly from intent extras, without a match in the
            // backend, and must show those extras plus the applicant's nickname and mobile.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), form).putExtra("name", "表单杯").putExtra("tactics", "个人赛")
                    .putExtra("time", "2030-01-01 10:00").putExtra("address", "体育馆").putExtra("bonus_rule", "奖杯");
            List<String> shown = texts(start(form, intent));
            assertTrue(shown.toString(), shown.containsAll(asList("表单杯", "个人赛", "2030-01-01 10:00", "体育馆", "奖杯", "小明",
                    HelperApplication.getMobile())));
        }
    }

    @Test
    public void viewMatchResults() {
        signIn();
        String host = s(other(), "token"), name = unique("结果杯"), id = match(host, name, 0, 4);
        // Four approved entrants in sign-up order, u[0] to u[3].
        JsonObject[] u = entrants(host, id, 4);
        // Stage 1 has two pairs, u[0] against u[1] and u[2] against u[3]; the winners u[0] and
        // u[3] then meet in the 决赛, shown at 0:0 before any final score.
        score(host, id, 1, 0, 2, 1);
        score(host, id, 1, 1, 0, 3);
        MatchInfoDetailActivity detail = detail(name);
        tab(detail, 1);
        List<String> shown = texts(page(detail.getSupportFragmentManager(), FragmentMatchGameData.class).getView());
        assertEquals(asList("初赛", nick(u[0]), "2", ":", "1", nick(u[1]), nick(u[3]), "3", ":", "0", nick(u[2]),
                "决赛", nick(u[0]), "0", ":", "0", nick(u[3])), shown.subList(shown.indexOf("初赛"), shown.size()));
    }

    @Test
    public void enterResultsWithScreenshots() throws Exception {
        String host = signIn(), name = unique("录入杯"), id = match(host, name, 0, 4);
        JsonObject[] u = entrants(host, id, 4);
        MatchInfoDetailActivity detail = detail(name);
        tab(detail, 1);
        // The data tab's rows; the first is the first pair of the first stage.
        RecyclerView rows = page(detail.getSupportFragmentManager(), FragmentMatchGameData.class).getView().findViewById(R.id.rcv_page);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity data = next(detail);
        assertEquals(str(R.string.match_detail_data), title(data));
        // The score picker opens as a dialog with two wheels, one per side; 3 and 1 are expected
        // back as 3 : 1 in the row.
        List<WheelView> wheels = views(dialog(click(data, R.id.cl_match)), WheelView.class);
        wheels.get(0).setValue(3);
        wheels.get(1).setValue(1);
        confirm();
        click(data, R.id.tv_game_submit);
        // Submitting a score without a screenshot is refused with a toast and keeps the screen
        // open.
        assertEquals(str(R.string.photo_not_select), ShadowToast.getTextOfLatestToast());
        ((RecyclerView) data.findViewById(R.id.pic)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picker = shadowOf(data).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Answers the photo picker as it replies, with the chosen file paths in
        // EXTRA_SELECTED_PHOTOS.
        shadowOf(data).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(asList(photo("shot.png").getPath()))));
        click(data, R.id.tv_game_submit);
        until(data::isFinishing);
        assertTrue(data.isFinishing());
        JsonObject single = backend.table("singles").stream().filter(r -> id.equals(r.get("competition_id").getAsString())).findFirst().get();
        String shot = single.get("screen_shot").getAsString();
        // The screenshot is uploaded under the storage path and only its URL is saved with the
        // score.
        assertTrue(shot, shot.startsWith("http://esports-files.example/jiuyindianjing/") && shot.endsWith(".png"));
        // The stored object is found by the URL with the host part removed and must hold the
        // uploaded bytes.
        assertTrue(backend.object(shot.substring("http://esports-files.example/".length())).length > 0);
        List<String> shown = texts(rows);
        assertEquals(asList(nick(u[0]), "3", ":", "1", nick(u[1])), shown.subList(0, 5));
    }

    @Test
    public void viewTheRanking() {
        signIn();
        String host = s(other(), "token"), name = unique("排名杯"), id = match(host, name, 0, 4);
        JsonObject[] u = entrants(host, id, 4);
        score(host, id, 1, 0, 2, 1);
        score(host, id, 1, 1, 0, 3);
        // u[3] wins the final 2 to 1, so u[3] ranks 冠军 and u[0] 亚军, while both stage 1 losers
        // share 季军.
        score(host, id, 2, 0, 1, 2);
        MatchInfoDetailActivity detail = detail(name);
        tab(detail, 2);
        View ranking = page(detail.getSupportFragmentManager(), FragmentMatchRanking.class).getView();
        RecyclerView list = ranking.findViewById(R.id.lv_match_results);
        assertEquals(asList(nick(u[3]), "冠军"), texts(row(list, nick(u[3]))));
        assertEquals(asList(nick(u[0]), "亚军"), texts(row(list, nick(u[0]))));
        assertEquals(asList(nick(u[1]), "季军"), texts(row(list, nick(u[1]))));
        assertEquals(asList(nick(u[2]), "季军"), texts(row(list, nick(u[2]))));
        assertTrue(texts(ranking).contains(str(R.string.match_registration_sign_up)));
    }

    @Test
    public void reviewSignUpApplications() {
        // signIn returns the user's token, so here the signed-in user is the match's creator.
        String host = signIn(), name = unique("审核杯"), id = match(host, name, 0, 4);
        JsonObject applicant = other();
        signUp(s(applicant, "token"), id);
        Activity info = applyInfo(name, nick(applicant));
        assertEquals(str(R.string.individual_application), title(info));
        assertTrue(texts(info).containsAll(asList(nick(applicant), applicant.get("mobile").getAsString())));
    }

    @Test
    public void approveASignUp() {
        String host = signIn(), name = unique("同意杯"), id = match(host, name, 0, 4);
        JsonObject applicant = other();
        String apply = signUp(s(applicant, "token"), id);
        // Agreeing shows a toast, closes the application screen and sets the application's status
        // to 1.
        Activity info = click(applyInfo(name, nick(applicant)), R.id.btn_agree);
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        assertEquals("1", backend.table("matchApplies").stream().filter(a -> apply.equals(a.get("applyfor_id").getAsString()))
                .findFirst().get().get("status").getAsString());
    }

    /** Creates a match of the second game through the 创建赛事 wizard as the user fills it in; returns the wizard. */
    static Activity create(String name, LocalDateTime now) throws Exception {
        Activity create = next(click(matchTab(), R.id.tv_game_create));
        GridView games = create.findViewById(R.id.gv_rg_match_select);
        // Picks the second game in the grid, the one createAMatch expects back as game(1).
        games.performItemClick(games.getChildAt(1), 1, 1);
        // click returns the activity, so both radio buttons are pressed on the same wizard.
        click(click(create, R.id.rb_match_public), R.id.rb_match_enter_need_sponsor);
        click(create, R.id.iv_match_theme);
        // The theme tap asks for a gallery pick; its result then starts a crop request whose
        // fileurl extra names the output file.
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("pick.png"))));
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        // Writes the crop output where a crop app would, before the crop result is delivered.
        Files.copy(photo("crop.png").toPath(), Paths.get(crop.getStringExtra("fileurl")));
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, null);
        // The one-element array lets the lambda store the form it found; next is pressed again
        // until the form screen has been started.
        Activity[] form = new Activity[1];
        until(() -> (form[0] = started(click(create, R.id.tv_game_create_next), MatchCreateFillIndependentHostActivity.class)) != null);
        assertEquals(str(R.string.match_create_independent_host), title(form[0]));
        // With matchFrom 2, registration runs from now for an hour and the match from two to three
        // hours on, so compete_endtime is now plus three hours.
        fill(form[0], name, "13912345678", now, 2);
        click(form[0], R.id.bt_submit);
        until(form[0]::isFinishing);
        return create;
    }

    @Test
    public void createAMatch() throws Exception {
        signIn();
        String name = unique("新建杯");
        LocalDateTime now = LocalDateTime.now();
        assertTrue(create(name, now).isFinishing());
        assertEquals("赛事创建成功", ShadowToast.getTextOfLatestToast());
        JsonObject m = backend.table("matches").stream().filter(r -> name.equals(r.get("name").getAsString())).findFirst().get();
        // Spinner position 1 is stored as join_num 4; the radio choices give scope 2, issponsor 0
        // and tactics 1.
        assertEquals(asList(game(1), "2", "0", "1", "4", "13912345678", now.format(HOUR), now.plusHours(3).format(HOUR)),
                asList(m.get("game_id").getAsString(), m.get("scope").getAsString(), m.get("issponsor").getAsString(),
                        m.get("tactics").getAsString(), m.get("join_num").getAsString(), m.get("mobile").getAsString(),
                        m.get("registration_begantime").getAsString(), m.get("compete_endtime").getAsString()));
        String logo = m.get("logo").getAsString();
        // The cropped theme is uploaded and saved as its URL, whose object must be non-empty in
        // storage.
        assertTrue(logo, logo.startsWith("http://media.example/jiuyindianjing/"));
        assertTrue(backend.object(logo.substring("http://media.example/".length())).length > 0);
    }

    @Test
    public void createWizardChecks() throws Exception {
        signIn();
        List<JsonObject> rows = backend.table("games"), all = new ArrayList<>(rows);
        rows.subList(1, rows.size()).clear(); // a list of one game shows that game
        Activity create = start(MatchCreateActivity.class);
        // The full games table is restored right after the screen has loaded, so the grid still
        // holds one game while later lookups by index work again.
        rows.addAll(all.subList(1, all.size()));
        click(create, R.id.tv_game_create_next);
        // Next without a chosen game is refused with a toast before any theme check.
        assertEquals(str(R.string.match_game_null), ShadowToast.getTextOfLatestToast());
        GridView games = create.findViewById(R.id.gv_rg_match_select);
        assertEquals(1, games.getAdapter().getCount());
        games.performItemClick(games.getChildAt(0), 0, 0);
        click(create, R.id.tv_game_create_next);
        assertEquals(str(R.string.please_upload_the_event_theme), ShadowToast.getTextOfLatestToast());

        // match_create_type 1 makes the form the sponsored kind; the extras stand in for the
        // wizard's earlier steps.
        Intent sponsored = new Intent(RuntimeEnvironment.getApplication(), MatchCreateFillIndependentHostActivity.class)
                .putExtra("match_create_type", "1").putExtra("match_type", "0").putExtra("match_enter_type", "0")
                .putExtra("game_id", game(0)).putExtra("compete_logo", "http://media.example/seed/m.png");
        Activity form = start(MatchCreateFillIndependentHostActivity.class, sponsored);
        assertEquals(str(R.string.match_create_sponsored), title(form));
        // An empty form answers with the content tip dialog rather than submitting.
        assertEquals(str(R.string.dialog_content_tips), tip(click(form, R.id.bt_submit)));
        String name = unique("校验杯");
        LocalDateTime now = LocalDateTime.now();
        // matchFrom 1 makes the match start at the hour registration ends; the phone of five
        // digits is wrong too.
        fill(form, name, "12345", now, 1);
        assertEquals(str(R.string.dialog_content_tips), tip(click(form, R.id.bt_submit)));
        ((EditText) form.findViewById(R.id.edt_event_planning)).setText("策划");
        ((EditText) form.findViewById(R.id.edt_effect_publicity)).setText("宣传");
        // With the planning and publicity fields filled, the time check comes next: a match
        // starting when registration ends gets the time tip.
        assertEquals(str(R.string.dialog_time_tips), tip(click(form, R.id.bt_submit)));
        pick(form, R.id.tv_competition_time_from, now.plusHours(2));
        pick(form, R.id.tv_competition_time_to, now.plusHours(3));
        // With times two and three hours on, only the phone remains, and it gets the phone tip.
        assertEquals(str(R.string.login_normal_phone_tips), tip(click(form, R.id.bt_submit)));
        // No failed submission has created the match.
        assertFalse(backend.table("matches").stream().anyMatch(r -> name.equals(r.get("name").getAsString())));
        ((EditText) form.findViewById(R.id.edt_tv_phone)).setText("13912345678");
        click(form, R.id.bt_submit);
        until(form::isFinishing);
        assertTrue(backend.table("matches").stream().anyMatch(r -> name.equals(r.get("name").getAsString())
                && "策划".equals(r.get("scheme").getAsString())));
    }

    @Test
    public void themeImageOnADeviceWithoutACropApp() throws Exception {
        signIn();
        Activity create = click(start(MatchCreateActivity.class), R.id.iv_match_theme);
        Intent gallery = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(app()).checkActivities(true); // nothing on this device answers the crop
        // The gallery result starts the crop; with no activity to take it, the screen shows a
        // toast and stays open.
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("pick.png"))));
        assertEquals("无法裁剪图片", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void signUpOfferedOnlyWhenTheStatusAllows() {
        String me = signIn(), host = s(other(), "token");
        String later = unique("未开杯"), closed = unique("截止杯"), applied = unique("已报杯");
        // Registration opens in an hour, so the button reads not started.
        match(host, later, 0, 4, 1, 2, 3, 4);
        // Registration ran from two hours ago to one hour ago, so the button reads ended.
        match(host, closed, 0, 4, -2, -1, 1, 2);
        signUp(me, match(host, applied, 0, 4));
        String[][] cases = {{later, str(R.string.match_registration_not_started)}, {closed, str(R.string.match_registration_end)},
                {applied, str(R.string.match_application_in_progress)}};
        for (String[] c : cases) {
            MatchInfoDetailActivity detail = detail(c[0]);
            assertEquals(c[1], ((TextView) detail.findViewById(R.id.tv_sign_up)).getText().toString());
            assertFalse(click(detail, R.id.tv_sign_up).isFinishing());
        }
        // Only the one application made through signUp exists; tapping the three disabled buttons
        // added none.
        assertEquals(1, backend.table("matchApplies").stream().filter(a -> HelperApplication.getClientUserId().equals(a.get("user_id").getAsString())).count());
    }

    @Test
    public void approvalAndRefusalChangeWhatCreatorAndApplicantsSee() {
        String host = signIn(), name = unique("裁决杯"), id = match(host, name, 0, 4);
        JsonObject yes = other(), no = other();
        signUp(s(yes, "token"), id);
        signUp(s(no, "token"), id);
        MatchInfoDetailActivity detail = detail(name);
        assertTrue(texts(detail).contains("0/4"));
        // The creator's right menu opens the application list.
        Activity list = next(click(detail, R.id.iv_rightMenu));
        RecyclerView rows = list.findViewById(R.id.rcv_page);
        row(rows, nick(yes)).performClick();
        click(next(list), R.id.btn_agree);
        row(rows, nick(no)).performClick();
        click(next(list), R.id.btn_refuse);
        assertTrue(ShadowToast.showedToast("已拒绝"));
        // Decided applications leave the list, which holds only pending ones.
        assertTrue(row(rows, nick(yes)) == null && row(rows, nick(no)) == null);
        // The already open detail now shows one approved of four.
        assertTrue(texts(detail).contains("1/4"));
        // Switching the token shows the match as each applicant sees it, through a freshly opened
        // detail.
        HelperApplication.setToken(s(yes, "token"));
        assertEquals(str(R.string.match_registration_success), ((TextView) detail(name).findViewById(R.id.tv_sign_up)).getText().toString());
        HelperApplication.setToken(s(no, "token"));
        assertEquals(str(R.string.match_registration_refused), ((TextView) detail(name).findViewById(R.id.tv_sign_up)).getText().toString());
    }

    @Test
    public void resultsAndRankingFollowTheEnteredScores() {
        signIn();
        String host = s(other(), "token"), name = unique("计分杯"), id = match(host, name, 0, 4);
        JsonObject[] u = entrants(host, id, 4);
        MatchInfoDetailActivity before = detail(name);
        tab(before, 2);
        View ranking = page(before.getSupportFragmentManager(), FragmentMatchRanking.class).getView();
        // Before any score the ranking page shows the empty-data text.
        assertTrue(texts(ranking).contains(str(R.string.data_null)));
        // Only stage 1 is scored, a 1:1 draw and a 0:2 loss for u[2], so no 决赛 is shown and the
        // ranking holds one row.
        score(host, id, 1, 0, 1, 1);
        score(host, id, 1, 1, 0, 2);
        MatchInfoDetailActivity after = detail(name);
        tab(after, 1);
        List<String> data = texts(page(after.getSupportFragmentManager(), FragmentMatchGameData.class).getView());
        assertTrue(data.toString(), data.containsAll(asList(nick(u[0]), nick(u[1]), nick(u[2]), nick(u[3]))) && !data.contains("决赛"));
        tab(after, 2);
        RecyclerView list = page(after.getSupportFragmentManager(), FragmentMatchRanking.class).getView().findViewById(R.id.lv_match_results);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(asList(nick(u[2]), "季军"), texts(row(list, nick(u[2]))));
    }

    /** Fills the form's fields with the name, the phone and the times (registration from regFrom for an hour, match from matchFrom hours after regFrom for an hour) and picks 4 entrants. */
    static void fill(Activity form, String name, String phone, LocalDateTime regFrom, int matchFrom) throws ReflectiveOperationException {
        // Every text field gets the name, so its text can be found back in the backend or on
        // screen.
        for (int id : new int[]{R.id.edt_event_name, R.id.edt_sponsor, R.id.edt_principal, R.id.edt_event_notification_group,
                R.id.edt_introduction_initiator, R.id.edt_competition_site, R.id.edt_make_bonuses, R.id.edt_regulations_rules}) {
            ((EditText) form.findViewById(id)).setText(name);
        }
        ((EditText) form.findViewById(R.id.edt_tv_phone)).setText(phone);
        // Registration covers one hour from regFrom; the match starts matchFrom hours after
        // regFrom and also lasts one hour.
        pick(form, R.id.tv_registration_time_from, regFrom);
        pick(form, R.id.tv_registration_time_to, regFrom.plusHours(1));
        pick(form, R.id.tv_competition_time_from, regFrom.plusHours(matchFrom));
        pick(form, R.id.tv_competition_time_to, regFrom.plusHours(matchFrom + 1));
        ((Spinner) form.findViewById(R.id.edt_unit_number)).setSelection(1);
        settle();
    }

    /** Opens the date-hour picker of a field, turns its wheels to the time as a user does and confirms. */
    static void pick(Activity form, int field, LocalDateTime t) throws ReflectiveOperationException {
        // The picker dialog has four wheels in the order year, month, day and hour.
        List<WheelView> wheels = views(dialog(click(form, field)), WheelView.class);
        // The WheelView is turned through NumberPicker's private setValueInternal with notify
        // true, so change listeners fire as after a real scroll; the public setValue does not
        // notify.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // The parts are zero-padded to match the wheels' labels, as 9 o'clock becomes 09; a label
        // that is missing gives index -1.
        String[] want = t.format(DateTimeFormatter.ofPattern("yyyy MM dd HH")).split(" ");
        for (int i = 0; i < 4; i++) {
            turn.invoke(wheels.get(i), asList(wheels.get(i).getDisplayedValues()).indexOf(want[i]), true);
        }
        confirm();
    }

    /** The message of the tip dialog the form shows. */
    static String tip(Activity form) {
        // tv_content of the latest dialog holds the validation message.
        return ((TextView) dialog(form).findViewById(R.id.tv_content)).getText().toString();
    }

    static JsonObject[] entrants(String hostToken, String id, int n) {
        JsonObject[] u = new JsonObject[n];
        // Each entrant signs up and is approved at once, so u keeps sign-up order.
        for (int i = 0; i < n; i++) {
            u[i] = other();
            decide(hostToken, signUp(s(u[i], "token"), id), 1);
        }
        return u;
    }

    /** Enters the scores of one pair (in the backend's order) as the creator does. */
    static void score(String hostToken, String id, int stage, int pair, int g1, int g2) {
        // The pairs of one stage in the backend's order; pair picks one, and its recordList holds
        // two records, one per side.
        JsonArray records = post("api/competition/getCompeteDataByStageRace", "token", hostToken, "stage", stage, "race", 0,
                "tactics", 0, "competition_id", id).getAsJsonObject("data").getAsJsonArray("eventDataList")
                .get(pair).getAsJsonObject().getAsJsonArray("recordList");
        for (int i = 0; i < 2; i++) {
            // g1 goes to the first record and g2 to the second.
            post("api/competition/updateCompeteDataOfSingle", "token", hostToken, "grade", i == 0 ? g1 : g2,
                    "recordkeep_id", records.get(i).getAsJsonObject().get("recordkeep_id").getAsString());
        }
    }

    static String nick(JsonObject user) {
        return user.get("nickname").getAsString();
    }

    /** The creator's view of one application: detail, manage button, the application row. */
    static Activity applyInfo(String name, String nickname) {
        // The right menu of the creator's detail opens the application list, titled 赛事申请列表.
        Activity list = next(click(detail(name), R.id.iv_rightMenu));
        assertEquals("赛事申请列表", title(list));
        row(list.findViewById(R.id.rcv_page), nickname).performClick();
        return next(list);
    }

    /** Starts the activity of that type the given one asked for (skipping others, such as permission requests), or null. */
    static Activity started(Activity from, Class<? extends Activity> type) {
        // Drains the started intents in order; ones without a component, or of another class, are
        // dropped, and the first match is started through next.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return next(i);
            }
        }
        return null;
    }

    /** The dialog the screen has just shown. */
    static View dialog(Activity shownBy) {
        // The argument is ignored; the latest dialog shown anywhere is used.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Presses the open picker's confirm button. */
    static void confirm() {
        // Every TextView reading 确定 in the latest dialog is clicked; contentEquals compares
        // against any CharSequence, styled text included.
        for (TextView v : views(dialog(null), TextView.class)) {
            if ("确定".contentEquals(v.getText())) {
                v.performClick();
            }
        }
        // Settles so the picked value reaches the form before the next step.
        settle();
    }

}
