/*
 * Finds the signature edit box, submit button and count text view and stores them in the
 * activity's fields, with no click handlers. unbind nulls the three fields and throws on a second
 * call.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class ModifySignActivity_ViewBinding implements Unbinder {
  private ModifySignActivity target;

  @UiThread
  public ModifySignActivity_ViewBinding(ModifySignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySignActivity_ViewBinding(ModifySignActivity target, View source) {
    this.target = target;

    // The first missing or wrongly typed view throws and leaves the fields after it unset.
    target.mEdtSign = Utils.findRequiredViewAsType(source, R.id.edt_sign, "field 'mEdtSign'", EditText.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifySignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSign = null;
    target.btSubmit = null;
    target.mTvNum = null;
  }
}
