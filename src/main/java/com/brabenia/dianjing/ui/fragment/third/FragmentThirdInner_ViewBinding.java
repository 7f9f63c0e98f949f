/*
 * Stores the tv_hot_tag view in mTvHotTag and sends clicks on four more views, tv_bar,
 * tv_whole_tag, tv_online and tv_colleges, to the fragment's one onViewClicked. There is no base
 * binding; the four click views are kept here only so unbind can remove their listeners.
 */
package com.brabenia.dianjing.ui.fragment.third;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class FragmentThirdInner_ViewBinding implements Unbinder {
  private FragmentThirdInner target;

  private View tvBarView;

  private View tvWholeTagView;

  private View tvOnlineView;

  private View tvCollegesView;

  @UiThread
  public FragmentThirdInner_ViewBinding(final FragmentThirdInner target, View source) {
    this.target = target;

    View view;
    target.mTvHotTag = Utils.findRequiredViewAsType(source, R.id.tv_hot_tag, "field 'mTvHotTag'", TextView.class);
    // Each click view is looked up by id, kept in a field and given its own debouncing listener;
    // all four listeners call the same handler with the tapped view.
    view = Utils.findRequiredView(source, R.id.tv_bar, "method 'onViewClicked'");
    tvBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whole_tag, "method 'onViewClicked'");
    tvWholeTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_online, "method 'onViewClicked'");
    tvOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_colleges, "method 'onViewClicked'");
    tvCollegesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentThirdInner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a second unbind into an IllegalStateException.
    this.target = null;

    target.mTvHotTag = null;

    // Listeners go before the view references, because once the fields are null the views cannot
    // be reached.
    tvBarView.setOnClickListener(null);
    tvBarView = null;
    tvWholeTagView.setOnClickListener(null);
    tvWholeTagView = null;
    tvOnlineView.setOnClickListener(null);
    tvOnlineView = null;
    tvCollegesView.setOnClickListener(null);
    tvCollegesView = null;
  }
}
