package com.brabenia.dianjing;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.login.LoginActivity;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: launches the app as Android does (the manifest's Application, then its MAIN/LAUNCHER
 * activity) against the backend replacement, and prints what the screen it lands on shows.
 */
public class StartApp extends AppTest {

    /** Launches the app and follows the screens it opens by itself; returns the one it lands on. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = next(intent);
        while (screen.isFinishing() || screen.getClass().getSimpleName().startsWith("Welcome")) {
            if (!screen.isFinishing()) { // the splash video plays to its end
                VideoView video = screen.findViewById(R.id.videoview);
                shadowOf(video).getOnCompletionListener().onCompletion(null);
                settle();
            }
            screen = next(screen);
        }
        return screen;
    }

    @Test
    public void freshInstallLandsOnLogin() {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + String.join("\n", texts(screen)));
        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals(false, HelperApplication.isFirstLaunch());
    }

    @Test
    public void signedInStartLandsOnMainWithFiveTabs() {
        HelperApplication.setLaunched();
        signIn();
        Activity screen = launch();
        assertEquals(MainActivity.class, screen.getClass());
        BottomNavigationView tabs = screen.findViewById(R.id.bottom_nav_view);
        assertEquals(5, tabs.getMenu().size());
        assertTrue(texts(screen).containsAll(Arrays.asList("资讯", "赛事", "社区", "消息", "我的")));
    }
}
