/*
 * Binds the recruitment fragment's views from a root view and routes two clicks to it. The
 * constructor looks up each id, checks it against the field's declared type and writes it into the
 * target fragment's field. It gives the participant-count view and the notification-group copy
 * view debouncing listeners that both call onViewClicked, keeping those two views so the listeners
 * can be removed later. unbind nulls every field, detaches both listeners and clears the target;
 * the cleared target makes a second call throw IllegalStateException.
 */
package com.brabenia.dianjing.ui.fragment.match;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class FragmentMatchRecruitmentInformation_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value also marks the bindings as already cleared.
   */
  private FragmentMatchRecruitmentInformation target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvMatchCompetitorValueView;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvMatchCreateEventNotificationGroupCopyView;

  @UiThread
  public FragmentMatchRecruitmentInformation_ViewBinding(
      final FragmentMatchRecruitmentInformation target, View source) {
    this.target = target;

    // Reused for the two views that receive click listeners.
    View view;
    // The description string names the field in the library's error when the id is missing or the
    // view has another type.
    target.mMatchStatus = Utils.findRequiredViewAsType(source, R.id.img_match_status, "field 'mMatchStatus'", ImageView.class);
    target.mRegistrationBegan = Utils.findRequiredViewAsType(source, R.id.tv_match_time_registration_begin, "field 'mRegistrationBegan'", TextView.class);
    target.mRegistrationEnd = Utils.findRequiredViewAsType(source, R.id.tv_match_time_registration_end, "field 'mRegistrationEnd'", TextView.class);
    target.mMatchBegan = Utils.findRequiredViewAsType(source, R.id.tv_match_time_match_begin, "field 'mMatchBegan'", TextView.class);
    target.mMatchEnd = Utils.findRequiredViewAsType(source, R.id.tv_match_time_match_end, "field 'mMatchEnd'", TextView.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name_value, "field 'mEventName'", TextView.class);
    target.mMatchType = Utils.findRequiredViewAsType(source, R.id.tv_match_type_value, "field 'mMatchType'", TextView.class);
    target.mMatchSite = Utils.findRequiredViewAsType(source, R.id.tv_match_create_competition_site_value, "field 'mMatchSite'", TextView.class);
    target.mSponsor = Utils.findRequiredViewAsType(source, R.id.tv_match_create_sponsor_value, "field 'mSponsor'", TextView.class);
    target.mEventNotification = Utils.findRequiredViewAsType(source, R.id.tv_match_create_event_notification_group_value, "field 'mEventNotification'", TextView.class);
    target.mPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_match_create_principal_value, "field 'mPrincipal'", TextView.class);
    target.mSponsorIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_match_create_sponsor_introduction_value, "field 'mSponsorIntroduction'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_match_competitor_value, "field 'mParticipants' and method 'onViewClicked'");
    target.mParticipants = Utils.castView(view, R.id.tv_match_competitor_value, "field 'mParticipants'", TextView.class);
    tvMatchCompetitorValueView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMatchCompetitor = Utils.findRequiredViewAsType(source, R.id.tv_match_competitor_key, "field 'mMatchCompetitor'", TextView.class);
    target.mCompetitor = Utils.findRequiredViewAsType(source, R.id.lv_match_competitor, "field 'mCompetitor'", RecyclerView.class);
    target.mTournamentBonus = Utils.findRequiredViewAsType(source, R.id.tv_match_tournament_bonus_value, "field 'mTournamentBonus'", TextView.class);
    target.mCompetitionRules = Utils.findRequiredViewAsType(source, R.id.tv_match_competition_rules_value, "field 'mCompetitionRules'", TextView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'btSubmit'", Button.class);
    // The copy view has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_match_create_event_notification_group_copy, "method 'onViewClicked'");
    tvMatchCreateEventNotificationGroupCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMatchRecruitmentInformation target = this.target;
    // A repeated unbind throws here instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchStatus = null;
    target.mRegistrationBegan = null;
    target.mRegistrationEnd = null;
    target.mMatchBegan = null;
    target.mMatchEnd = null;
    target.mEventName = null;
    target.mMatchType = null;
    target.mMatchSite = null;
    target.mSponsor = null;
    target.mEventNotification = null;
    target.mPrincipal = null;
    target.mSponsorIntroduction = null;
    target.mParticipants = null;
    target.mMatchCompetitor = null;
    target.mCompetitor = null;
    target.mTournamentBonus = null;
    target.mCompetitionRules = null;
    target.btSubmit = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    tvMatchCompetitorValueView.setOnClickListener(null);
    tvMatchCompetitorValueView = null;
    tvMatchCreateEventNotificationGroupCopyView.setOnClickListener(null);
    tvMatchCreateEventNotificationGroupCopyView = null;
  }
}
