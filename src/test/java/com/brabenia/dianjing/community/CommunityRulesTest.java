/*
 * Checks the rules the community screens keep: which posts the hot, following and club lists hold,
 * toggles that undo on a second tap, pull-to-refresh emptying lists whose last item is gone, and
 * the order in which the post and club forms name what is missing. Each test seeds the backend,
 * signs in, drives the screens with clicks and typing, and then compares the views and toasts with
 * backend rows. Failures are injected with refuseUploads, and it is turned off again in a finally
 * block.
 */
package com.brabenia.dianjing.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.ui.fragment.community.PostFragment;
import com.brabenia.dianjing.ui.fragment.homepage.HomepageSecond;
import com.brabenia.dianjing.ui.fragment.main.FragmentFive;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the community jobs rest on: lists by follows and tags, toggles, and the forms' checks. */
public class CommunityRulesTest extends CommunityTest {

    /**
     * The hot list shows posts from everyone, while the following list shows only posts from users
     * the viewer follows.
     */
    @Test
    public void hotAndFollowingListsDifferByWhatTheUserFollows() {
        JsonObject followed = other();
        String a = topic(s(followed, "token"), "关注者的帖", "", "", "");
        String b = topic(s(other(), "token"), "陌生人的帖", "", "", "");
        // type and model are sent as numbers here; elsewhere they are sent as strings.
        post("api/topic/addAttentionLog", "token", signIn(), "targetId", followed.get("clientuser_id").getAsString(), "type", 1, "model", 0);
        List<PostFragment> tabs = communityTab(main().get());
        assertTrue(position(tabs.get(0), a) >= 0 && position(tabs.get(0), b) >= 0);
        assertTrue(position(tabs.get(1), a) >= 0);
        assertEquals(-1, position(tabs.get(1), b));
    }

    @Test
    public void tagFiltersNarrowTheListAndClear() throws Exception {
        String token = s(other(), "token");
        String guide = topic(token, "纯攻略", "攻略", "", "");
        String mech = topic(token, "机甲赛事", "赛事", "机甲联赛", "");
        signIn();
        MainActivity main = main().get();
        PostFragment hot = communityTab(main).get(0);
        View tab = hot.getParentFragment().getView();
        TextView label = tab.findViewById(R.id.tv_hot_tag);
        tab.findViewById(R.id.tv_whole_tag).performClick();
        // null leaves the genre slot unchosen, so only the game tag filters.
        pickTags(main, null, "机甲联赛");
        assertEquals("#机甲联赛", label.getText().toString());
        assertTrue(position(hot, mech) >= 0);
        assertEquals(-1, position(hot, guide));
        tab.findViewById(R.id.tv_whole_tag).performClick();
        pickTags(main, null, "机甲联赛"); // the chosen tag comes preselected: a tap clears it
        // With no tag chosen, the label falls back to 热门标签 and both posts return.
        assertEquals("热门标签", label.getText().toString());
        assertTrue(position(hot, mech) >= 0 && position(hot, guide) >= 0);

        String club = row("clubs", "name", "南岭理工电竞社").get("universityclub_id").getAsString();
        String clubGuide = topic(token, "社团攻略", "攻略", "", club);
        String clubChat = topic(token, "社团闲聊", "闲聊", "", club);
        Activity page = openClub("南岭理工电竞社").get();
        PostFragment posts = fragment(page, PostFragment.class);
        assertTrue(position(posts, clubChat) >= 0);
        // The club page lists only posts carrying its id, so a hot-list post with the same genre
        // tag is absent.
        assertEquals(-1, position(posts, guide));
        click(page, R.id.tv_whole_tag);
        pickTags(page, "攻略", null);
        // With the game slot empty, the club label is #攻略 followed by four spaces.
        assertEquals("#攻略    ", text(page, R.id.tv_hot_tag));
        assertTrue(position(posts, clubGuide) >= 0);
        assertEquals(-1, position(posts, clubChat));
    }

