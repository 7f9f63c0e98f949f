/*
 * Shows community posts fetched from the server under the type, genre, fork id, genre tag and game
 * tag taken from the fragment's arguments, and reacts to what the user does with each row.
 * initData reads those arguments and builds the adapter, whose bind fills text, avatar and a photo
 * grid and wires the more menu and the thumb button. fetchData sends the filters and the base
 * class's page number, and refresh restarts from page 1. EventBus delivers two kinds of event
 * while the view exists: a RefreshEvent marks the list for reload on the next onResume, and a
 * String naming this instance removes the row whose menu was opened.
 */
package com.brabenia.dianjing.ui.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.decoration.CustomDividerItemDecoration;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.PostModel;
import com.brabenia.dianjing.model.ThumbModel;
import com.brabenia.dianjing.ui.activity.community.CreatePostActivity;
import com.brabenia.dianjing.ui.activity.community.PostDetailActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshFragment;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 帖子列表 Fragment
 */
public class PostFragment extends BaseRefreshFragment<PostModel> {

    /**
     * These keys name the arguments bundle entries and the CreatePostActivity extras, and the last
     * three are also the request parameter names in fetchData, so renaming one changes what the
     * server receives.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_GENRE = "genre";
    private static final String KEY_FORK_ID = "forkId";
    private static final String KEY_GENRE_TAG = "genreTag";
    private static final String KEY_GAME_TAG = "gameTag";

    @BindView(R.id.iv_edit)
    ImageView ivEdit;

    /**
     * Sent as "type" in every list request.
     */
    private String mType;

    /**
     * The value "1" makes the edit button pass mForkId on to CreatePostActivity.
     */
    private String mGenre;

    private String mForkId;

    private String mGenreTag;

    /**
     * 游戏名称标签
     */
    private String mGameTag;

    /**
     * Set by a matching RefreshEvent and cleared in onResume after refresh runs, so a reload
     * requested while the fragment is in the background happens when it returns.
     */
    private boolean mRefreshPending;

    /**
     * -1 means no row has opened the more menu yet; otherwise it holds the position captured when
     * that row was bound.
     */
    int mPosition = -1;

    public PostFragment() {
        super(10);
    }

