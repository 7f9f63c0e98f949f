/*
 * Fills four fields of the fragment from its layout: two ImageViews, the title and the member
 * list. It sets no click listeners and has no base binding. unbind nulls the same four fields,
 * once.
 */
package com.brabenia.dianjing.ui.fragment.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TeamMembersFragment_ViewBinding implements Unbinder {
  private TeamMembersFragment target;

  @UiThread
  public TeamMembersFragment_ViewBinding(TeamMembersFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRightMenu = Utils.findRequiredViewAsType(source, R.id.iv_rightMenu, "field 'ivRightMenu'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The list field takes the rv_members view, so the layout must hold a SwipeRecyclerView under
    // that id or binding fails here.
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_members, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivRightMenu = null;
    target.tvTitle = null;
    target.swipeRecyclerView = null;
  }
}
