/*
 * Gives a CollegeApplyActivity its view fields, found by id under a root view, and sends clicks on
 * the name row, intro row and submit button to its one onViewClicked method, which receives the
 * clicked view to tell them apart. The three clickable views are also kept here so unbind can
 * detach their listeners. unbind may run only once.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class CollegeApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as released.
   */
  private CollegeApplyActivity target;

  private View tvNameRightView;

  private View tvIntroRightView;

  private View btSubmitView;

  @UiThread
  public CollegeApplyActivity_ViewBinding(CollegeApplyActivity target) {
    // The root is the window's decor view, so the layout must already be set, or each required
    // lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeApplyActivity_ViewBinding(final CollegeApplyActivity target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract_right, "field 'tvContract'", TextView.class);
    // Found once as a plain View and then cast, so one instance backs both the tvName field and
    // the listener; the description text appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_name_right, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name_right, "field 'tvName'", TextView.class);
    tvNameRightView = view;
    // The debouncing listener drops further clicks until the main thread runs its next posted
    // task, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intro_right, "field 'tvIntro' and method 'onViewClicked'");
    target.tvIntro = Utils.castView(view, R.id.tv_intro_right, "field 'tvIntro'", TextView.class);
    tvIntroRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    target.layoutBadge = Utils.findRequiredView(source, R.id.layout_badge, "field 'layoutBadge'");
    target.lyCollegeTheme = Utils.findRequiredView(source, R.id.layout_college_theme, "field 'lyCollegeTheme'");
    target.ivCollegeBadge = Utils.findRequiredViewAsType(source, R.id.iv_college_badge, "field 'ivCollegeBadge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollegeApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvContract = null;
    target.tvName = null;
    target.tvIntro = null;
    target.ivBadge = null;
    target.layoutBadge = null;
    target.lyCollegeTheme = null;
    target.ivCollegeBadge = null;
    target.btSubmit = null;

    // Listeners are removed after the fields are cleared; each one captured target, so leaving
    // them would keep the activity reachable from these views.
    tvNameRightView.setOnClickListener(null);
    tvNameRightView = null;
    tvIntroRightView.setOnClickListener(null);
    tvIntroRightView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