    /**
     * The five values travel in the arguments bundle so initData can read them back into the
     * fields.
     */
    public static PostFragment newInstance(String type, String genre, String forkId, String genreTag, String gameTag) {
        PostFragment fragment = new PostFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_GENRE, genre);
        bundle.putString(KEY_FORK_ID, forkId);
        bundle.putString(KEY_GENRE_TAG, genreTag);
        bundle.putString(KEY_GAME_TAG, gameTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The new tag is sent by the next fetchData; if this is called before initData runs, initData
     * overwrites it with the argument value.
     */
    public void setGameTag(String gameTag) {
        this.mGameTag = gameTag;
    }

    public void setGenreTag(String genreTag) {
        this.mGenreTag = genreTag;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_post;
    }

    @Override
    protected void initData() {
        // Without arguments the filter fields keep whatever they held, including values set
        // through the setters.
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            mType = argumentsBundle.getString(KEY_TYPE);
            mGenre = argumentsBundle.getString(KEY_GENRE);
            mForkId = argumentsBundle.getString(KEY_FORK_ID);
            mGenreTag = argumentsBundle.getString(KEY_GENRE_TAG);
            mGameTag = argumentsBundle.getString(KEY_GAME_TAG);
        }

        mAdapter = new BaseRecyclerAdapter<PostModel>(R.layout.item_post) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, PostModel model, int position) {
                // A null item leaves the recycled row's views showing the previous post.
                if (model != null) {

                    TextView tvComment = holder.itemView.findViewById(R.id.tv_comment);
                    TextView tvClicked = holder.itemView.findViewById(R.id.tv_clicked);
                    CheckedTextView tvThumb = holder.itemView.findViewById(R.id.tv_thumb);

                    holder.text(R.id.tv_name, model.getNickname());
                    holder.text(R.id.tv_time, model.getCreate_time());
                    holder.text(R.id.tv_title, model.getTitle());
                    holder.text(R.id.tv_content, model.getContent());
                    holder.text(R.id.tv_tag_desire, model.getGenre_tag());
                    holder.text(R.id.tv_tag_game, model.getGame_tag());


                    tvComment.setText(model.getComment_num());
                    tvClicked.setText(model.getClick_num());
                    tvThumb.setText(model.getThumb_num());
                    // Only an isThumb of 1 shows as checked; any other value shows unchecked.
                    tvThumb.setChecked(model.getIsThumb() == 1);
                    // A recycled row may come with the button of a post whose request still runs.
                    tvThumb.setEnabled(true);
                    // The tag links the button to the post bound now, so the request callback can
                    // tell whether the row still shows that post.
                    tvThumb.setTag(model);

                    // 头像
                    ImageView ivHead = holder.itemView.findViewById(R.id.iv_head);
                    StringBuilder url = new StringBuilder(model.getHeader());
                    url.append("");
                    // The placeholder stays until the avatar loads, and it covers the previous
                    // post's avatar on a recycled row.
                    Glide.with(getActivity()).load(url.toString()).placeholder(R.drawable.img_header_placeholder).into(ivHead);



                    // 配置图片
                    BGANinePhotoLayout ninePhotoLayout = holder.itemView.findViewById(R.id.layout_nine_grid);
                    // The cast requires getPhoto() to return an ArrayList. When it is null, the
                    // nine-grid is emptied, so a recycled row keeps no photos of its last post.
                    ArrayList<String> photos = (ArrayList<String>) model.getPhoto();

                    if (photos != null) {

                        // The grid gets this copy, while the preview below uses the original list;
                        // both hold the same strings in the same order.
                        ArrayList<String> newPhotos = new ArrayList<>(photos.size());

                        for (String photo : photos) {
                            StringBuilder sb = new StringBuilder(photo);
                            sb.append("");

                            newPhotos.add(sb.toString());
                        }
                        // A new delegate on every bind captures this post's photos, so a tap
                        // previews the post the row shows now.
                        ninePhotoLayout.setDelegate(new BGANinePhotoLayout.Delegate() {
                            @Override
                            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                                photoPreviewWrapper();
                            }

                            private void photoPreviewWrapper() {
                                // Photos saved from the preview go into a "brabeNia" folder under
                                // external storage.
                                File downloadDir = new File(Environment.getExternalStorageDirectory(), "brabeNia");
                                BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(getActivity()).saveImgDir(downloadDir); // 保存图片的目录
                                // One photo opens a single preview at the tapped index; several
                                // open the whole list at it, e.g. three photos and a tap on the
                                // second give currentPosition 1. A count of 0 builds the intent
                                // with no photos.
                                if (ninePhotoLayout.getItemCount() == 1) {
                                    // 预览单张图片
                                    photoPreviewIntentBuilder.previewPhoto(photos.get(ninePhotoLayout.getCurrentClickItemPosition()));
                                } else if (ninePhotoLayout.getItemCount() > 1) {
                                    //预览多张图片
                                    photoPreviewIntentBuilder.previewPhotos(photos).currentPosition(ninePhotoLayout.getCurrentClickItemPosition()); // 当前预览图片的索引
                                }
                                startActivity(photoPreviewIntentBuilder.build());
                            }

                            @Override
                            public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                                // The flag alone does not redraw; flushItems rebuilds the grid so
                                // the hidden photos appear.
                                ninePhotoLayout.setIsExpand(true);
                                ninePhotoLayout.flushItems();
                            }
                        });

                        ninePhotoLayout.setData(newPhotos);
                    } else {
                        ninePhotoLayout.setData(new ArrayList<>());
                    }

                    // 更多操作
                    holder.itemView.findViewById(R.id.iv_more).setOnClickListener(v -> {
                        // Remembers which row opened the menu. onMessageEvent(String) removes the
                        // item at this index, in this list only: the sheet answers with a name
                        // that holds this fragment's identity.
                        mPosition = position;

                        // The sheet receives the post's topic id, whether isOneSelf is "1" (the
                        // user's own post), and this instance's class simple name plus identity
                        // hash as the name for its reply event.
                        BottomSheetFragment fragment = BottomSheetFragment.newInstance(model.getTopic_id(),
                                model.getIsOneSelf().equals("1"), PostFragment.class.getSimpleName() + System.identityHashCode(PostFragment.this));

                        // The child fragment manager ties the sheet to this fragment rather than
                        // to the activity.
                        fragment.show(getChildFragmentManager(), "dialog");
                    });

