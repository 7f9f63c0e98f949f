/*
 * Drives the app's community and college-club screens under Robolectric the way a user would, then
 * checks what they show against the test backend's tables and replies. Each test first seeds
 * posts, comments and follows through backend calls, signs in, and opens screens once the data
 * they list exists. It then clicks views and calls settle() so queued work finishes before it
 * asserts. The assertions read toasts, view texts and stored rows. Tests that edit data after a
 * screen has opened, such as deleting a post or approving a club, show how the screens react to
 * changes they did not make.
 */
package com.brabenia.dianjing.community;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.community.CreateOrJoinUniversityActivity;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.ui.activity.team.TeamPostReportActivity;
import com.brabenia.dianjing.ui.fragment.community.CollegesListFragment;
import com.brabenia.dianjing.ui.fragment.community.PostFragment;
import com.brabenia.dianjing.util.DisplayUtil;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community and college-club jobs (J29-J47) and the two orphan screens, each run as a user runs it. */
public class CommunityJobsTest extends CommunityTest {

    /**
     * Ten filler posts by the same author are added before the tagged one, so the list holds many
     * posts when its order is compared with the backend's first page.
     */
    @Test
    public void j29BrowsePosts() throws Exception {
        JsonObject author = other();
        for (int i = 0; i < 10; i++) {
            // Appending i gives ten distinct titles, 灌水0 to 灌水9, all with empty tags and no club.
            topic(s(author, "token"), "灌水" + i, "", "", "");
        }
        String id = topic(s(author, "token"), "今晚开黑", "组队", "星域争锋", "");
        // The token returned by signIn is reused to ask the backend for the page the app should be
        // showing.
        String token = signIn();
        ActivityController<MainActivity> main = main();
        // Index 0 of communityTab is the hot list; index 1 is the following list, as j33 shows.
        PostFragment hot = communityTab(main.get()).get(0);
        // publishing refreshes the list: its first page, each post once, in the backend's order
        hot.getView().findViewById(R.id.iv_edit).performClick();
        settle();
        // Publishing through the form with one photo is what should trigger the reload checked
        // below.
        publish(next(main.get()), "刷新帖", photo("c.png"));
        // The list reloads once MainActivity is brought back from the form, so the comparison must
        // come after this step.
        resume(main);
        List<String> page = new ArrayList<>();
        // The expected order comes from getTopicList with type 0, genre 0 and page 1, so the test
        // follows whatever order the backend returns. Comparing whole lists also fails if a post
        // appears twice.
        post("api/topic/getTopicList", "token", token, "type", "0", "genre", "0", "pagenum", 1).getAsJsonObject("data")
                .getAsJsonArray("topicList").forEach(t -> page.add(t.getAsJsonObject().get("topic_id").getAsString()));
        assertEquals(page, ids(hot));
        // containsAll lets the row show other texts such as counts. Only the nickname, title,
        // body, genre tag and game tag are required, and the body is expected to read as the title
        // followed by 正文.
        assertTrue(texts(postRow(hot, id)).containsAll(Arrays.asList(author.get("nickname").getAsString(),
                "今晚开黑", "今晚开黑正文", "组队", "星域争锋")));
    }

    /**
     * One post has a null photo field and the other has a single photo URL. After the photo post
     * is deleted, the row view is checked for a leftover image.
     */
    @Test
    public void j29RowOfAPostWithoutPhotosShowsNone() {
        String token = signIn();
        String none = topic(s(other(), "token"), "无图帖", "", "", "");
        row("topics", "topic_id", none).add("photo", JsonNull.INSTANCE); // the server sends no photo list
        // Posted straight through publishTopic, not the form, with exactly one photo URL and genre
        // 0.
        String mine = post("api/topic/publishTopic", "token", token, "title", "有图帖", "content", "有图帖正文",
                "photo", "http://media.example/seed/club-dongchuan-badge.png", "genre", "0").getAsJsonObject("data").get("topic_id").getAsString();
        hot(mine);
        PostFragment hot = communityTab(main().get()).get(0);
        // One stored URL must give exactly one grid cell.
        assertEquals(1, ((BGANinePhotoLayout) postRow(hot, mine).findViewById(R.id.layout_nine_grid)).getItemCount());
        more(hot, mine).findViewById(R.id.tv_delete).performClick(); // the row below moves up into its view
        settle();
        // Zero cells shows that the photo of the deleted post did not stay in the reused view.
        assertEquals(0, ((BGANinePhotoLayout) postRow(hot, none).findViewById(R.id.layout_nine_grid)).getItemCount());
    }

