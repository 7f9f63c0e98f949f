/*
 * Drives the news, messages and search screens under Robolectric after seeding topics, comments
 * and articles through the backend's API with post. It then checks what the user would see:
 * adapter counts, row texts, toasts, and the next activity started. Paging is checked on two
 * lists. The messages tab pages by twenty and an article's comments page by ten, and both are
 * traced from newest to oldest. The search tests also read the history back out of the app's
 * content provider, so they check what is stored as well as what is shown.
 */
package com.brabenia.dianjing.news;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.login.LoginActivity;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.ui.fragment.game.FragmentGame;
import com.brabenia.dianjing.ui.fragment.main.FragmentFour;
import com.brabenia.dianjing.ui.fragment.main.FragmentSecond;
import com.brabenia.dianjing.ui.fragment.search.SearchGameInfoResultFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the news, search and messages jobs rest on: paging, empty and error states, the comment box, search. */
public class NewsRulesTest extends NewsTest {

    /**
     * Selecting the menu item runs the bottom navigation's listener as a tap would. Settling lets
     * the fragment switch finish before the fragment is looked up.
     */
    private static FragmentFour messages(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_four);
        settle();
        return fragment(main, FragmentFour.class);
    }

    /**
     * Reads the third text of the row at position. The paging asserts compare this text with a
     * comment's content.
     */
    private static String content(RecyclerView list, int position) {
        return texts(row(list, position)).get(2);
    }

    @Test
    public void pagingRefreshReplacesLoadMoreAppendsLastPageEnds() {
        // Comments are posted with another account's token, so they come from someone other than
        // the signed-in user.
        String other = s(other(), "token");
        signIn();
        String topic = post("api/topic/publishTopic", "token", HelperApplication.getToken(), "title", "求组队", "content", "晚上八点")
                .getAsJsonObject("data").get("topic_id").getAsString();
        // Twenty-one comments are one more than the first page holds. The screen shows twenty,
        // newest first, so row 0 is 评论21.
        for (int i = 1; i <= 21; i++) {
            post("api/topic/commentTopic", "token", other, "topicId", topic, "content", "评论" + i);
        }
        MainActivity main = start(MainActivity.class);
        FragmentFour four = messages(main);
        RecyclerView list = four.mRcvPage;
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("评论21", content(list, 0));

        // the end of the list loads the next page after it; that page is the last
        scrollToEnd(list);
        // The second page holds only 评论1, at index 20.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("评论1", content(list, 20));
        // Twenty more comments arrive after the short page. A further scroll still leaves 21 rows,
        // because the page shorter than twenty ended the paging.
        for (int i = 22; i <= 41; i++) {
            post("api/topic/commentTopic", "token", other, "topicId", topic, "content", "评论" + i);
        }
        scrollToEnd(list);
        assertEquals(21, list.getAdapter().getItemCount());
        assertFalse(texts(four.getView()).contains("正在加载…"));

        // a pull at the top starts again from the newest page
        list.scrollToPosition(0);
        settle();
        pull(four.mSrlRecordLayout);
        // After the refresh there are 41 comments. The first page runs 评论41 down to 评论22 and the
        // next runs 评论21 down to 评论2, giving 40 rows with 评论2 at index 39.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("评论41", content(list, 0));
        scrollToEnd(list);
        assertEquals(40, list.getAdapter().getItemCount());
        assertEquals("评论2", content(list, 39));
    }

    @Test
    public void articleCommentsComeTenAPageUntilTheLast() {
        String other = s(other(), "token");
        JsonObject article = row("news", "title", "新版本平衡性调整解读");
        for (int i = 1; i <= 11; i++) {
            comment(other, article.get("information_id").getAsString(), "第" + i + "条");
        }
        // The count comes from the backend's table, so the asserts hold however many comments the
        // article had before the eleven added here.
        int total = rows("newsComments", "information_id", article.get("information_id").getAsString()).size();
        signIn();
        MainActivity main = start(MainActivity.class);
        FragmentGame feed = feed(main, 0);
        row(feed.mRcvPage, 1).performClick();
        RecyclerView list = comments(readDown(next(main)));
        // The list has one row beyond the ten comments of the first page, and row 1 holds the
        // newest comment.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        assertEquals("第11条", texts(row(list, 1)).get(2));

        drag(list, 10_000);
        // After the drag the list holds the leading row, every comment and one trailing row, with
        // the oldest comment, 第1条, at index total. A second drag adds nothing.
        assertEquals(1 + total + 1, list.getAdapter().getItemCount());
        assertEquals("第1条", texts(row(list, total)).get(2));
        drag(list, 10_000);
        assertEquals(1 + total + 1, list.getAdapter().getItemCount());
    }

    /** A slow drag of the finger up the list by dy, let go without a fling. */
    private static void drag(View list, int dy) {
        // All events share t as their down time, as the events of one gesture must.
        long t = SystemClock.uptimeMillis();
        // Each entry holds the action, the y coordinate and the time offset from the down event,
        // while x stays 100. With dy 10000 the finger goes from 300 to 250 to -9700. It then rests
        // there for 2000 ms before lifting, so the release velocity is near zero and no fling
        // follows.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300, 0}, {MotionEvent.ACTION_MOVE, 250, 500}, {MotionEvent.ACTION_MOVE, 300 - dy, 1000},
                {MotionEvent.ACTION_UP, 300 - dy, 3000}};
        for (int[] m : moves) {
            MotionEvent e = MotionEvent.obtain(t, t + m[2], m[0], 100, m[1], 0);
            list.dispatchTouchEvent(e);
            // Events from obtain come from a shared pool and are handed back once dispatched.
            e.recycle();
        }
        settle();
    }

    @Test
    public void emptyAndErrorStatesOfLists() {
        // The token signIn returns is kept so the backend can expire this very session later.
        String token = signIn();
        MainActivity main = start(MainActivity.class);
        FragmentFour four = messages(main);
        assertEquals(0, four.mRcvPage.getAdapter().getItemCount());
        assertTrue(texts(four.getView()).contains("暂无数据"));

        // the session ends on the server: a feed not yet shown fails, shows its empty state, and login is asked for
        backend.expire(token);
        // Tab 3 is first selected here, after the expiry, so its first request is the one that
        // fails.
        FragmentGame feed = feed(main, 3);
        assertEquals("token不存在或时间已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, feed.mRcvPage.getAdapter().getItemCount());
        assertTrue(texts(feed.getView()).contains("暂无数据"));
        assertEquals(LoginActivity.class, next(main).getClass());
    }

    @Test
    public void commentBoxSendsOnlyText() {
        signIn();
        MainActivity main = start(MainActivity.class);
        FragmentGame feed = feed(main, 2);
        row(feed.mRcvPage, 0).performClick();
        Activity detail = readDown(next(main));
        TextView box = detail.findViewById(R.id.etd_comment);
        int shown = comments(detail).getAdapter().getItemCount();

        // An empty box sends nothing and raises no toast at all.
        detail.findViewById(R.id.img_send).performClick();
        settle();
        assertNull(ShadowToast.getLatestToast());

        // With spaces only, the box is cleared and a toast explains why. The list count and the
        // backend's comment table stay as they were.
        box.setText("   ");
        detail.findViewById(R.id.img_send).performClick();
        settle();
        assertEquals("", box.getText().toString());
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, comments(detail).getAdapter().getItemCount());
        assertNull(row("newsComments", "user_id", HelperApplication.getClientUserId()));
    }

    @Test
    public void searchWithNoResult() {
        signIn();
        MainActivity main = start(MainActivity.class);
        home(main).getView().findViewById(R.id.tv_search).performClick();
        settle();
        Activity news = next(main);

        // blank input searches nothing
        search(news, "   ");
        // A blank word adds no result fragment and shows no toast.
        assertNull(fragment(news, SearchGameInfoResultFragment.class));
        assertNull(ShadowToast.getLatestToast());

        search(news, "无此资讯");
        assertEquals("没有更多结果", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(news).contains("暂无数据"));

        // The match search is reached from FragmentSecond's own search field and must behave the
        // same way on no result.
        fragment(main, FragmentSecond.class).getView().findViewById(R.id.tv_search).performClick();
        settle();
        Activity matches = next(main);
        search(matches, "无此赛事");
        assertEquals("没有更多结果", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(matches).contains("暂无数据"));
    }

    @Test
    public void historyKeptInTheAppsProviderNewestFirstOnceEach() {
        signIn();
        MainActivity main = start(MainActivity.class);
        home(main).getView().findViewById(R.id.tv_search).performClick();
        settle();
        Activity search = next(main);
        List<String> words = new ArrayList<>();
        // Each word goes to the front of the expected list, mirroring newest first. After the loop
        // the list runs 词11 down to 词1. Searching 词1 again moves it to the front instead of adding
        // it twice, giving 词1, 词11 … 词2, and only the first ten (词1, 词11 … 词3) are stored.
        for (int i = 1; i <= 11; i++) {
            words.add(0, "词" + i);
            search(search, "词" + i);
        }
        search(search, "词1");
        words.remove("词1");
        words.add(0, "词1");
        assertEquals(words.subList(0, 10), stored());

        // the screen opened again shows the newest ten
        search.finish();
        home(main).getView().findViewById(R.id.tv_search).performClick();
        settle();
        Activity again = next(main);
        // The history chips are read in layout order, which must match the stored order.
        List<String> chips = texts(again.findViewById(R.id.fl_search_his));
        assertEquals(words.subList(0, 10), chips);

        // The clear button must empty the provider, not only the chips on screen.
        again.findViewById(R.id.img_phone_clear).performClick();
        settle();
        assertEquals(Arrays.asList(), stored());
    }

    /** The search words in the app's own SQLite provider, newest first. */
    private static List<String> stored() {
        // Sorting by _id descending puts the latest insert first. The try block closes the cursor,
        // and a missing _content column throws rather than yielding nulls.
        List<String> out = new ArrayList<>();
        try (Cursor c = app().getContentResolver().query(Uri.parse("content://com.brabenia.dianjing.gamehelper/search_history"),
                null, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                out.add(c.getString(c.getColumnIndexOrThrow("_content")));
            }
        }
        return out;
    }
}
