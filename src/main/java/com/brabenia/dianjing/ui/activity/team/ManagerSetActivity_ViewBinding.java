/*
 * Finds the required RecyclerView rv_managers for ManagerSetActivity, from the window decor view
 * unless a root is given, and checks its type.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class ManagerSetActivity_ViewBinding implements Unbinder {
  private ManagerSetActivity target;

  public ManagerSetActivity_ViewBinding(ManagerSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManagerSetActivity_ViewBinding(ManagerSetActivity target, View source) {
    this.target = target;

    target.rvManagers = Utils.findRequiredViewAsType(source, R.id.rv_managers, "field 'rvManagers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManagerSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws IllegalStateException instead of clearing
    // again.
    this.target = null;

    target.rvManagers = null;
  }
}
