/*
 * Supplies MatchInfoDetailActivity with its tab strip and page container, looked up by id, and
 * nulls them on unbind; nothing here links the tabs to the pager or sets listeners.
 */
package com.brabenia.dianjing.ui.activity.matchInfo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.google.android.material.tabs.TabLayout;

public class MatchInfoDetailActivity_ViewBinding implements Unbinder {
  private MatchInfoDetailActivity target;

  @UiThread
  public MatchInfoDetailActivity_ViewBinding(MatchInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchInfoDetailActivity_ViewBinding(MatchInfoDetailActivity target, View source) {
    this.target = target;

    // The ids tabs and vp_view_container are the same ones MatchEnterActivity and MatchMyActivity
    // bind; each binding searches only its own root view.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view_container, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MatchInfoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Later unbind calls throw.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
