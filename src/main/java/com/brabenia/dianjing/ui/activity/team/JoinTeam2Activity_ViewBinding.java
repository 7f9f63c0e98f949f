/*
 * Binds the five form views of JoinTeam2Activity: the TextView tvUsername, the EditTexts etId,
 * etDuanwei and etRemark, and the Button btSubmit. Each is found by id and checked for its type.
 * unbind nulls all five and refuses a second call with IllegalStateException.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class JoinTeam2Activity_ViewBinding implements Unbinder {
  private JoinTeam2Activity target;

  /**
   * Uses the activity's window decor view as the search root, so the layout must already be set;
   * otherwise the required lookups throw.
   */
  public JoinTeam2Activity_ViewBinding(JoinTeam2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinTeam2Activity_ViewBinding(JoinTeam2Activity target, View source) {
    this.target = target;

    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tvUsername'", TextView.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.tv_id_value, "field 'etId'", EditText.class);
    target.etDuanwei = Utils.findRequiredViewAsType(source, R.id.tv_duanwei_value, "field 'etDuanwei'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark_value, "field 'etRemark'", EditText.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    JoinTeam2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a later unbind call hit the exception above.
    this.target = null;

    target.tvUsername = null;
    target.etId = null;
    target.etDuanwei = null;
    target.etRemark = null;
    target.btSubmit = null;
  }
}