                    tvThumb.setOnClickListener(v -> {
                        ApiResultCallback apiResultCallback = new ApiResultCallback() {
                            @Override
                            public void onSuccess(JsonObject data) {
                                // The response supplies isThumb and thumb_num, which the lines
                                // below apply.
                                ThumbModel thumbModel = new Gson().fromJson(data, ThumbModel.class);

                                // The server's isThumb and thumb_num replace the local state. The
                                // model is updated as well, so a rebind of this row shows the same
                                // values. A row recycled meanwhile shows another post, whose state its
                                // bind set.
                                if (tvThumb.getTag() == model) {
                                    tvThumb.setChecked(thumbModel.isThumb == 1);
                                    tvThumb.setText(thumbModel.thumb_num);
                                    tvThumb.setEnabled(true);
                                }

                                model.setThumb_num(thumbModel.thumb_num);
                                model.setIsThumb(thumbModel.isThumb);

                            }

                            @Override
                            public void onFail(String msg) {
                                // The button's checked state and count are left as they were, so
                                // the row still matches the model.
                                ToastUtil.showShort(msg);
                                tvThumb.setEnabled(true);
                            }

                            @Override
                            public void onError(String msg) {
                                tvThumb.setEnabled(true);
                                LogUtil.log(msg);
                            }
                        };

                        // The request asks for the opposite of the shown state: a checked button
                        // sends type 0 and an unchecked one sends 1.
                        HashMap<String, Object> params = new HashMap<>();

                        params.put("token", HelperApplication.getToken());
                        params.put("targetId", model.getTopic_id());
                        params.put("type", tvThumb.isChecked() ? 0 : 1);

                        JSONObject json = new JSONObject(params);
                        // The button stays disabled until onSuccess, onFail or onError runs, so a
                        // second tap cannot send a second request; each callback (or a new bind of
                        // the row) enables it again.
                        tvThumb.setEnabled(false);
                        // The request's disposable is handed to addDisposable.
                        ServerApi.post(ApiEnum.APP_TOPIC_THUMB.getUrl(), json, null, progress, d -> addDisposable(d), apiResultCallback);
                    });
                }
            }
        };

        // PostModel must be Serializable, since the detail screen gets the whole item under
        // "post".
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {

            PostModel model = mAdapter.getItem(position);

            Bundle bundle = new Bundle();
            bundle.putSerializable("post", model);
            goTargetActivity(PostDetailActivity.class, bundle);
        });


        // Decoration and animator are set before the adapter, so the first rows are laid out with
        // dividers.
        mRcvPage.addItemDecoration(new CustomDividerItemDecoration(getContext()));
        mRcvPage.setItemAnimator(new DefaultItemAnimator());
        mRcvPage.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        // Genre is always forwarded; the fork id is forwarded only for genre "1".
        ivEdit.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), CreatePostActivity.class);
            intent.putExtra(KEY_GENRE, mGenre);
            if (mGenre.equals("1")) {
                intent.putExtra(KEY_FORK_ID, mForkId);
            }
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only after refresh is called, so a later RefreshEvent sets it again
        // for the next resume.
        if (mRefreshPending) {
            refresh();
            mRefreshPending = false;
        }
    }

    @Override
    public void fetchData() {

        // The page number comes from the base class, and refresh resets it to 1.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("pagenum", mPageNum);
        params.put("type", mType);
        params.put("genre", mGenre);
        params.put(KEY_FORK_ID, mForkId);
        params.put(KEY_GENRE_TAG, mGenreTag);
        params.put(KEY_GAME_TAG, mGameTag);

        JSONObject jsonObject = new JSONObject(params);

        // The response goes to the base class's dealWithSuccessInfo as it arrives.
        getApiHelper().appGetTopicList(jsonObject.toString(), data -> dealWithSuccessInfo(data));
    }

    /**
     * The page is reset even when the fragment is hidden, but the list is cleared and reloaded
     * only while it is visible. A hidden fragment therefore keeps its old rows, and its next fetch
     * starts at page 1.
     */
    public void refresh() {
        mPageNum = 1;
        if (isVisible()) {
            mAdapter.clear();
            fetchData();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registration follows view creation and is undone in onDestroyView, so each view lifetime
        // registers exactly once and events stop when the view goes.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // The name compared is the bare class name, so every registered PostFragment marks itself
        // for reload, not just one instance.
        if (event.clazzName.equals(getClass().getSimpleName())) {
            mRefreshPending = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String targetId) {
        // A String event naming this fragment (its class's simple name and identity) removes the
        // remembered row. Other registered PostFragments leave their rows.
        if (targetId.equals(getClass().getSimpleName() + System.identityHashCode(this))) {
            // The item at the remembered position is looked up and removed. Without a menu click
            // since creation, nothing is removed.
            if (mPosition != -1) {
                mAdapter.remove(mAdapter.get(mPosition));
            }
        }
    }
}
