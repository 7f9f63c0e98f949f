/*
 * Binds six views from the ranking layout to the package-private fields of FragmentMatchRanking
 * and later releases them. The constructor resolves the result list, the title, the status button
 * and the empty-state layout, text and image from the source view. unbind clears target first, so
 * calling it twice throws instead of clearing again.
 */
package com.brabenia.dianjing.ui.fragment.match;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class FragmentMatchRanking_ViewBinding implements Unbinder {
  private FragmentMatchRanking target;

  public FragmentMatchRanking_ViewBinding(FragmentMatchRanking target, View source) {
    this.target = target;

    // Each lookup fails, with the field named in its message, when the id is absent or the view
    // has another type, so the layout must contain all six ids.
    target.mRvMatchResults = Utils.findRequiredViewAsType(source, R.id.lv_match_results, "field 'mRvMatchResults'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_competitor_key, "field 'mTvTitle'", TextView.class);
    target.btEnded = Utils.findRequiredViewAsType(source, R.id.tv_has_ended, "field 'btEnded'", Button.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyLayout'");
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'mEmptyImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentMatchRanking target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMatchResults = null;
    target.mTvTitle = null;
    target.btEnded = null;
    target.mEmptyLayout = null;
    target.mEmptyText = null;
    target.mEmptyImage = null;
  }
}
