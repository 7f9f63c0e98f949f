// Replacement for the unserved library android-pickers: called with the items picked on confirm (third may be null).
package cn.addapp.pickers.listeners;

public interface OnMoreItemPickListener<T> {
    void onItemPicked(T first, T second, T third);
}
