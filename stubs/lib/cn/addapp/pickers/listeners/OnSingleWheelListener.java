// Replacement for the unserved library android-pickers: called while the wheel turns.
package cn.addapp.pickers.listeners;

public interface OnSingleWheelListener {
    void onWheeled(int index, String item);
}
