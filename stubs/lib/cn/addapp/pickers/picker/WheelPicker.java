// Replacement for the unserved library android-pickers: the wheel settings shared by all pickers.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.addapp.pickers.common.ConfirmDialog;
import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.widget.WheelView;

public abstract class WheelPicker extends ConfirmDialog {
    protected int textSize = 16;
    protected int selectedTextColor = Color.BLACK;
    protected int unSelectedTextColor = Color.GRAY;
    protected LineConfig lineConfig = new LineConfig();
    protected boolean canLoop = true;
    protected boolean canLinkage = true;
    protected boolean weightEnable;
    protected boolean outerLabelEnable = true;

    public WheelPicker(Activity activity) {
        super(activity);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        unSelectedTextColor = color;
    }

    public void setLineVisible(boolean visible) {
        lineConfig.setVisible(visible);
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setCanLinkage(boolean canLinkage) {
        this.canLinkage = canLinkage;
    }

    public void setWeightEnable(boolean weightEnable) {
        this.weightEnable = weightEnable;
    }

    // true: a label is its own view beside the wheel; false: it is appended to every item.
    public void setOuterLabelEnable(boolean outerLabelEnable) {
        this.outerLabelEnable = outerLabelEnable;
    }

    protected WheelView createWheelView() {
        WheelView wheel = new WheelView(activity);
        wheel.setCanLoop(canLoop);
        wheel.setLineConfig(lineConfig);
        // In this stub the text size and selected colour reach the wheel only on API 29 and later,
        // and the wheel never gets the unselected colour, which only label views use; the
        // library's wheel takes the size and both colours on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics()));
            wheel.setTextColor(selectedTextColor);
        }
        return wheel;
    }

    protected TextView createLabelView(String label) {
        TextView tv = new TextView(activity);
        tv.setText(label);
        tv.setTextSize(textSize);
        tv.setTextColor(unSelectedTextColor);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    // Width for one wheel column in the centre row: equal shares when weightEnable is on.
    protected LinearLayout.LayoutParams columnParams() {
        return weightEnable ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected LinearLayout createCenterRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        return row;
    }
}
