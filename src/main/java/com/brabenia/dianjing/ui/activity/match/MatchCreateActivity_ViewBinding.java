/*
 * Connects MatchCreateActivity's annotated fields and its click handler to the views of its
 * layout. The constructor finds each view by id, assigns it to the activity and routes clicks on
 * the next button to onViewClicked through a debounced listener. unbind clears those fields and
 * the listener, and a second call throws.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class MatchCreateActivity_ViewBinding implements Unbinder {
  private MatchCreateActivity target;

  /**
   * The button is kept so unbind can remove its listener.
   */
  private View tvGameCreateNextView;

  public MatchCreateActivity_ViewBinding(MatchCreateActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public MatchCreateActivity_ViewBinding(final MatchCreateActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing or has the wrong type, and the field name
    // in quotes is used in the error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rgMatchWay = Utils.findRequiredViewAsType(source, R.id.rg_match_way, "field 'rgMatchWay'", RadioGroup.class);
    target.rgMatchType = Utils.findRequiredViewAsType(source, R.id.rg_match_type, "field 'rgMatchType'", RadioGroup.class);
    target.rgMatchEnterType = Utils.findRequiredViewAsType(source, R.id.rg_match_enter_type, "field 'rgMatchEnterType'", RadioGroup.class);
    target.gvRgMatchSelect = Utils.findRequiredViewAsType(source, R.id.gv_rg_match_select, "field 'gvRgMatchSelect'", GridView.class);
    target.ivTheme = Utils.findRequiredViewAsType(source, R.id.iv_match_theme, "field 'ivTheme'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_game_create_next, "method 'onViewClicked'");
    tvGameCreateNextView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap runs next() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MatchCreateActivity target = this.target;
    // Clearing target first makes any later unbind call fail here rather than act on cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rgMatchWay = null;
    target.rgMatchType = null;
    target.rgMatchEnterType = null;
    target.gvRgMatchSelect = null;
    target.ivTheme = null;

    tvGameCreateNextView.setOnClickListener(null);
    tvGameCreateNextView = null;
  }
}