    /**
     * Both posts share the game tag and differ only by genre tag, so choosing both tags is what
     * separates them.
     */
    @Test
    public void j30FilterByTag() {
        String token = s(other(), "token");
        String guide = topic(token, "攻略帖", "攻略", "幻境突围", "");
        String chat = topic(token, "闲聊帖", "闲聊", "幻境突围", "");
        signIn();
        MainActivity main = main().get();
        PostFragment hot = communityTab(main).get(0);
        // The tag chooser and its label belong to the parent fragment's view, not to the list
        // fragment's own view.
        View tab = hot.getParentFragment().getView();
        tab.findViewById(R.id.tv_whole_tag).performClick();
        pickTags(main, "攻略", "幻境突围");
        // The label prefixes each chosen tag with # and joins them with a space.
        assertEquals("#攻略 #幻境突围", ((TextView) tab.findViewById(R.id.tv_hot_tag)).getText().toString());
        assertTrue(position(hot, guide) >= 0);
        // position returns -1 when the post is not in the list.
        assertEquals(-1, position(hot, chat));
    }

    /**
     * The post is new, so one like from the list row must show as checked with a count of 1 and
     * store a likes row for this user and post.
     */
    @Test
    public void j31LikePost() {
        String id = topic(s(other(), "token"), "求点赞", "", "", "");
        signIn();
        CheckedTextView thumb = postRow(communityTab(main().get()).get(0), id).findViewById(R.id.tv_thumb);
        thumb.performClick();
        settle();
        assertTrue(thumb.isChecked());
        assertEquals("1", thumb.getText().toString());
        assertNotNull(row("likes", "user_id", me(), "target_id", id));
    }

    /**
     * The comment comes from a second user, so the detail must show a nickname other than the
     * author's.
     */
    @Test
    public void j32ReadPostAndComments() {
        JsonObject reader = other();
        String id = topic(s(other(), "token"), "赛后复盘", "", "", "");
        post("api/topic/commentTopic", "token", s(reader, "token"), "topicId", id, "content", "分析到位");
        // click_num is read before the detail opens, and opening it must raise the count by
        // exactly one.
        int clicks = row("topics", "topic_id", id).get("click_num").getAsInt();
        signIn();
        Activity detail = openPost(id);
        assertTrue(texts(detail).containsAll(Arrays.asList("赛后复盘", "赛后复盘正文", "全部评论",
                reader.get("nickname").getAsString(), "分析到位")));
        assertEquals(String.valueOf(clicks + 1), text(detail, R.id.tv_clicked));
    }

    /**
     * The following tab (index 1) lacks the post until its author is followed from the detail
     * screen.
     */
    @Test
    public void j33FollowAuthor() {
        JsonObject author = other();
        String id = topic(s(author, "token"), "关注我", "", "", "");
        signIn();
        ActivityController<MainActivity> main = main();
        List<PostFragment> tabs = communityTab(main.get());
        assertEquals(-1, position(tabs.get(1), id));
        postRow(tabs.get(0), id).performClick();
        settle();
        Activity detail = next(main.get());
        click(detail, R.id.tv_follow);
        // After a follow the button must offer to unfollow.
        assertEquals("取消关注", text(detail, R.id.tv_follow));
        assertNotNull(row("follows", "user_id", me(), "target_id", author.get("clientuser_id").getAsString()));
        resume(main); // back on the list, the following tab has reloaded
        assertTrue(position(tabs.get(1), id) >= 0);
    }

