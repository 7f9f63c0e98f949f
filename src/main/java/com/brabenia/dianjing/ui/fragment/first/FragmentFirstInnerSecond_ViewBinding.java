/*
 * Routes clicks on tv_live and tv_video to the fragment's onViewClicked, passing the clicked view;
 * unlike the binding for FragmentFirstInnerFirst, it stores neither view in the fragment. The
 * click views are kept in fields only so unbind can detach their listeners. The base binding is
 * built before this class's own work and torn down after it.
 */
package com.brabenia.dianjing.ui.fragment.first;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.fragment.base.BaseTabFragment_ViewBinding;

public class FragmentFirstInnerSecond_ViewBinding extends BaseTabFragment_ViewBinding {
  private FragmentFirstInnerSecond target;

  private View tvLiveView;

  private View tvVideoView;

  @UiThread
  public FragmentFirstInnerSecond_ViewBinding(final FragmentFirstInnerSecond target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_live, "method 'onViewClicked'");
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
    FragmentFirstInnerSecond target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvLiveView.setOnClickListener(null);
    tvLiveView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;

    super.unbind();
  }
}
