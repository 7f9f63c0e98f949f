/*
 * Shows the about screen with a fixed version label and opens one of two web pages, the privacy
 * policy or the user agreement, when its text view is tapped. The page address and a localized
 * title go through gotoWeb into a Bundle, which goTargetActivity hands to WebViewContainer.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.activity.webview.WebViewContainer;

public class AboutBrabeNiaActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView mVersion;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about_jiu_yin;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle(R.string.setting_about_company);
        // The version text is a literal here; nothing reads it from the installed package.
        mVersion.setText("版本：1.0.32");
    }

    @OnClick({R.id.tv_user_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        // Each id maps to its own address and its own title string, so the two pages never share a
        // title.
        switch (view.getId()) {
            case R.id.tv_privacy_policy:
                String urlPri = "https://universal.app-vendor.example/ys.html";
                gotoWeb(urlPri, getString(R.string.setting_privacy_policy));
                break;
            case R.id.tv_user_agreement:
                String url = "https://universal.app-vendor.example/fw.html";
                gotoWeb(url, getString(R.string.setting_user_agreement));
                break;
        }
    }

    /**
     * Packs the address under "url" and the title under "title", then starts WebViewContainer
     * through the base class with that Bundle.
     */
    private void gotoWeb(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        goTargetActivity(WebViewContainer.class, bundle);
    }
}