    /**
     * The count goes from 0 to 1, and the new comment is expected at the top of the comment list
     * (row 0).
     */
    @Test
    public void j34CommentOnPost() {
        String id = topic(s(other(), "token"), "欢迎评论", "", "", "");
        signIn();
        Activity detail = openPost(id);
        type(detail, R.id.et_comment, "沙发");
        click(detail, R.id.iv_send);
        assertEquals("1", text(detail, R.id.tv_comment));
        assertTrue(texts(row(detail.findViewById(R.id.rv_comment), 0)).contains("沙发"));
        assertNotNull(row("topicComments", "topic_id", id, "user_id", me(), "content", "沙发"));
    }

    /**
     * The post is removed after the detail has opened, so the server refuses the comment. The
     * typed text must stay in the field so the user does not lose it.
     */
    @Test
    public void j34CommentRefusedKeepsItsText() {
        String author = s(other(), "token");
        String id = topic(author, "将删的帖", "", "", "");
        signIn();
        Activity detail = openPost(id);
        post("api/topic/deleteTopicById", "token", author, "topic_id", id); // the author deletes it meanwhile
        type(detail, R.id.et_comment, "沙发");
        click(detail, R.id.iv_send);
        assertEquals("数据不存在", toast());
        assertEquals("沙发", text(detail, R.id.et_comment));
    }

    /**
     * Only one comment exists, so the opened thread is the thread for that comment. The reply must
     * appear at the top there, and the detail row must then report 1回复.
     */
    @Test
    public void j35ReplyToComment() {
        JsonObject author = other();
        String id = topic(s(author, "token"), "讨论帖", "", "", "");
        post("api/topic/commentTopic", "token", s(author, "token"), "topicId", id, "content", "楼主补充");
        signIn();
        Activity detail = openPost(id);
        Activity thread = openThread(detail);
        assertTrue(texts(thread).containsAll(Arrays.asList("全部评论", "楼主补充")));
        type(thread, R.id.et_comment, "赞同");
        click(thread, R.id.iv_send);
        assertTrue(texts(row(thread.findViewById(R.id.rv_comment), 0)).contains("赞同"));
        assertNotNull(row("replies", "user_id", me(), "content", "赞同"));
        thread.onBackPressed();
        back(detail, thread);
        assertTrue(texts(row(detail.findViewById(R.id.rv_comment), 0)).contains("1回复"));
    }

    /**
     * Same as j34CommentRefusedKeepsItsText, but for a reply typed in the thread screen.
     */
    @Test
    public void j35ReplyRefusedKeepsItsText() {
        String author = s(other(), "token");
        String id = topic(author, "将删的帖", "", "", "");
        post("api/topic/commentTopic", "token", author, "topicId", id, "content", "楼主补充");
        signIn();
        Activity detail = openPost(id);
        Activity thread = openThread(detail);
        post("api/topic/deleteTopicById", "token", author, "topic_id", id); // the author deletes it meanwhile
        type(thread, R.id.et_comment, "赞同");
        click(thread, R.id.iv_send);
        assertEquals("数据不存在", toast());
        assertEquals("赞同", text(thread, R.id.et_comment));
    }

    /**
     * The comment id comes from the topiccomment_id in the commentTopic reply, and the like must
     * be stored against that id, not against the post.
     */
    @Test
    public void j36LikeComment() {
        JsonObject author = other();
        String id = topic(s(author, "token"), "评论点赞", "", "", "");
        String comment = post("api/topic/commentTopic", "token", s(author, "token"), "topicId", id, "content", "点我")
                .getAsJsonObject("data").get("topiccomment_id").getAsString();
        signIn();
        Activity detail = openPost(id);
        CheckedTextView like = row(detail.findViewById(R.id.rv_comment), 0).findViewById(R.id.tv_favorite);
        like.performClick();
        settle();
        assertTrue(like.isChecked());
        assertEquals("1", like.getText().toString());
        assertNotNull(row("likes", "user_id", me(), "target_id", comment));
    }

