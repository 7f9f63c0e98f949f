/*
 * Binds CollegeMainActivity's header views (avatar, name, expandable intro, member and watch
 * counts, hot tag) and sends clicks on the watch toggle, the join view and the whole-tag view to
 * the activity's onViewClicked. The constructor needs the layout to exist already. unbind reverses
 * the binding exactly once.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.view.ExpandTextView;

public class CollegeMainActivity_ViewBinding implements Unbinder {
  private CollegeMainActivity target;

  private View tvWatchView;

  private View tvJoinView;

  private View tvWholeTagView;

  @UiThread
  public CollegeMainActivity_ViewBinding(CollegeMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeMainActivity_ViewBinding(final CollegeMainActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_intro is cast to the app's ExpandTextView, so the layout must declare that class (or a
    // subclass) at this id or the cast check throws IllegalStateException.
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", ExpandTextView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    target.tvWatchCount = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'tvWatchCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_watch, "field 'tvWatch' and method 'onViewClicked'");
    // Cast to CheckedTextView, so a plain TextView at tv_watch fails the cast check with an
    // IllegalStateException.
    target.tvWatch = Utils.castView(view, R.id.tv_watch, "field 'tvWatch'", CheckedTextView.class);
    tvWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onViewClicked'");
    target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
    tvJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHotTag = Utils.findRequiredViewAsType(source, R.id.tv_hot_tag, "field 'tvHotTag'", TextView.class);
    // tv_whole_tag has no field on the activity; the view is held only here, for its click
    // listener, so unbind still has a handle to detach it.
    view = Utils.findRequiredView(source, R.id.tv_whole_tag, "method 'onViewClicked'");
    tvWholeTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollegeMainActivity target = this.target;
    // A second unbind call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvIntro = null;
    target.tvMemberCount = null;
    target.tvWatchCount = null;
    target.tvWatch = null;
    target.tvJoin = null;
    target.tvHotTag = null;

    // Listeners are removed after the fields are cleared; each anonymous listener captures target,
    // so leaving them on the views would keep the activity reachable from the view tree.
    tvWatchView.setOnClickListener(null);
    tvWatchView = null;
    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
    tvWholeTagView.setOnClickListener(null);
    tvWholeTagView = null;
  }
}
