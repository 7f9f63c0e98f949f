// Replacement for the unserved library zhy flowlayout: the tags of a TagFlowLayout and their preselection.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the array as a list; setSelectedList replaces preselected positions and runs any set
 * change listener.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private Runnable onDataChanged;

    public TagAdapter(T[] datas) {
        this.datas = Arrays.asList(datas);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void setSelectedList(int... poses) {
        checkedPositions.clear();
        for (int pos : poses) {
            checkedPositions.add(pos);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    void setOnDataChangedListener(Runnable listener) {
        onDataChanged = listener;
    }
}
