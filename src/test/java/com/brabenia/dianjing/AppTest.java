package com.brabenia.dianjing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.backend.Backend;
import com.brabenia.dianjing.ui.activity.login.LoginActivity;
import com.brabenia.dianjing.util.DesUtil;
import com.brabenia.dianjing.util.SPFUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the backend replacement in-process, the app as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // requests run where they are subscribed, so a click has its answer queued on the main looper
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    /**
     * Each test is a fresh install in a fresh process: the preferences singleton forgets the previous test's
     * application, screens of earlier tests no longer hear the app's events, and a click left pending by an
     * earlier test no longer holds ButterKnife's clicks back. The user has let the app write to storage.
     */
    @Before
    public void freshInstall() throws ReflectiveOperationException {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field instance = SPFUtil.class.getDeclaredField("mSPFUtil");
        instance.setAccessible(true);
        instance.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Lets the main looper and the uploads in flight finish. */
    public static void settle() {
        for (int quiet = 0, i = 0; quiet < 5 && i < 400; i++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Settles until done holds (an upload and its reply can take a while), at most some seconds. */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** Starts an activity as Android does and lets it load. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the activity the given one asked for last, as Android would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return next(intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Starts the activity an intent names. */
    public static Activity next(Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int accounts;

    /** Posts to the backend as the app's OkGo transport does; returns the {code, msg, data} envelope. */
    public static JsonObject post(String path, Object... keyValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        Request request = new Request.Builder().url("http://slb.service.example/api/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new account (SMS code read off the backend's stand-in phone); returns its sign-in data. */
    public static JsonObject register(String mobile, String password) {
        String checkCode = post("api/register/sendSms", "mobile", mobile).getAsJsonObject("data").get("checkCode").getAsString();
        post("api/register/checkSms", "mobile", mobile, "checkCode", checkCode, "code", backend.lastSms(mobile));
        return post("api/register/registerUser", "mobile", mobile, "password", DesUtil.getMd5(password)).getAsJsonObject("data");
    }

    /** A mobile no account has yet: one generator for every test, so two tests never pick the same. */
    public static String newMobile() {
        return String.valueOf(13900000000L + (++accounts) * 7919 + System.nanoTime() % 1000);
    }

    /** Another account, not signed in in the app: its sign-in data (token, clientuser_id, ...) and mobile. */
    public static JsonObject other() {
        String mobile = newMobile();
        JsonObject data = register(mobile, "secret1");
        data.addProperty("mobile", mobile);
        return data;
    }

    public static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The first row of a backend table whose fields hold these values, or null. */
    public static JsonObject row(String table, String... keyValues) {
        for (JsonObject r : backend.table(table)) {
            boolean all = true;
            for (int i = 0; i < keyValues.length; i += 2) {
                all &= r.has(keyValues[i]) && keyValues[i + 1].equals(r.get(keyValues[i]).getAsString());
            }
            if (all) {
                return r;
            }
        }
        return null;
    }

    /** Clicks the view with this id and lets the app answer. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    public static <A extends Activity> A click(A screen, int id) {
        click(screen.getWindow().getDecorView(), id);
        return screen;
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        settle();
    }

    public static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** A new account, signed in in the app as the login screen leaves it; returns its token. */
    public static String signIn() {
        String mobile = newMobile();
        JsonObject data = register(mobile, "secret1");
        HelperApplication.setToken(data.get("token").getAsString());
        HelperApplication.setNickName(data.get("nickname").getAsString());
        HelperApplication.setHeader(data.get("header").getAsString());
        HelperApplication.setClientUserId(data.get("clientuser_id").getAsString());
        HelperApplication.setMobile(mobile);
        return data.get("token").getAsString();
    }

    /** Signs in on the login screen with a password; returns the screen it lands on. */
    public static Activity logIn(Activity login, String mobile, String password) {
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return next(login);
    }

    /** The child, finished, hands its result back to the activity that started it, as Android does. */
    public static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Pulls the list down from its top, as the finger does. */
    public static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}};
        for (int[] m : moves) {
            MotionEvent e = MotionEvent.obtain(t, t, m[0], 100, m[1], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
    }

    /** Taps the view showing this text inside root (or its first clickable parent). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** The first view under v that shows exactly this text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The views of this class under root, root included, in view order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The first fragment of this class on the screen, searched through nested fragments, or null. */
    public static <T> T fragment(Activity a, Class<T> type) {
        return type.cast(fragments(((FragmentActivity) a).getSupportFragmentManager()).stream().filter(type::isInstance).findFirst().orElse(null));
    }

    public static List<Fragment> fragments(FragmentManager fm) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            out.add(f);
            if (f.isAdded()) {
                out.addAll(fragments(f.getChildFragmentManager()));
            }
        }
        return out;
    }

    /** The id of the i-th game of the backend's seed. */
    public static String game(int i) {
        return backend.table("games").get(i).get("game_id").getAsString();
    }

    /** The texts the screen shows, in view order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** A small PNG in the app's files, as a photo the user picks (its name appended, so two photos differ). */
    public static File photo(String name) throws IOException {
        File f = new File(app().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.write(name.getBytes());
        }
        return f;
    }

    /** What a URL serves (through the backend replacement, as the app's image loader fetches it). */
    public static byte[] fetch(String url) throws IOException {
        try (Response r = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    public static HelperApplication app() {
        return (HelperApplication) RuntimeEnvironment.getApplication();
    }
}
