/*
 * Drives the jobs of the "me" tab end to end, each test first signing in, then seeding the backend
 * through `post` calls or direct edits to its table rows, then walking the screens by clicking
 * views and taking the activity each click opened. Checks read the texts shown on screen and the
 * backend rows afterwards. The static helpers build the recurring paths: `meTab` to the tab,
 * `security` to account security, and `sms` through a code check. `page` and `row` find a
 * fragment's view and a bound list row. `me()` finds the signed-in row by the client user id that
 * `HelperApplication` holds, so it only succeeds after `signIn`.
 */
package com.brabenia.dianjing.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.brabenia.dianjing.AppTest;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.SettingBasicInfo;
import com.brabenia.dianjing.ui.activity.community.PostDetailActivity;
import com.brabenia.dianjing.ui.activity.login.LoginActivity;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.ui.activity.setting.ModifyPhoneVerifyActivity;
import com.brabenia.dianjing.ui.activity.setting.MyPersonalActivity;
import com.brabenia.dianjing.ui.activity.setting.SettingMyHomePageActivity;
import com.brabenia.dianjing.ui.fragment.homepage.HomepageSecond;
import com.brabenia.dianjing.ui.fragment.main.FragmentFive;
import com.brabenia.dianjing.util.DesUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the "me" tab (JOBS.md §1 G) and the rules they rest on. */
public class MeJobsTest extends AppTest {

    private static long accounts;

    /**
     * Makes the account behind `token` follow `targetId` with type 1. The tests send the same
     * endpoint with type 0 to undo a follow. They pass model "0" for a user, "1" for a team and
     * "2" for a club.
     */
    static void follow(String token, String targetId, String model) {
        post("api/topic/addAttentionLog", "token", token, "targetId", targetId, "type", 1, "model", model);
    }

    /**
     * Publishes a post with fixed body text and returns the `topic_id` from the response's data
     * object. No photo field is sent, so tests that need a post without photos null the stored
     * row's photo themselves.
     */
    static String topic(String token, String title) {
        return s(post("api/topic/publishTopic", "token", token, "title", title, "content", "正文").getAsJsonObject("data"), "topic_id");
    }

    /**
     * Linear scan of the users table for the row whose `clientuser_id` equals the signed-in id.
     * Tests keep the returned object across UI steps and read fields from it later, e.g. the
     * mobile after a phone change, so they rely on it being the stored row.
     */
    static JsonObject me() {
        for (JsonObject u : backend.table("users")) {
            if (u.get("clientuser_id").getAsString().equals(HelperApplication.getClientUserId())) {
                return u;
            }
        }
        // Fails the test when no users row matches the current client user id.
        throw new AssertionError("no account");
    }

