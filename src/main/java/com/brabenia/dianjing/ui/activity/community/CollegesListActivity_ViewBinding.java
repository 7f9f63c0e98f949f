/*
 * Fills CollegesListActivity's background image, name text and search input fields from views
 * under a root, and nulls them again on unbind; no click handlers are bound here.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class CollegesListActivity_ViewBinding implements Unbinder {
  private CollegesListActivity target;

  @UiThread
  public CollegesListActivity_ViewBinding(CollegesListActivity target) {
    // Looks views up under the window's decor view, so the content layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegesListActivity_ViewBinding(CollegesListActivity target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchView'", EditText.class);
  }

  @Override
  public void unbind() {
    CollegesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.ivBg = null;
    target.tvName = null;
    target.mSearchView = null;
  }
}
