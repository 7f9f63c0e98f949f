/*
 * Binds ManagerSet2Activity's RecyclerView, checked for type, and its submit view as a plain View.
 * unbind clears both fields and throws IllegalStateException on a repeated call.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class ManagerSet2Activity_ViewBinding implements Unbinder {
  private ManagerSet2Activity target;

  public ManagerSet2Activity_ViewBinding(ManagerSet2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManagerSet2Activity_ViewBinding(ManagerSet2Activity target, View source) {
    this.target = target;

    target.rvMembers = Utils.findRequiredViewAsType(source, R.id.rv_members, "field 'rvMembers'", RecyclerView.class);
    // bt_submit is required, so the layout must contain it even in remove mode, where it is
    // hidden.
    target.btSubmit = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit'");
  }

  @Override
  public void unbind() {
    ManagerSet2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMembers = null;
    target.btSubmit = null;
  }
}
