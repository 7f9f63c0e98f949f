/*
 * Lists report reasons as one line of text each in an AdapterView, reusing recycled row views.
 */
package com.brabenia.dianjing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row per report reason.
 */
public class TeamPostReportAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList;

    public TeamPostReportAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its text is reset. The root of simple_list_item_1 is
        // a TextView, which the cast below relies on. Passing the parent with false gives the row
        // the parent's layout params without attaching it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position));
        return convertView;
    }
}
