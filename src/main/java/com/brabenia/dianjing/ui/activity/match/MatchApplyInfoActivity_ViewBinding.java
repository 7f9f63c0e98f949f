/*
 * Binds the applicant detail views of a MatchApplyInfoActivity and routes both decision buttons to
 * its onViewClicked. It looks up each field's view by id inside a source view; the one-argument
 * constructor searches the window's decor view. It keeps the two button views so unbind can detach
 * their listeners as well as null the fields. Calling unbind a second time throws.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class MatchApplyInfoActivity_ViewBinding implements Unbinder {
    private MatchApplyInfoActivity target;

    /**
     * These references exist only so unbind can remove the click listeners it set here.
     */
    private View btnRefuseView;
    private View btnAgreeView;

    public MatchApplyInfoActivity_ViewBinding(MatchApplyInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MatchApplyInfoActivity_ViewBinding(MatchApplyInfoActivity target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_Head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'tvTime'", TextView.class);
        target.tvIdKey = Utils.findRequiredViewAsType(source, R.id.tv_id_key, "field 'tvIdKey'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id_value, "field 'tvId'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhone'", TextView.class);
        View view;
        // Buttons are looked up without a type check, because they only need a click listener and
        // not a typed field.
        view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onViewClicked'");
        btnRefuseView = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread has run
        // the reset posted after the previous click, so a quick double tap does not send two
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons call the same method, and it tells them apart by view id.
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onViewClicked'");
        btnAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MatchApplyInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvIdKey = null;
        target.tvId = null;
        target.tvPhone = null;

        // Removing the listeners stops the buttons from holding on to anonymous listeners that
        // reference the activity.
        btnRefuseView.setOnClickListener(null);
        btnRefuseView = null;
        btnAgreeView.setOnClickListener(null);
        btnAgreeView = null;
    }
}
