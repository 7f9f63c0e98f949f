/*
 * Binds MatchTeamEnterActivity's fields and submit handler to a view tree. The constructor looks
 * up each id under the root, casts it into the matching field, and wires bt_submit to
 * onViewClicked through a debouncing listener. unbind nulls the fields and removes that listener,
 * and a second call throws. The one-argument form uses the window's decor view as the root, which
 * requires the layout to be set first.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class MatchTeamEnterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and null afterwards, which is how a second unbind is detected.
   */
  private MatchTeamEnterActivity target;

  /**
   * Retained so that unbind can clear the listener on the same view it was set on.
   */
  private View btSubmitView;

  public MatchTeamEnterActivity_ViewBinding(MatchTeamEnterActivity target) {
    // Uses the decor view so the lookup spans the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MatchTeamEnterActivity_ViewBinding(final MatchTeamEnterActivity target, View source) {
    this.target = target;

    View view;
    // If a view is missing or has the wrong class, the quoted field name appears in the thrown
    // error.
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name_value, "field 'mEventName'", TextView.class);
    target.mMatchType = Utils.findRequiredViewAsType(source, R.id.tv_match_type_value, "field 'mMatchType'", TextView.class);
    target.mMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_match_time_value, "field 'mMatchTime'", TextView.class);
    target.mMatchAddress = Utils.findRequiredViewAsType(source, R.id.tv_match_address_value, "field 'mMatchAddress'", TextView.class);
    target.mMatchRewards = Utils.findRequiredViewAsType(source, R.id.tv_match_event_rewards_value, "field 'mMatchRewards'", TextView.class);
    target.mMatchUser = Utils.findRequiredViewAsType(source, R.id.tv_match_apply_user_value, "field 'mMatchUser'", TextView.class);
    target.mMatchInformation = Utils.findRequiredViewAsType(source, R.id.tv_match_create_contact_information_value, "field 'mMatchInformation'", TextView.class);
    target.mMatchGameId = Utils.findRequiredViewAsType(source, R.id.edt_match_apply_game_id, "field 'mMatchGameId'", EditText.class);
    // Only the click is needed here, so no cast to a button type is made.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    btSubmitView = view;
    // Clicks that follow one another in quick succession are dropped, so a fast double tap submits
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MatchTeamEnterActivity target = this.target;
    // The guard turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventName = null;
    target.mMatchType = null;
    target.mMatchTime = null;
    target.mMatchAddress = null;
    target.mMatchRewards = null;
    target.mMatchUser = null;
    target.mMatchInformation = null;
    target.mMatchGameId = null;

    // Clearing the listener drops the callback's reference to the activity.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
