/*
 * Connects ConfirmNewPwdActivity to its views. The constructor finds both password fields and the
 * done view in the source view, which is the window's decor view by default. Done clicks go
 * through a debouncing listener to onViewClicked. unbind clears those fields and the listener.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class ConfirmNewPwdActivity_ViewBinding implements Unbinder {
  private ConfirmNewPwdActivity target;

  private View doneView;

  public ConfirmNewPwdActivity_ViewBinding(ConfirmNewPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmNewPwdActivity_ViewBinding(final ConfirmNewPwdActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, with the quoted text naming
    // the field.
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd_new, "field 'mNewPwd'", EditText.class);
    target.mNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.edt_pwd_new_confirm, "field 'mNewPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onViewClicked'");
    // The view is kept only so that unbind can remove its listener later.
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
    ConfirmNewPwdActivity target = this.target;
    // unbind works once: target is nulled just after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPwd = null;
    target.mNewPwdConfirm = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
