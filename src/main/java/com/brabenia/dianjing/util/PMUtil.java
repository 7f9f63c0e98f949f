/*
 * Keeps a list of live activities through lifecycle callbacks registered by init, adding an
 * activity on create and removing it on destroy, so finishAc and finishAllAC can finish them. Only
 * activities created after init are tracked. init should run once, since each call registers
 * another callback and every activity would then be added again.
 */
package com.brabenia.dianjing.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the live activities, so any of them, or all, can be finished from elsewhere.
 */
public class PMUtil {
    private static final PMUtil INSTANCE = new PMUtil();
    private final List<Activity> mActivities = new ArrayList<>();

    public static PMUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Finishes every live activity of the given class. */
    public void finishAc(Class<?> clazz) {
        // The loop walks a copy, so a removal by the destroy callback cannot disturb it.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Exact class comparison: subclasses of clazz are not finished.
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    public void finishAllAC() {
        // finish only requests the close; each activity leaves the list when its destroy callback
        // runs.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }
}
