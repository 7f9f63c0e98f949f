// Stand-in for the unserved Umeng share SDK: its share services cannot be reached, so share() reports
// onStart and then onError, as the SDK does when the platform's client is not available. The share board is real.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private final List<Object> content = new ArrayList<>();
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA media : list) {
            board.add(new SnsPlatform(media.getShowWord(), media.name(), media));
        }
        return this;
    }

    // Custom entries carry no platform (null SHARE_MEDIA); icon names are not shown by this board.
    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        board.add(new SnsPlatform(showWord, keyWord, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        content.add(text);
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        content.add(web);
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        content.add(image);
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] words = new String[board.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = board.get(i).mShowWord;
        }
        // The board is a plain AlertDialog list of show words, while the Umeng SDK's board is a
        // popup grid of platform icons.
        new AlertDialog.Builder(activity).setItems(words, (dialog, which) -> {
            SnsPlatform entry = board.get(which);
            if (boardListener != null) {
                boardListener.onclick(entry, entry.mPlatform);
            } else if (entry.mPlatform != null) {
                setPlatform(entry.mPlatform).share();
            }
        }).show();
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new IllegalStateException("share service unavailable: " + platform + " " + content));
        }
    }
}
