/*
 * Routes clicks on the two cards, apply and join, to CreateOrJoinUniversityActivity.onViewClicked,
 * which receives the clicked card to tell them apart. No view fields are assigned on the activity.
 * The card views are held only here so unbind can remove their listeners.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class CreateOrJoinUniversityActivity_ViewBinding implements Unbinder {
  private CreateOrJoinUniversityActivity target;

  private View cardApplyView;

  private View cardJoinView;

  @UiThread
  public CreateOrJoinUniversityActivity_ViewBinding(CreateOrJoinUniversityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrJoinUniversityActivity_ViewBinding(final CreateOrJoinUniversityActivity target, View source) {
    this.target = target;

    View view;
    // Only a click handler is bound, so the description names just the method; a missing
    // card_apply id makes this throw IllegalStateException at bind time.
    view = Utils.findRequiredView(source, R.id.card_apply, "method 'onViewClicked'");
    cardApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_join, "method 'onViewClicked'");
    cardJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrJoinUniversityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases the anonymous classes that captured target.
    cardApplyView.setOnClickListener(null);
    cardApplyView = null;
    cardJoinView.setOnClickListener(null);
    cardJoinView = null;
  }
}
