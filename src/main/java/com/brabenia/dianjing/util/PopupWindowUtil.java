/*
 * Shows a popup below an anchor view and does nothing when the popup or the anchor is null. On API
 * 24 and later it first sets the popup height to the distance from the anchor's bottom to the
 * screen bottom plus the offset's magnitude. It uses display-metrics height when a navigation bar
 * shows and WindowDispaly.getRealHeight otherwise.
 */
package com.brabenia.dianjing.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗工具类
 */
public class PopupWindowUtil {

    /**
     * 兼容sdk24以上版本
     *
     * @param popupWindow     弹窗
     * @param anchor          下拉参照的view
     * @param defaultYoffPixs 默认向下偏移量
     */
    public static void adapterApiV24ForShowAsDropDown(PopupWindow popupWindow, View anchor, int defaultYoffPixs) {
        if (popupWindow == null) {
            return;
        }
        if (anchor == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height;
            if (BarUtils.isShowNavBar(popupWindow.getContentView().getContext())) {
                // With a height of 1920, an anchor bottom of 400 and an offset of -20, height is
                // 1920 - 400 + 20 = 1540.
                height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + Math.abs(defaultYoffPixs);
            } else {
                height = WindowDispaly.getRealHeight() - visibleFrame.bottom + Math.abs(defaultYoffPixs);
            }
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(anchor, 0, defaultYoffPixs);
    }




}
