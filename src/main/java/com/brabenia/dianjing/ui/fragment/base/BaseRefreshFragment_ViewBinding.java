/*
 * Fills and clears the RecyclerView, SmartRefreshLayout and LoadingLayout fields of a
 * BaseRefreshFragment, looking each one up by id under the given root view. Each lookup throws if
 * its id is missing or has another view type, so a layout used with this class must contain all
 * three ids.
 */
package com.brabenia.dianjing.ui.fragment.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class BaseRefreshFragment_ViewBinding implements Unbinder {
  private BaseRefreshFragment target;

  public BaseRefreshFragment_ViewBinding(BaseRefreshFragment target, View source) {
    this.target = target;

    target.mRcvPage = Utils.findRequiredViewAsType(source, R.id.rcv_page, "field 'mRcvPage'", RecyclerView.class);
    target.mSrlRecordLayout = Utils.findRequiredViewAsType(source, R.id.srl_record_layout, "field 'mSrlRecordLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    BaseRefreshFragment target = this.target;
    // Works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the null checks in showEmpty, showContent and the other helpers skip
    // their work after the view is gone.
    target.mRcvPage = null;
    target.mSrlRecordLayout = null;
    target.mLoadingLayout = null;
  }
}
