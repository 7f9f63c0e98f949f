/*
 * Binds the bottom sheet's four actions: delete, favorite, report and cancel. All four send
 * debounced taps to one onViewClicked, which has to branch on the clicked view's id. No view is
 * stored in the fragment, so the private fields are the only references, kept for unbind to detach
 * the listeners.
 */
package com.brabenia.dianjing.ui.fragment.community;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class BottomSheetFragment_ViewBinding implements Unbinder {
  private BottomSheetFragment target;

  private View tvDeleteView;

  private View tvFavoriteView;

  private View tvReportView;

  private View btnCancelView;

  @UiThread
  public BottomSheetFragment_ViewBinding(final BottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // The fragment gets no field for any of these views. All four ids must exist in the sheet's
    // layout, or the first missing one throws.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorite, "method 'onViewClicked'");
    tvFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
    tvReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw before any listener is touched.
    this.target = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvFavoriteView.setOnClickListener(null);
    tvFavoriteView = null;
    tvReportView.setOnClickListener(null);
    tvReportView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
