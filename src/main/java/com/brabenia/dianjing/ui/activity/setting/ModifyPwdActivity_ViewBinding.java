/*
 * Connects ModifyPwdActivity to its layout. It looks up the three password fields and the two
 * click targets in a root view, assigns the fields directly on the activity, and routes both
 * clicks to the single onViewClicked switch. unbind reverses all of this and may run only once.
 * The two clickable views are kept in fields only so their listeners can be removed at that point.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View forgetPwdView;
  private View doneView;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // When only the activity is given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    target.mOldPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd_old, "field 'mOldPwd'", EditText.class);
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd_new, "field 'mNewPwd'", EditText.class);
    target.mNewConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd_new_confirm, "field 'mNewConfirmPwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pwd_forget, "method 'onViewClicked'");
    forgetPwdView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a burst of taps
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onViewClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // The first call nulls target, so a second call finds null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwd = null;
    target.mNewPwd = null;
    target.mNewConfirmPwd = null;

    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
