/*
 * Binds the dialog's four action views straight into the fragment's fields as plain Views and
 * routes clicks on each to its onViewClicked. No base binding is involved. unbind clears the
 * fragment's four fields, then removes and drops the four listeners, and throws if the binding was
 * already cleared.
 */
package com.brabenia.dianjing.ui.fragment.team;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class TeamManageDialogFragment_ViewBinding implements Unbinder {
  private TeamManageDialogFragment target;

  private View tvSetManagerView;

  private View tvGiveUpView;

  private View tvApplyView;

  private View tvCancelView;

  @UiThread
  public TeamManageDialogFragment_ViewBinding(final TeamManageDialogFragment target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the fragment field and the click listener, so they always refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.tv_set_manager, "field 'tvSetManager' and method 'onViewClicked'");
    // The view is assigned with no castView step and so no type check: any widget under this id
    // binds.
    target.tvSetManager = view;
    tvSetManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give_up, "field 'tvGiveUp' and method 'onViewClicked'");
    target.tvGiveUp = view;
    tvGiveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = view;
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = view;
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeamManageDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second call hits the check above instead of working on nulled
    // fields.
    this.target = null;

    target.tvSetManager = null;
    target.tvGiveUp = null;
    target.tvApply = null;
    target.tvCancel = null;

    tvSetManagerView.setOnClickListener(null);
    tvSetManagerView = null;
    tvGiveUpView.setOnClickListener(null);
    tvGiveUpView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
