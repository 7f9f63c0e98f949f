/*
 * Binds MatchPersonalEnterActivity's fields and click handler to its view tree. The constructor
 * finds each id under a root view, casts it into the matching field, and puts a debouncing click
 * listener on bt_submit that calls onViewClicked. unbind reverses this by nulling the fields and
 * removing the listener. It may run only once, because a second call throws. The one-argument
 * constructor searches from the window's decor view, so the content layout must already be set.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class MatchPersonalEnterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; once it is null, the bindings are marked as cleared.
   */
  private MatchPersonalEnterActivity target;

  /**
   * Kept so that unbind can remove the listener from the same button.
   */
  private View btSubmitView;

  public MatchPersonalEnterActivity_ViewBinding(MatchPersonalEnterActivity target) {
    // Searching from the decor view covers every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  public MatchPersonalEnterActivity_ViewBinding(final MatchPersonalEnterActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when a required view is missing or has a
    // different type.
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name_value, "field 'mEventName'", TextView.class);
    target.mMatchType = Utils.findRequiredViewAsType(source, R.id.tv_match_type_value, "field 'mMatchType'", TextView.class);
    target.mMatchTime = Utils.findRequiredViewAsType(source, R.id.tv_match_time_value, "field 'mMatchTime'", TextView.class);
    target.mMatchAddress = Utils.findRequiredViewAsType(source, R.id.tv_match_address_value, "field 'mMatchAddress'", TextView.class);
    target.mMatchRewards = Utils.findRequiredViewAsType(source, R.id.tv_match_event_rewards_value, "field 'mMatchRewards'", TextView.class);
    target.mMatchUser = Utils.findRequiredViewAsType(source, R.id.tv_match_apply_user_value, "field 'mMatchUser'", TextView.class);
    target.mMatchInformation = Utils.findRequiredViewAsType(source, R.id.tv_match_create_contact_information_value, "field 'mMatchInformation'", TextView.class);
    target.mMatchGameId = Utils.findRequiredViewAsType(source, R.id.edt_match_apply_game_id, "field 'mMatchGameId'", EditText.class);
    // The button is bound as a plain View, since only its click is used.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    btSubmitView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MatchPersonalEnterActivity target = this.target;
    // This guard makes a repeated unbind fail loudly instead of passing silently.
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

    // Removing the listener stops the button from holding the activity through its anonymous
    // callback.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
