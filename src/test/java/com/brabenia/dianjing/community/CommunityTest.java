package com.brabenia.dianjing.community;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.dianjing.AppTest;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.PostModel;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.ui.fragment.community.BottomSheetFragment;
import com.brabenia.dianjing.ui.fragment.community.CollegesListFragment;
import com.brabenia.dianjing.ui.fragment.community.PostFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the community tests share: the community tab, list rows, activity results and other users' data. */
public abstract class CommunityTest extends AppTest {
    private static int heat = 100_000_000;

    /** A post by the holder of token (in a club when clubId is set), made the hottest, as if many had read it. */
    static String topic(String token, String title, String genreTag, String gameTag, String clubId) {
        String id = post("api/topic/publishTopic", "token", token, "title", title, "content", title + "正文", "photo", "",
                "genreTag", genreTag, "gameTag", gameTag, "genre", clubId.isEmpty() ? "0" : "1", "fork_id", clubId)
                .getAsJsonObject("data").get("topic_id").getAsString();
        hot(id);
        return id;
    }

    static void hot(String topicId) {
        row("topics", "topic_id", topicId).addProperty("click_num", ++heat);
    }

    static String me() {
        return HelperApplication.getClientUserId();
    }

    /** The main screen, kept as a controller so the user can leave it and come back. */
    static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main;
    }

    /** Like next(from), kept as a controller. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> open(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<Activity> c = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        settle();
        return c;
    }

    /** The user leaves the screen and comes back to it. */
    static void resume(ActivityController<?> screen) {
        screen.pause().resume();
        settle();
    }

    /** Opens the community tab; its post lists: [0] hot, [1] following. */
    static List<PostFragment> communityTab(MainActivity main) {
        click(main, R.id.navigation_third);
        List<PostFragment> lists = new ArrayList<>();
        for (Fragment f : fragments(main.getSupportFragmentManager())) {
            if (f instanceof PostFragment) {
                lists.add((PostFragment) f);
            }
        }
        return lists;
    }

    /** The row at position i, laid out. */
    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        settle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The ids of the posts a list holds, in its order. */
    @SuppressWarnings("unchecked")
    static List<String> ids(PostFragment list) {
        BaseRecyclerAdapter<PostModel> adapter = (BaseRecyclerAdapter<PostModel>) list.mRcvPage.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getTopic_id());
        }
        return ids;
    }

    /** The position of a post in a list, or -1. */
    static int position(PostFragment list, String topicId) {
        return ids(list).indexOf(topicId);
    }

    static View postRow(PostFragment list, String topicId) {
        return row(list.mRcvPage, position(list, topicId));
    }

    /** The first row of a list whose texts include text. */
    static View rowWithText(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (texts(row(rv, i)).contains(text)) {
                return row(rv, i);
            }
        }
        throw new AssertionError(text);
    }

    /** Answers the activity the parent started last with a result. */
    static void answer(Activity parent, int code, Intent data) {
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivity(), code, data);
        settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens a post from the hot list of the community tab. */
    static Activity openPost(String topicId) {
        MainActivity main = main().get();
        postRow(communityTab(main).get(0), topicId).performClick();
        settle();
        return next(main);
    }

    /** Opens the reply thread of the first comment on an open post. */
    static Activity openThread(Activity detail) {
        row(detail.findViewById(R.id.rv_comment), 0).performClick();
        settle();
        return next(detail);
    }

    /** Opens the "more" sheet of a post row; returns its view. */
    static View more(PostFragment list, String topicId) {
        postRow(list, topicId).findViewById(R.id.iv_more).performClick();
        settle();
        return fragment(list.getActivity(), BottomSheetFragment.class).getView();
    }

    /** In the tag screen the parent opened: taps the tags with these names (null: none), then OK. */
    static void pickTags(Activity parent, String genre, String game) {
        Activity tags = next(parent);
        if (genre != null) {
            ((View) find(tags.findViewById(R.id.flow_desire), genre).getParent()).performClick();
        }
        if (game != null) {
            ((View) find(tags.findViewById(R.id.flow_game), game).getParent()).performClick();
        }
        click(tags, R.id.bt_ok);
        back(parent, tags);
    }

    /** Community tab → 高校: the club list screen. */
    static Activity colleges(MainActivity main) {
        communityTab(main).get(0).getParentFragment().getView().findViewById(R.id.tv_colleges).performClick();
        settle();
        return next(main);
    }

    /** Community tab → 高校 → the club's card: the club page. */
    static ActivityController<Activity> openClub(String name) throws ClassNotFoundException {
        Activity clubs = colleges(main().get());
        rowWithText(fragment(clubs, CollegesListFragment.class).mRcvPage, name).performClick();
        settle();
        return open(clubs);
    }

    /** A small image file in the app's storage, as a camera or gallery leaves it. */
    /** Fills the post form, adds photos through the "+" cell and the picker, publishes; waits for uploads and reply. */
    static void publish(Activity form, String title, File... photos) {
        type(form, R.id.et_title, title);
        type(form, R.id.et_content, title + "正文");
        for (File p : photos) {
            RecyclerView pic = form.findViewById(R.id.pic);
            row(pic, pic.getAdapter().getItemCount() - 1).performClick();
            ArrayList<String> picked = new ArrayList<>();
            picked.add(p.getPath());
            answer(form, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", picked));
        }
        click(form, R.id.bt_publish);
        until(form::isFinishing);
    }

    /** Picks an image in the gallery for the clicked field, then crops it as the system crop screen does. */
    static byte[] galleryAndCrop(Activity form, int field) throws IOException {
        click(form, field);
        answer(form, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        File out = new File(shadowOf(form).peekNextStartedActivity().getStringExtra("fileurl"));
        out.getParentFile().mkdirs();
        Files.copy(photo("crop.png").toPath(), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        answer(form, Activity.RESULT_OK, null);
        return Files.readAllBytes(out.toPath());
    }

    /** Waits until the form holds the key of an upload in the named field. */
    static void uploaded(Activity form, String field) throws ReflectiveOperationException {
        Field f = form.getClass().getDeclaredField(field);
        f.setAccessible(true);
        until(() -> {
            try {
                return !"".equals(f.get(form));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
