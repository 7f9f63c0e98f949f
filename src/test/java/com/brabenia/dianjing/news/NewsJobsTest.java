/*
 * Drives the news, search and messages jobs from the main screen as a user would, checking both
 * what is shown and the backend rows each action changes. Each test seeds data through `post`,
 * `comment` or backend rows, signs in, starts `MainActivity`, and reaches screens through the
 * `NewsTest` helpers (`banner`, `home`, `feed`, `comments`, `readDown`, `search`). Activities
 * started outside the app are read back with `started()`. The class `@Config` asks Robolectric for
 * a screen 1000dp tall, so lists lay out enough rows for the position lookups in `row`.
 */
package com.brabenia.dianjing.news;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.db.util.helper.SearchHistoryProviderHelper;
import com.brabenia.dianjing.ui.activity.gameInfo.GameInfoDetailActivity;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.ui.activity.matchInfo.MatchInfoDetailActivity;
import com.brabenia.dianjing.ui.activity.search.SearchGameInfoActivity;
import com.brabenia.dianjing.ui.activity.search.SearchMatchInfoActivity;
import com.brabenia.dianjing.ui.fragment.game.FragmentGame;
import com.brabenia.dianjing.ui.fragment.main.FragmentFour;
import com.brabenia.dianjing.ui.fragment.main.FragmentSecond;
import com.brabenia.dianjing.ui.fragment.search.SearchWordFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news, search and messages jobs (J10-J16, J73-J76), each as the user does it. */
@Config(qualifiers = "h1000dp")
public class NewsJobsTest extends NewsTest {

    @Test
    public void homeBannerShowsTopStoriesAndOpensOne() {
        signIn();
        MainActivity main = start(MainActivity.class);
        ViewPager banner = banner(main);
        // Top stories are the news rows with top "1"; the banner must hold one page for each.
        List<JsonObject> top = rows("news", "top", "1");
        assertEquals(top.size(), banner.getAdapter().getCount());
        // Read from the same row object that the click updates, so the check below sees the click
        // recorded, e.g. 7 before and 8 after.
        int clicks = top.get(0).get("clickNum").getAsInt();

        banner.getChildAt(0).performClick();
        Activity detail = next(main);

        assertEquals(GameInfoDetailActivity.class, detail.getClass());
        // The detail screen loads the story's url into its `WebView` and shows the "资讯详情" title.
        assertEquals(top.get(0).get("url").getAsString(), shadowOf((WebView) detail.findViewById(R.id.web_container)).getLastLoadedUrl());
        assertTrue(texts(detail).contains("资讯详情"));
        assertEquals(clicks + 1, top.get(0).get("clickNum").getAsInt());
    }

