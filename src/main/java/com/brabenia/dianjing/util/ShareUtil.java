/*
 * Builds a share board limited to WeChat and Weibo; choosing a platform on it starts a separate
 * share carrying the title and image, whose outcome the shared listener reports as a toast.
 * initShare must run before open, because open does nothing while no board exists.
 */
package com.brabenia.dianjing.util;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * The share board (WeChat, Weibo) for a title and an image; each platform reports the result in a
 * toast.
 */
public class ShareUtil {
    private Activity mActivity;
    private String mImageUrl;
    private String mTitle;
    private ShareAction mShareAction;

    private ShareUtil(Activity activity, String imageUrl, String title) {
        mActivity = activity;
        mImageUrl = imageUrl;
        mTitle = title;
    }

    /**
     * Each call returns a new object, not a shared one.
     */
    public static ShareUtil getInstance(Activity activity, String imageUrl, String title) {
        return new ShareUtil(activity, imageUrl, title);
    }

    /**
     * The board callback reads mImageUrl only when a platform is tapped, so a change here reaches
     * every later share, even on a board already built.
     */
    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void initShare() {
        mShareAction = new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA)
                .setShareboardclickCallback((snsPlatform, shareMedia) -> {
                    // A fresh ShareAction is made per tap to carry the content, while the board's
                    // own action only lists the platforms.
                    ShareAction action = new ShareAction(mActivity).setPlatform(shareMedia).setCallback(mShareListener);
                    // A null or empty title or image is left out rather than sent blank.
                    if (!TextUtils.isEmpty(mTitle)) {
                        action.withText(mTitle);
                    }
                    if (!TextUtils.isEmpty(mImageUrl)) {
                        action.withMedia(new UMImage(mActivity, mImageUrl));
                    }
                    action.share();
                });
    }

    public void open() {
        if (mShareAction != null) {
            mShareAction.open();
        }
    }

    /**
     * The platform name leads each toast text; onStart shows nothing.
     */
    private final UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShort(platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShort(platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShort(platform + " 分享取消了");
        }
    };
}
