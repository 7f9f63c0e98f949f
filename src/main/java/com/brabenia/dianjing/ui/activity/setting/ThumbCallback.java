/*
 * Receives the result of a like or unlike request sent by CollectionAdapter. On success the
 * server's ThumbModel sets the checked state and count shown, and both are copied into the
 * PostModel so a later rebind of the row matches. On failure a toast shows the message; on error
 * it is only logged. Every path re-enables the toggle that was disabled when the request was sent.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.widget.CheckedTextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.model.PostModel;
import com.brabenia.dianjing.model.ThumbModel;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;

class ThumbCallback implements ApiResultCallback {

    private final CheckedTextView tvThumb;
    private final PostModel model;
    private final CollectionAdapter adapter;

    ThumbCallback(CollectionAdapter adapter, CheckedTextView tvThumb, PostModel model) {
        this.adapter = adapter;
        this.tvThumb = tvThumb;
        this.model = model;
    }

    @Override
    public void onSuccess(JsonObject data) {

        ThumbModel thumbModel = new Gson().fromJson(data, ThumbModel.class);
        // The server's isThumb decides the state, not the tap; only 1 counts as liked.
        tvThumb.setChecked(thumbModel.isThumb == 1);
        tvThumb.setText(thumbModel.thumb_num);
        tvThumb.setEnabled(true);

        // Writing back to the model keeps a recycled row correct, because onBindViewHolder reads
        // these fields.
        model.setThumb_num(thumbModel.thumb_num);
        model.setIsThumb(thumbModel.isThumb);
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.showShort(msg);
        tvThumb.setEnabled(true);
    }

    @Override
    public void onError(String msg) {
        tvThumb.setEnabled(true);
        LogUtil.log(msg);
    }
}
