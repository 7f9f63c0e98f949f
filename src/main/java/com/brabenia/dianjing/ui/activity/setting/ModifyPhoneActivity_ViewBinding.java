/*
 * Binds the change-phone screen. The phone edit box goes into mNewPhone, and taps on the done view
 * reach onViewClicked through a debouncing listener. The done view is held in tvDoneView only so
 * unbind can remove its listener. unbind also nulls the activity's field and throws if the
 * bindings are already cleared.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View tvDoneView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mNewPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mNewPhone'", EditText.class);
    // A missing tv_done view makes this lookup throw, and the description in the message names the
    // handler it was needed for.
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onViewClicked'");
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPhone = null;

    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
  }
}
