package com.brabenia.dianjing.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner of plain strings; item 0 is the caller's placeholder.
 */
public class SpinnerArrayAdapter extends ArrayAdapter<String> {

    public SpinnerArrayAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
