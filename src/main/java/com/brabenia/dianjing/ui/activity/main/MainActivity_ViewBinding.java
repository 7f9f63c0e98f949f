/*
 * Gives MainActivity its page container and bottom navigation view from the inflated layout, and
 * nulls both on unbind; this binding does not connect the two.
 */
package com.brabenia.dianjing.ui.activity.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the widget is not the
    // requested class, so both views are required.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view_container, "field 'mViewPager'", ViewPager.class);
    target.mBottomNavView = Utils.findRequiredViewAsType(source, R.id.bottom_nav_view, "field 'mBottomNavView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBottomNavView = null;
  }
}
