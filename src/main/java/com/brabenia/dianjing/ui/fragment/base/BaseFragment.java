/*
 * Base for the app's fragments. It inflates the layout from setLayoutId, binds views with
 * ButterKnife, and then onViewCreated runs initData, initView, initOthers and fetchData in that
 * order. It also owns a spinner progress dialog, which API code reaches through the progress
 * callback, and a lazily created CompositeDisposable for RxJava subscriptions. When the view is
 * destroyed, the bindings are released and subscriptions cleared, and onDestroy disposes the
 * container for good. Permission results go to XPermission before the framework.
 */
package com.brabenia.dianjing.ui.fragment.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.helper.ApiHelper;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.permission.XPermission;
import com.brabenia.dianjing.util.IMEUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

    /**
     * Runs last in onViewCreated; the refresh subclasses also call it again for pull-to-refresh
     * and load-more.
     */
    public abstract void fetchData();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract int setLayoutId();

    private Unbinder mUnBinder;
    /**
     * Created on the first addDisposable call; it stays null if the fragment never subscribes.
     */
    private CompositeDisposable mCompositeDisposable;
    private ProgressDialog mDialog;
    /**
     * Lets API helpers show and hide this fragment's loading dialog through the
     * ProgressDialogCallback interface.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can null the bound fields.
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 其他初始化
     */
    protected void initOthers() {
    }

    @Override
    public void onDestroyView() {
        // clear() drops the current subscriptions but keeps the container usable for a recreated
        // view; only dispose() in onDestroy is final.
        mUnBinder.unbind();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        super.onDestroyView();
    }

    /**
     * Runs the setup again for every new view, so fetchData always runs with views bound and
     * initialized.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initData();
        initView();
        initOthers();
        fetchData();
    }

    protected ApiHelper getApiHelper() {
        return ApiHelper.getInstance(getContext());
    }

    protected void goTargetActivity(Class<?> target) {
        goTargetActivity(target, null);
    }

    protected void goTargetActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(getContext(), target);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        // getActivity returns null once the fragment is detached, so the keyboard is hidden only
        // when there is an activity.
        if (null != getActivity()) {
            IMEUtil.hideInputMethod(getActivity());
        }
        startActivity(intent);
    }

    public void showLoading() {
        // A new dialog is built only when none is showing, so repeated calls during loading keep a
        // single dialog.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new ProgressDialog(getContext());
            // requestWindowFeature has to run before show(), while the dialog's content is not yet
            // set.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setMessage(getString(R.string.progress_tips_def));
            mDialog.show();
        }
    }

    public void dismissLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void addDisposable(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    /**
     * After dispose, the container disposes any Disposable added later at once instead of keeping
     * it.
     */
    public void dispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        dispose();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // XPermission sees the result first, then the framework's handling runs.
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
