/*
 * Binds the report screen. The list view goes into mListView, and taps on the back icon reach
 * onViewClicked through a debouncing listener. The back view is kept so unbind can detach its
 * listener. unbind nulls the list field and throws if called twice.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class TeamPostReportActivity_ViewBinding implements Unbinder {
  private TeamPostReportActivity target;

  private View ivBackView;

  @UiThread
  public TeamPostReportActivity_ViewBinding(TeamPostReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamPostReportActivity_ViewBinding(final TeamPostReportActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_report, "field 'mListView'", ListView.class);
    // The back icon is click-only and has no activity field, but it must still exist in the
    // layout, or this lookup throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeamPostReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so a repeated unbind fails at the check above and never
    // reaches the views.
    this.target = null;

    target.mListView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
