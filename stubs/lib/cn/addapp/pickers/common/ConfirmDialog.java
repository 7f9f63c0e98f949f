// Replacement for the unserved library android-pickers: a dialog with cancel / title / confirm around a centre view.
package cn.addapp.pickers.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ConfirmDialog {
    protected final Activity activity;
    private Dialog dialog;
    private int gravity = Gravity.BOTTOM;
    private CharSequence titleText = "";
    private boolean actionButtonTop = true;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    protected abstract View makeCenterView();

    // Called after the confirm button closed the dialog.
    protected abstract void onSubmit();

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setActionButtonTop(boolean actionButtonTop) {
        this.actionButtonTop = actionButtonTop;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(activity);
            TextView cancel = barText("取消");
            cancel.setOnClickListener(v -> dismiss());
            TextView submit = barText("确定");
            submit.setOnClickListener(v -> {
                dismiss();
                onSubmit();
            });
            bar.addView(cancel);
            bar.addView(barText(titleText), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit);
            if (actionButtonTop) {
                root.addView(bar);
            }
            root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (!actionButtonTop) {
                root.addView(bar);
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private TextView barText(CharSequence text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
