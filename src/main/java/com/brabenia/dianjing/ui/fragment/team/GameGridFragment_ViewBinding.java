/*
 * Binds GameGridFragment's GridView from gv_rg_match_select and clears it on unbind. The lookup
 * fails if that view is missing or is not a GridView.
 */
package com.brabenia.dianjing.ui.fragment.team;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class GameGridFragment_ViewBinding implements Unbinder {
    private GameGridFragment target;

    public GameGridFragment_ViewBinding(GameGridFragment target, View source) {
        this.target = target;

        target.gvRgMatchSelect = Utils.findRequiredViewAsType(source, R.id.gv_rg_match_select, "field 'gvRgMatchSelect'", GridView.class);
    }

    @Override
    public void unbind() {
        GameGridFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw rather than run twice.
        this.target = null;

        target.gvRgMatchSelect = null;
    }
}
