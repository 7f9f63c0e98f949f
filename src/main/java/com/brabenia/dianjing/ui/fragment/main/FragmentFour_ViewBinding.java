/*
 * Adds mTitle, taken from tv_title, to the base refresh binding; the base part is set up first and
 * cleared last.
 */
package com.brabenia.dianjing.ui.fragment.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshLazyFragment_ViewBinding;

public class FragmentFour_ViewBinding extends BaseRefreshLazyFragment_ViewBinding {
  private FragmentFour target;

  @UiThread
  public FragmentFour_ViewBinding(FragmentFour target, View source) {
    super(target, source);

    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentFour target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding spent before clearing, so a repeat call fails at the check above.
    this.target = null;

    target.mTitle = null;

    super.unbind();
  }
}
