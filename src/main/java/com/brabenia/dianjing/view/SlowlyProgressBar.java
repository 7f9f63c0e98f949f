/*
 * Wraps a ProgressBar with one animator that is cancelled and replaced on each update, so only the
 * latest target is animated. Call onProgressStart when a load begins, onProgressChange for each
 * report and destroy to drop the bar; every method does nothing once the bar is gone.
 */
package com.brabenia.dianjing.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Moves a page-load ProgressBar smoothly to each reported progress and hides it at 100.
 */
public class SlowlyProgressBar {

    private ProgressBar mProgressBar;
    private ObjectAnimator mAnimator;

    public SlowlyProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void onProgressStart() {
        if (mProgressBar == null) {
            return;
        }
        if (mAnimator != null) {
            // Cancelling first stops a running animation from overwriting the reset to 0.
            mAnimator.cancel();
        }
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void onProgressChange(int progress) {
        final ProgressBar bar = mProgressBar;
        if (bar == null) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        bar.setVisibility(View.VISIBLE);
        // Starts from the value the bar shows now, so an interrupted animation continues from
        // where it stopped.
        mAnimator = ObjectAnimator.ofInt(bar, "progress", bar.getProgress(), progress);
        mAnimator.setDuration(300);
        if (progress >= 100) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Also runs when this animation is cancelled, since cancel ends an animator
                    // too, and it uses the captured bar, which destroy does not clear.
                    bar.setVisibility(View.GONE);
                }
            });
        }
        mAnimator.start();
    }

    public void destroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgressBar = null;
    }
}
