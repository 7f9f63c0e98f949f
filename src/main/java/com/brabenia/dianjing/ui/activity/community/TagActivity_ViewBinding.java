/*
 * Binds TagActivity's two flow layouts and OK button from the view tree and clears them again on
 * unbind.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TagActivity_ViewBinding implements Unbinder {
    private TagActivity target;

    public TagActivity_ViewBinding(TagActivity target) {
        // The one-argument form searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public TagActivity_ViewBinding(TagActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and casts it, and the description string names
        // the field in its failure message.
        target.flowDesire = Utils.findRequiredViewAsType(source, R.id.flow_desire, "field 'flowDesire'", TagFlowLayout.class);
        target.flowGame = Utils.findRequiredViewAsType(source, R.id.flow_game, "field 'flowGame'", TagFlowLayout.class);
        target.btOK = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOK'", Button.class);
    }

    @Override
    public void unbind() {
        TagActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flowDesire = null;
        target.flowGame = null;
        target.btOK = null;
    }
}
