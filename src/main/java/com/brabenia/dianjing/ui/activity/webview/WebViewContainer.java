/*
 * Shows a web page whose address and title come from the launching intent's "url" and "title"
 * extras. initView configures the RichWebView, registers page-start and progress callbacks that
 * drive the SlowlyProgressBar built in initData, and then loads the address. The callbacks use
 * mSlowlyProgressBar, so it must exist before loading starts.
 */
package com.brabenia.dianjing.ui.activity.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.view.RichWebView;
import com.brabenia.dianjing.view.SlowlyProgressBar;

/**
 * WebView容器
 **/
public class WebViewContainer extends BaseActivity {

    @BindView(R.id.web_container)
    RichWebView mWebView;
    /**
     * Read once from the "url" extra in initView; it is null when the extra is absent.
     */
    private String mUrl;
    private SlowlyProgressBar mSlowlyProgressBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        // Wraps the layout's ProgressBar; the WebView callbacks set in initView report into this
        // object.
        mSlowlyProgressBar = new SlowlyProgressBar((ProgressBar) findViewById(R.id.ProgressBar));
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // With no intent, nothing is configured or loaded and the WebView stays blank.
        if (null != intent) {
            mUrl = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            setTitle(title);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Restarts the bar each time a page begins loading.
                    mSlowlyProgressBar.onProgressStart();
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // newProgress is the WebView's load percentage, from 0 to 100.
                    mSlowlyProgressBar.onProgressChange(newProgress);
                }
            });
            WebSettings settings = mWebView.getSettings();
            setWebViewSettings(settings);
            // Exposes this activity to page scripts as androidProxy; on API 17+ only methods
            // annotated with @JavascriptInterface are callable from JavaScript.
            mWebView.addJavascriptInterface(this, "androidProxy");
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * Turns on JavaScript, DOM storage, file access and geolocation, fits wide pages to the screen
     * with zoom off, and blocks HTTP content inside HTTPS pages.
     */
    private void setWebViewSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccess(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
