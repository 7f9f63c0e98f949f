/*
 * Looks up five views of a JoinTeam1Activity by layout id, stores them in its fields, and clears
 * those fields on unbind. The one-argument constructor searches the activity's window decor view.
 * Unbind can run only once; a second call throws IllegalStateException.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class JoinTeam1Activity_ViewBinding implements Unbinder {
  private JoinTeam1Activity target;

  public JoinTeam1Activity_ViewBinding(JoinTeam1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinTeam1Activity_ViewBinding(JoinTeam1Activity target, View source) {
    this.target = target;

    // The findRequired lookups throw when the id is absent from the source hierarchy. etSearch is
    // also checked to be an EditText.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.viewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivXiala = Utils.findRequiredView(source, R.id.iv_xiala, "field 'ivXiala'");
  }

  @Override
  public void unbind() {
    JoinTeam1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.toolbar = null;
    target.viewAlpha = null;
    target.ivBack = null;
    target.ivXiala = null;
  }
}
