/*
 * Binds each collected post to a row of the post list, filling the text fields, loading the avatar
 * with Glide, feeding the nine-image grid and wiring the like toggle. Photo taps go to a
 * CollectionPhotoDelegate, which reaches back through this adapter's activity field to start the
 * preview screen. A like tap posts to the topic-thumb endpoint through ServerApi, using the
 * activity's progress callback and disposable tracking. ThumbCallback later writes the server's
 * answer into both the checked view and the PostModel, so rebinding the row shows the same state.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.PostModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

class CollectionAdapter extends BaseRecyclerAdapter<PostModel> {

    /**
     * Owning screen: it supplies the Glide context, the progress callback and addDisposable, and
     * the photo delegate uses it to start the preview.
     */
    final SettingCollectionActivity activity;

    CollectionAdapter(SettingCollectionActivity activity, int layoutId) {
        super(layoutId);
        this.activity = activity;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, PostModel model, int position) {
        if (model != null) {
            TextView tvComment = holder.itemView.findViewById(R.id.tv_comment);
            TextView tvClicked = holder.itemView.findViewById(R.id.tv_clicked);
            CheckedTextView tvThumb = holder.itemView.findViewById(R.id.tv_thumb);

            ImageView ivHead;
            BGANinePhotoLayout ninePhotoLayout;

            holder.text(R.id.tv_name, model.getNickname());
            holder.text(R.id.tv_time, model.getCreate_time());
            holder.text(R.id.tv_title, model.getTitle());
            holder.text(R.id.tv_content, model.getContent());
            holder.text(R.id.tv_tag_desire, model.getGenre_tag());
            holder.text(R.id.tv_tag_game, model.getGame_tag());
            tvComment.setText(model.getComment_num());
            tvClicked.setText(model.getClick_num());
            tvThumb.setText(model.getThumb_num());
            // isThumb is an int flag, and only 1 counts as liked; any other value shows the toggle
            // unchecked.
            tvThumb.setChecked(model.getIsThumb() == 1);
            ivHead = holder.itemView.findViewById(R.id.iv_head);
            // The overflow button is hidden on every row of this list.
            holder.itemView.findViewById(R.id.iv_more).setVisibility(View.GONE);

            StringBuilder url = new StringBuilder(model.getHeader());
            url.append("");
            Glide.with(activity.getApplicationContext()).load(url.toString()).into(ivHead);

            ninePhotoLayout = holder.itemView.findViewById(R.id.layout_nine_grid);
            ArrayList<String> photos = (ArrayList<String>) model.getPhoto();
            // With a null photo list the grid is emptied, so a recycled row shows none of the
            // previous post's images.
            if (null != photos) {
                ArrayList<String> newPhotos = new ArrayList<>(photos.size());
                for (String str : photos) {
                    StringBuilder sb = new StringBuilder(str);
                    sb.append("");
                    newPhotos.add(sb.toString());
                }

                // A fresh delegate on each bind ties clicks to this row's grid and photo list,
                // replacing the one left from the row's previous post.
                ninePhotoLayout.setDelegate(new CollectionPhotoDelegate(this, ninePhotoLayout, photos));
                ninePhotoLayout.setData(newPhotos);
            } else {
                ninePhotoLayout.setData(new ArrayList<>());
            }


            tvThumb.setOnClickListener(v -> {
                ApiResultCallback apiResultCallback = new ThumbCallback(this, tvThumb, model);
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", HelperApplication.getToken());
                map.put("targetId", model.getTopic_id());
                // The request type is the opposite of the current state: a checked (liked) toggle
                // sends 0 and an unchecked one sends 1. The toggle itself isn't flipped here; it
                // only changes when ThumbCallback applies the server response.
                map.put("type", tvThumb.isChecked() ? 0 : 1);
                JSONObject json = new JSONObject(map);
                // The toggle stays disabled until ThumbCallback re-enables it on success, failure
                // or error, so a second tap can't send a duplicate request while one is in flight.
                tvThumb.setEnabled(false);

                // Each request's Disposable is handed to the activity through addDisposable, and
                // the activity's progress callback drives the loading indicator.
                ServerApi.post(ApiEnum.APP_TOPIC_THUMB.getUrl(), json, null, activity.progress,
                        d -> activity.addDisposable(d), apiResultCallback);

            });

        }

    }
}
