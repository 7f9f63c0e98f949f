/*
 * Butter Knife view binding for CreateTeamActivity. The constructor looks up each bound view by ID
 * under a root view and assigns it to the matching activity field. unbind clears those fields and
 * the target so the views can be released. A binding can be unbound only once.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class CreateTeamActivity_ViewBinding implements Unbinder {
  private CreateTeamActivity target;

  public CreateTeamActivity_ViewBinding(CreateTeamActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public CreateTeamActivity_ViewBinding(CreateTeamActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the ID is absent, and the field name in the message identifies
    // which binding failed. The AsType variant also casts to the given class.
    target.layoutBadge = Utils.findRequiredView(source, R.id.layout_badge, "field 'layoutBadge'");
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);


    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.tvUserIdLeft = Utils.findRequiredViewAsType(source, R.id.tv_college_left, "field 'tvUserIdLeft'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_college, "field 'tvUserId'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.rbCollege = Utils.findRequiredViewAsType(source, R.id.rb_college, "field 'rbCollege'", RadioButton.class);

    target.layoutGames = Utils.findRequiredView(source, R.id.layout_games, "field 'layoutGames'");
    target.rvGames = Utils.findRequiredViewAsType(source, R.id.rv_games, "field 'rvGames'", RecyclerView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);


  }

  @Override
  public void unbind() {
    // Copies the target and nulls the field first, so a second unbind hits the null check and
    // throws.
    CreateTeamActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every bound field so the activity no longer keeps its views reachable after unbinding.
    target.layoutBadge = null;
    target.ivBadge = null;


    target.etName = null;
    target.etIntro = null;

    target.rgType = null;
    target.tvUserIdLeft = null;
    target.tvUserId = null;
    target.tvUserName = null;
    target.rbCollege = null;
    target.layoutGames = null;
    target.rvGames = null;
    target.btSubmit = null;
  }
}
