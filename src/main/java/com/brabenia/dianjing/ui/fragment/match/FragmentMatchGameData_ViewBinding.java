/*
 * Binds five views from an inflated layout to fields of FragmentMatchGameData and later releases
 * them. The constructor resolves a recycler view, a title text view and the empty-state layout
 * with its text and image from the given root view. unbind may run only once, and afterwards all
 * five fragment references are null.
 */
package com.brabenia.dianjing.ui.fragment.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class FragmentMatchGameData_ViewBinding implements Unbinder {
  private FragmentMatchGameData target;

  public FragmentMatchGameData_ViewBinding(FragmentMatchGameData target, View source) {
    this.target = target;

    target.mRcvPage = Utils.findRequiredViewAsType(source, R.id.rcv_page, "field 'mRcvPage'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyLayout'");
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyText'", TextView.class);
    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'mEmptyImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentMatchGameData target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvPage = null;
    target.mTitle = null;
    target.mEmptyLayout = null;
    target.mEmptyText = null;
    target.mEmptyImage = null;
  }
}
