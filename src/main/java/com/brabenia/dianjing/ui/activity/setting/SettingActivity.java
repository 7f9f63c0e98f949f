/*
 * Settings menu. It shows the current cache size and routes taps to one of five actions: the
 * account security screen, the about screen, a web view with the user agreement, logout through
 * quitAndLogin, or a confirm dialog that clears the cache. The cache label is computed in initView
 * and computed again only after clearing, so it reflects the cache at those two moments and not
 * any growth while the screen is open.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.activity.webview.WebViewContainer;
import com.brabenia.dianjing.util.DataCleanManagerUtil;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_cache)
    TextView   mCache;
    @BindView(R.id.rl_cache)
    RelativeLayout mRlCache;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTitle(R.string.my_setting);
        String cacheSize = DataCleanManagerUtil.getTotalCacheSize(this);
        mCache.setText(cacheSize);
    }

    @OnClick({R.id.tv_account, R.id.rl_cache, R.id.tv_quit, R.id.tv_user_agreement, R.id.tv_about_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_account:
                goTargetActivity(SettingSecurityActivity.class);
                break;
            case R.id.rl_cache:
                showDialog();
                break;
            // Logout happens on the tap itself, with no confirmation step.
            case R.id.tv_quit:
                quitAndLogin();
                break;
            case R.id.tv_about_company:
                goTargetActivity(AboutBrabeNiaActivity.class);
                break;
            case R.id.tv_user_agreement:
                // The agreement page opens inside WebViewContainer, which receives the address
                // under "url" and the localized screen title under "title".
                String url = "https://agreement.example/fw.html";
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", getString(R.string.setting_user_agreement));
                goTargetActivity(WebViewContainer.class, bundle);
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because the dialog is not cancelable, back or outside taps do not close it. Confirm
        // clears the cache and then reads the size again so the label shows the new total. Cancel
        // has a null listener, so it only closes the dialog.
        builder.setTitle(R.string.dialog_title_tips)
                .setMessage(R.string.dialog_content_cache_tips)
                .setPositiveButton(getString(R.string.dialog_confirm_tips), (dialog, whichButton) -> {
                    DataCleanManagerUtil.clearAllCache(getApplicationContext());
                    String cacheSize = DataCleanManagerUtil.getTotalCacheSize(SettingActivity.this);
                    mCache.setText(cacheSize);
                })
                .setNegativeButton(getString(R.string.dialog_cancel_tips), null)
                .setCancelable(false);
        builder.show();
    }
}
