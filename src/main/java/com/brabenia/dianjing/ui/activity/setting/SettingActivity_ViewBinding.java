/*
 * Binds the settings screen. The cache size text view and the cache row go into the activity's
 * fields. The cache row and the account, quit, user agreement and about-company views all send
 * taps to one onViewClicked, which has to branch on the clicked view's id. Each clickable view is
 * also kept in a private field so unbind can detach its listener. unbind clears target first, so a
 * repeated call throws rather than touching the views twice.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlCacheView;

  private View tvAccountView;

  private View tvQuitView;

  private View tvUserAgreementView;

  private View tvAboutCompanyView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mCache'", TextView.class);
    // rl_cache is both a field and a click source. It is found once and cast to RelativeLayout for
    // mRlCache, and that same view gets the listener. If the layout declares rl_cache as another
    // type, the cast throws with the field named in the message.
    view = Utils.findRequiredView(source, R.id.rl_cache, "field 'mRlCache' and method 'onViewClicked'");
    target.mRlCache = Utils.castView(view, R.id.rl_cache, "field 'mRlCache'", RelativeLayout.class);
    rlCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only views are not stored in the activity. The private field here is their only
    // reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_account, "method 'onViewClicked'");
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onViewClicked'");
    tvQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_company, "method 'onViewClicked'");
    tvAboutCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared before the listeners are removed. The views themselves
    // stay in the hierarchy.
    target.mCache = null;
    target.mRlCache = null;

    rlCacheView.setOnClickListener(null);
    rlCacheView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    tvQuitView.setOnClickListener(null);
    tvQuitView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvAboutCompanyView.setOnClickListener(null);
    tvAboutCompanyView = null;
  }
}