    /**
     * Two taps on the same view; a toggle should end where it started.
     */
    static void twice(Activity a, int id) {
        click(a, id);
        click(a, id);
    }

    /**
     * Every toggle tapped twice must end unchecked with a count of 0, leave no likes or follows
     * row, and bring back the original label. This covers the list thumb, detail thumb, author
     * follow, comment like in the thread, and club follow.
     */
    @Test
    public void likesAndFollowsToggleBack() throws Exception {
        JsonObject author = other();
        String id = topic(s(author, "token"), "来回点", "", "", "");
        String comment = post("api/topic/commentTopic", "token", s(author, "token"), "topicId", id, "content", "评论")
                .getAsJsonObject("data").get("topiccomment_id").getAsString();
        signIn();
        MainActivity main = main().get();
        PostFragment hot = communityTab(main).get(0);
        CheckedTextView thumb = postRow(hot, id).findViewById(R.id.tv_thumb);
        thumb.performClick();
        settle();
        thumb.performClick();
        settle();
        assertFalse(thumb.isChecked());
        assertEquals("0", thumb.getText().toString());

        postRow(hot, id).performClick();
        settle();
        Activity detail = next(main);
        twice(detail, R.id.tv_thumb);
        assertFalse(((CheckedTextView) detail.findViewById(R.id.tv_thumb)).isChecked());
        assertEquals("0", text(detail, R.id.tv_thumb));
        twice(detail, R.id.tv_follow);
        assertEquals("关注作者", text(detail, R.id.tv_follow));
        assertNull(row("likes", "user_id", me(), "target_id", id));
        assertNull(row("follows", "user_id", me(), "target_id", author.get("clientuser_id").getAsString()));

        Activity thread = openThread(detail);
        twice(thread, R.id.tv_favorite);
        assertFalse(((CheckedTextView) thread.findViewById(R.id.tv_favorite)).isChecked());
        assertEquals("0", text(thread, R.id.tv_favorite));
        assertNull(row("likes", "user_id", me(), "target_id", comment));

        Activity page = openClub("东川大学电竞社").get();
        twice(page, R.id.tv_watch);
        assertEquals("关注", text(page, R.id.tv_watch));
        assertNull(row("follows", "user_id", me(), "target_id", row("clubs", "name", "东川大学电竞社").get("universityclub_id").getAsString()));
    }

    @Test
    public void fansListPulledAfterTheLastFanLeftIsEmpty() {
        signIn();
        JsonObject fan = other();
        // type 1 here and type 0 below follow and then unfollow the signed-in user.
        post("api/topic/addAttentionLog", "token", s(fan, "token"), "targetId", me(), "type", 1, "model", 0);
        MainActivity main = main().get();
        click(main, R.id.navigation_five);
        click(fragment(main, FragmentFive.class).getView(), R.id.tv_fans_value);
        Activity fans = next(main);
        assertTrue(texts(fans).contains(s(fan, "nickname")));
        post("api/topic/addAttentionLog", "token", s(fan, "token"), "targetId", me(), "type", 0, "model", 0);
        // The pull must drop the stale fan and show the empty-list tip instead of keeping the old
        // row.
        pull(fans.findViewById(R.id.srl_record_layout));
        assertFalse(texts(fans).contains(s(fan, "nickname")));
        assertTrue(texts(fans).contains(fans.getString(R.string.empty_tip)));
    }

    @Test
    public void myPostsPulledAfterTheLastWasDeletedAreEmpty() {
        String token = signIn();
        String id = topic(token, "唯一的帖", "", "", "");
        MainActivity main = main().get();
        click(main, R.id.navigation_five);
        click(fragment(main, FragmentFive.class).getView(), R.id.tv_id_value);
        Activity home = next(main);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        settle();
        HomepageSecond posts = fragment(home, HomepageSecond.class);
        assertTrue(texts(posts.getView()).contains("唯一的帖"));
        post("api/topic/deleteTopicById", "token", token, "topic_id", id);
        // After the only post is deleted, the pull must remove it rather than keep the old list.
        pull(posts.mSrlRecordLayout);
        assertFalse(texts(posts.getView()).contains("唯一的帖"));
    }

