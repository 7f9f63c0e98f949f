/*
 * Extends the base refresh-fragment binding. After the superclass has bound its views, this adds
 * the edit icon as ivEdit. unbind clears this level first and then the superclass level.
 */
package com.brabenia.dianjing.ui.fragment.community;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshFragment_ViewBinding;

public class PostFragment_ViewBinding extends BaseRefreshFragment_ViewBinding {
  private PostFragment target;

  @UiThread
  public PostFragment_ViewBinding(PostFragment target, View source) {
    // The superclass binds its views first and holds its own target reference, so this class keeps
    // a separate one.
    super(target, source);

    this.target = target;

    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEdit = null;

    // super.unbind clears the base-level bindings. A second call throws at this level's check
    // before super is reached.
    super.unbind();
  }
}