    @Test
    public void newsFeedByGame() {
        signIn();
        MainActivity main = start(MainActivity.class);
        // The game tabs sit inside the home fragment's pager container; there must be one tab per
        // games row, in table order.
        TabLayout tabs = home(main).getView().findViewById(R.id.vp_view_container).findViewById(R.id.tabs);
        List<String> games = new ArrayList<>();
        for (JsonObject g : backend.table("games")) {
            games.add(g.get("name").getAsString());
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(games, shown);

        // the second game's articles, newest first; a tap opens the article
        FragmentGame feed = feed(main, 1);
        List<JsonObject> news = rows("news", "game_id", backend.table("games").get(1).get("game_id").getAsString());
        assertEquals(news.size(), feed.mRcvPage.getAdapter().getItemCount());
        // The feed reverses table order: the last seeded row for the game is the newest and must
        // be the first list row. With rows A, B, C the feed shows C first.
        JsonObject newest = news.get(news.size() - 1);
        assertEquals(newest.get("title").getAsString(), texts(row(feed.mRcvPage, 0)).get(0));
        row(feed.mRcvPage, 0).performClick();
        Activity detail = next(main);
        assertEquals(newest.get("url").getAsString(), shadowOf((WebView) detail.findViewById(R.id.web_container)).getLastLoadedUrl());

        // an advert row opens its link outside the app
        JsonObject ad = row("news", "type", "1");
        FragmentGame first = feed(main, 0);
        row(first.mRcvPage, 0).performClick();
        Intent link = started();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(ad.get("advertising_link").getAsString(), link.getDataString());
    }

    @Test
    public void advertRowWithNoAppForItsLinkOpensNothing() {
        signIn();
        MainActivity main = start(MainActivity.class);
        // no installed app opens web links
        shadowOf(app()).checkActivities(true);
        FragmentGame first = feed(main, 0);
        row(first.mRcvPage, 0).performClick();
        assertNull(started());
    }

    @Test
    public void readArticleAndItsComments() {
        JsonObject other = other();
        JsonObject article = row("news", "title", "风暴竞技场全国高校赛报名开启");
        String id = article.get("information_id").getAsString();
        comment(s(other, "token"), id, "报名链接在哪里？");
        signIn();
        MainActivity main = start(MainActivity.class);
        FragmentGame feed = feed(main, 1);
        row(feed.mRcvPage, 1).performClick();
        // `readDown` is applied to the detail screen before its comment list is read.
        Activity detail = readDown(next(main));

        assertEquals(article.get("url").getAsString(), shadowOf((WebView) detail.findViewById(R.id.web_container)).getLastLoadedUrl());
        List<List<String>> shown = rows(comments(detail));
        // header, the comments, and the footer that ends the list
        assertEquals("全部评论", shown.get(0).get(0));
        // The list adds exactly two rows around the comments, the header and the footer, so its
        // size minus 2 must equal the stored comment count.
        assertEquals(rows("newsComments", "information_id", id).size(), shown.size() - 2);
        // Each comment row starts with the author's nickname, the like count and the text; a new
        // comment has 0 likes.
        assertEquals(Arrays.asList(other.get("nickname").getAsString(), "0", "报名链接在哪里？"), shown.get(1).subList(0, 3));
    }

    @Test
    public void commentOnArticle() {
        signIn();
        MainActivity main = start(MainActivity.class);
        banner(main).getChildAt(0).performClick();
        Activity detail = readDown(next(main));
        TextView box = detail.findViewById(R.id.etd_comment);

        box.setText("赛程安排得不错");
        detail.findViewById(R.id.img_send).performClick();
        settle();

        // Sending must empty the input box and store one comment, on the first top story, under
        // the signed-in user.
        assertEquals("", box.getText().toString());
        JsonObject saved = row("newsComments", "user_id", HelperApplication.getClientUserId());
        assertEquals("赛程安排得不错", saved.get("content").getAsString());
        assertEquals(rows("news", "top", "1").get(0).get("information_id").getAsString(), saved.get("information_id").getAsString());
        // Row 1 is the first comment, right under the header; it must show my nickname, 0 likes
        // and my text.
        assertEquals(Arrays.asList(HelperApplication.getNickName(), "0", "赛程安排得不错"), texts(row(comments(detail), 1)).subList(0, 3));
    }

    @Test
    public void likeAndUnlikeCommentOnArticle() {
        JsonObject article = row("news", "title", "幻境突围城市挑战赛落幕");
        String commentId = comment(s(other(), "token"), article.get("information_id").getAsString(), "东川队太强了");
        signIn();
        MainActivity main = start(MainActivity.class);
        row(feed(main, 2).mRcvPage, 1).performClick();
        Activity detail = readDown(next(main));
        RecyclerView list = comments(detail);
        assertEquals("东川队太强了", texts(row(list, 1)).get(2));

        row(list, 1).findViewById(R.id.img_comment_like).performClick();
        settle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A like shows "1", selects the like icon and stores exactly one likes row for this
        // comment and user.
        assertEquals("1", texts(row(list, 1)).get(1));
        assertTrue(row(list, 1).findViewById(R.id.img_comment_like).isSelected());
        assertEquals(1, rows("likes", "target_id", commentId, "user_id", HelperApplication.getClientUserId()).size());

        row(list, 1).findViewById(R.id.img_comment_like).performClick();
        settle();
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("0", texts(row(list, 1)).get(1));
        // A second tap takes the like back: the count returns to "0" and no likes row for the
        // comment remains.
        assertEquals(0, rows("likes", "target_id", commentId).size());
    }

    @Test
    public void shareArticle() {
        signIn();
        MainActivity main = start(MainActivity.class);
        banner(main).getChildAt(0).performClick();
        Activity detail = next(main);

        detail.findViewById(R.id.iv_rightMenu).performClick();
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The share board offers four entries in this order; index 3 is "复制链接".
        assertEquals(Arrays.asList("微信", "新浪微博", "复制文本", "复制链接"), itemsOf(board));
        board.clickOnItem(3);
        settle();

        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        // Copying the link puts the first top story's url on the clipboard and shows "复制成功".
        assertEquals(rows("news", "top", "1").get(0).get("url").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> itemsOf(ShadowAlertDialog board) {
        // Turns the dialog's `CharSequence` items into strings so the list compares with `equals`
        // against plain strings.
        List<String> out = new ArrayList<>();
        for (CharSequence c : board.getItems()) {
            out.add(c.toString());
        }
        return out;
    }

    @Test
    public void charityPageOpensInBrowserFromHomeAndMatchTabs() {
        signIn();
        MainActivity main = start(MainActivity.class);
        // The same charity address is expected from the floating button on the home tab and on the
        // match tab.
        String charity = "https://charity.example/h5/dt/profile/100000?help_id=100000&help_type=1&uid=1000000000";

        home(main).getView().findViewById(R.id.fab).performClick();
        settle();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(charity, intent.getDataString());

        fragment(main, FragmentSecond.class).getView().findViewById(R.id.fab).performClick();
        assertEquals(charity, started().getDataString());
    }

    @Test
    public void searchNewsArticles() {
        signIn();
        MainActivity main = start(MainActivity.class);
        home(main).getView().findViewById(R.id.tv_search).performClick();
        Activity search = next(main);
        assertEquals(SearchGameInfoActivity.class, search.getClass());
        assertEquals("搜索资讯、赛事", ((TextView) search.findViewById(R.id.edt_search)).getHint().toString());
        List<JsonObject> hot = new ArrayList<>(backend.table("words"));
        // Sorts the words by count, highest first; each of the top ten, or all of them when there
        // are fewer, must be in the hot-search area.
        hot.sort((x, y) -> y.get("count").getAsInt() - x.get("count").getAsInt());
        for (JsonObject w : hot.subList(0, Math.min(10, hot.size()))) {
            assertTrue(texts(search.findViewById(R.id.fl_search_hot)).contains(w.get("word").getAsString()));
        }

        // typing suggests titles; submitting lists the matching articles once each, newest first
        ((TextView) search.findViewById(R.id.edt_search)).setText("联赛");
        settle();
        // Typing alone fills in suggestion titles that contain the word.
        assertTrue(texts(search).containsAll(Arrays.asList("星域争锋春季联赛开幕", "机甲联赛转会期盘点")));
        search(search, "联赛");
        // Submitting reports the hit count in a toast and lists each matching article once, newest
        // first, so the later-seeded title is row 0.
        assertEquals("找到2条结果", ShadowToast.getTextOfLatestToast());
        RecyclerView results = search.findViewById(R.id.rcv_page);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("机甲联赛转会期盘点", texts(row(results, 0)).get(0));
        assertEquals("星域争锋春季联赛开幕", texts(row(results, 1)).get(0));
        // The search word must now have a positive count in the words table.
        assertTrue(row("words", "word", "联赛").get("count").getAsInt() > 0);

        row(results, 1).performClick();
        Activity detail = next(search);
        assertEquals(row("news", "title", "星域争锋春季联赛开幕").get("url").getAsString(),
                shadowOf((WebView) detail.findViewById(R.id.web_container)).getLastLoadedUrl());
    }

    @Test
    public void searchMatches() {
        // A number from `System.nanoTime() % 1000000` makes the match name unique, so the
        // suggestion list holds just this match at row 0.
        String name = "搜索测试杯" + System.nanoTime() % 1000000;
        // The match is created by another account for the first game. Its registration window and
        // start time make the result row show the "报名中" status.
        String matchId = post("api/competition/createCompetition", "token", s(other(), "token"), "game_id", backend.table("games").get(0).get("game_id").getAsString(),
                "name", name, "sponsor", "东川大学", "sponsorName", "张三", "mobile", "13800000000", "intro", "校内赛", "address", "线上",
                "compete_logo", "http://media.example/seed/cup.png", "joinNum", "8", "registration_begantime", "2020-01-01 10:00",
                "registration_endtime", "2030-01-01 10:00", "compete_begintime", "2030-02-01 10:00", "compete_endtime", "2030-03-01 10:00")
                .getAsJsonObject("data").get("compet_id").getAsString();
        signIn();
        MainActivity main = start(MainActivity.class);
        fragment(main, FragmentSecond.class).getView().findViewById(R.id.tv_search).performClick();
        Activity search = next(main);
        assertEquals(SearchMatchInfoActivity.class, search.getClass());

        // a tap on the suggestion searches it
        ((TextView) search.findViewById(R.id.edt_search)).setText(name);
        settle();
        // Suggestions live in the `SearchWordFragment` list, a different list from the results
        // found below by the same id.
        RecyclerView words = fragment(search, SearchWordFragment.class).getView().findViewById(R.id.rcv_page);
        assertEquals(name, texts(row(words, 0)).get(0));
        row(words, 0).performClick();
        settle();

        RecyclerView results = search.findViewById(R.id.rcv_page);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(Arrays.asList(backend.table("games").get(0).get("name").getAsString(), name, "2030-02-01 10:00", "报名中"),
                texts(row(results, 0)));
        row(results, 0).performClick();
        // A result row opens the match detail by class name and passes the match id and name as
        // extras.
        Intent intent = started();
        assertEquals(MatchInfoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(matchId, intent.getStringExtra("compet_id"));
        assertEquals(name, intent.getStringExtra("name"));
    }

    @Test
    public void seeAndClearSearchHistory() {
        signIn();
        MainActivity main = start(MainActivity.class);
        home(main).getView().findViewById(R.id.tv_search).performClick();
        Activity search = next(main);
        search(search, "转会");
        search(search, "新地图");
        search.findViewById(R.id.img_word_clear).performClick();
        settle();
        List<String> shown = texts(search);
        // History shows newest first, so "新地图" precedes "转会", with "热门搜索" after the history.
        assertEquals(Arrays.asList("历史搜索", "新地图", "转会", "热门搜索"), shown.subList(0, 4));

        // a history word goes back into the box and is suggested on
        search.findViewById(R.id.fl_search_his).findViewWithTag("转会").performClick();
        settle();
        assertEquals("转会", ((TextView) search.findViewById(R.id.edt_search)).getText().toString());
        // A chip refills the search box, and its word brings up suggestions again.
        assertTrue(texts(search).contains("机甲联赛转会期盘点"));

        search.findViewById(R.id.img_word_clear).performClick();
        settle();
        // Clears the history: the section disappears, the search-history store is empty, and a
        // newly opened search screen shows no history either.
        search.findViewById(R.id.img_phone_clear).performClick();
        settle();
        assertTrue(!texts(search).contains("历史搜索"));
        assertEquals(0, SearchHistoryProviderHelper.getInstance().getDbInfo(app()).size());
        search.finish();
        home(main).getView().findViewById(R.id.tv_search).performClick();
        assertTrue(!texts(next(main)).contains("历史搜索"));
    }

    @Test
    public void readMyNotifications() {
        JsonObject user = other();
        String other = s(user, "token"), nick = user.get("nickname").getAsString();
        signIn();
        String me = HelperApplication.getToken();
        String topic = post("api/topic/publishTopic", "token", me, "title", "周末约战", "content", "缺一个辅助")
                .getAsJsonObject("data").get("topic_id").getAsString();
        String articleId = rows("news", "top", "1").get(0).get("information_id").getAsString();
        String myComment = comment(me, articleId, "期待决赛");
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navigation_four);
        settle();
        FragmentFour four = fragment(main, FragmentFour.class);
        assertTrue(texts(four.getView()).contains("暂无数据"));

        // they arrive while the tab is open; a pull over the empty list shows them
        post("api/topic/commentTopic", "token", other, "topicId", topic, "content", "我来");
        post("api/mine/addCollect", "token", other, "target_id", topic, "type", "1");
        post("api/home/thumb", "token", other, "targetId", myComment);
        pull(four.mSrlRecordLayout);
        RecyclerView list = four.mRcvPage;
        // After the pull the three notices are listed newest first, the reverse of the order they
        // were sent. Text 0 of a row names who did what; text 2 is the post title or comment text
        // concerned.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList(nick + " 赞了你的评论", "期待决赛"), Arrays.asList(texts(row(list, 0)).get(0), texts(row(list, 0)).get(2)));
        assertEquals(Arrays.asList(nick + " 收藏了你的帖子", "周末约战"), Arrays.asList(texts(row(list, 1)).get(0), texts(row(list, 1)).get(2)));
        assertEquals(Arrays.asList(nick + " 评论了你的帖子", "我来"), Arrays.asList(texts(row(list, 2)).get(0), texts(row(list, 2)).get(2)));
    }
}
