/*
 * Finds the submit button, nickname edit box and count text view in the nickname screen's layout
 * and stores them in the activity's fields. No click handlers are attached here. unbind clears the
 * three fields and rejects a second call.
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

public class ModifyNickNameActivity_ViewBinding implements Unbinder {
  private ModifyNickNameActivity target;

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target, View source) {
    this.target = target;

    // Lookups run in order, and the first missing or wrongly typed view throws, leaving the later
    // fields unset.
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    target.mEdtNickName = Utils.findRequiredViewAsType(source, R.id.edt_nick_name, "field 'mEdtNickName'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSubmit = null;
    target.mEdtNickName = null;
    target.mTvNum = null;
  }
}
