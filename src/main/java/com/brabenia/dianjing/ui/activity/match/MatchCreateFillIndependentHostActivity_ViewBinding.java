/*
 * Wires the activity's annotated view fields and click handler to the inflated layout. The
 * constructor looks up each id under the source view, which is the window's decor view by default,
 * casts it to the field's type and assigns it into the activity. The four time labels and the
 * submit button also get a debouncing listener that forwards to onViewClicked. Their views are
 * kept here so unbind can detach those listeners. unbind may run only once per binding and clears
 * both the activity's fields and these references.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class MatchCreateFillIndependentHostActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private MatchCreateFillIndependentHostActivity target;

  /**
   * Kept so unbind can remove this view's click listener, independently of the activity field it
   * nulls earlier.
   */
  private View tvCompetitionTimeFromView;

  private View tvCompetitionTimeToView;

  private View tvRegistrationTimeFromView;

  private View tvRegistrationTimeToView;

  /**
   * The submit button has no field in the activity, so this reference is the only handle for
   * detaching its listener.
   */
  private View btSubmitView;

  public MatchCreateFillIndependentHostActivity_ViewBinding(
      MatchCreateFillIndependentHostActivity target) {
    // Convenience form that binds against the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public MatchCreateFillIndependentHostActivity_ViewBinding(
      final MatchCreateFillIndependentHostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has the wrong
    // type. The quoted text names the field in that error.
    target.edtSponsor = Utils.findRequiredViewAsType(source, R.id.edt_sponsor, "field 'edtSponsor'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_tv_phone, "field 'edtPhone'", EditText.class);
    target.edtEventNotificationGroup = Utils.findRequiredViewAsType(source, R.id.edt_event_notification_group, "field 'edtEventNotificationGroup'", EditText.class);
    target.edtPrincipal = Utils.findRequiredViewAsType(source, R.id.edt_principal, "field 'edtPrincipal'", EditText.class);
    target.edtIntroductionInitiator = Utils.findRequiredViewAsType(source, R.id.edt_introduction_initiator, "field 'edtIntroductionInitiator'", EditText.class);
    target.edtEventName = Utils.findRequiredViewAsType(source, R.id.edt_event_name, "field 'edtEventName'", EditText.class);
    // For clickable fields the lookup and the cast are split, so the same View both fills the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_competition_time_from, "field 'tvCompetitionTimeFrom' and method 'onViewClicked'");
    target.tvCompetitionTimeFrom = Utils.castView(view, R.id.tv_competition_time_from, "field 'tvCompetitionTimeFrom'", TextView.class);
    tvCompetitionTimeFromView = view;
    // DebouncingOnClickListener filters out repeated taps before doClick passes the view on.
    // onViewClicked then switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_competition_time_to, "field 'tvCompetitionTimeTo' and method 'onViewClicked'");
    target.tvCompetitionTimeTo = Utils.castView(view, R.id.tv_competition_time_to, "field 'tvCompetitionTimeTo'", TextView.class);
    tvCompetitionTimeToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registration_time_from, "field 'tvRegistrationTimeFrom' and method 'onViewClicked'");
    target.tvRegistrationTimeFrom = Utils.castView(view, R.id.tv_registration_time_from, "field 'tvRegistrationTimeFrom'", TextView.class);
    tvRegistrationTimeFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registration_time_to, "field 'tvRegistrationTimeTo' and method 'onViewClicked'");
    target.tvRegistrationTimeTo = Utils.castView(view, R.id.tv_registration_time_to, "field 'tvRegistrationTimeTo'", TextView.class);
    tvRegistrationTimeToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtCompetitionSite = Utils.findRequiredViewAsType(source, R.id.edt_competition_site, "field 'edtCompetitionSite'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.edt_unit_number, "field 'spinner'", Spinner.class);
    target.edtMakeBonuses = Utils.findRequiredViewAsType(source, R.id.edt_make_bonuses, "field 'edtMakeBonuses'", EditText.class);
    target.edtRegulationsRules = Utils.findRequiredViewAsType(source, R.id.edt_regulations_rules, "field 'edtRegulationsRules'", EditText.class);
    target.tvEventPlanning = Utils.findRequiredViewAsType(source, R.id.tv_event_planning, "field 'tvEventPlanning'", TextView.class);
    target.tvEffectPublicity = Utils.findRequiredViewAsType(source, R.id.tv_effect_publicity, "field 'tvEffectPublicity'", TextView.class);
    target.edtEventPlanning = Utils.findRequiredViewAsType(source, R.id.edt_event_planning, "field 'edtEventPlanning'", EditText.class);
    target.edtEffectPublicity = Utils.findRequiredViewAsType(source, R.id.edt_effect_publicity, "field 'edtEffectPublicity'", EditText.class);
    // Looked up only for its click, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MatchCreateFillIndependentHostActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSponsor = null;
    target.edtPhone = null;
    target.edtEventNotificationGroup = null;
    target.edtPrincipal = null;
    target.edtIntroductionInitiator = null;
    target.edtEventName = null;
    target.tvCompetitionTimeFrom = null;
    target.tvCompetitionTimeTo = null;
    target.tvRegistrationTimeFrom = null;
    target.tvRegistrationTimeTo = null;
    target.edtCompetitionSite = null;
    target.spinner = null;
    target.edtMakeBonuses = null;
    target.edtRegulationsRules = null;
    target.tvEventPlanning = null;
    target.tvEffectPublicity = null;
    target.edtEventPlanning = null;
    target.edtEffectPublicity = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // these anonymous listeners.
    tvCompetitionTimeFromView.setOnClickListener(null);
    tvCompetitionTimeFromView = null;
    tvCompetitionTimeToView.setOnClickListener(null);
    tvCompetitionTimeToView = null;
    tvRegistrationTimeFromView.setOnClickListener(null);
    tvRegistrationTimeFromView = null;
    tvRegistrationTimeToView.setOnClickListener(null);
    tvRegistrationTimeToView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
