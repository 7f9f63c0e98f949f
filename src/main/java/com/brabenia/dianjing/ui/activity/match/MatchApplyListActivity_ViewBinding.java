/*
 * Finds the single RecyclerView of a MatchApplyListActivity by id and stores it in the activity's
 * field, using the window's decor view when no source view is given. unbind nulls that field
 * again.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class MatchApplyListActivity_ViewBinding implements Unbinder {
    private MatchApplyListActivity target;

    public MatchApplyListActivity_ViewBinding(MatchApplyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MatchApplyListActivity_ViewBinding(MatchApplyListActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is absent or the view is not a RecyclerView.
        target.mRcvPage = Utils.findRequiredViewAsType(source, R.id.rcv_page, "field 'mRcvPage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MatchApplyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind hits the null check and throws.
        this.target = null;

        target.mRcvPage = null;
    }
}
