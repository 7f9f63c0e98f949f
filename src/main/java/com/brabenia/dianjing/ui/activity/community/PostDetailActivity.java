/*
 * Shows one community post passed in through the intent extras, along with its paged comment list,
 * and lets the user follow the author, like the post, share it, preview its photos and add a
 * comment. initData reads the post and starts the first comment fetch, while initView fills the
 * header views from the same post. initView also wires each control to a ServerApi.post call whose
 * callback updates the views. Comment paging is shared state: mPageNum picks the page,
 * fetchComment asks the server for it, and onRefresh or loadDataFinished apply the result and
 * close the SmartRefreshLayout's refresh or load-more state. After a successful follow, like or
 * new comment, RefreshEvents carrying other screens' simple class names are posted on the default
 * EventBus so those screens can reload.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.CommentAdapter;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.CommentModel;
import com.brabenia.dianjing.model.PostModel;
import com.brabenia.dianjing.model.ThumbModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.activity.setting.SettingCollectionActivity;
import com.brabenia.dianjing.ui.activity.setting.SettingMyHomePageActivity;
import com.brabenia.dianjing.ui.fragment.community.PostFragment;
import com.brabenia.dianjing.ui.fragment.homepage.HomepageSecond;
import com.brabenia.dianjing.ui.fragment.main.FragmentFive;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ShareUtil;
import com.brabenia.dianjing.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PostDetailActivity extends BaseActivity {


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_follow)
    CheckedTextView tvFollow;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.iv_rightMenu)
    ImageView mImgRightMenu;
    @BindView(R.id.iv_send)
    View ivSend;
    private static final int PRC_PHOTO_PREVIEW = 1;
    @BindView(R.id.tv_detail_title)
    TextView tvTitle;
    @BindView(R.id.layout_nine_grid)
    BGANinePhotoLayout mPhotosSnpl;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_thumb)
    CheckedTextView tvThumb;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.srl_record_layout)
    SmartRefreshLayout mSrlRecordLayout;
    @BindView(R.id.tv_tag_desire)
    TextView tvTagDesire;
    @BindView(R.id.tv_tag_game)
    TextView tvTagGame;
    @BindView(R.id.tv_clicked)
    TextView tvClicked;

    private CommentAdapter mCommentAdapter;

    @BindView(R.id.tv_comment_title)
    TextView mCommentTitle;

    /**
     * Request code that onActivityResult matches; a RESULT_OK answer under it reloads the comments
     * from page 1.
     */
    public static final int RC_FROM_COMMENT_ACTIVITY = 2;

    /**
     * Post shown on this screen, read from the "post" extra in initData; every request and view
     * setup below takes its ids, texts and counts from it.
     */
    PostModel postModel;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_detail;
    }

    @Override
    protected void initData() {
        // Expects a Serializable PostModel under the key "post"; initView dereferences postModel,
        // so this has to have run before it.
        Bundle extrasBundle = getIntent().getExtras();
        postModel = (PostModel) extrasBundle.getSerializable("post");

        // The adapter is attached before the first fetch so that onRefresh and getRecycleViewSize
        // have it when results arrive.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment);
        rvComment.setAdapter(mCommentAdapter);
        fetchComment();
    }

    /**
     * Sends the post id with the user's token to the click-log endpoint and shows the click_num
     * the server returns in tvClicked; a failure is toasted and an error is only logged.
     */
    private void fetchClickCount() {
        ApiResultCallback callback = new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                int click_num = data.get("click_num").getAsInt();
                tvClicked.setText(String.valueOf(click_num));
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtil.showShort(errMsg);
            }

            @Override
            public void onError(String errMsg) {
                LogUtil.log(errMsg);
            }
        };
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", HelperApplication.getToken());
        paramMap.put("topicId", postModel.getTopic_id());
        JSONObject jsonObj = new JSONObject(paramMap);
        ServerApi.post(ApiEnum.APP_addClickLog.getUrl(), jsonObj, null, null, null, callback);
    }

    /**
     * Next comment page to request, starting at 1. onRefresh advances it after each non-empty
     * page, and every full reload sets it back to 1 before calling fetchComment.
     */
    int mPageNum = 1;

    /**
     * Requests page mPageNum of the post's comments. A non-empty commentList goes to onRefresh,
     * while an empty list or a response without commentList goes to loadDataFinished. Failures and
     * errors close both refresh and load-more directly.
     */
    final void fetchComment() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", HelperApplication.getToken());
        paramMap.put("pagenum", mPageNum);
        paramMap.put("topicId", postModel.getTopic_id());
        JSONObject jsonObj = new JSONObject(paramMap);
        ApiResultCallback apiRequestCallback = new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject data) {
                if (data != null && data.has("commentList")) {
                    LogUtil.log("appGetReplyList onSuccess = " + data.toString());
                    Gson gson = new Gson();
                    // The TypeToken gives Gson the generic element type, so it builds CommentModel
                    // objects rather than raw maps.
                    List<CommentModel> list = gson.fromJson(data.getAsJsonArray("commentList"), new TypeToken<List<CommentModel>>() {
                    }.getType());
                    if (list != null) {
                        int size = list.size();
                        // An empty page leaves mPageNum unchanged, so a later load-more asks for
                        // the same page again.
                        if (size != 0) {
                            mCommentTitle.setText(R.string.comment_total_header);
                            onRefresh(list);
                        } else {
                            loadDataFinished();
                        }
                    }
                    // The reply list can also carry the current click count, which then replaces
                    // the value taken from the post model.
                    if (data.has("click_num")) {
                        tvClicked.setText(data.get("click_num").getAsString());
                    }
                } else {
                    loadDataFinished();
                }
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtil.showShort(errMsg);
                mSrlRecordLayout.finishRefresh();
                mSrlRecordLayout.finishLoadMore();
            }

            @Override
            public void onError(String errMsg) {
                LogUtil.log(errMsg);
                mSrlRecordLayout.finishRefresh();
                mSrlRecordLayout.finishLoadMore();
            }
        };
        ServerApi.post(ApiEnum.APP_GET_REPLY_LIST.getUrl(), jsonObj, null, null, null, apiRequestCallback);
    }

    @Override
    protected void initView() {
        setTitle("帖子详情");
        mImgRightMenu.setImageResource(R.drawable.img_more);
        mImgRightMenu.setVisibility(View.VISIBLE);
        // An image-processing style is appended to the header URL as a query parameter, and the
        // loaded image is sized to 50dp.
        StringBuilder sb = new StringBuilder(postModel.getHeader());
        sb.append("?x-oss-process=style/sharpen");
        Glide.with(this)
                .load(sb.toString())
                .placeholder(R.drawable.img_header_placeholder)
                .override(DisplayUtil.dp2px(this, 50))
                .into(ivHead);
        tvName.setText(postModel.getNickname());
        tvTime.setText(postModel.getCreate_time());
        // isAttention 1 means already followed; setAttentionStatus turns it into the checked state
        // that the follow click handler later reads.
        setAttentionStatus(postModel.getIsAttention());
        if (postModel.getIsOneSelf().equals("1")) {
            //是自己，隐藏关注按钮
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
        // The request type is derived from the current checked state: a checked, followed button
        // asks to unfollow and an unchecked one asks to follow.
        tvFollow.setOnClickListener(v -> {
            HashMap<String, Object> m = new HashMap<>();
            m.put("token", HelperApplication.getToken());
            m.put("targetId", postModel.getUser_id());
            //关注： 1   取消关注：0
            m.put("type", tvFollow.isChecked() ? 0 : 1);
            m.put("model", "0");
            JSONObject jsonObject = new JSONObject(m);
            ApiResultCallback apiResultCallback = new ApiResultCallback() {
                @Override
                public void onSuccess(JsonObject data) {
                    tvFollow.setEnabled(true);
                    // Other screens are told to reload by the simple class name in each
                    // RefreshEvent. The button then takes the server's isAttention value rather
                    // than flipping its state locally.
                    EventBus.getDefault().post(new RefreshEvent(PostFragment.class.getSimpleName()));
                    EventBus.getDefault().post(new RefreshEvent(FragmentFive.class.getSimpleName()));
                    // 未关注:0，已关注:1
                    int isAttention = data.get("isAttention").getAsInt();
                    setAttentionStatus(isAttention);
                }

                @Override
                public void onFail(String errMsg) {
                    tvFollow.setEnabled(true);
                    ToastUtil.showShort(errMsg);
                }

                @Override
                public void onError(String errMsg) {
                    tvFollow.setEnabled(true);
                    LogUtil.log(errMsg);
                }
            };
            // The button stays disabled until a callback answers, so a second tap cannot send a
            // request built from a stale checked state; each of the three callbacks re-enables it.
            tvFollow.setEnabled(false);
            // The hook in the fourth argument passes the request's subscription handle d to
            // addDisposable.
            ServerApi.post(ApiEnum.APP_ADD_ATTENTION_LOG.getUrl(), jsonObject, null, progress, d -> {
                addDisposable(d);
            }, apiResultCallback);
        });
        tvTitle.setText(postModel.getTitle());
        tvContent.setText(postModel.getContent());
        // Tags are shown only when present, formatted through the R.string.tag template; an empty
        // or null tag leaves the layout's own text.
        String genre_tag = postModel.getGenre_tag();
        if (!TextUtils.isEmpty(genre_tag)) {
            tvTagDesire.setText(getString(R.string.tag, genre_tag));
        }
        String game_tag = postModel.getGame_tag();
        if (!TextUtils.isEmpty(game_tag)) {
            tvTagGame.setText(getString(R.string.tag, game_tag));
        }
        tvShare.setText(String.valueOf(postModel.getShare_num()));
        tvThumb.setText(postModel.getThumb_num());
        tvThumb.setChecked(postModel.getIsThumb() == 1);
        // The like toggle follows the same pattern as follow: a checked button sends type 0 to
        // remove the like, an unchecked one sends 1, and the button stays disabled until a
        // callback returns.
        tvThumb.setOnClickListener(v -> {
            ApiResultCallback apiResultCallback = new ApiResultCallback() {
                @Override
                public void onSuccess(JsonObject data) {
                    Gson gson = new Gson();
                    // The whole response is mapped to ThumbModel, and its isThumb and thumb_num
                    // replace the local state, so the count shown is the server's rather than a
                    // local increment.
                    ThumbModel thumbModel = gson.fromJson(data, ThumbModel.class);
                    tvThumb.setChecked(thumbModel.isThumb == 1);
                    tvThumb.setText(thumbModel.thumb_num);
                    tvThumb.setEnabled(true);
                    EventBus.getDefault().post(new RefreshEvent(PostFragment.class.getSimpleName()));
                    EventBus.getDefault().post(new RefreshEvent(SettingCollectionActivity.class.getSimpleName()));
                }

                @Override
                public void onFail(String errMsg) {
                    ToastUtil.showShort(errMsg);
                    tvThumb.setEnabled(true);
                }

                @Override
                public void onError(String errMsg) {
                    tvThumb.setEnabled(true);
                    LogUtil.log(errMsg);
                }
            };
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("token", HelperApplication.getToken());
            paramMap.put("targetId", postModel.getTopic_id());
            //点赞传1，取消点赞传0
            paramMap.put("type", tvThumb.isChecked() ? 0 : 1);
            JSONObject jsonObj = new JSONObject(paramMap);
            tvThumb.setEnabled(false);
            ServerApi.post(ApiEnum.APP_TOPIC_THUMB.getUrl(), jsonObj, null, progress, d -> {
                addDisposable(d);
            }, apiResultCallback);
        });
        tvClicked.setText(postModel.getClick_num());
        tvComment.setText(postModel.getComment_num());
        // The photo grid and its click handling are set up only when the post has a photo list;
        // setData casts that list to ArrayList.
        if (postModel.getPhoto() != null) {
            mPhotosSnpl.setDelegate(new BGANinePhotoLayout.Delegate() {
                @Override
                public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                    photoPreviewWrapper();
                }

                private void photoPreviewWrapper() {
                    BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(PostDetailActivity.this);
                    // One photo opens a single-image preview of the clicked item. More than one
                    // opens the whole set, starting at the clicked item's position.
                    if (mPhotosSnpl.getItemCount() == 1) {
                        // 预览单张图片
                        photoPreviewIntentBuilder.previewPhoto(mPhotosSnpl.getCurrentClickItem());
                    } else if (mPhotosSnpl.getItemCount() > 1) {
                        // 预览多张图片
                        photoPreviewIntentBuilder.previewPhotos(mPhotosSnpl.getData())
                                .currentPosition(mPhotosSnpl.getCurrentClickItemPosition());
                    }
                    startActivity(photoPreviewIntentBuilder.build());
                }

                @Override
                public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                    // Marks the grid as expanded and flushes its items so it lays out again in the
                    // expanded state.
                    ninePhotoLayout.setIsExpand(true);
                    ninePhotoLayout.flushItems();
                }
            });
            mPhotosSnpl.setData((ArrayList<String>) postModel.getPhoto());
        }

        // The share panel uses the author's header and the post title, plus the first photo as its
        // image when the post has at least one photo.
        mImgRightMenu.setOnClickListener(v -> {
            ShareUtil shareUtil = ShareUtil.getInstance(this, postModel.getHeader(), postModel.getTitle());
            if (postModel.getPhoto() != null && postModel.getPhoto().size() > 0) {
                shareUtil.setImageUrl(postModel.getPhoto().get(0));
            }
            shareUtil.initShare();
            shareUtil.open();
        });

        // Posts the edit text as a new comment on this topic with the user's token.
        ivSend.setOnClickListener(v -> {
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("token", HelperApplication.getToken());
            paramMap.put("content", etComment.getText().toString());
            paramMap.put("topicId", postModel.getTopic_id());
            JSONObject jsonObj = new JSONObject(paramMap);
            ApiResultCallback apiRequestCallback = new ApiResultCallback() {
                @Override
                public void onSuccess(JsonObject data) {
                    IMEUtil.hideInputMethod(PostDetailActivity.this);
                    // The input is cleared once the comment is in; a refused one stays to be sent again.
                    etComment.setText("");
                    // The shown count is bumped locally by parsing its text, so "12" becomes "13".
                    // The list is then reloaded from page 1 so the new comment appears.
                    int commentNum = Integer.parseInt(tvComment.getText().toString());
                    tvComment.setText(String.valueOf(commentNum + 1));
                    mPageNum = 1;
                    fetchComment();
                    EventBus.getDefault().post(new RefreshEvent(SettingCollectionActivity.class.getSimpleName()));
                    EventBus.getDefault().post(new RefreshEvent(HomepageSecond.class.getSimpleName()));
                    EventBus.getDefault().post(new RefreshEvent(PostFragment.class.getSimpleName()));
                }

                @Override
                public void onFail(String errMsg) {
                    LogUtil.log(errMsg);
                    ToastUtil.showShort(errMsg);
                }

                @Override
                public void onError(String errMsg) {
                    LogUtil.log(errMsg);
                }
            };
            ServerApi.post(ApiEnum.APP_COMMENT_TOPIC.getUrl(), jsonObj, null, progress, d -> {
                addDisposable(d);
            }, apiRequestCallback);
        });
        // Pull-to-refresh is switched off, so paging is driven by load-more, which requests the
        // page mPageNum was advanced to by the previous onRefresh.
        mSrlRecordLayout.setEnableRefresh(false);
        //设置是否启用自动加载
        mSrlRecordLayout.setEnableAutoLoadMore(true);
        mSrlRecordLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                fetchComment();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageNum = 1;
                fetchComment();
            }
        });


    }

    /**
     * Maps 1 to the checked state with the unfollow label, and any other value to unchecked with
     * the follow-author label.
     */
    final void setAttentionStatus(int isAttention) {
        if (isAttention == 1) {
            tvFollow.setChecked(true);
            tvFollow.setText("取消关注");
        } else {
            tvFollow.setChecked(false);
            tvFollow.setText("关注作者");
        }
    }

    /**
     * Applies one fetched page. Page 1 replaces the adapter content and resets the no-more-data
     * flag; later pages are appended. Trace: page 1 returns 10 items, so load-more stays open and
     * mPageNum becomes 2; page 2 returns 4, which are appended, load-more ends with no more data,
     * and mPageNum becomes 3.
     */
    public void onRefresh(List<CommentModel> models) {
        int size = models.size();
        if (1 == mPageNum) {
            mCommentAdapter.refresh(models);
            mSrlRecordLayout.finishRefresh();
            mSrlRecordLayout.resetNoMoreData();
        } else {
            if (size != 0)
                mCommentAdapter.loadMore(models);
        }
        // 10 acts as the page size: only a full page can have more comments behind it.
        if (size < 10) {
            mSrlRecordLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSrlRecordLayout.finishLoadMore();
        }
        mPageNum++;
    }

    /**
     * Runs when a fetch brings no comments. With the list still empty, load-more just finishes;
     * with comments already shown, it is marked as having no more data.
     */
    protected void loadDataFinished() {
        mSrlRecordLayout.finishRefresh();
        if (getRecycleViewSize() == 0) {
            mSrlRecordLayout.finishLoadMore();
        } else {
            mSrlRecordLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Counts the items in the comment adapter, or returns 0 before initData has created it.
     */
    protected int getRecycleViewSize() {
        return mCommentAdapter != null ? mCommentAdapter.getItemCount() : 0;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == RC_FROM_COMMENT_ACTIVITY) {
            mPageNum = 1;
            fetchComment();
        }
    }

    /**
     * Tapping the author's avatar opens their home page, passing the post's user_id as "userId".
     */
    @OnClick({R.id.iv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                Bundle bundle = new Bundle();
                bundle.putString("userId", postModel.getUser_id());
                goTargetActivity(SettingMyHomePageActivity.class, bundle);
                break;
        }
    }
}
