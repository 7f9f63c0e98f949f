/*
 * Binds the account security screen. The phone and id text views go into mPhone and mID. The phone
 * row and the change-password view both send debounced taps to onViewClicked, which has to branch
 * on the view's id. Both click views are kept here only so unbind can remove their listeners.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class SettingSecurityActivity_ViewBinding implements Unbinder {
  private SettingSecurityActivity target;

  private View rlPhoneView;

  private View tvModifyPwdView;

  @UiThread
  public SettingSecurityActivity_ViewBinding(SettingSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingSecurityActivity_ViewBinding(final SettingSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", TextView.class);
    target.mID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mID'", TextView.class);
    // rl_phone is click-only, so the activity has no field for it. It must still exist in the
    // layout, or the lookup throws.
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "method 'onViewClicked'");
    tvModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws before it reaches the views.
    this.target = null;

    target.mPhone = null;
    target.mID = null;

    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    tvModifyPwdView.setOnClickListener(null);
    tvModifyPwdView = null;
  }
}
