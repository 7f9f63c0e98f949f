/*
 * Finds four views of a MainDrawerActivity by id inside a source view and stores them in the
 * activity's fields, then nulls them all again in unbind. The one-argument constructor searches
 * the window's decor view, so it only works once the activity's layout has been set. unbind clears
 * the target first, so each binding can be unbound once; a second call throws.
 */
package com.brabenia.dianjing.ui.activity.main;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.brabenia.dianjing.R;

public class MainDrawerActivity_ViewBinding implements Unbinder {
    private MainDrawerActivity target;

    public MainDrawerActivity_ViewBinding(MainDrawerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainDrawerActivity_ViewBinding(MainDrawerActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and uses the quoted
        // field name in that error message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view_container, "field 'mViewPager'", ViewPager.class);
        target.mBottomNavView = Utils.findRequiredViewAsType(source, R.id.bottom_nav_view, "field 'mBottomNavView'", BottomNavigationView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", NavigationView.class);
    }

    @Override
    public void unbind() {
        MainDrawerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are, so a repeated call fails the null check
        // above instead of running again.
        this.target = null;

        target.mViewPager = null;
        target.mBottomNavView = null;
        target.mDrawerLayout = null;
        target.mNavView = null;
    }
}
