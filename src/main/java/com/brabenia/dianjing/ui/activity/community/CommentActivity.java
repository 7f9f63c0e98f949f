/*
 * Shows one comment, passed in the intent under MODEL, together with its replies, and lets the
 * user post a reply or toggle a thumb on the comment. A reply is posted with the comment id and
 * the comment author's user id. The reply the server returns is placed at the top of the list the
 * adapter already holds. The thumb request sends 1 or 0 from the current checked state, shows a
 * loading dialog and keeps the button disabled until an answer arrives. Going back always reports
 * RESULT_OK to the caller.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.ReplyAdapter;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.CommentModel;
import com.brabenia.dianjing.model.ThumbModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CommentActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes a serializable CommentModel.
     */
    public static final String MODEL = "model";
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.rv_comment)
    RecyclerView rvReply;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_send)
    View ivSend;
    @BindView(R.id.et_comment)
    EditText etReply;
    @BindView(R.id.tv_favorite)
    CheckedTextView tvFavorite;
    CommentModel commentModel;
    ReplyAdapter replyAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initData() {
        // initView reads commentModel without a null check, so callers must supply this extra.
        commentModel = (CommentModel) getIntent().getSerializableExtra(MODEL);

    }

    @Override
    protected void initView() {

        setTitle("全部评论");
        // The adapter is built on commentModel.replyList itself, so adding to that list and
        // notifying is enough to show a new reply.
        replyAdapter = new ReplyAdapter(commentModel.replyList);
        rvReply.setAdapter(replyAdapter);
        Glide.with(this).load(commentModel.header)
                .override(DisplayUtil.dp2px(this, 50))
                .into(ivHead);
        tvName.setText(commentModel.nickname);
        tvTime.setText(commentModel.create_time);
        tvReply.setText(commentModel.reply_num + "");
        tvComment.setText(commentModel.content);
        // The text is sent exactly as typed.
        ivSend.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", HelperApplication.getToken());
            map.put("content", etReply.getText().toString());  //评论内容
            map.put("targetId", commentModel.clientuser_id);    //回复的 用户id
            map.put("commentId", commentModel.topiccomment_id);   //评论id

            JSONObject json = new JSONObject(map);

            ApiResultCallback resultCallback = new ApiResultCallback() {

                @Override
                public void onSuccess(JsonObject data) {
                    CommentModel.Reply replyModel = new Gson().fromJson(data.getAsJsonObject("reply"), CommentModel.Reply.class);
                    // Index 0 puts the newest reply first, and notifyDataSetChanged redraws the
                    // whole list.
                    commentModel.replyList.add(0, replyModel);
                    replyAdapter.notifyDataSetChanged();
                    // The input is cleared once the reply is in; a refused one stays to be sent again.
                    etReply.setText("");
                }

                @Override
                public void onFail(String msg) {
                    LogUtil.log(msg);
                    ToastUtil.showShort(msg);
                }

                @Override
                public void onError(String msg) {
                    LogUtil.log(msg);
                }
            };

            ServerApi.post(
                    ApiEnum.APP_REPLY_TO_COMMENT_ON_TOPIC.getUrl(),
                    json, null, null,
                    d -> addDisposable(d),
                    resultCallback);
        });
        // Appending "" turns the number into text, because TextView.setText(int) would treat an
        // int as a string resource id.
        tvFavorite.setText(commentModel.thumb_num + "");
        tvFavorite.setChecked(commentModel.isThumb == 1);
        tvFavorite.setOnClickListener(v -> {

            ApiResultCallback apiResultCallback = new ApiResultCallback() {

                @Override
                public void onSuccess(JsonObject data) {
                    // The whole reply object is parsed as a ThumbModel, so the server's isThumb
                    // and thumb_num replace the local state.
                    ThumbModel thumbModel = new Gson().fromJson(data, ThumbModel.class);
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
            map.put("targetId", commentModel.topiccomment_id);  //评论的id
            map.put("type", (!tvFavorite.isChecked()) ? 1 : 0);  //1为点赞  0为取消  用此参数判断是点赞还是取消点赞
            JSONObject json = new JSONObject(map);
            // Disabled until a callback re-enables it, so taps cannot send overlapping thumb
            // requests.
            tvFavorite.setEnabled(false);
            ServerApi.post(
                    ApiEnum.APP_TOPIC_THUMB.getUrl(),
                    json,
                    null,
                    new ProgressDialogCallback() {
                        @Override
                        public void showProgressDialog() {
                            showLoading();
                        }

                        @Override
                        public void dismissProgressDialog() {
                            dismissLoading();
                        }
                    },
                    d -> addDisposable(d),
                    apiResultCallback);
        });
    }

    @Override
    public void onBackPressed() {
        IMEUtil.hideInputMethod(this);
        // RESULT_OK is set whether or not anything changed, so the caller cannot tell a reply or
        // thumb apart from a plain visit.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