    /** The main screen with the "me" tab chosen. */
    static MainActivity meTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.navigation_five).performClick();
        // Lets the tab switch finish, so the "me" fragment is attached before `five` or `page`
        // look it up.
        settle();
        return main;
    }

    /**
     * The "me" page of `main`; throws `AssertionError` through `page` if that fragment is not
     * attached yet.
     */
    static View five(MainActivity main) {
        return page(main, FragmentFive.class);
    }

    /** The view of the activity's page (fragment) of this class. */
    static View page(Activity a, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment that is an instance of `type`. The cast
        // means `a` must be a `FragmentActivity`.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View row(Activity list, int position) {
        // Searches the whole window for the list, for screens whose list is not inside a fragment.
        return row(list.getWindow().getDecorView(), position);
    }

    static View row(View list, int position) {
        // `findViewHolderForAdapterPosition` returns null for a position that is not laid out, so
        // `position` must be a bound row or this line throws `NullPointerException`.
        return ((RecyclerView) list.findViewById(R.id.rcv_page)).findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean followsOf(String userId) {
        // True as soon as any follows row has this `user_id`. The unfollow tests use it to prove
        // no follow of any kind is left for the signed-in account.
        for (JsonObject f : backend.table("follows")) {
            if (userId.equals(f.get("user_id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the SMS check of the screen: send, read the code off the phone, type it, done. */
    static Activity sms(Activity screen, String mobile) {
        // Send must come first: `lastSms` reads the code the backend sent to `mobile` for this
        // click.
        click(screen, R.id.tv_send);
        type(screen, R.id.edt_verify_code, backend.lastSms(mobile));
        click(screen, R.id.tv_done);
        return next(screen);
    }

    /** The settings screen reached from the "me" tab, then account security. */
    static Activity security() {
        MainActivity main = meTab();
        // Path: gear on the "me" page, then settings, then the account entry; each `next` takes
        // the screen the previous click started.
        click(five(main), R.id.img_setting_enter);
        Activity settings = next(main);
        click(settings, R.id.tv_account);
        return next(settings);
    }

    @Test
    public void profileSummaryShowsMyCounts() {
        signIn();
        // Another account follows me, so the summary must read fans 1 while following,
        // subscriptions and favourites stay 0.
        follow(s(other(), "token"), HelperApplication.getClientUserId(), "0");
        List<String> shown = texts(five(meTab()));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(s(me(), "nickname"), "ID:" + HelperApplication.getClientUserId(),
                "关注 0", "粉丝 1", "订阅 0", "收藏 0")));
    }

    @Test
    public void homepageShowsMyHeaderAndPosts() {
        String token = signIn();
        // Published with one photo before the homepage opens, so it is already in the posts tab on
        // first load.
        post("api/topic/publishTopic", "token", token, "title", "我的第一帖", "content", "正文", "photo", "http://media.example/a.png");
        follow(s(other(), "token"), HelperApplication.getClientUserId(), "0");
        MainActivity main = meTab();
        click(five(main), R.id.tv_id_value);
        Activity home = next(main);
        assertEquals(SettingMyHomePageActivity.class, home.getClass());
        // The homepage header writes the id with a full-width colon, unlike the "ID:" on the "me"
        // tab.
        assertTrue(texts(home).containsAll(Arrays.asList(s(me(), "nickname"), "ID：" + HelperApplication.getClientUserId(), "粉丝 1")));
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        settle();
        assertTrue(texts(home).contains("我的第一帖"));
        // Published after the posts tab loaded, and with its stored photo nulled, so it only
        // appears after the pull. Being newest it becomes row 0 with an empty nine-photo grid.
        row("topics", "topic_id", topic(token, "我的无图帖")).add("photo", JsonNull.INSTANCE);
        View posts = page(home, HomepageSecond.class);
        pull(posts.findViewById(R.id.srl_record_layout));
        assertEquals("我的无图帖", ((TextView) row(posts, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, ((BGANinePhotoLayout) row(posts, 0).findViewById(R.id.layout_nine_grid)).getItemCount());
        // After the refresh the list must still have exactly one item decoration.
        assertEquals(1, ((RecyclerView) posts.findViewById(R.id.rcv_page)).getItemDecorationCount());
    }

    @Test
    public void homepageOfAnAccountWithoutSignature() {
        String token = signIn();
        topic(token, "没有签名的帖");
        // The signature is stored as JSON null before the homepage opens; header and posts must
        // still render.
        me().add("signature", JsonNull.INSTANCE);
        MainActivity main = meTab();
        click(five(main), R.id.tv_id_value);
        Activity home = next(main);
        assertTrue(texts(home).containsAll(Arrays.asList(s(me(), "nickname"), "ID：" + HelperApplication.getClientUserId())));
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        settle();
        assertTrue(texts(home).contains("没有签名的帖"));
    }

    @Test
    public void followingListUnfollowsAUser() {
        String token = signIn();
        JsonObject star = other();
        follow(token, s(star, "clientuser_id"), "0");
        MainActivity main = meTab();
        click(five(main), R.id.tv_attention_value);
        Activity list = next(main);
        assertTrue(texts(list).contains(s(star, "nickname")));
        // Taps the "取消关注" text in the first row; the star's name must leave the list and no follow
        // row may remain in the backend.
        tap(row(list, 0), "取消关注");
        assertFalse(texts(list).contains(s(star, "nickname")));
        assertFalse(followsOf(HelperApplication.getClientUserId()));
        list.onBackPressed();
        back(main, list);
        // Read after coming back from the list, so the "me" tab must refresh its following count
        // on return.
        assertTrue(texts(five(main)).contains("关注 0"));
    }

    @Test
    public void favouritesListOpensThePost() {
        String token = signIn();
        String topicId = topic(s(other(), "token"), "收藏的攻略");
        // type "1" with model "1" favourites a post; the same arguments are used for every
        // favourite in these tests.
        post("api/mine/addCollect", "token", token, "target_id", topicId, "type", "1", "model", "1");
        MainActivity main = meTab();
        assertTrue(texts(five(main)).contains("收藏 1"));
        click(five(main), R.id.tv_collect_value);
        Activity list = next(main);
        assertTrue(texts(list).contains("收藏的攻略"));
        row(list, 0).performClick();
        Activity detail = next(list);
        assertEquals(PostDetailActivity.class, detail.getClass());
        assertTrue(texts(detail).contains("收藏的攻略"));
    }

    @Test
    public void favouriteWithoutPhotosShowsNoOldPhotos() {
        String token = signIn();
        String author = s(other(), "token");
        // Favourited before the list opens, so the first load shows it with one photo.
        String withPhoto = s(post("api/topic/publishTopic", "token", author, "title", "有图的帖", "content", "正文",
                "photo", "http://media.example/a.png").getAsJsonObject("data"), "topic_id");
        post("api/mine/addCollect", "token", token, "target_id", withPhoto, "type", "1", "model", "1");
        MainActivity main = meTab();
        click(five(main), R.id.tv_collect_value);
        Activity list = next(main);
        String noPhoto = topic(author, "无图的帖");
        // The second post is published and favourited after the list loaded, with its stored photo
        // nulled.
        row("topics", "topic_id", noPhoto).add("photo", JsonNull.INSTANCE);
        post("api/mine/addCollect", "token", token, "target_id", noPhoto, "type", "1", "model", "1");
        pull(list.findViewById(R.id.srl_record_layout));
        // Newest favourite first: the photo-less post is row 0 after the pull. Its nine-photo grid
        // must be empty rather than keep photos bound to that row before. Row 1 keeps its single
        // photo.
        assertEquals("无图的帖", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, ((BGANinePhotoLayout) row(list, 0).findViewById(R.id.layout_nine_grid)).getItemCount());
        assertEquals(1, ((BGANinePhotoLayout) row(list, 1).findViewById(R.id.layout_nine_grid)).getItemCount());
    }

    @Test
    public void fansListShowsWhoFollowsMe() {
        signIn();
        JsonObject fan1 = other();
        JsonObject fan2 = other();
        follow(s(fan1, "token"), HelperApplication.getClientUserId(), "0");
        follow(s(fan2, "token"), HelperApplication.getClientUserId(), "0");
        MainActivity main = meTab();
        click(five(main), R.id.tv_fans_value);
        // Both followers must show on the fans list opened from the fans count.
        assertTrue(texts(next(main)).containsAll(Arrays.asList(s(fan1, "nickname"), s(fan2, "nickname"))));
    }

    @Test
    public void editNicknameIsSavedAndShownOnTheMeTab() {
        signIn();
        MainActivity main = meTab();
        click(five(main), R.id.img_head);
        Activity personal = next(main);
        assertEquals(MyPersonalActivity.class, personal.getClass());
        click(personal, R.id.ll_nick_name);
        Activity nick = next(personal);
        type(nick, R.id.edt_nick_name, "新的昵称");
        click(nick, R.id.bt_submit);
        // Returns to the personal screen after submitting; the new nickname must be in the backend
        // row, on that screen and, after going back again, on the "me" tab.
        back(personal, nick);
        assertEquals("新的昵称", s(me(), "nickname"));
        assertTrue(texts(personal).contains("新的昵称"));
        personal.onBackPressed();
        back(main, personal);
        assertTrue(texts(five(main)).contains("新的昵称"));
    }

    @Test
    public void changeAvatarIsUploadedAndShownOnTheMeTab() throws IOException {
        signIn();
        MainActivity main = meTab();
        click(five(main), R.id.img_head);
        Activity personal = next(main);
        click(personal, R.id.img_head);
        // The head click starts a picker for a result. The test checks it is `ACTION_GET_CONTENT`
        // and answers it with a file `Uri` as if the user chose that image.
        Intent picker = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File avatar = photo("avatar.png");
        shadowOf(personal).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(avatar)));
        // The upload completes after the result is delivered, so the test polls until the stored
        // header is a URL under the media path.
        until(() -> s(me(), "header").startsWith("http://media.example/jiuyindianjing/"));
        String url = s(me(), "header");
        // The bytes served at the stored URL must equal the local file.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), fetch(url));
        personal.onBackPressed();
        back(main, personal);
        click(five(main), R.id.img_head);
        // On the "me" tab the head click starts an activity for a result. The `SettingBasicInfo`
        // under extra "post" must carry the new header URL.
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(url, ((SettingBasicInfo) again.getSerializableExtra("post")).header);
    }

    @Test
    public void changePhoneSignsOutAndTheNewNumberSignsIn() {
        signIn();
        // Captured before the change; the stored mobile is read from this same object afterwards.
        JsonObject me = me();
        String oldMobile = HelperApplication.getMobile();
        String newMobile = newMobile();
        Activity security = security();
        assertTrue(texts(security).contains(oldMobile));
        click(security, R.id.rl_phone);
        // Code check for the old number leads to the screen for the new number. Its done leads to
        // a second code check, for the new number, which ends on the login screen.
        Activity phone = sms(next(security), oldMobile);
        type(phone, R.id.edt_phone, newMobile);
        click(phone, R.id.tv_done);
        Activity login = sms(next(phone), newMobile);
        assertEquals(newMobile, s(me, "mobile"));
        // An empty token means the phone change signed the app out.
        assertEquals("", HelperApplication.getToken());
        // "secret1" is the password this account already has;
        // `changePasswordSignsOutAndTheNewOneSignsIn` types it as the old password.
        assertEquals(MainActivity.class, logIn(login, newMobile, "secret1").getClass());
        assertFalse(HelperApplication.getToken().isEmpty());
    }

    @Test
    public void leavingTheCodeScreenBeforeTheCountdownEnds() {
        signIn();
        Activity security = security();
        click(security, R.id.rl_phone);
        // Built from the started intent instead of through `next`, so the test can drive pause,
        // stop and destroy itself.
        ActivityController<ModifyPhoneVerifyActivity> verify = Robolectric.buildActivity(ModifyPhoneVerifyActivity.class,
                shadowOf(security).getNextStartedActivity()).setup();
        click(verify.get(), R.id.tv_send);
        verify.get().onBackPressed();
        verify.pause().stop().destroy();
        // Advances the main looper 61 seconds, so any callbacks the send queued run after the
        // activity is destroyed. The test passes if none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    @Test
    public void changePasswordSignsOutAndTheNewOneSignsIn() {
        signIn();
        JsonObject me = me();
        String mobile = HelperApplication.getMobile();
        Activity security = security();
        click(security, R.id.tv_modify_pwd);
        Activity pwd = next(security);
        type(pwd, R.id.edt_pwd_old, "secret1");
        type(pwd, R.id.edt_pwd_new, "better22");
        type(pwd, R.id.edt_pwd_new_confirm, "better22");
        click(pwd, R.id.tv_done);
        Activity login = next(pwd);
        // The stored password is `DesUtil.getMd5` of the new one, not the plain text.
        assertEquals(DesUtil.getMd5("better22"), s(me, "password"));
        assertEquals("", HelperApplication.getToken());
        assertEquals(MainActivity.class, logIn(login, mobile, "better22").getClass());
    }

    @Test
    public void resetPasswordBySmsFromSettings() {
        signIn();
        JsonObject me = me();
        Activity security = security();
        click(security, R.id.tv_modify_pwd);
        Activity pwd = next(security);
        click(pwd, R.id.tv_pwd_forget);
        // The "forgot" path checks a code sent to the current mobile instead of asking for the old
        // password.
        Activity confirm = sms(next(pwd), HelperApplication.getMobile());
        type(confirm, R.id.edt_pwd_new, "fresh333");
        type(confirm, R.id.edt_pwd_new_confirm, "fresh333");
        click(confirm, R.id.tv_done);
        assertEquals(LoginActivity.class, next(confirm).getClass());
        assertEquals(DesUtil.getMd5("fresh333"), s(me, "password"));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws IOException {
        signIn();
        // Writes 5000 zero bytes under the app cache directory so the settings screen has a known
        // size to show.
        File cached = new File(app().getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[5000]);
        }
        MainActivity main = meTab();
        click(five(main), R.id.img_setting_enter);
        Activity settings = next(main);
        TextView size = settings.findViewById(R.id.tv_cache);
        // The size is compared with `Formatter.formatFileSize` for the same context, so the test
        // does not depend on locale formatting.
        assertEquals(Formatter.formatFileSize(settings, 5000), size.getText().toString());
        click(settings, R.id.rl_cache);
        // Confirms the dialog the cache row opened. Afterwards the file must be gone and the label
        // must show the formatted size of 0 bytes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(cached.exists());
        assertEquals(Formatter.formatFileSize(settings, 0), size.getText().toString());
    }

    @Test
    public void subscriptionsShowTheirEmptyState() {
        signIn();
        MainActivity main = meTab();
        assertTrue(texts(five(main)).contains("订阅 0"));
        click(five(main), R.id.tv_subscription_value);
        Activity list = next(main);
        // A fresh account has no subscriptions, so the list shows the `empty_tip` string.
        assertTrue(texts(list).contains(list.getString(R.string.empty_tip)));
    }

    @Test
    public void meTabCountsFollowWhatIDoElsewhere() {
        String token = signIn();
        JsonObject author = other();
        String first = topic(s(author, "token"), "作者的旧帖");
        topic(s(author, "token"), "作者的新帖");
        post("api/mine/addCollect", "token", token, "target_id", first, "type", "1", "model", "1");
        MainActivity main = meTab();
        assertTrue(texts(five(main)).containsAll(Arrays.asList("关注 0", "收藏 1", "粉丝 0")));
        // follow the author from one of my favourites
        click(five(main), R.id.tv_collect_value);
        Activity list = next(main);
        row(list, 0).performClick();
        Activity detail = next(list);
        // Following from the post detail must update the "me" tab's count while the tab stays
        // behind the other screens.
        click(detail, R.id.tv_follow);
        assertTrue(texts(five(main)).contains("关注 1"));
        // favourite the author's other post from their homepage
        click(detail, R.id.iv_head);
        Activity home = next(detail);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        settle();
        // Row 0 is the author's newer post, the one not yet favourited; `iv_more` opens a dialog
        // whose favourite entry is tapped next.
        click(row(page(home, HomepageSecond.class), 0), R.id.iv_more);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_favorite);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(five(main)).contains("收藏 2"));
        // a new fan shows after a pull to refresh
        follow(s(author, "token"), HelperApplication.getClientUserId(), "0");
        pull(five(main).findViewById(R.id.srl_record_layout));
        assertTrue(texts(five(main)).contains("粉丝 1"));
    }

    @Test
    public void unfollowTeamAndClubFromTheFollowingList() {
        String token = signIn();
        JsonObject owner = other();
        // The name gets a number from `System.nanoTime() % 100000`, so repeated runs create
        // differently named teams; the team is tied to the first game.
        String teamId = s(post("api/competition/createTeam", "token", s(owner, "token"), "name", "关注战队" + System.nanoTime() % 100000,
                "gameId", s(backend.table("games").get(0), "game_id")).getAsJsonObject("data"), "team_id");
        follow(token, teamId, "1");
        // Follows the club in the second clubs row with model "2".
        follow(token, s(backend.table("clubs").get(1), "universityclub_id"), "2");
        MainActivity main = meTab();
        click(five(main), R.id.tv_attention_value);
        Activity list = next(main);
        tap(row(list, 0), "取消关注");
        // After the first unfollow the remaining follow moves up to row 0, so both taps use
        // position 0.
        tap(row(list, 0), "取消关注");
        assertFalse(followsOf(HelperApplication.getClientUserId()));
        assertTrue(texts(five(main)).contains("关注 0"));
    }

    @Test
    public void followingListPulledAfterTheLastUnfollowIsEmpty() {
        String token = signIn();
        String club = s(backend.table("clubs").get(1), "universityclub_id");
        follow(token, club, "2");
        MainActivity main = meTab();
        click(five(main), R.id.tv_attention_value);
        Activity list = next(main);
        String name = ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString();
        // type 0 undoes the follow through the backend, not through this list.
        post("api/topic/addAttentionLog", "token", token, "targetId", club, "type", 0, "model", "2"); // unfollowed elsewhere
        pull(list.findViewById(R.id.srl_record_layout));
        assertFalse(texts(list).contains(name));
        assertTrue(texts(list).contains(list.getString(R.string.empty_tip)));
    }

    @Test
    public void wrongCodeOrOldPasswordIsRefused() {
        signIn();
        String mobile = HelperApplication.getMobile();
        String password = s(me(), "password");
        Activity security = security();
        click(security, R.id.rl_phone);
        Activity phone = sms(next(security), mobile);
        String newMobile = newMobile();
        type(phone, R.id.edt_phone, newMobile);
        click(phone, R.id.tv_done);
        Activity done = next(phone);
        click(done, R.id.tv_send);
        // Types a code that surely differs from the one sent. If the sent code is "000000" it
        // types "111111", otherwise "000000".
        type(done, R.id.edt_verify_code, "000000".equals(backend.lastSms(newMobile)) ? "111111" : "000000");
        click(done, R.id.tv_done);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused code must leave the stored mobile unchanged.
        assertEquals(mobile, s(me(), "mobile"));
        // Goes back to the account security screen, still open from before.
        click(security, R.id.tv_modify_pwd);
        Activity pwd = next(security);
        type(pwd, R.id.edt_pwd_old, "not-mine");
        type(pwd, R.id.edt_pwd_new, "better22");
        type(pwd, R.id.edt_pwd_new_confirm, "better22");
        click(pwd, R.id.tv_done);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(password, s(me(), "password"));
        // A non-empty token shows neither refusal signed the app out.
        assertFalse(HelperApplication.getToken().isEmpty());
    }
}
