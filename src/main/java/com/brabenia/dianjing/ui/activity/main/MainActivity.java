/*
 * Hosts the main screen: a ViewPager of five fragments driven by a bottom navigation bar, where a
 * change on either side updates the other. During setup it sets a push alias to the current user
 * id, registers a local receiver for the re-login broadcast and a global receiver for order
 * uploads, and requests notification permission. onDestroy undoes both registrations. A re-login
 * broadcast ends in quitAndLogin, and the Back key sends the whole task to the background instead
 * of closing the screen.
 */
package com.brabenia.dianjing.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.SectionsPagerAdapter;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.jiguang.TagAliasOperatorHelper;
import com.brabenia.dianjing.permission.XPermission;
import com.brabenia.dianjing.receiver.OrderReceiver;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.main.FragmentFirst;
import com.brabenia.dianjing.ui.fragment.main.FragmentFive;
import com.brabenia.dianjing.ui.fragment.main.FragmentFour;
import com.brabenia.dianjing.ui.fragment.main.FragmentSecond;
import com.brabenia.dianjing.ui.fragment.main.FragmentThird;
import com.brabenia.dianjing.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity{
    @BindView(R.id.vp_view_container)
    ViewPager mViewPager;
    @BindView(R.id.bottom_nav_view)
    BottomNavigationView mBottomNavView;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Pager order matters: position n must match item n of the bottom menu, because onPageSelected
     * maps positions through getMenu().getItem(position).
     */
    private final List<Fragment> mListFragment = new ArrayList<>();
    private final CusReceiver mCusReceiver = new CusReceiver();
    private final OrderReceiver mOrderReceiver = new OrderReceiver();



    /**
     * Maps each menu id to page index 0 to 4 and returns true, so the item shows as selected. Any
     * other id returns false and leaves the selection unchanged.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_first:
                    mViewPager.setCurrentItem(0);
                    return true;
                case R.id.navigation_second:
                    mViewPager.setCurrentItem(1);
                    return true;
                case R.id.navigation_third:
                    mViewPager.setCurrentItem(2);
                    return true;
                case R.id.navigation_four:
                    mViewPager.setCurrentItem(3);
                    return true;
                case R.id.navigation_five:
                    mViewPager.setCurrentItem(4);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.app_bar_main;
    }

    private void jPushSetAlias() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        // The shared sequence counter is incremented before use, so each alias request carries a
        // new sequence number.
        TagAliasOperatorHelper.sequence++;
        // The alias is read from the client user id at the moment of this call.
        tagAliasBean.alias = HelperApplication.getClientUserId();
        LogUtil.log("userId = " + HelperApplication.getClientUserId());
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    @Override
    protected void initData() {
        // Receivers are registered here and removed only in onDestroy, so they stay active while
        // the activity is in the background.
        jPushSetAlias();
        registerReceiver();
        mListFragment.add(new FragmentFirst());
        mListFragment.add(new FragmentSecond());
        mListFragment.add(new FragmentThird());
        mListFragment.add(new FragmentFour());
        mListFragment.add(new FragmentFive());
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), mListFragment);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step with swipes. setSelectedItemId fires the navigation
                // listener, whose setCurrentItem then targets the page already shown, so the two
                // listeners do not loop.
                mBottomNavView.setSelectedItemId(mBottomNavView.getMenu().getItem(position).getItemId());
            }
        });
        // A limit equal to the page count (5) keeps every page's fragment alive once created.
        mViewPager.setOffscreenPageLimit(mListFragment.size());
        mViewPager.setCurrentItem(0);
        mBottomNavView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A null tint shows the menu icons in their own colors.
        mBottomNavView.setItemIconTintList(null);
        XPermission.getNoticePermissions(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the task to the background instead of finishing the activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Passing true moves the task even when this activity is not the task's root.
            moveTaskToBack(true);
        } else {
            // Other keys return false without calling the superclass, so this activity takes no
            // default action for them.
            return false;
        }
        return true;
    }

    protected void registerReceiver() {
        //重新登录广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brabenia.dianjing.gamehelper.ACTION_NEED_LOGIN");
        intentFilter.addAction("com.brabenia.dianjing.gamehelper.ACTION_ORDER_UPLOAD");
        // Registered on the app-wide LocalBroadcastManager, so only broadcasts sent through that
        // same manager reach CusReceiver.
        LocalBroadcastManager.getInstance(HelperApplication.getContext()).registerReceiver(mCusReceiver, intentFilter);

        //订单上传广播
        IntentFilter orderIntentFilter = new IntentFilter();
        orderIntentFilter.addAction("com.brabenia.dianjing.gamehelper.ACTION_ORDER_UPLOAD");
        // The order-upload receiver uses Context.registerReceiver instead, so it gets ordinary
        // broadcasts with this action, not local ones.
        registerReceiver(mOrderReceiver, orderIntentFilter);
    }

    /**
     * Must run only after registerReceiver; Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    protected void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(HelperApplication.getContext()).unregisterReceiver(mCusReceiver);
        unregisterReceiver(mOrderReceiver);
    }

    @Override
    protected void onDestroy() {
        // Receivers are removed before the superclass teardown runs.
        unRegisterReceiver();
        super.onDestroy();
    }


    private class CusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored.
            if (action == null) {
                return;
            }
            LogUtil.log("MainActivity onReceive action " + action);
            // ACTION_ORDER_UPLOAD is also in this receiver's filter, but it falls to the default
            // branch; only ACTION_NEED_LOGIN has an effect here.
            switch (action) {
                case "com.brabenia.dianjing.gamehelper.ACTION_NEED_LOGIN":
                    reLogin();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Single entry point for the re-login broadcast; it hands off to the inherited quitAndLogin.
     */
    private void reLogin() {
        quitAndLogin();
    }

}
