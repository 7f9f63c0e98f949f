/*
 * Binds the banner into mBgaBanner and six click sources, all routed to the fragment's one
 * onViewClicked, on top of the base tab binding. None of the six click views is stored in the
 * fragment; this binding keeps them in its own fields solely so unbind can detach the listeners.
 * The order is fixed: super first in the constructor, super.unbind last, and unbind at most once.
 */
package com.brabenia.dianjing.ui.fragment.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.fragment.base.BaseTabFragment_ViewBinding;

public class FragmentSecond_ViewBinding extends BaseTabFragment_ViewBinding {
  private FragmentSecond target;

  /**
   * Each of these fields is set once in the constructor and nulled in unbind after its listener is
   * removed.
   */
  private View fabView;

  private View tvGameEnterView;

  private View tvMyGameView;

  private View tvGameCreateView;

  private View tvMyTeamView;

  private View tvSearchView;

  @UiThread
  public FragmentSecond_ViewBinding(final FragmentSecond target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The banner is only stored; feeding it data is left to the fragment.
    target.mBgaBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mBgaBanner'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup fails fast on a missing id, with a message naming onViewClicked, so a layout
    // change shows up as soon as the fragment binds.
    view = Utils.findRequiredView(source, R.id.tv_game_enter, "method 'onViewClicked'");
    tvGameEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_game, "method 'onViewClicked'");
    tvMyGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game_create, "method 'onViewClicked'");
    tvGameCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_team, "method 'onViewClicked'");
    tvMyTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSecond target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgaBanner = null;

    // Listeners are detached before the references are dropped, since after nulling there is no
    // handle left to the views.
    fabView.setOnClickListener(null);
    fabView = null;
    tvGameEnterView.setOnClickListener(null);
    tvGameEnterView = null;
    tvMyGameView.setOnClickListener(null);
    tvMyGameView = null;
    tvGameCreateView.setOnClickListener(null);
    tvGameCreateView = null;
    tvMyTeamView.setOnClickListener(null);
    tvMyTeamView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}