    /**
     * Whitespace-only text counts as missing. The checks run title first, then content, then
     * photo, and none of them disables the button.
     */
    @Test
    public void postFormNeedsTitleContentAndAPhoto() throws Exception {
        signIn();
        MainActivity main = main().get();
        communityTab(main).get(0).getView().findViewById(R.id.iv_edit).performClick();
        settle();
        Activity form = next(main);
        EditText title = form.findViewById(R.id.et_title);
        EditText content = form.findViewById(R.id.et_content);
        title.setText("  ");
        content.setText("有内容");
        click(form, R.id.bt_publish);
        assertEquals("请填写标题", toast());
        title.setText("有标题");
        content.setText(" ");
        click(form, R.id.bt_publish);
        assertEquals("请填写内容", toast());
        content.setText("有内容");
        click(form, R.id.bt_publish);
        assertEquals("请选择图片", toast());
        assertTrue(form.findViewById(R.id.bt_publish).isEnabled());
        RecyclerView pic = form.findViewById(R.id.pic);
        // The last cell of the photo grid opens the picker, whose result is answered with one
        // photo path in EXTRA_SELECTED_PHOTOS.
        row(pic, pic.getAdapter().getItemCount() - 1).performClick();
        answer(form, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS",
                new ArrayList<>(Arrays.asList(photo("p.png").getPath()))));
        backend.refuseUploads(true); // the store refuses the photo: the user is told and may publish again
        try {
            click(form, R.id.bt_publish);
            // Waits until the failure toast is shown and the button is enabled again, so the user
            // can retry.
            until(() -> "服务端异常:图片上传失败".equals(toast()) && form.findViewById(R.id.bt_publish).isEnabled());
        } finally {
            backend.refuseUploads(false);
        }
        assertEquals("服务端异常:图片上传失败", toast());
        assertTrue(form.findViewById(R.id.bt_publish).isEnabled());
        assertFalse(form.isFinishing());
        // A refused upload must leave no post stored for this user.
        assertNull(row("topics", "user_id", me()));
    }

    /**
     * The club application asks for the avatar and then the theme image before storing anything.
     * The join form asks for the class and then the contact, and sends without a remark.
     */
    @Test
    public void clubFormsNameWhatIsMissing() throws Exception {
        signIn();
        Activity clubs = colleges(main().get());
        click(clubs, R.id.iv_background);
        Activity apply = next(clubs);
        click(apply, R.id.bt_submit);
        assertEquals("请选择电竞社头像", toast());
        galleryAndCrop(apply, R.id.layout_badge);
        uploaded(apply, "headPortrait");
        click(apply, R.id.bt_submit);
        assertEquals("请选择电竞社主题图", toast());
        assertNull(row("clubs", "creator_id", me()));

        Activity page = openClub("东川大学电竞社").get();
        click(page, R.id.tv_join);
        Activity join = next(page);
        click(join, R.id.bt_submit);
        assertEquals("请填写所在班级", toast());
        type(join, R.id.et_class, "1班");
        click(join, R.id.bt_submit);
        assertEquals("请填写联系方式", toast());
        type(join, R.id.et_contract, "123");
        click(join, R.id.bt_submit);
        assertEquals("申请已发送", toast());
        // a second request while the first waits is refused, and the form shows why
        click(page, R.id.tv_join);
        Activity again = next(page);
        type(again, R.id.et_class, "1班");
        type(again, R.id.et_contract, "123");
        click(again, R.id.bt_submit);
        // The second request is refused while the first is pending, and the form stays open so the
        // user can see why.
        assertEquals("你已提交申请，请等待审核", toast());
        assertFalse(again.isFinishing());
    }
}
