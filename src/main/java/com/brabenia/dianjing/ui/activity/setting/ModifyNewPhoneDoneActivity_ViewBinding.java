/*
 * Connects ModifyNewPhoneDoneActivity to its views. The constructor fills the number label, the
 * send view and the code field from the source view, which is the decor view by default. The send
 * view and the done view both route clicks through debouncing listeners to onViewClicked. unbind
 * clears those fields and both listeners.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class ModifyNewPhoneDoneActivity_ViewBinding implements Unbinder {
  private ModifyNewPhoneDoneActivity target;

  private View sendView;

  private View doneView;

  public ModifyNewPhoneDoneActivity_ViewBinding(ModifyNewPhoneDoneActivity target) {
    // The one-argument form searches the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyNewPhoneDoneActivity_ViewBinding(final ModifyNewPhoneDoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNewPhone = Utils.findRequiredViewAsType(source, R.id.tv_pwd_old, "field 'mNewPhone'", TextView.class);
    // One lookup serves two roles: the send view is both a field and a click source, so it is
    // found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'mSend' and method 'onViewClicked'");
    target.mSend = Utils.castView(view, R.id.tv_send, "field 'mSend'", TextView.class);
    // Both click views are kept only so that unbind can remove their listeners.
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'mVerifyCode'", EditText.class);
    // The done view is only a click source and gets no field on the activity.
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
    ModifyNewPhoneDoneActivity target = this.target;
    // A second unbind throws, because target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPhone = null;
    target.mSend = null;
    target.mVerifyCode = null;

    // Removing the listeners means the activity is no longer held by the views after unbinding.
    sendView.setOnClickListener(null);
    sendView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
