/*
 * A variant of the main screen with a side navigation drawer. The pager and bottom bar are wired
 * the same way, but the five pages are four FragmentFirst instances plus FragmentThird at position
 * 2. As the drawer slides, the main content shifts right and shrinks, while the drawer itself
 * grows and fades in. The gallery, slideshow and tools items show a toast and open
 * SearchGameInfoActivity. The quit item instead sends the re-login broadcast, which this
 * activity's own receiver picks up. Receivers are registered in initData and removed in onDestroy,
 * and the Back key moves the task to the background.
 */
package com.brabenia.dianjing.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.SectionsPagerAdapter;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.receiver.OrderReceiver;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.activity.search.SearchGameInfoActivity;
import com.brabenia.dianjing.ui.fragment.main.FragmentFirst;
import com.brabenia.dianjing.ui.fragment.main.FragmentThird;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MainDrawerActivity extends BaseActivity{
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.vp_view_container)
    ViewPager mViewPager;
    @BindView(R.id.nav_view)
    NavigationView mNavView;
    @BindView(R.id.bottom_nav_view)
    BottomNavigationView mBottomNavView;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Positions 0, 1, 3 and 4 each hold a separate FragmentFirst object, so every page still has
     * its own instance.
     */
    private final List<Fragment> listFragment = new ArrayList<>();
    private final CusReceiver mCusReceiver = new CusReceiver();
    private final OrderReceiver mOrderReceiver = new OrderReceiver();


    /**
     * Menu ids map to pages 0 to 4. Returning true shows the item as selected; any other id
     * returns false and leaves the selection unchanged.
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
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Registered once here and removed in onDestroy, so the quit item's broadcast is received
        // for as long as the activity exists.
        registerReceiver();
        listFragment.add(new FragmentFirst());
        listFragment.add(new FragmentFirst());
        listFragment.add(new FragmentThird());
        listFragment.add(new FragmentFirst());
        listFragment.add(new FragmentFirst());
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), listFragment);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bottom bar follows swipes. The navigation listener this fires then sets the
                // page already shown, so the listeners do not loop.
                mBottomNavView.setSelectedItemId(mBottomNavView.getMenu().getItem(position).getItemId());
            }
        });
        // A limit of 5 keeps all pages alive once created.
        mViewPager.setOffscreenPageLimit(listFragment.size());
        mBottomNavView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    @Override
    protected void initView() {
        // The toggle is added as a drawer listener below, which is how onDrawerSlide receives
        // slideOffset, running from 0 when closed to 1 when fully open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                mDrawerLayout, R.string.app_name, R.string.app_name){
            // Runs on every drag step. The content is taken as child 0 of the DrawerLayout, so the
            // main content must be its first child for these transforms to reach the right view.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //获取主界面的布局
                View content = mDrawerLayout.getChildAt(0);

                //设置渐渐变量
                float scale = 1 - slideOffset;
                // Worked values, closed (offset 0): scale 1, rightScale 1.0, leftScale 0.7, alpha
                // 0.6, no shift. Half open (0.5): rightScale 0.9, leftScale 0.85, alpha 0.8, shift
                // of half the drawer width. Fully open (1): rightScale 0.8, leftScale 1.0, alpha
                // 1.0, shift of the full drawer width.
                float rightScale = 0.8f + scale * 0.2f;
                float leftScale = 1- 0.3f * scale;
                //设置左边菜单的滑动的动画
                drawerView.setScaleX(leftScale);
                drawerView.setScaleY(leftScale);
                drawerView.setAlpha(0.6f + 0.4f * (1 - scale));
                //设置右边界面跟随左边的变化而变化
                content.setTranslationX(drawerView.getMeasuredWidth() * (1 - scale));
                // 更新界面
                content.invalidate();
                //设置类似QQ侧滑的缩放动画
                content.setScaleX(rightScale);
                content.setScaleY(rightScale);
            }
        };
        // Brings the toggle's indicator in line with the drawer's current open or closed state.
        toggle.syncState();
        mDrawerLayout.addDrawerListener(toggle);
        // A null tint keeps the drawer icons in their own colors.
        mNavView.setItemIconTintList(null);
        mNavView.setNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            switch (id) {
                case R.id.nav_gallery:
                    ToastUtil.showShort("nav_gallery");
                    // The gallery, slideshow and tools items all open SearchGameInfoActivity; only
                    // the toast text differs.
                    goTargetActivity(SearchGameInfoActivity.class);
                    break;
                case R.id.nav_slideshow:
                    ToastUtil.showShort("nav_slideshow");
                    goTargetActivity(SearchGameInfoActivity.class);
                    break;
                case R.id.nav_tools:
                    ToastUtil.showShort("nav_tools");
                    goTargetActivity(SearchGameInfoActivity.class);
                    break;
                case R.id.nav_quit: {
                    ToastUtil.showShort(R.string.setting_quit);
                    // LocalBroadcastManager.sendBroadcast delivers later on the main thread, so
                    // CusReceiver's reLogin runs after this listener has closed the drawer and
                    // returned.
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(HelperApplication.getContext());
                    Intent quitIntent = new Intent("com.brabenia.dianjing.gamehelper.ACTION_NEED_LOGIN");
                    localBroadcastManager.sendBroadcast(quitIntent);
                    break;
                }
                default:
                    break;
            }
            // Every item, including unknown ids, closes the drawer and returns true, which marks
            // the item as selected.
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return true;
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Passing true moves the task to the back even when this activity is not the task's
            // root.
            moveTaskToBack(true);
        } else {
            return false;
        }
        return true;
    }

    protected void registerReceiver() {
        //重新登录广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brabenia.dianjing.gamehelper.ACTION_NEED_LOGIN");
        intentFilter.addAction("com.brabenia.dianjing.gamehelper.ACTION_ORDER_UPLOAD");
        // Only broadcasts sent through this same local manager, such as the quit item's, reach
        // CusReceiver.
        LocalBroadcastManager.getInstance(HelperApplication.getContext()).registerReceiver(mCusReceiver, intentFilter);

        //订单上传广播
        IntentFilter orderIntentFilter = new IntentFilter();
        orderIntentFilter.addAction("com.brabenia.dianjing.gamehelper.ACTION_ORDER_UPLOAD");
        // Registered through Context.registerReceiver, so OrderReceiver gets ordinary broadcasts
        // with this action, not local ones.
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
        unRegisterReceiver();
        super.onDestroy();
    }


    private class CusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            LogUtil.log("MainActivity onReceive action " + action);
            // Only ACTION_NEED_LOGIN, which the drawer's quit item also sends, leads anywhere;
            // ACTION_ORDER_UPLOAD falls to the default branch.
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
     * Hands off to the inherited quitAndLogin for both a server re-login request and the drawer's
     * quit item.
     */
    private void reLogin() {
        quitAndLogin();
    }
}
