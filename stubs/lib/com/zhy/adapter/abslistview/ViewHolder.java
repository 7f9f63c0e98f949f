// Replacement for the unserved library zhy base-adapter: holds an item view and finds its children by id.
package com.zhy.adapter.abslistview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Caches children by id so later lookups skip findViewById; setters return the holder for
 * chaining.
 */
public class ViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }
}
