/*
 * Binds a TeamApplyInfoActivity's views and click handlers to widgets in a view tree, and undoes
 * that binding on request. The constructor finds six display views and two buttons by id and
 * stores the views into the activity's fields. It routes clicks on both buttons to the activity's
 * single onViewClicked method through debouncing listeners. unbind clears those fields and
 * listeners, and it can succeed only once per binding.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class TeamApplyInfoActivity_ViewBinding implements Unbinder {
  private TeamApplyInfoActivity target;

  /**
   * Kept so unbind can detach the click listener from the refuse button.
   */
  private View btnRefuseView;

  private View btnAgreeView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * the required lookups fail.
   */
  public TeamApplyInfoActivity_ViewBinding(TeamApplyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamApplyInfoActivity_ViewBinding(TeamApplyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_Head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'tvTime'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id_value, "field 'tvId'", TextView.class);
    target.tvDuanWei = Utils.findRequiredViewAsType(source, R.id.tv_duanwei_value, "field 'tvDuanWei'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark_value, "field 'tvRemark'", TextView.class);
    // Both buttons call the same handler, so the activity tells them apart by the clicked view's
    // id.
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onViewClicked'");
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onViewClicked'");
    btnAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeamApplyInfoActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvId = null;
    target.tvDuanWei = null;
    target.tvRemark = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
  }
}
