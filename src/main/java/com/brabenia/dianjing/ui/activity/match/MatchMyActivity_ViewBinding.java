/*
 * Gives MatchMyActivity its tab strip and page container and routes clicks on the back view to
 * onViewClicked; unbind clears both fields and removes the back listener.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.google.android.material.tabs.TabLayout;

public class MatchMyActivity_ViewBinding implements Unbinder {
  private MatchMyActivity target;

  /**
   * The back view has no activity field; this reference lets unbind detach its listener.
   */
  private View ivBackView;

  @UiThread
  public MatchMyActivity_ViewBinding(MatchMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchMyActivity_ViewBinding(final MatchMyActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view_container, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Debouncing drops a repeated click until the main thread's next posted task, so a quick
    // double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MatchMyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener frees the anonymous class that captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
