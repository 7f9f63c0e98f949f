// Replacement for the unserved library android-pickers: one wheel over a list of items.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SinglePicker<T> extends WheelPicker {
    private final List<T> items;
    private int selectedIndex;
    private WheelView wheel;
    private OnSingleWheelListener onSingleWheelListener;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnSingleWheelListener(OnSingleWheelListener listener) {
        onSingleWheelListener = listener;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(String.valueOf(item));
        }
        wheel = createWheelView();
        wheel.setItems(names, selectedIndex);
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (onSingleWheelListener != null) {
                onSingleWheelListener.onWheeled(newVal, names.get(newVal));
            }
        });
        LinearLayout row = createCenterRow();
        row.addView(wheel, columnParams());
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null && !items.isEmpty()) {
            int index = wheel.getSelectedIndex();
            onItemPickListener.onItemPicked(index, items.get(index));
        }
    }
}
