/*
 * Binds the teammate list screen. The RecyclerView goes into mRcvPage, and taps on the back icon
 * reach onViewClicked through a debouncing listener. The back view is kept here so unbind can
 * remove that listener.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class TeammateListActivity_ViewBinding implements Unbinder {
  private TeammateListActivity target;

  private View ivBackView;

  @UiThread
  public TeammateListActivity_ViewBinding(TeammateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeammateListActivity_ViewBinding(final TeammateListActivity target, View source) {
    this.target = target;

    View view;
    target.mRcvPage = Utils.findRequiredViewAsType(source, R.id.rcv_page, "field 'mRcvPage'", RecyclerView.class);
    // The back icon is bound for clicks only. ivBackView holds it so the listener can be cleared
    // later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeammateListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The RecyclerView field is cleared along with the listener, so the activity must not use
    // mRcvPage after unbind.
    target.mRcvPage = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
