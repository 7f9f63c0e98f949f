/*
 * Binds the team detail screen. The header image, name, watcher count, school, an expandable intro
 * and two RecyclerViews for members and frequently played games go into the activity's fields. The
 * join, watch, quit and all-members views send debounced taps to one onViewClicked, which has to
 * branch on the view's id. Three of those four are also activity fields so the activity can change
 * them, and all four are kept privately so unbind can remove their listeners.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.view.ExpandTextView;

public class TeamDetailNewActivity_ViewBinding implements Unbinder {
  private TeamDetailNewActivity target;

  private View tvJoinView;

  private View tvWatchView;

  private View btQuitView;

  private View tvAllMembersView;

  @UiThread
  public TeamDetailNewActivity_ViewBinding(TeamDetailNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamDetailNewActivity_ViewBinding(final TeamDetailNewActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Join, watch and quit follow one pattern: one lookup, a checked cast into the activity's
    // field, and then the listener on the same view object.
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onViewClicked'");
    target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
    tvJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_watch, "field 'tvWatch' and method 'onViewClicked'");
    // tv_watch must be a CheckedTextView in the layout or the cast throws. This gives the activity
    // access to its checked state through tvWatch.
    target.tvWatch = Utils.castView(view, R.id.tv_watch, "field 'tvWatch'", CheckedTextView.class);
    tvWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'tvWatchNum'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    // The layout must declare this exact ExpandTextView class, or a subclass of it, for the typed
    // lookup to pass.
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", ExpandTextView.class);
    target.gridMembers = Utils.findRequiredViewAsType(source, R.id.grid_members, "field 'gridMembers'", RecyclerView.class);
    target.gridGames = Utils.findRequiredViewAsType(source, R.id.grid_often_games, "field 'gridGames'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_quit, "field 'btQuit' and method 'onViewClicked'");
    target.btQuit = Utils.castView(view, R.id.bt_quit, "field 'btQuit'", Button.class);
    btQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All-members is click-only. It has no activity field, so tvAllMembersView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.tv_all_members, "method 'onViewClicked'");
    tvAllMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeamDetailNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding is spent, and a second unbind throws IllegalStateException.
    this.target = null;

    // Activity code that reads these fields after unbind sees null.
    target.ivHead = null;
    target.tvName = null;
    target.tvJoin = null;
    target.tvWatch = null;
    target.tvWatchNum = null;
    target.tvSchool = null;
    target.tvIntro = null;
    target.gridMembers = null;
    target.gridGames = null;
    target.btQuit = null;

    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
    tvWatchView.setOnClickListener(null);
    tvWatchView = null;
    btQuitView.setOnClickListener(null);
    btQuitView = null;
    tvAllMembersView.setOnClickListener(null);
    tvAllMembersView = null;
  }
}
