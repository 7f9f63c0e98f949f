/*
 * Assigns ReportActivity's report type radio group and routes clicks on the report button to
 * onViewClicked; unbind clears the group field and removes the button listener.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * The button has no activity field, so this is the only reference unbind has for detaching its
   * listener.
   */
  private View btReportView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.rgReportType = Utils.findRequiredViewAsType(source, R.id.rg_report_type, "field 'rgReportType'", RadioGroup.class);
    // A missing bt_report throws at bind time, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.bt_report, "method 'onViewClicked'");
    btReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgReportType = null;

    btReportView.setOnClickListener(null);
    btReportView = null;
  }
}
