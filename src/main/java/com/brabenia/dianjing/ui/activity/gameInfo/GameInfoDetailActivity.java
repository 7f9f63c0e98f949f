/*
 * Shows one game news article in a WebView, with its comments in a RecyclerView below it, a
 * comment box and a share board. Setup reads the article URL, ID, title, header image and intro
 * from the intent, loads the page and asks for the first comment page. That reply waits in
 * mListCommentItemModel until the outer container is scrolled to within one screen height of its
 * end, which then shows either those comments or a no-comment header. Later pages are fetched when
 * the list stops on its last item; mPageNum and mCommentLoadedEnd are shared by both fetch paths
 * and onRefresh. Page scripts can call showDialog through the androidProxy bridge to open another
 * article.
 */
package com.brabenia.dianjing.ui.activity.gameInfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.ItemClickAdapter;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.CommentItemModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.ClipBoardUtil;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;
import com.brabenia.dianjing.view.HeaderViewPager;
import com.brabenia.dianjing.view.RichWebView;
import com.brabenia.dianjing.view.SlowlyProgressBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *游戏资讯详情
 */
public class GameInfoDetailActivity extends BaseActivity {
    /**
     * Passed as the last two arguments of each custom button in initShare; the click callback
     * tells the buttons apart by their display word instead.
     */
    private static final String UMENG_SOCIALIZE_COPY = "umeng_socialize_copy";
    private static final String UMENG_SOCIALIZE_COPYURL = "umeng_socialize_copyurl";
    /**
     * Moved by the WebView callbacks; it is nulled in finish, and the null checks in those
     * callbacks then make late calls do nothing.
     */
    private SlowlyProgressBar mSlowlyProgressBar;
    @BindView(R.id.iv_rightMenu)
    ImageView mImgRightMenu;
    @BindView(R.id.etd_comment)
    EditText mEdtComment;
    @BindView(R.id.web_container)
    RichWebView mWebView;
    @BindView(R.id.nested_container)
    HeaderViewPager mContainer;
    @BindView(R.id.rcv_page)
    RecyclerView mRcvPage;
    private ShareAction mShareAction;
    /**
     * Thumbnail for shares, filled in later by Glide; a share made before the image arrives goes
     * out without a thumbnail.
     */
    private Bitmap mSharedBitmap;
    private String mUrl;
    /**
     * Image URL last handed to Glide; compared with the server's image URL so the same image is
     * not loaded twice.
     */
    private String mSharedUrl;
    /**
     * Next comment page to request, starting at 1; onRefresh increments it after each page it
     * shows, and page 1 is the one that adds the header.
     */
    private int mPageNum = 1;
    /**
     * Set once a page with fewer than 10 comments is shown; getCommentList sends no more requests
     * after that.
     */
    private boolean mCommentLoadedEnd;
    private ItemClickAdapter<CommentItemModel> mAdapter;
    /**
     * True while the no-comment header is shown; it blocks load-more and lets firstGetCommentList
     * swap in comments that arrive late.
     */
    private boolean mNoComment = false;
    /**
     * Screen height in pixels, used as the distance from the end of the container at which the
     * comments are shown.
     */
    private int mHeightPixels;
    private String mCopyText;
    private String mCopyLink;
    private UMShareListener mShareListener;
    private String mTitle;
    private String mInformationId;
    /**
     * First comment page, kept by firstGetCommentList until the scroll trigger shows it; still
     * null if that reply has not come back.
     */
    private List<CommentItemModel> mListCommentItemModel;
    /**
     * Makes the scroll trigger act only once.
     */
    private boolean mStartLoadRv;
    private String mIntro;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_game_info_detail;
    }

    @Override
    protected void initView() {
        setTitle(R.string.detail_info_title);
        // Asks for page 1 with the current mInformationId; the answer is stored rather than shown.
        firstGetCommentList(mInformationId);
    }

    @Override
    protected void initData() {
        // Kept as fields because the share-board callback compares button words against them.
        mCopyText = getString(R.string.copy_text);
        mCopyLink = getString(R.string.copy_link);
        mSlowlyProgressBar = new SlowlyProgressBar((ProgressBar) findViewById(R.id.ProgressBar));
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("title");
            // informationId keys every comment request and each new comment; showDialog passes
            // only url and informationId, so title, headurl and intro can be null.
            mInformationId = intent.getStringExtra("informationId");
            mSharedUrl = intent.getStringExtra("headurl");
            mIntro = intent.getStringExtra("intro");
            // Starts loading the thumbnail early so it is more likely to be ready when the share
            // board is used.
            if(!TextUtils.isEmpty(mSharedUrl)){
                Glide.with(GameInfoDetailActivity.this).asBitmap().load(mSharedUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mSharedBitmap = resource;
                       // 运用glide得到Bitmap
                    }
                });
            }
            LogUtil.log(String.format("mUrl = %s,mTitle =%s,mSharedUrl =%s,mInformationId=%s,mIntro=%s",mUrl,mTitle,mSharedUrl,mInformationId,mIntro));
            //设置右边菜单的图标
            mImgRightMenu.setImageResource(R.drawable.img_share);
            mImgRightMenu.setVisibility(View.VISIBLE);
            // Each page start restarts the progress bar; the chrome client below feeds it the load
            // percentage.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (mSlowlyProgressBar != null) {
                        mSlowlyProgressBar.onProgressStart();
                    }
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (mSlowlyProgressBar != null) {
                        mSlowlyProgressBar.onProgressChange(newProgress);
                    }
                }
            });
            WebSettings settings = mWebView.getSettings();
            setWebViewSettings(settings);
            // Exposes this activity's @JavascriptInterface methods (here only showDialog) to page
            // scripts as androidProxy; this relies on JavaScript being enabled just above.
            mWebView.addJavascriptInterface(this, "androidProxy");
            mWebView.loadUrl(mUrl);
            LogUtil.log(" mUrl = " + mUrl);
            mContainer.setCurrentScrollableContainer(() -> mRcvPage);
            mContainer.setOnScrollListener((currentY, maxY) -> {
                //滚动
                if (maxY > 0 && currentY >= (maxY - mHeightPixels) && !mStartLoadRv) {
                    mStartLoadRv = true;
                    // A null list means the first request has not answered yet. Both that case and
                    // an empty list show the no-comment header, which firstGetCommentList replaces
                    // if comments arrive later.
                    if (mListCommentItemModel != null) {
                        int resultSize = mListCommentItemModel.size();
                        if (resultSize != 0) {
                            onRefresh(mListCommentItemModel);
                        } else {
                            if (mRcvPage.getVisibility() != View.VISIBLE) {
                                mRcvPage.setVisibility(View.VISIBLE);
                            }
                            mNoComment = true;
                            mAdapter.addHeaderView(getHeaderNoCommentView());
                        }
                    } else {
                        if (mRcvPage.getVisibility() != View.VISIBLE) {
                            mRcvPage.setVisibility(View.VISIBLE);
                        }
                        mNoComment = true;
                        mAdapter.addHeaderView(getHeaderNoCommentView());
                    }
                }
            });
            mRcvPage.setItemAnimator(new DefaultItemAnimator());
            // mAdapter is created here; the scroll trigger above adds headers to it.
            mRcvPage.setAdapter(getAdapter());
            mRcvPage.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only a list at rest with its last item fully visible asks for the next
                        // page; mNoComment blocks this while the no-comment header is shown.
                        int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        int itemCount = layoutManager.getItemCount();
                        // 判断是否滚动到底部
                        if (!mNoComment && itemCount != 0 && lastItemPosition == itemCount - 1) {
                            getCommentList(mInformationId);
                        }
                    }
                }
            });
            initShare();
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // The scroll trigger reads mHeightPixels each time it runs, so this value is in place
            // before any user scroll.
            mHeightPixels = displayMetrics.heightPixels;
        }
    }

    /**
     * Builds the comment adapter on the first call and returns the same one afterwards. Each row
     * shows title, text, like count, time and image, and the like icon is selected when isLike
     * equals "1".
     */
    private ItemClickAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ItemClickAdapter<CommentItemModel>() {

                @Override
                public int getLayoutId() {
                    return R.layout.item_info_comment;
                }

                @Override
                public int getType() {
                    return 1;
                }

                @SuppressLint("SetTextI18n")
                @Override
                protected void convert(BaseViewHolder holder, CommentItemModel commentItemModel) {
                    if (commentItemModel != null) {
                        holder.setText(R.id.tv_comment_title, commentItemModel.getTitle());
                        holder.setText(R.id.tv_comment_content, commentItemModel.getComment());
                        holder.setText(R.id.tv_comment_like, commentItemModel.getLike());
                        holder.setText(R.id.tv_comment_time, commentItemModel.getTime());
                        ImageView imgComment = holder.getView(R.id.img_comment);
                        ImageView imgView = holder.getView(R.id.img_comment_like);
                        imgView.setSelected("1".equals(commentItemModel.isLike()));
                        Glide.with(GameInfoDetailActivity.this).load(commentItemModel.getImgUrl()).into(imgComment);
                    }
                }
            };
            // Only the like icon reports child clicks.
            mAdapter.addChildClickViewIds(R.id.img_comment_like);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                CommentItemModel commentItemModel = mAdapter.getData().get(position);
                if (commentItemModel != null) {
                    ImageView imageView = (ImageView) view;
                    if (imageView != null) {
                        // The icon's selected state picks the call: selected means already liked,
                        // so the like is cancelled; otherwise a like is sent. Either reply is
                        // stored as the new like count, the flag flips, and the whole list is
                        // redrawn.
                        boolean isSelect = imageView.isSelected();
                        HashMap<String, Object> requestMap = new HashMap<>();
                        requestMap.put("targetId", commentItemModel.getCommentId());
                        requestMap.put("token", HelperApplication.getToken());
                        String commentParam = new JSONObject(requestMap).toString();
                        if (isSelect) {
                            getApiHelper().appCancelThumb(commentParam, (data) -> {
                                commentItemModel.setIsLike("0");
                                commentItemModel.setLike(data);
                                adapter.notifyDataSetChanged();
                            });
                        } else {
                            getApiHelper().appThumb(commentParam, (data) -> {
                                 commentItemModel.setLike(data);
                                commentItemModel.setIsLike("1");
                                adapter.notifyDataSetChanged();
                            });
                        }
                    }
                }
            });
        }
        return mAdapter;
    }

    /**
     * Turns on JavaScript, which the androidProxy bridge needs, and DOM storage for the article
     * page. The page is laid out at overview width in a single column with zoom off, file access
     * off and mixed content in compatibility mode.
     */
    private void setWebViewSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);  //设置WebView属性,运行执行js脚本
        settings.setUseWideViewPort(true);//设置webview推荐使用的窗口
        settings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式
        settings.setSupportZoom(false);      //设置是否支持缩放
        settings.setBuiltInZoomControls(false);//设置内置的缩放控件
        settings.setBlockNetworkImage(false);//不阻塞网络图片加载
        settings.setAllowFileAccess(false);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setDomStorageEnabled(true);//开启DOM storage(本地网页保存) API功能
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新的窗口
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Shows one page of comments: page 1 adds the header and replaces the data, and later
     * non-empty pages are appended. A page of fewer than 10 marks the end and adds the footer,
     * once only. Example: page 1 with 7 comments gets the header, 7 rows and the footer, and
     * mPageNum becomes 2.
     */
    @SuppressLint("SetTextI18n")
    public void onRefresh(Collection<CommentItemModel> resultModels) {
        if (mRcvPage.getVisibility() != View.VISIBLE) {
            mRcvPage.setVisibility(View.VISIBLE);
        }
        int resultSize = resultModels.size();
        if (1 == mPageNum) {
            mAdapter.addHeaderView(getHeaderView());
            mAdapter.replaceData(resultModels);
        } else if (resultSize != 0) {
            mAdapter.addData(resultModels);
        }
        LogUtil.log("onRefresh size = " + resultSize);
        if (!mCommentLoadedEnd && resultSize < 10) {
            mCommentLoadedEnd = true;
            mAdapter.addFooterView(getFooterView());
        }
        mPageNum++;
    }

    private View getHeaderView() {
        return getLayoutInflater().inflate(R.layout.comment_header, mRcvPage, false);
    }

    private View getHeaderNoCommentView() {
        return getLayoutInflater().inflate(R.layout.comment_header_no_comment, mRcvPage, false);
    }

    private View getFooterView() {
        return getLayoutInflater().inflate(R.layout.comment_footer, mRcvPage, false);
    }

    @OnClick({R.id.img_send, R.id.iv_rightMenu})
    public void onViewClicked(View view) {
        // Send posts non-empty text only, after clearing the box and hiding the keyboard; the
        // right menu opens the share board.
        switch (view.getId()) {
            case R.id.img_send:
                String content = mEdtComment.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    mEdtComment.setText("");
                    IMEUtil.hideInputMethod(this);
                    comment(content);
                }
                break;
            case R.id.iv_rightMenu:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        // mShareAction is set only by initShare inside initData's intent branch; without it, the
        // share button does nothing.
        if (mShareAction != null) {
            mShareAction.open();
        }
    }

    /**
     * 评论
     */
    private void comment(String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("informationId", mInformationId);
        params.put("token", HelperApplication.getToken());
        String commentParam = new JSONObject(params).toString();
        getApiHelper().appCommentInformation(commentParam, data -> {
            // On success, the container scrolls to the end of its header area, the new comment
            // goes in at row 0, and the list scrolls to it. An empty list may still show the
            // no-comment header, so all headers are removed and the normal one is added.
            mContainer.scrollToHeadViewEnd();
            int size = mAdapter.getData().size();
            if (size == 0) {
                mAdapter.removeAllHeaderView();
                mAdapter.addHeaderView(getHeaderView());
            }
            mAdapter.addData(0, data);
            mRcvPage.smoothScrollToPosition(0);
        });

    }

    /**
     * 初始化分享
     */
    private void initShare() {
        mShareListener = new CustomShareListener(GameInfoDetailActivity.this);
        mShareAction = new ShareAction(GameInfoDetailActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA)
                .addButton(mCopyText, mCopyText, UMENG_SOCIALIZE_COPY, UMENG_SOCIALIZE_COPY)
                .addButton(mCopyLink, mCopyLink, UMENG_SOCIALIZE_COPYURL, UMENG_SOCIALIZE_COPYURL)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    // Both custom buttons copy mUrl itself; buttons are matched by their display
                    // word.
                    if (snsPlatform.mShowWord.equals(mCopyText) || snsPlatform.mShowWord.equals(mCopyLink)) {
                        //复制
                        ClipBoardUtil.copy(getApplicationContext(), mUrl);
                        ToastUtil.showShort(R.string.copy_success);
                    } else {
                        UMWeb web = new UMWeb(mUrl);
                        // The description starts as mUrl and is replaced by mIntro when that is
                        // non-empty; title and thumbnail are set only when present.
                        web.setDescription(mUrl);
                        if(!TextUtils.isEmpty(mTitle)){
                            web.setTitle(mTitle);
                        }
                        if(mSharedBitmap != null){
                            UMImage image = new UMImage(this, mSharedBitmap);
                            web.setThumb(image);
                        }
                        if(!TextUtils.isEmpty(mIntro)){
                            web.setDescription(mIntro);
                        }
                        // A new ShareAction sends to the chosen platform, and the result is
                        // reported to mShareListener.
                        new ShareAction(GameInfoDetailActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                });

    }

    // 由网页调用，关闭当前页并打开另一条资讯
    @JavascriptInterface
    public void showDialog(String targetBottomUrl) {
        // Page scripts call this on a WebView background thread, so finish is posted to the UI
        // thread. The argument is JSON with url and information_id; these overwrite mUrl and
        // mInformationId and open a new instance of this activity. A missing key throws
        // JSONException, which is printed, and the posted finish still runs.
        if (!TextUtils.isEmpty(targetBottomUrl)) {
            try {
                runOnUiThread(this::finish);
                LogUtil.log("showDialog mUrl = " + targetBottomUrl);
                JSONObject jsonObject = new JSONObject(targetBottomUrl);
                mUrl = jsonObject.getString("url");
                mInformationId = jsonObject.getString("information_id");
                Bundle extra = new Bundle();
                extra.putString("url", mUrl);
                extra.putString("informationId", mInformationId);
                goTargetActivity(GameInfoDetailActivity.class, extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载更多评论
     */
    private void getCommentList(String informationId) {
        LogUtil.log("getCommentList mCommentLoadedEnd " + mCommentLoadedEnd);
        // Does nothing once mCommentLoadedEnd is set; otherwise it asks for page mPageNum. A reply
        // also updates mTitle and the thumbnail. An empty page is never passed to onRefresh, so it
        // neither advances mPageNum nor sets the end flag.
        if (!mCommentLoadedEnd) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", HelperApplication.getToken());
            params.put("num", mPageNum);
            params.put("informationId", informationId);
            String commentParam = new JSONObject(params).toString();
            //单条资讯详情
            getApiHelper().appAllInformationDetail(commentParam, data -> {
                if (data != null) {
                    String imgUrl = data.getImgUrl();
                    // The thumbnail is reloaded only when the server's image URL is non-empty and
                    // differs from the last one requested.
                    if (!TextUtils.isEmpty(imgUrl) && !imgUrl.equals(mSharedUrl)) {
                        mSharedUrl = imgUrl;
                        loadSharedImg(imgUrl);
                    }
                    mTitle = data.getTitle();
                    List<CommentItemModel> listCommentItemModel = data.getListCommentItemModel();
                    if (listCommentItemModel != null) {
                        int resultSize = listCommentItemModel.size();
                        if (resultSize != 0) {
                            onRefresh(listCommentItemModel);
                        }

                    }
                }
            });
        }
    }

    /**
     * 当前资讯评论api
     */
    private void firstGetCommentList(String informationId) {
        LogUtil.log("firstGetCommentList informationId = " + informationId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("num", mPageNum);
        params.put("informationId", informationId);
        String commentParam = new JSONObject(params).toString();
        LogUtil.log("firstGetCommentList informationId = " + commentParam);
        //单条资讯详情
        getApiHelper().appAllInformationDetail(commentParam, data -> {
            if (data != null) {
                String imgUrl = data.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl) && !imgUrl.equals(mSharedUrl)) {
                    mSharedUrl = imgUrl;
                    loadSharedImg(imgUrl);
                }

                mTitle = data.getTitle();
                mListCommentItemModel = data.getListCommentItemModel();
                // the page was read down before this answer came: its comments replace the no-comment header
                if (mNoComment && mListCommentItemModel != null && !mListCommentItemModel.isEmpty()) {
                    mNoComment = false;
                    mAdapter.removeAllHeaderView();
                    onRefresh(mListCommentItemModel);
                }
            }
        });
    }

    /**
     * 加载分享的图片
     */
    private void loadSharedImg(String url) {
        // An empty URL is ignored; when Glide delivers the image, it replaces mSharedBitmap.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(GameInfoDetailActivity.this)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mSharedBitmap = resource;
                        }
                    });
        }

    }

    @Override
    public void finish() {
        // The progress bar is destroyed after the activity finishes; the null checks in the
        // WebView callbacks make any later progress events no-ops.
        super.finish();
        if (mSlowlyProgressBar != null) {
            mSlowlyProgressBar.destroy();
            mSlowlyProgressBar = null;
        }
    }

    /**
     * Reports share results with toasts, holding the activity through a WeakReference so a pending
     * share does not keep it reachable.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<GameInfoDetailActivity> mActivity;

        private CustomShareListener(GameInfoDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A success toast is shown for every platform except the ones listed.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A failure toast uses the same exclusion list as onResult.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel toast is shown for any platform, with no exclusions.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

}
