/*
 * Binds the fragment's views once its layout exists. tv_live is stored in mTextLive, and clicks on
 * tv_live and tv_video both go to the fragment's one onViewClicked handler, which receives the
 * clicked view so it can tell them apart. The base binding runs first in the constructor and last
 * in unbind, and unbind may run only once.
 */
package com.brabenia.dianjing.ui.fragment.first;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.fragment.base.BaseTabFragment_ViewBinding;

public class FragmentFirstInnerFirst_ViewBinding extends BaseTabFragment_ViewBinding {
  private FragmentFirstInnerFirst target;

  private View tvLiveView;

  private View tvVideoView;

  @UiThread
  public FragmentFirstInnerFirst_ViewBinding(final FragmentFirstInnerFirst target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A layout without tv_live fails here, at bind time, rather than on the first click.
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'mTextLive' and method 'onViewClicked'");
    target.mTextLive = Utils.castView(view, R.id.tv_live, "field 'mTextLive'", TextView.class);
    tvLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "method 'onViewClicked'");
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentFirstInnerFirst target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextLive = null;

    // Removing the listeners drops their hold on the fragment.
    tvLiveView.setOnClickListener(null);
    tvLiveView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;

    super.unbind();
  }
}
