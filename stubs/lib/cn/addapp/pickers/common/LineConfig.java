// Replacement for the unserved library android-pickers: colour, alpha and visibility of a wheel's divider lines.
package cn.addapp.pickers.common;

import android.graphics.Color;

public class LineConfig {
    private int color = Color.GRAY;
    private int alpha = 255;
    private boolean visible = true;

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getArgb() {
        return (alpha << 24) | (color & 0xFFFFFF);
    }
}
