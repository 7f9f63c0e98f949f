/*
 * Binds the about screen's views to its activity. The version text view is stored in the
 * activity's mVersion. Taps on the user agreement and privacy policy views both go to one
 * onViewClicked, which has to tell them apart by the view passed in. Both click views are kept
 * here so unbind can detach their listeners, and a second unbind throws.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class AboutBrabeNiaActivity_ViewBinding implements Unbinder {
  private AboutBrabeNiaActivity target;

  private View tvUserAgreementView;

  private View tvPrivacyPolicyView;

  @UiThread
  public AboutBrabeNiaActivity_ViewBinding(AboutBrabeNiaActivity target) {
    // The window's decor view is the search root, so the content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutBrabeNiaActivity_ViewBinding(final AboutBrabeNiaActivity target, View source) {
    this.target = target;

    View view;
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreementView = view;
    // The debouncing listener ignores rapid repeated taps, so onViewClicked runs once for a quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutBrabeNiaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the null check
    // instead of nulling fields twice.
    this.target = null;

    target.mVersion = null;

    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
