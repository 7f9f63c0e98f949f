/*
 * Fills the fragment's mTvTitle from tv_title on top of the base refresh binding, and clears it
 * again in unbind before the base unbind runs.
 */
package com.brabenia.dianjing.ui.fragment.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshLazyFragment_ViewBinding;

public class HomepageSecond_ViewBinding extends BaseRefreshLazyFragment_ViewBinding {
  private HomepageSecond target;

  @UiThread
  public HomepageSecond_ViewBinding(HomepageSecond target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if tv_title is missing or is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomepageSecond target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    super.unbind();
  }
}
