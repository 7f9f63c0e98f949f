/*
 * Binds the two views that CollegeListActivity uses, its RecyclerView and its search EditText,
 * from a view tree, and clears them again on unbind. The one-argument constructor takes the
 * window's decor view as the source. The target reference is dropped on unbind, so a binding can
 * be unbound only once.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class CollegeListActivity_ViewBinding implements Unbinder {
  private CollegeListActivity target;

  public CollegeListActivity_ViewBinding(CollegeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollegeListActivity_ViewBinding(CollegeListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_colleges, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchView'", EditText.class);
  }

  @Override
  public void unbind() {
    CollegeListActivity target = this.target;
    // A second unbind finds the target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchView = null;
  }
}
