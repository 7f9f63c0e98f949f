/*
 * Connects HomepageFirst's views to its fields and click handler, and later releases them. The
 * constructor first lets the base binding do its part, then finds the two horizontal RecyclerViews
 * and routes tv_all_members clicks to onViewClicked. unbind reverses this: it clears the fields
 * and the listener, then calls the base unbind. A second unbind throws.
 */
package com.brabenia.dianjing.ui.fragment.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshLazyFragment_ViewBinding;

public class HomepageFirst_ViewBinding extends BaseRefreshLazyFragment_ViewBinding {
  /**
   * Held so that unbind can clear the target's fields; set to null on unbind, which marks this
   * binding as used up.
   */
  private HomepageFirst target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View tvAllMembersView;

  public HomepageFirst_ViewBinding(final HomepageFirst target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, naming the field
    // in its message.
    target.gridMembers = Utils.findRequiredViewAsType(source, R.id.grid_members, "field 'gridMembers'", RecyclerView.class);
    target.gridGames = Utils.findRequiredViewAsType(source, R.id.grid_often_games, "field 'gridGames'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_all_members, "method 'onViewClicked'");
    tvAllMembersView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts
    // MyTeamsActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomepageFirst target = this.target;
    // Calling unbind twice fails fast, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridMembers = null;
    target.gridGames = null;

    tvAllMembersView.setOnClickListener(null);
    tvAllMembersView = null;

    // The base unbind runs last, after this class's own references are cleared.
    super.unbind();
  }
}
