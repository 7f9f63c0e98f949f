/*
 * Connects MatchDataActivity's annotated fields and clicks to the views in its layout and
 * disconnects them again. The constructors look up each required view by id, cast it to the
 * field's type and store it on the target. The submit button and the match area both send clicks
 * through debouncing listeners to onViewClicked. unbind nulls the fields, detaches both listeners,
 * and throws if called a second time.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.brabenia.dianjing.R;

public class MatchDataActivity_ViewBinding implements Unbinder {
  private MatchDataActivity target;

  private View btPublishView;
  private View clMatchView;

  public MatchDataActivity_ViewBinding(MatchDataActivity target) {
    // Without an explicit root, views are looked up from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MatchDataActivity_ViewBinding(MatchDataActivity target, View source) {
    this.target = target;

    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    target.mPlayer1Score = Utils.findRequiredViewAsType(source, R.id.tv_player1_score, "field 'mPlayer1Score'", TextView.class);
    target.mPlayer1Name = Utils.findRequiredViewAsType(source, R.id.tv_player1_name, "field 'mPlayer1Name'", TextView.class);
    target.mPlayer2Score = Utils.findRequiredViewAsType(source, R.id.tv_player2_score, "field 'mPlayer2Score'", TextView.class);
    target.mPlayer2Name = Utils.findRequiredViewAsType(source, R.id.tv_player2_name, "field 'mPlayer2Name'", TextView.class);
    target.mPlayer1Logo = Utils.findRequiredViewAsType(source, R.id.img_player1, "field 'mPlayer1Logo'", ImageView.class);
    target.mPlayer2Logo = Utils.findRequiredViewAsType(source, R.id.img_player2, "field 'mPlayer2Logo'", ImageView.class);
    View view;
    // The submit button is stored both as the btPublish field and as btPublishView, and the second
    // reference is used to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_game_submit, "field 'btPublish' and method 'onViewClicked'");
    target.btPublish = Utils.castView(view, R.id.tv_game_submit, "field 'btPublish'", TextView.class);
    btPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_match, "method 'onViewClicked'");
    clMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MatchDataActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotosSnpl = null;
    target.mPlayer1Score = null;
    target.mPlayer1Name = null;
    target.mPlayer2Score = null;
    target.mPlayer2Name = null;
    target.mPlayer1Logo = null;
    target.mPlayer2Logo = null;
    target.btPublish = null;

    btPublishView.setOnClickListener(null);
    btPublishView = null;
    clMatchView.setOnClickListener(null);
    clMatchView = null;
  }
}
