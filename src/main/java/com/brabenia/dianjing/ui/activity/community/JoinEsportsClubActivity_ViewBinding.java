/*
 * Connects JoinEsportsClubActivity's club name, username and nickname labels, its class,
 * etContract and remark inputs, and its submit button to views by id, and nulls them on unbind. No
 * listeners are set here.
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

public class JoinEsportsClubActivity_ViewBinding implements Unbinder {
  private JoinEsportsClubActivity target;

  @UiThread
  public JoinEsportsClubActivity_ViewBinding(JoinEsportsClubActivity target) {
    // The decor view root needs the content layout set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinEsportsClubActivity_ViewBinding(JoinEsportsClubActivity target, View source) {
    this.target = target;

    // tvClubName reads id tv_name_right, the same id CollegeApplyActivity binds as tvName; lookups
    // are scoped to this activity's own root, so the shared id does not clash.
    target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_name_right, "field 'tvClubName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.etClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'etClass'", EditText.class);
    // etContract lives at id et_contract; the field and the id must be renamed together.
    target.etContract = Utils.findRequiredViewAsType(source, R.id.et_contract, "field 'etContract'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    JoinEsportsClubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a second unbind throw.
    this.target = null;

    target.tvClubName = null;
    target.tvUserName = null;
    target.tvNickName = null;
    target.etClass = null;
    target.etContract = null;
    target.etRemark = null;
    target.btSubmit = null;
  }
}
