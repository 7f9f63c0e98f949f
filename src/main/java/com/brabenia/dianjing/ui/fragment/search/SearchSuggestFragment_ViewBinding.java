/*
 * Binds the search-history and hot-search containers of a SearchSuggestFragment, and routes clicks
 * on the clear image to its onViewClicked. unbind undoes each of these assignments. unbind may run
 * only once after the constructor: a second call finds target null and throws.
 */
package com.brabenia.dianjing.ui.fragment.search;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.nex3z.flowlayout.FlowLayout;

public class SearchSuggestFragment_ViewBinding implements Unbinder {
    private SearchSuggestFragment target;

    /**
     * Kept so that unbind can detach the listener it set, because the fragment has no field of its
     * own for this view.
     */
    private View imgPhoneClearView;

    public SearchSuggestFragment_ViewBinding(final SearchSuggestFragment target, View source) {
        this.target = target;

        target.mLlSearchHis = Utils.findRequiredViewAsType(source, R.id.ll_search_his, "field 'mLlSearchHis'", LinearLayout.class);
        target.mLlSearchHot = Utils.findRequiredViewAsType(source, R.id.ll_search_hot, "field 'mLlSearchHot'", LinearLayout.class);
        target.mFlSearchHot = Utils.findRequiredViewAsType(source, R.id.fl_search_hot, "field 'mFlSearchHot'", FlowLayout.class);
        target.mFlSearchHis = Utils.findRequiredViewAsType(source, R.id.fl_search_his, "field 'mFlSearchHis'", FlowLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_phone_clear, "method 'onViewClicked'");
        imgPhoneClearView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so one tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchSuggestFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated unbind fails fast instead of nulling
        // fields twice.
        this.target = null;

        target.mLlSearchHis = null;
        target.mLlSearchHot = null;
        target.mFlSearchHot = null;
        target.mFlSearchHis = null;

        // Removing the listener drops the anonymous listener's reference to the fragment, so the
        // view no longer holds it.
        imgPhoneClearView.setOnClickListener(null);
        imgPhoneClearView = null;
    }
}
