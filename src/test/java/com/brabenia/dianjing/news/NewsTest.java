package com.brabenia.dianjing.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brabenia.dianjing.AppTest;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.ui.fragment.game.FragmentGame;
import com.brabenia.dianjing.ui.fragment.main.FragmentFirst;
import com.brabenia.dianjing.view.HeaderViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the news tests share: the home tab, the feed, the article screen, list rows and other users. */
public abstract class NewsTest extends AppTest {

    /** Another user's comment on an article through the backend's API; returns its id. */
    static String comment(String token, String articleId, String content) {
        return post("api/home/commentInformation", "token", token, "informationId", articleId, "content", content)
                .getAsJsonObject("data").getAsJsonObject("inforComment").get("informationcomment_id").getAsString();
    }

    static List<JsonObject> rows(String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : backend.table(table)) {
            boolean all = true;
            for (int i = 0; i < kv.length; i += 2) {
                all &= r.has(kv[i]) && kv[i + 1].equals(r.get(kv[i]).getAsString());
            }
            if (all) {
                out.add(r);
            }
        }
        return out;
    }

    static FragmentFirst home(MainActivity main) {
        return fragment(main, FragmentFirst.class);
    }

    /** The pages of the home banner. */
    static ViewPager banner(MainActivity main) {
        return (ViewPager) ((ViewGroup) home(main).getView().findViewById(R.id.banner_guide_content)).getChildAt(0);
    }

    /** Taps the game tab at index on the home screen; returns that tab's feed. */
    static FragmentGame feed(MainActivity main, int index) {
        TabLayout tabs = home(main).getView().findViewById(R.id.vp_view_container).findViewById(R.id.tabs);
        tabs.getTabAt(index).select();
        settle();
        Fragment inner = home(main).getChildFragmentManager().getFragments().get(0);
        return (FragmentGame) inner.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_view_container + ":" + index);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row, scrolling through the list. */
    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(texts(row(list, i)));
        }
        return out;
    }

    /** Scrolls the list to its end, as the finger does. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 1_000_000);
        settle();
    }

    /** The article screen as the user sees it once the page has rendered and been read down to its comments. */
    static Activity readDown(Activity detail) {
        // Robolectric draws no web page: give the article a page's height, then scroll past it
        View web = detail.findViewById(R.id.web_container);
        web.setMinimumHeight(2 * detail.getResources().getDisplayMetrics().heightPixels);
        web.requestLayout();
        settle();
        ((HeaderViewPager) detail.findViewById(R.id.nested_container)).scrollBy(0, 1_000_000);
        settle();
        return detail;
    }

    static RecyclerView comments(Activity detail) {
        return detail.findViewById(R.id.rcv_page);
    }

    /** Types a word in a search screen and submits it from the keyboard. */
    static void search(Activity screen, String word) {
        EditText edit = screen.findViewById(R.id.edt_search);
        edit.setText(word);
        settle();
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** The next screen the app asked for (an intent, started or not). */
    static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
