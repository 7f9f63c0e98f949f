/*
 * Wires SearchGameInfoActivity's edit box and clear icon into its fields and routes clicks on the
 * clear icon and back button to onViewClicked, then undoes all of it in unbind. The one-argument
 * constructor searches the window's decor view. Both click listeners debounce, dropping a repeated
 * click that arrives before the listener resets.
 */
package com.brabenia.dianjing.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class SearchGameInfoActivity_ViewBinding implements Unbinder {
    private SearchGameInfoActivity target;

    private View imgWordClearView;
    private View ivBackView;

    public SearchGameInfoActivity_ViewBinding(SearchGameInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchGameInfoActivity_ViewBinding(final SearchGameInfoActivity target, View source) {
        this.target = target;

        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
        // If the id is missing from the layout, this lookup throws, and the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.img_word_clear, "field 'mImgClear' and method 'onViewClicked'");
        target.mImgClear = Utils.castView(view, R.id.img_word_clear, "field 'mImgClear'", ImageView.class);
        imgWordClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchGameInfoActivity target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEdtSearch = null;
        target.mImgClear = null;

        imgWordClearView.setOnClickListener(null);
        imgWordClearView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
