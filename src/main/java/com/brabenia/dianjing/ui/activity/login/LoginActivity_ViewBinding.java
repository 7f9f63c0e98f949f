/*
 * Fills LoginActivity's six view fields by id from a root view, and clears them again in unbind,
 * which may run only once per binding.
 */
package com.brabenia.dianjing.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.view.WrapContentHeightViewPager;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no root given, the window's decor view is searched, so every id must exist
        // somewhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or, for the typed lookups, if the view
        // has a different class. The last two fields are plain View and accept any view type.
        target.layoutTabs = Utils.findRequiredViewAsType(source, R.id.layout_tabs, "field 'layoutTabs'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", WrapContentHeightViewPager.class);
        target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        target.btLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btLogin'", Button.class);
        target.tvForgotPwd = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgotPwd'");
        target.tvRegister = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.layoutTabs = null;
        target.pager = null;
        target.tvProtocol = null;
        target.btLogin = null;
        target.tvForgotPwd = null;
        target.tvRegister = null;
    }
}
