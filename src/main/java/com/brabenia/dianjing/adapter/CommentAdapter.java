/*
 * Fills each comment row from a CommentModel and wires its two actions. Tapping the thumb button
 * posts a toggle for that comment and writes the count and state the server returns back into the
 * model, so later binds of that comment show them too. Tapping the row hides the keyboard and
 * opens CommentActivity for a result, passing the model. The context must be an Activity for row
 * taps, and the loading dialog appears only when it is a BaseActivity.
 */
package com.brabenia.dianjing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.CommentModel;
import com.brabenia.dianjing.model.ThumbModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.activity.community.CommentActivity;
import com.brabenia.dianjing.ui.activity.community.PostDetailActivity;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CommentAdapter extends BaseRecyclerAdapter<CommentModel> {

    /**
     * Used for Glide, the loading dialog and starting activities; it is set once at construction.
     */
    Context mContext;

    public CommentAdapter(Context context, int layoutId) {
        super(layoutId);
        mContext = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, CommentModel model, int position) {

        ImageView ivHead = holder.itemView.findViewById(R.id.iv_head);
        // Asks Glide for the avatar at 40 dp converted to pixels.
        Glide.with(mContext)
                .load(model.header)
                .override(DisplayUtil.dp2px(mContext, 40))
                .into(ivHead);

        holder.text(R.id.tv_name, model.nickname);
        holder.text(R.id.tv_time, model.create_time);
        holder.text(R.id.tv_comment, model.content);

        final CheckedTextView tvFavorite = holder.itemView.findViewById(R.id.tv_favorite);
        // Concatenating with an empty string turns the int count into text; setText with a bare
        // int would be read as a string resource id.
        tvFavorite.setText(model.thumb_num + "");
        tvFavorite.setChecked(model.isThumb == 1);
        // A recycled row may come with the button of a comment whose request still runs.
        tvFavorite.setEnabled(true);
        tvFavorite.setTag(model);
        // The button stays disabled while the thumb request runs, and every callback (or a new
        // bind of the row) re-enables it. This stops repeated taps from sending duplicate requests.
        tvFavorite.setOnClickListener(v -> {
            ApiResultCallback apiResultCallback = new ApiResultCallback() {
                @Override
                public void onSuccess(JsonObject data) {
                    ThumbModel thumbModel = new Gson().fromJson(data, ThumbModel.class);
                    // The response carries the count as a string; it is parsed so the model keeps
                    // an int, while the button below shows the string as received.
                    model.thumb_num = Integer.parseInt(thumbModel.thumb_num);
                    model.isThumb = thumbModel.isThumb;
                    // A row recycled meanwhile shows another comment, whose state its bind set.
                    if (tvFavorite.getTag() != model) {
                        return;
                    }
                    tvFavorite.setChecked(thumbModel.isThumb == 1);
                    tvFavorite.setText(thumbModel.thumb_num);
                    tvFavorite.setEnabled(true);
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.showShort(msg);
                    tvFavorite.setEnabled(true);
                }

                @Override
                public void onError(String msg) {
                    tvFavorite.setEnabled(true);
                    LogUtil.log(msg);
                }
            };

            HashMap<String, Object> map = new HashMap<>();
            map.put("token", HelperApplication.getToken());
            map.put("targetId", model.topiccomment_id);
            // The request asks for the opposite of the current state: a checked button (isThumb 1)
            // sends type 0, an unchecked one sends 1.
            map.put("type", tvFavorite.isChecked() ? 0 : 1);
            JSONObject json = new JSONObject(map);
            tvFavorite.setEnabled(false);
            // Only the progress callbacks reach into the screen, and only when mContext is a
            // BaseActivity; otherwise the request runs without a loading dialog.
            ServerApi.post(ApiEnum.APP_TOPIC_THUMB.getUrl(), json, null,
                    new ProgressDialogCallback() {
                        @Override
                        public void showProgressDialog() {
                            if (mContext instanceof BaseActivity)
                                ((BaseActivity) mContext).showLoading();
                        }

                        @Override
                        public void dismissProgressDialog() {
                            if (mContext instanceof BaseActivity)
                                ((BaseActivity) mContext).dismissLoading();
                        }
                    }, null, apiResultCallback);
        });

        TextView tvReply = holder.itemView.findViewById(R.id.tv_reply);
            // With replies the label reads the count plus 回复, e.g. 3 gives "3回复", on the reply
            // background; without them both the text and the background are reset, because a
            // recycled row may still carry the other look.
            if (model.reply_num > 0) {
            tvReply.setText(model.reply_num + "回复");
            tvReply.setBackgroundResource(R.drawable.bg_reply);
        } else {
            tvReply.setText("回复");
            tvReply.setBackgroundResource(0);
        }

        // The model travels as an intent extra, and the request code is PostDetailActivity's
        // constant.
        holder.itemView.setOnClickListener(v -> {
            IMEUtil.hideInputMethod((Activity) mContext);

            Intent intent = new Intent(mContext, CommentActivity.class);
            intent.putExtra("model", model);
            ((Activity) mContext).startActivityForResult(intent, PostDetailActivity.RC_FROM_COMMENT_ACTIVITY);
        });
    }
}
