/*
 * Base for the app's screens: onCreate runs a fixed sequence of hooks that subclasses fill in. The
 * class adds shared helpers for the title bar, a right-hand menu icon, a loading dialog, RxJava
 * subscriptions, permission results and logging out. Subscriptions collected through addDisposable
 * and the ButterKnife binding are both released in onDestroy. The title and button helpers look
 * views up by fixed ids, so they need a layout that contains them.
 */
package com.brabenia.dianjing.ui.activity.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.helper.ApiHelper;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.jiguang.TagAliasOperatorHelper;
import com.brabenia.dianjing.permission.XPermission;
import com.brabenia.dianjing.ui.activity.login.LoginActivity;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.PMUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity {

    private Context mContext;
    private Unbinder mUnBinder;
    private ProgressDialog mDialog;
    private CompositeDisposable mCompositeDisposable;
    private ImageView btRight;

    /**
     * Lets code that only accepts a ProgressDialogCallback drive this screen's loading dialog.
     */
    public ProgressDialogCallback progress = new ProgressDialogCallback() {
        @Override
        public void showProgressDialog() {
            showLoading();
        }

        @Override
        public void dismissProgressDialog() {
            dismissLoading();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife can bind views, and views are bound before any
        // init hook runs, so all hooks can use bound fields. initOthers runs before initView, so
        // in the refresh subclasses the refresh listener is already in place when initView runs.
        beforeSetContentView();
        setContentView(setLayoutId());
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        doRequestPermissions();
        initData();
        initOthers();
        initView();
    }

    protected abstract int setLayoutId();

    protected void beforeSetContentView() {}

    protected abstract void initData();

    protected abstract void initView();

    protected void initOthers() {}

    protected void doRequestPermissions(){
        // Asks for storage write access with request code 101; a grant needs no action, and a
        // denial shows XPermission's tips dialog.
        XPermission.requestPermissions(this, 101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(BaseActivity.this);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both standard setTitle overrides go through the two-argument versions, which always show the
     * back button.
     */
    @Override
    public void setTitle(CharSequence title) {
        setTitle(title, true);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(titleId, true);
    }

    /**
     * Does nothing when the layout has no tv_title; otherwise it also sets the back button's
     * visibility.
     */
    public void setTitle(int titleId, boolean visibility) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(getString(titleId));
            setBackVisibility(visibility);
        }
    }

    private void setTitle(CharSequence title, boolean visibility) {
        TextView tvTitle = findViewById(R.id.tv_title);
        // A null title is ignored and leaves the current text and back button as they are.
        if (tvTitle != null && title != null) {
            tvTitle.setText(title);
            setBackVisibility(visibility);
        }
    }

    /**
     * The iv_rightMenu view is looked up once and cached in btRight; a null click leaves any
     * earlier listener in place.
     */
    protected void setRightButton(int resId, View.OnClickListener click) {
        if (btRight == null) {
            btRight = findViewById(R.id.iv_rightMenu);
        }
        btRight.setImageResource(resId);
        btRight.setVisibility(View.VISIBLE);
        if (click != null){
            btRight.setOnClickListener(click);
        }
    }

    protected void setRightButton(int resId, int width, int height, View.OnClickListener click) {
        if (btRight == null) {
            btRight = findViewById(R.id.iv_rightMenu);
        }
        btRight.setImageResource(resId);
        btRight.setVisibility(View.VISIBLE);
        // width and height are written straight into the layout params, so they are pixel sizes or
        // the MATCH_PARENT/WRAP_CONTENT constants.
        ViewGroup.LayoutParams layoutParams = btRight.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        btRight.setLayoutParams(layoutParams);
        if (click != null){
            btRight.setOnClickListener(click);
        }
    }

    protected void setRightButtonVisible(boolean isVisible){
        if (btRight == null) {
            btRight = findViewById(R.id.iv_rightMenu);
        }
        if (isVisible){
            btRight.setVisibility(View.VISIBLE);
        }else {
            btRight.setVisibility(View.GONE);
        }
    }

    /**
     * Reached only after tv_title was found, and it expects an iv_back view in the same layout; a
     * click runs onBackPressed, like the system back key.
     */
    private void setBackVisibility(boolean visibility) {
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(visibility ? View.VISIBLE : View.GONE);
        ivBack.setOnClickListener(v -> onBackPressed());
    }

    protected ApiHelper getApiHelper() {
        return ApiHelper.getInstance(this);
    }

    /**
     * 禁止系统字体缩放，修改Configuration
     */
    @Override
    public Resources getResources() {
        // Runs on every call: a fresh default Configuration is applied to the Resources before
        // they are returned, so system settings such as font scale are replaced each time.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        // Views are unbound first, then all collected subscriptions are disposed, and only then
        // does the platform teardown run.
        mUnBinder.unbind();
        dispose();
        super.onDestroy();
    }

    protected void goTargetActivity(Class<?> cls) {
        goTargetActivity(cls, null);
    }

    protected void goTargetActivity(Class<?> cls, Bundle params) {
        Intent intent = new Intent(mContext, cls);
        if (params != null) {
            intent.putExtras(params);
        }
        IMEUtil.hideInputMethod(this);
        startActivity(intent);
    }

    /**
     * Returns early while a dialog is visible, so repeated calls show only one dialog; otherwise a
     * new dialog is built and replaces the old reference.
     */
    public void showLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new ProgressDialog(this);
        // The no-title feature has to be requested before show is called.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage(getString(R.string.progress_tips_def));
        mDialog.show();
    }

    public void dismissLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * The CompositeDisposable is created on first use; after dispose has run, RxJava disposes any
     * Disposable added to it at once.
     */
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void dispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void quitAndLogin(){
        // The alias is read and removed before quitLogin runs; after that the open activities are
        // finished and the login screen is started.
        jPushDeleteAlias();
        HelperApplication.quitLogin();
        PMUtil.getInstance().finishAllAC();
        Context context = HelperApplication.getContext();
        Intent i = new Intent(context, LoginActivity.class);
        // The application context is not an Activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    protected void jPushDeleteAlias(){
        //极光推送 删除别名绑定
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        // The shared static sequence is advanced first and the new value goes with this request,
        // so each alias operation gets its own number.
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.alias = HelperApplication.getClientUserId();
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

}