    /** The share board the app opened: its platforms; then the first one is tapped. */
    static List<String> shareBoard(int tap) {
        // Labels are copied first. Then the item at index tap is clicked, and settle lets the
        // share attempt run so the caller can read its toast.
        List<String> items = new ArrayList<>();
        // Reads the most recently shown AlertDialog, so the share board must be the last dialog
        // the app opened.
        for (CharSequence c : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
            items.add(c.toString());
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(tap);
        settle();
        return items;
    }

    @Test
    public void j37SharePost() {
        String id = topic(s(other(), "token"), "分享帖", "", "", "");
        signIn();
        Activity detail = openPost(id);
        click(detail, R.id.iv_rightMenu);
        // Index 0 is 微信, and the failure toast names that platform WEIXIN.
        assertEquals(Arrays.asList("微信", "新浪微博"), shareBoard(0));
        assertEquals("WEIXIN 分享失败啦", toast()); // the stand-in has no share service to reach
    }

    /**
     * Tags picked on the form are shown joined by a space without #, unlike the list label.
     */
    @Test
    public void j38CreatePostWithPhotosAndTags() throws Exception {
        signIn();
        ActivityController<MainActivity> main = main();
        PostFragment hot = communityTab(main.get()).get(0);
        hot.getView().findViewById(R.id.iv_edit).performClick();
        settle();
        Activity form = next(main.get());
        click(form, R.id.tv_tag);
        pickTags(form, "闲聊", "机甲联赛");
        assertEquals("闲聊 机甲联赛", text(form, R.id.tv_tag));
        File a = photo("a.png");
        File b = photo("b.jpg");
        publish(form, "新人报到", a, b);
        // The row is matched on genre 0 and both tags, so the picked tags must reach the backend.
        JsonObject t = row("topics", "user_id", me(), "title", "新人报到", "genre", "0", "genre_tag", "闲聊", "game_tag", "机甲联赛");
        List<String> urls = new ArrayList<>();
        t.getAsJsonArray("photo").forEach(u -> urls.add(u.getAsString()));
        // The first stored URL must be a .png under files.example/jiuyindianjing, and the URL
        // itself is the failure message.
        assertTrue(urls.get(0), urls.get(0).matches("http://files\\.example/jiuyindianjing/\\w+\\.png"));
        // Fetching each URL and comparing it with the local file checks that the uploads kept
        // their bytes and the order the photos were picked in.
        assertArrayEquals(bytes(a), fetch(urls.get(0)));
        assertArrayEquals(bytes(b), fetch(urls.get(1)));
        hot(t.get("topic_id").getAsString());
        resume(main);
        BGANinePhotoLayout grid = postRow(hot, t.get("topic_id").getAsString()).findViewById(R.id.layout_nine_grid);
        // The grid must hold the stored URLs in the same order.
        assertEquals(urls, grid.getData());
    }

    static byte[] bytes(File f) throws java.io.IOException {
        // Reads the whole file into memory.
        return java.nio.file.Files.readAllBytes(f.toPath());
    }

    @Test
    public void j39DeleteMyPost() {
        // The post is made with the signed-in user's own token, so the menu offers deletion.
        String id = topic(signIn(), "要删的帖", "", "", "");
        PostFragment hot = communityTab(main().get()).get(0);
        View sheet = more(hot, id);
        // ll_delete is visible for the user's own post; j40FavouritePost shows it GONE for another
        // user's post.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_delete).getVisibility());
        sheet.findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertEquals(-1, position(hot, id));
        // The post must be gone from the backend as well as from the list.
        assertNull(row("topics", "topic_id", id));
    }

    /**
     * A menu is opened and cancelled on the following tab, then a post is deleted from the hot
     * tab. Only that post may go: the followed author's post must stay in both tabs.
     */
    @Test
    public void j39DeleteMyPostKeepsOtherLists() {
        JsonObject author = other();
        String his = topic(s(author, "token"), "关注的帖", "", "", "");
        String token = signIn();
        // type 1 with model 0 follows a user here; j44FollowClub stores model 2 for a club follow.
        post("api/topic/addAttentionLog", "token", token, "targetId", s(author, "clientuser_id"), "model", "0", "type", "1");
        String mine = topic(token, "要删的帖", "", "", "");
        List<PostFragment> tabs = communityTab(main().get());
        more(tabs.get(1), his).findViewById(R.id.btn_cancel).performClick(); // a menu opened and closed in the following tab
        settle();
        more(tabs.get(0), mine).findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals(-1, position(tabs.get(0), mine));
        assertTrue(position(tabs.get(0), his) >= 0);
        assertTrue(position(tabs.get(1), his) >= 0);
    }

    @Test
    public void j40FavouritePost() {
        String id = topic(s(other(), "token"), "收藏帖", "", "", "");
        signIn();
        View sheet = more(communityTab(main().get()).get(0), id);
        // Another user's post does not offer deletion.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_delete).getVisibility());
        sheet.findViewById(R.id.tv_favorite).performClick();
        settle();
        assertEquals("收藏成功", toast());
        assertNotNull(row("collects", "user_id", me(), "target_id", id));
    }

    /**
     * The report screen is reached from the row menu, and the toast repeats the reason chosen
     * before sending.
     */
    @Test
    public void j41ReportPost() {
        String id = topic(s(other(), "token"), "违规帖", "", "", "");
        signIn();
        MainActivity main = main().get();
        more(communityTab(main).get(0), id).findViewById(R.id.tv_report).performClick();
        settle();
        Activity report = next(main);
        click(report, R.id.rb_false_information);
        click(report, R.id.bt_report);
        assertEquals("虚假信息", toast());
    }

    /**
     * With no club of their own, the user sees 申请高校电竞社 as the title; j47ApplyToCreateClub shows it
     * change after applying and again after approval.
     */
    @Test
    public void j42BrowseAndSearchClubs() {
        signIn();
        Activity clubs = colleges(main().get());
        assertEquals("申请高校电竞社", text(clubs, R.id.tv_name));
        RecyclerView grid = fragment(clubs, CollegesListFragment.class).mRcvPage;
        rowWithText(grid, "东川大学电竞社");
        // Typing filters as the user types: 南岭 leaves a single club and a name with no match
        // leaves none.
        type(clubs, R.id.et_search, "南岭");
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(texts(row(grid, 0)).contains("南岭理工电竞社"));
        type(clubs, R.id.et_search, "无此社团");
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    /**
     * The last argument of topic is a club id, and a post made from the club page is stored with
     * genre 1 and that id as fork_id.
     */
    @Test
    public void j43OpenClubAndPostInIt() throws Exception {
        String club = row("clubs", "name", "东川大学电竞社").get("universityclub_id").getAsString();
        String id = topic(s(other(), "token"), "社团招新", "", "", club);
        signIn();
        ActivityController<Activity> page = openClub("东川大学电竞社");
        assertTrue(texts(page.get()).containsAll(Arrays.asList("东川大学电竞社", "每周三晚训练赛，欢迎新人。")));
        PostFragment posts = fragment(page.get(), PostFragment.class);
        assertTrue(position(posts, id) >= 0);
        posts.getView().findViewById(R.id.iv_edit).performClick();
        settle();
        publish(next(page.get()), "社内赛报名", photo("c.png"));
        JsonObject t = row("topics", "user_id", me(), "title", "社内赛报名", "genre", "1", "fork_id", club);
        hot(t.get("topic_id").getAsString());
        // Resuming the club page reloads its list, which must now include the new post.
        resume(page);
        assertTrue(position(posts, t.get("topic_id").getAsString()) >= 0);
    }

    /**
     * A club follow is stored with model 2. The count shown is compared with the follows rows for
     * that club, counted straight from the backend table.
     */
    @Test
    public void j44FollowClub() throws Exception {
        signIn();
        Activity page = openClub("南岭理工电竞社").get();
        String club = row("clubs", "name", "南岭理工电竞社").get("universityclub_id").getAsString();
        click(page, R.id.tv_watch);
        assertEquals("已关注", text(page, R.id.tv_watch));
        assertNotNull(row("follows", "user_id", me(), "target_id", club, "model", "2"));
        assertEquals(String.valueOf(backend.table("follows").stream().filter(f -> f.get("target_id").getAsString().equals(club)).count()),
                text(page, R.id.tv_watch_num));
    }

    @Test
    public void j45ShareClub() throws Exception {
        signIn();
        Activity page = openClub("东川大学电竞社").get();
        click(page, R.id.iv_rightMenu);
        // Index 1 is 新浪微博, which the failure toast names SINA.
        assertEquals(Arrays.asList("微信", "新浪微博"), shareBoard(1));
        assertEquals("SINA 分享失败啦", toast());
    }

    /**
     * Reaches the club list from the profile tab (navigation_five, then ll_my_school) rather than
     * through colleges().
     */
    @Test
    public void j46ApplyToJoinClub() {
        signIn();
        MainActivity main = main().get();
        click(main, R.id.navigation_five);
        click(main, R.id.ll_my_school);
        Activity clubs = next(main);
        rowWithText(clubs.findViewById(R.id.grid_colleges), "南岭理工电竞社").performClick();
        settle();
        Activity page = next(clubs);
        click(page, R.id.tv_join);
        Activity form = next(page);
        // The form comes filled with the club's name and its leader.
        assertTrue(texts(form).containsAll(Arrays.asList("南岭理工电竞社", "社长小岭")));
        type(form, R.id.et_class, "计科1班");
        type(form, R.id.et_contract, "qq 10001");
        type(form, R.id.et_remark, "想打训练赛");
        click(form, R.id.bt_submit);
        assertEquals("申请已发送", toast());
        assertTrue(form.isFinishing());
        // status 0 is stored for a request that has not been reviewed yet, and the form closes
        // once it is sent.
        assertNotNull(row("clubApplies", "user_id", me(), "grade", "计科1班", "contact", "qq 10001", "message", "想打训练赛", "status", "0"));
    }

    /**
     * After scrolling down and back, searching, and scrolling again, the all-clubs header must
     * still have no background and be taller than 5.7dp in pixels.
     */
    @Test
    @Config(qualifiers = "h200dp") // a short screen, so the club grid scrolls
    public void j46ClubListHeadersAfterScrollAndSearch() {
        signIn();
        MainActivity main = main().get();
        click(main, R.id.navigation_five);
        click(main, R.id.ll_my_school);
        Activity clubs = next(main);
        RecyclerView grid = clubs.findViewById(R.id.grid_colleges);
        grid.scrollBy(0, 100); // down to the all-clubs header and back, then a search
        settle();
        grid.scrollBy(0, -100);
        settle();
        type(clubs, R.id.et_search, "南");
        grid.scrollBy(0, 100);
        settle();
        TextView all = (TextView) find(grid, "全部电竞社");
        assertNull(all.getBackground());
        assertTrue(all.getHeight() > DisplayUtil.dp2px(clubs, 5.7f));
    }

    @Test
    public void j47ApplyToCreateClub() throws Exception {
        signIn();
        MainActivity main = main().get();
        Activity clubs = colleges(main);
        click(clubs, R.id.iv_background);
        Activity form = next(clubs);
        // The bytes returned for the badge are compared later with the file the stored club logo
        // points to.
        byte[] badge = galleryAndCrop(form, R.id.layout_badge);
        galleryAndCrop(form, R.id.layout_college_theme);
        uploaded(form, "headPortrait");
        uploaded(form, "theme");
        List<String> names = new ArrayList<>();
        backend.table("universities").forEach(u -> names.add(u.get("name").getAsString()));
        // Chooses the first university that has no club yet, so the application does not clash
        // with a seeded club. findFirst().get() throws if every university already has one.
        String university = names.stream().filter(n -> row("clubs", "university_name", n) == null).findFirst().get();
        click(form, R.id.tv_name_right); // the picker: turn the wheel to the university, confirm
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wheel value is the index in names, so the picker's order is expected to match the
        // universities table's order.
        views(picker, NumberPicker.class).get(0).setValue(names.indexOf(university));
        find(picker, "确定").performClick();
        settle();
        assertEquals(university, text(form, R.id.tv_name_right));
        click(form, R.id.tv_intro_right);
        Activity intro = next(form);
        type(intro, R.id.edt_introduction, "每周六线下赛");
        click(intro, R.id.bt_submit);
        back(form, intro);
        click(form, R.id.bt_submit);
        assertEquals("电竞社申请已提交", toast());
        back(clubs, form);
        assertEquals("电竞社申请中", text(clubs, R.id.tv_name));
        // The application is stored as status 0 with the chosen university, this user as creator
        // and the typed intro.
        JsonObject club = row("clubs", "university_name", university, "creator_id", me(), "status", "0", "intro", "每周六线下赛");
        assertArrayEquals(badge, fetch(club.get("circle_logo").getAsString()));
        // After approval the club list must show the university name plus 电竞社, and the background
        // image must open that club's page with the same title.
        club.addProperty("status", "1"); // an admin approves the request
        Activity again = colleges(main);
        assertEquals(university + "电竞社", text(again, R.id.tv_name));
        click(again, R.id.iv_background);
        assertEquals(university + "电竞社", text(next(again), R.id.tv_name));
    }

    /**
     * With uploads refused, each of the two crops must produce exactly one toast carrying the
     * storage error. Counts are measured from shown, taken before the first crop.
     */
    @Test
    public void j47RefusedUploadsAreReported() throws Exception {
        signIn();
        Activity clubs = colleges(main().get());
        click(clubs, R.id.iv_background);
        Activity form = next(clubs);
        int shown = ShadowToast.shownToastCount();
        backend.refuseUploads(true);
        try {
            galleryAndCrop(form, R.id.layout_badge);
            until(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("You have no right to access this object.", toast());
            galleryAndCrop(form, R.id.layout_college_theme);
            until(() -> ShadowToast.shownToastCount() > shown + 1);
            assertEquals(shown + 2, ShadowToast.shownToastCount());
            assertEquals("You have no right to access this object.", toast());
        } finally {
            // Uploads are turned back on even if an assertion fails, so the rest of the test can
            // upload.
            backend.refuseUploads(false);
        }
        click(form, R.id.bt_submit);
        // Neither image reached the store, so submitting still asks for the avatar first.
        assertEquals(form.getString(R.string.please_select_avatar), toast());
        click(form, R.id.layout_badge);
        // With checkActivities on, Robolectric fails a start whose intent no registered activity
        // resolves.
        shadowOf(app()).checkActivities(true); // nothing on this device answers the crop
        // Hands back a gallery result with a content URI, which leads to the crop step the device
        // cannot answer.
        answer(form, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("无法裁剪图片", toast());
    }

    /**
     * Starts the two screens directly, without reaching them through the app's navigation.
     */
    @Test
    public void orphanScreens() {
        signIn();
        Activity apply = start(CreateOrJoinUniversityActivity.class);
        click(apply, R.id.card_apply);
        // The apply card only shows a toast, while the join card closes the screen.
        assertEquals("申请高校", toast());
        click(apply, R.id.card_join);
        assertTrue(apply.isFinishing());
        Activity report = start(TeamPostReportActivity.class);
        ListView reasons = report.findViewById(R.id.lv_report);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
            shown.add((String) reasons.getAdapter().getItem(i));
        }
        // The reasons list must show the team_post_report string array, in the same order.
        assertEquals(Arrays.asList(report.getResources().getStringArray(R.array.team_post_report)), shown);
        assertEquals("战队贴举报", text(report, R.id.tv_title));
        click(report, R.id.iv_back);
        assertTrue(report.isFinishing());
    }
}
