/*
 * Binds the three list views of BaseRefreshActivity by id and releases them again. Binding writes
 * each view into the target's public field and fails if a view is missing or has another type.
 * unbind sets the fields back to null and drops the target, so a second unbind throws.
 */
package com.brabenia.dianjing.ui.activity.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class BaseRefreshActivity_ViewBinding implements Unbinder {
  private BaseRefreshActivity target;

  public BaseRefreshActivity_ViewBinding(BaseRefreshActivity target) {
    // Without a given root view, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BaseRefreshActivity_ViewBinding(BaseRefreshActivity target, View source) {
    this.target = target;

    target.mRcvPage = Utils.findRequiredViewAsType(source, R.id.rcv_page, "field 'mRcvPage'", RecyclerView.class);
    target.mSrlRecordLayout = Utils.findRequiredViewAsType(source, R.id.srl_record_layout, "field 'mSrlRecordLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    BaseRefreshActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvPage = null;
    target.mSrlRecordLayout = null;
    target.mLoadingLayout = null;
  }
}
