// Replacement for the unserved library android-pickers: called with the item picked on confirm.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
