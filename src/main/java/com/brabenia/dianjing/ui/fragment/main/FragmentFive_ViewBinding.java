/*
 * Binds nine fields of the fragment from its layout and hooks nine views to its single
 * onViewClicked handler; six views, img_head through tv_collect_value, are both a field and a
 * click source. Unlike most bindings here, it has no base binding, so nothing runs before the
 * constructor's lookups or after unbind. Each click view is kept in its own field so unbind can
 * remove exactly the listeners it set. unbind nulls the fragment's fields first, then the
 * listeners, and can run only once.
 */
package com.brabenia.dianjing.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentFive_ViewBinding implements Unbinder {
  private FragmentFive target;

  /**
   * The nine View fields exist only for unbind: they hold the click sources, including ones the
   * fragment has no field for, such as ll_my_my_team.
   */
  private View imgHeadView;

  private View tvIdValueView;

  private View tvAttentionValueView;

  private View tvFansValueView;

  private View tvSubscriptionValueView;

  private View tvCollectValueView;

  private View llMyMyTeamView;

  private View imgSettingEnterView;

  private View llMySchoolView;

  @UiThread
  public FragmentFive_ViewBinding(final FragmentFive target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // Looked up once and used twice, cast into mImgHead and given the click listener, so both
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'mImgHead' and method 'onViewClicked'");
    // castView fails here, naming mImgHead, if img_head is not an ImageView.
    target.mImgHead = Utils.castView(view, R.id.img_head, "field 'mImgHead'", ImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view on, so the shared handler sees which view was
        // tapped.
        target.onViewClicked(p0);
      }
    });
    // The refresh layout is only stored; any refresh listeners are left to the fragment.
    target.mSrlRecordLayout = Utils.findRequiredViewAsType(source, R.id.srl_record_layout, "field 'mSrlRecordLayout'", SmartRefreshLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_id_value, "field 'tvId' and method 'onViewClicked'");
    target.tvId = Utils.castView(view, R.id.tv_id_value, "field 'tvId'", TextView.class);
    tvIdValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention_value, "field 'tvAttention' and method 'onViewClicked'");
    target.tvAttention = Utils.castView(view, R.id.tv_attention_value, "field 'tvAttention'", TextView.class);
    tvAttentionValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_value, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans_value, "field 'tvFans'", TextView.class);
    tvFansValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscription_value, "field 'tvSubscription' and method 'onViewClicked'");
    target.tvSubscription = Utils.castView(view, R.id.tv_subscription_value, "field 'tvSubscription'", TextView.class);
    tvSubscriptionValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect_value, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect_value, "field 'tvCollect'", TextView.class);
    tvCollectValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three click sources have no field in the fragment and are reachable only through
    // this binding's fields.
    view = Utils.findRequiredView(source, R.id.ll_my_my_team, "method 'onViewClicked'");
    llMyMyTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting_enter, "method 'onViewClicked'");
    imgSettingEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_school, "method 'onViewClicked'");
    llMySchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentFive target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment holds no views after unbind and any
    // later use of them meets null.
    target.mTitle = null;
    target.mImgHead = null;
    target.mSrlRecordLayout = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.tvSubscription = null;
    target.tvCollect = null;

    // Each listener captured the fragment; clearing all nine breaks those links, and nulling the
    // fields lets the views go.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvIdValueView.setOnClickListener(null);
    tvIdValueView = null;
    tvAttentionValueView.setOnClickListener(null);
    tvAttentionValueView = null;
    tvFansValueView.setOnClickListener(null);
    tvFansValueView = null;
    tvSubscriptionValueView.setOnClickListener(null);
    tvSubscriptionValueView = null;
    tvCollectValueView.setOnClickListener(null);
    tvCollectValueView = null;
    llMyMyTeamView.setOnClickListener(null);
    llMyMyTeamView = null;
    imgSettingEnterView.setOnClickListener(null);
    imgSettingEnterView = null;
    llMySchoolView.setOnClickListener(null);
    llMySchoolView = null;
  }
}
