/*
 * Defers BaseFragment's setup and first load until the fragment both has a view and is visible to
 * the user. onViewCreated does not call super, so initOthers never runs here, and prepareFetchData
 * runs initData, initView and fetchData at most once per view.
 */
package com.brabenia.dianjing.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

/**
 * 延迟加载的Fragment
 **/
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean mIsViewInitialized;
    private boolean mIsVisibleToUser;
    private boolean mIsLazyLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    private void prepareFetchData() {
        // The visibility hint and onViewCreated can arrive in either order, so both call here, and
        // mIsLazyLoaded stops a second load.
        if (mIsVisibleToUser && mIsViewInitialized && !mIsLazyLoaded) {
            mIsLazyLoaded = true;
            initData();
            initView();
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a recreated view loads again the next time it is shown.
        mIsViewInitialized = false;
        mIsLazyLoaded = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mIsViewInitialized = true;
        prepareFetchData();
    }

    @Override
    public abstract void fetchData();
}
