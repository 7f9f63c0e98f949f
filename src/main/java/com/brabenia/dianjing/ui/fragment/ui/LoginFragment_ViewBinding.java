/*
 * Binds the form's three EditText inputs, the get-code button, a divider and the root layout, and
 * sends clicks on the get-code button to the fragment's onViewClicked. The button is the only
 * click source, so btGetCodeView is the one view reference this binding keeps for unbind.
 */
package com.brabenia.dianjing.ui.fragment.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View btGetCodeView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'etCode'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // One lookup serves as both the btGetCode field, after a checked cast to Button, and the click
    // source.
    view = Utils.findRequiredView(source, R.id.bt_get_code, "field 'btGetCode' and method 'onViewClicked'");
    target.btGetCode = Utils.castView(view, R.id.bt_get_code, "field 'btGetCode'", Button.class);
    btGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // divider2 is taken as a plain View with no type check.
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    // layout_root can be any ViewGroup subclass.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'rootView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.etMobile = null;
    target.etPwd = null;
    target.btGetCode = null;
    target.divider2 = null;
    target.rootView = null;

    btGetCodeView.setOnClickListener(null);
    btGetCodeView = null;
  }
}
