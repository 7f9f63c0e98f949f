/*
 * Splash screen that plays a bundled welcome video, then routes to the main screen if a token is
 * stored, or to login if not. Only the first launch stays to show the video; on later launches
 * onCreate routes and finishes at once. Tapping skip and the end of the video both take the same
 * route, and back is ignored.
 */
package com.brabenia.dianjing.ui.activity.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.activity.login.LoginActivity;
import com.brabenia.dianjing.ui.activity.main.MainActivity;
import com.brabenia.dianjing.view.WelcomeVideoView;

/**
 * 欢迎页
 **/
public class WelcomeActivity extends BaseActivity {

    private WelcomeVideoView mVideoView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void doRequestPermissions() {
    }

    @Override
    protected void initView() {
        mVideoView = findViewById(R.id.videoview);
        TextView skipView = findViewById(R.id.tv_skip);
        skipView.setOnClickListener((view) -> goTargetActivity());
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.welcome));
        mVideoView.start();
        mVideoView.setOnCompletionListener(mediaPlayer -> goTargetActivity());
    }

    /**
     * A null or empty token counts as logged out. finish() takes the splash off the back stack, so
     * back from the next screen does not return here.
     */
    private void goTargetActivity() { // 默认登录页或主页
        String token = HelperApplication.getToken();
        if (!TextUtils.isEmpty(token)) { // 已经登录
            goTargetActivity(MainActivity.class);
        } else {
            goTargetActivity(LoginActivity.class);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // This flag is set when the launch only brought an existing task forward; this instance
        // closes so the app resumes where it was instead of showing the splash again.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // The first launch is recorded and the video stays on screen; any later launch goes
        // straight to routing.
        if (HelperApplication.isFirstLaunch()) {
            HelperApplication.setLaunched();
        } else {
            goTargetActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Force user to see the splash...disable back key press.
    }
}
