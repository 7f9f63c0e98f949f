// Replacement for the unserved library android-pickers: two or three linked wheels fed by a DataProvider.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.widget.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinkagePicker extends WheelPicker {
    private final DataProvider provider;
    private String firstLabel = "", secondLabel = "";
    private int firstIndex, secondIndex;
    private WheelView firstWheel, secondWheel, thirdWheel;
    private OnMoreItemPickListener<String> onMoreItemPickListener;

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setLabel(String firstLabel, String secondLabel) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setOnMoreItemPickListener(OnMoreItemPickListener<String> listener) {
        onMoreItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = createCenterRow();
        firstWheel = addColumn(row, firstLabel);
        secondWheel = addColumn(row, secondLabel);
        firstWheel.setItems(labelled(provider.provideFirstData(), firstLabel), firstIndex);
        secondWheel.setItems(labelled(provider.provideSecondData(firstWheel.getSelectedIndex()), secondLabel), secondIndex);
        if (!provider.isOnlyTwo()) {
            thirdWheel = addColumn(row, "");
            fillThird(0);
            secondWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillThird(0));
        }
        firstWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (canLinkage) {
                secondWheel.setItems(labelled(provider.provideSecondData(newVal), secondLabel), 0);
                fillThird(0);
            }
        });
        return row;
    }

    private WheelView addColumn(LinearLayout row, String label) {
        WheelView wheel = createWheelView();
        row.addView(wheel, columnParams());
        if (outerLabelEnable && !TextUtils.isEmpty(label)) {
            row.addView(createLabelView(label));
        }
        return wheel;
    }

    private void fillThird(int index) {
        if (thirdWheel != null) {
            thirdWheel.setItems(labelled(provider.provideThirdData(firstWheel.getSelectedIndex(),
                    secondWheel.getSelectedIndex()), ""), index);
        }
    }

    private List<String> labelled(List<String> items, String label) {
        if (items == null) {
            return Collections.emptyList();
        }
        if (outerLabelEnable || TextUtils.isEmpty(label)) {
            return items;
        }
        List<String> result = new ArrayList<>();
        for (String item : items) {
            result.add(item + label);
        }
        return result;
    }

    @Override
    protected void onSubmit() {
        if (onMoreItemPickListener == null) {
            return;
        }
        int first = firstWheel.getSelectedIndex(), second = secondWheel.getSelectedIndex();
        String third = null;
        if (thirdWheel != null) {
            third = provider.provideThirdData(first, second).get(thirdWheel.getSelectedIndex());
        }
        onMoreItemPickListener.onItemPicked(provider.provideFirstData().get(first),
                provider.provideSecondData(first).get(second), third);
    }
}
