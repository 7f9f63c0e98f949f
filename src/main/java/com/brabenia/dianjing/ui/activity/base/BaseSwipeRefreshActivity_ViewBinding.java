/*
 * Copies three views of a BaseSwipeRefreshActivity into its fields, looking each one up by id
 * under a root view, and sets those fields back to null on unbind.
 */
package com.brabenia.dianjing.ui.activity.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import ezy.ui.layout.LoadingLayout;

public class BaseSwipeRefreshActivity_ViewBinding implements Unbinder {
  private BaseSwipeRefreshActivity target;

  public BaseSwipeRefreshActivity_ViewBinding(BaseSwipeRefreshActivity target) {
    // With no root given, the search runs over the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseSwipeRefreshActivity_ViewBinding(BaseSwipeRefreshActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name goes into that message.
    target.mRcvPage = Utils.findRequiredViewAsType(source, R.id.rcv_page, "field 'mRcvPage'", SwipeRecyclerView.class);
    target.mSrlRecordLayout = Utils.findRequiredViewAsType(source, R.id.srl_record_layout, "field 'mSrlRecordLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    BaseSwipeRefreshActivity target = this.target;
    // A second unbind throws, since the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvPage = null;
    target.mSrlRecordLayout = null;
    target.mLoadingLayout = null;
  }
}
