/*
 * Binds TeamGameRecordsFragment's RecyclerView from rv_teams and clears it on unbind. The lookup
 * fails if that view is missing or is not a RecyclerView.
 */
package com.brabenia.dianjing.ui.fragment.team;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class TeamGameRecordsFragment_ViewBinding implements Unbinder {
    private TeamGameRecordsFragment target;

    public TeamGameRecordsFragment_ViewBinding(TeamGameRecordsFragment target, View source) {
        this.target = target;

        target.rvTeams = Utils.findRequiredViewAsType(source, R.id.rv_teams, "field 'rvTeams'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TeamGameRecordsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the field, so calling unbind a second time throws "Bindings
        // already cleared."
        this.target = null;

        target.rvTeams = null;
    }
}
