/*
 * Fills GameInfoDetailActivity's bound view fields with views found by ID under a root view, which
 * is the window's decor view when none is given. Clicks on the right menu and send views go to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners and may run
 * only once; a second call throws IllegalStateException.
 */
package com.brabenia.dianjing.ui.activity.gameInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.view.HeaderViewPager;
import com.brabenia.dianjing.view.RichWebView;

public class GameInfoDetailActivity_ViewBinding implements Unbinder {
  private GameInfoDetailActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View ivRightMenuView;

  private View imgSendView;

  @UiThread
  public GameInfoDetailActivity_ViewBinding(GameInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameInfoDetailActivity_ViewBinding(final GameInfoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent; the message names the field and method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.iv_rightMenu, "field 'mImgRightMenu' and method 'onViewClicked'");
    target.mImgRightMenu = Utils.castView(view, R.id.iv_rightMenu, "field 'mImgRightMenu'", ImageView.class);
    ivRightMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtComment = Utils.findRequiredViewAsType(source, R.id.etd_comment, "field 'mEdtComment'", EditText.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebView'", RichWebView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.nested_container, "field 'mContainer'", HeaderViewPager.class);
    target.mRcvPage = Utils.findRequiredViewAsType(source, R.id.rcv_page, "field 'mRcvPage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_send, "method 'onViewClicked'");
    imgSendView = view;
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
    GameInfoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.mImgRightMenu = null;
    target.mEdtComment = null;
    target.mWebView = null;
    target.mContainer = null;
    target.mRcvPage = null;

    ivRightMenuView.setOnClickListener(null);
    ivRightMenuView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
  }
}
