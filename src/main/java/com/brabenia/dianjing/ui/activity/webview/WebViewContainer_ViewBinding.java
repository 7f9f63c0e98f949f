/*
 * Fills WebViewContainer's mWebView by looking up the web_container view and casting it to
 * RichWebView; unbind clears the reference again.
 */
package com.brabenia.dianjing.ui.activity.webview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.view.RichWebView;

public class WebViewContainer_ViewBinding implements Unbinder {
  private WebViewContainer target;

  public WebViewContainer_ViewBinding(WebViewContainer target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewContainer_ViewBinding(WebViewContainer target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebView'", RichWebView.class);
  }

  @Override
  public void unbind() {
    WebViewContainer target = this.target;
    // Works only once; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
