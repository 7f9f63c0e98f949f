// Replacement for the unserved library android-pickers: one wheel column (a NumberPicker over a list of strings).
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.NumberPicker;

import cn.addapp.pickers.common.LineConfig;

import java.util.List;

public class WheelView extends NumberPicker {
    private final Paint linePaint = new Paint();
    private LineConfig lineConfig;
    private boolean canLoop = true;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        setWrapSelectorWheel(canLoop);
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
        invalidate();
    }

    public void setItems(List<String> items, int selectedIndex) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            setDisplayedValues(items.toArray(new String[0]));
        }
        setValue(Math.max(0, Math.min(selectedIndex, getMaxValue())));
        setWrapSelectorWheel(canLoop);
    }

    public int getSelectedIndex() {
        return getValue();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineConfig != null && lineConfig.isVisible()) {
            linePaint.setColor(lineConfig.getArgb());
            linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            canvas.drawLine(0, getHeight() / 3f, getWidth(), getHeight() / 3f, linePaint);
            canvas.drawLine(0, getHeight() * 2 / 3f, getWidth(), getHeight() * 2 / 3f, linePaint);
        }
    }
}
