/*
 * Connects SettingMyHomePageActivity's view fields to the views in its layout by id, and clears
 * them again. The one-argument constructor searches from the window's decor view. Each lookup
 * throws an exception naming the field if the id is missing or the view has another type. unbind
 * nulls the fields and can only succeed once.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brabenia.dianjing.R;

public class SettingMyHomePageActivity_ViewBinding implements Unbinder {
  private SettingMyHomePageActivity target;

  public SettingMyHomePageActivity_ViewBinding(SettingMyHomePageActivity target) {
    // The decor view is used as the root, so the content view must already be set when this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  public SettingMyHomePageActivity_ViewBinding(SettingMyHomePageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or isn't the expected class, and the
    // message names the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view_container, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvID'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
    target.mTvSubscription = Utils.findRequiredViewAsType(source, R.id.tv_subscription, "field 'mTvSubscription'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingMyHomePageActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTvName = null;
    target.mTvID = null;
    target.mTvSign = null;
    target.mTvAttention = null;
    target.mTvSubscription = null;
    target.mTvFans = null;
  }
}
