/*
 * Binds the banner to mBgaBanner and sends clicks on the fab and tv_search views to the fragment's
 * onViewClicked, after the base tab binding has been set up. Unbind clears the banner field and
 * both listeners, then hands on to the base unbind; it throws if called twice.
 */
package com.brabenia.dianjing.ui.fragment.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.fragment.base.BaseTabFragment_ViewBinding;

public class FragmentFirst_ViewBinding extends BaseTabFragment_ViewBinding {
  private FragmentFirst target;

  private View fabView;

  private View tvSearchView;

  @UiThread
  public FragmentFirst_ViewBinding(final FragmentFirst target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mBgaBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mBgaBanner'", BGABanner.class);
    // The fab view is looked up only for its click; the fragment gets no field for it, so fabView
    // is the one reference unbind uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentFirst target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgaBanner = null;

    fabView.setOnClickListener(null);
    fabView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}
