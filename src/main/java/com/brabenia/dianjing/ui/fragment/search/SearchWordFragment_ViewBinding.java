/*
 * Binds SearchWordFragment's RecyclerView from the rcv_page view and clears it on unbind.
 * findRequiredViewAsType fails when that view is missing or is not a RecyclerView.
 */
package com.brabenia.dianjing.ui.fragment.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class SearchWordFragment_ViewBinding implements Unbinder {
    private SearchWordFragment target;

    public SearchWordFragment_ViewBinding(SearchWordFragment target, View source) {
        this.target = target;

        target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv_page, "field 'mRcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchWordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so a second unbind throws instead of clearing the field again.
        this.target = null;

        target.mRcv = null;
    }
}
