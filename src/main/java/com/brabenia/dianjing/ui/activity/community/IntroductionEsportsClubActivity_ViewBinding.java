/*
 * Binds IntroductionEsportsClubActivity's intro input, counter text and submit button by id and
 * releases them on unbind; no click handlers are attached here.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class IntroductionEsportsClubActivity_ViewBinding implements Unbinder {
  private IntroductionEsportsClubActivity target;

  @UiThread
  public IntroductionEsportsClubActivity_ViewBinding(IntroductionEsportsClubActivity target) {
    // Uses the decor view as root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionEsportsClubActivity_ViewBinding(IntroductionEsportsClubActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its id is absent from the
    // inflated layout, so all three views are required.
    target.mEdtIntro = Utils.findRequiredViewAsType(source, R.id.edt_introduction, "field 'mEdtIntro'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    IntroductionEsportsClubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, calling unbind again throws.
    this.target = null;

    target.mEdtIntro = null;
    target.mTvNum = null;
    target.btSubmit = null;
  }
}
