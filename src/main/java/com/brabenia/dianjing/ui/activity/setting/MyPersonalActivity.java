/*
 * Shows the user's avatar, id, nickname and signature, and lets the three editable values be
 * changed. Nickname and signature come back from their edit screens through onActivityResult. The
 * avatar goes through the image picker and then an asynchronous upload, whose callback returns to
 * the UI thread. All three paths end in save, which posts one key-value pair with the token. Only
 * when the server accepts does save update mBasicInfo, the matching view and the activity result.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.constant.ApiConstant;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.SettingBasicInfo;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.FileUtils;
import com.brabenia.dianjing.util.PictureSelectUtils;
import com.brabenia.dianjing.util.ToastUtil;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The user's profile ("post" = SettingBasicInfo, may be null). Nickname and signature are edited
 * in their own screens and saved here, the avatar is picked and uploaded here; a saved change
 * returns RESULT_OK so the caller reloads.
 */
public class MyPersonalActivity extends BaseActivity {

    /**
     * The three request codes are distinct so that onActivityResult can tell which launched screen
     * returned.
     */
    private static final int REQUEST_NICK_NAME = 1;
    private static final int REQUEST_SIGN = 2;
    private static final int REQUEST_HEADER = 3;

    /**
     * Never null after initData. It is the one profile copy that the views and the edit-screen
     * extras read from.
     */
    private SettingBasicInfo mBasicInfo;
    private ImageView mImgHead;
    private TextView mTvNickName;
    private TextView mTvSign;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_personal;
    }

    @Override
    protected void initData() {
        mBasicInfo = (SettingBasicInfo) getIntent().getSerializableExtra("post");
        if (mBasicInfo == null) {
            // An empty object keeps the reads of mBasicInfo fields in initView from throwing when
            // no profile was passed.
            mBasicInfo = new SettingBasicInfo();
        }
    }

    @Override
    protected void initView() {
        setTitle(R.string.my_personal_title);
        mImgHead = findViewById(R.id.img_head);
        // Reads mBasicInfo.header, so mBasicInfo must already be set when this runs.
        showHeader();
        mImgHead.setOnClickListener(v -> PictureSelectUtils.SelectSystemPhoto(this, REQUEST_HEADER, 1));
        TextView tvId = findViewById(R.id.tv_id_value);
        tvId.setText(mBasicInfo.id);
        mTvNickName = findViewById(R.id.tv_nick_name);
        mTvNickName.setText(mBasicInfo.nickname);
        mTvSign = findViewById(R.id.tv_sign);
        mTvSign.setText(mBasicInfo.signature);

        findViewById(R.id.ll_nick_name).setOnClickListener(v -> {
            Intent intent = new Intent(this, ModifyNickNameActivity.class);
            // The current value is passed so the edit screen can start from it. The new value is
            // read back under the same "nickname" key.
            intent.putExtra("nickname", mBasicInfo.nickname);
            startActivityForResult(intent, REQUEST_NICK_NAME);
        });
        findViewById(R.id.ll_sign).setOnClickListener(v -> {
            Intent intent = new Intent(this, ModifySignActivity.class);
            intent.putExtra("sign", mBasicInfo.signature);
            startActivityForResult(intent, REQUEST_SIGN);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the screen was cancelled or returned no Intent, the profile is left untouched and
        // nothing is sent to the server.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_NICK_NAME) {
            save(ApiConstant.KEY_NICK_NAME, data.getStringExtra("nickname"));
        } else if (requestCode == REQUEST_SIGN) {
            save(ApiConstant.KEY_SIGNATURE, data.getStringExtra("sign"));
        } else if (requestCode == REQUEST_HEADER) {
            // Only the first path returned by the picker is uploaded.
            upload(Matisse.obtainPathResult(data).get(0));
        }
    }

    private void showHeader() {
        // The image is sized to 44 dp square, converted to pixels for this screen's density, and
        // the placeholder shows while it loads.
        Glide.with(this).load(mBasicInfo.header).placeholder(R.drawable.img_header_placeholder)
                .override(DisplayUtil.dp2px(this, 44), DisplayUtil.dp2px(this, 44)).into(mImgHead);
    }

    /** Uploads the picked avatar under "jiuyindianjing/", as the other screens upload images, and saves its URL. */
    private void upload(String path) {
        // save and the toast touch views, so both callbacks hand their work to runOnUiThread.
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The saved URL is built from the object key this request was sent with, so it
                // points at the object that was just stored.
                runOnUiThread(() -> save(ApiConstant.KEY_HEADER, "http://media.example/" + request.getObjectKey()));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On failure only a short toast is shown. No save is attempted, and the current
                // avatar stays.
                runOnUiThread(() -> ToastUtil.showShort("图片上传失败"));
            }
        };
        // The object key is the folder prefix plus a name that FileUtils.generateFileName derives
        // from the local path.
        HelperApplication.ossService.asyncPutImage("jiuyindianjing/" + FileUtils.generateFileName(path), path, callback, null);
    }

    /** Sends {token, key: value} to updateClientUser and shows the value once the server accepts it. */
    private void save(String key, String value) {
        // The body holds exactly two members: the token, plus the changed key, for example
        // KEY_NICK_NAME mapped to the new nickname.
        HashMap<String, Object> map = new HashMap<>();
        map.put(ApiConstant.KEY_TOKEN, HelperApplication.getToken());
        map.put(key, value);
        // Each request's Disposable is handed to addDisposable as soon as it is created.
        ServerApi.post(ApiEnum.APP_UPDATE_USER_API.getUrl(), new JSONObject(map), null, progress,
                d -> addDisposable(d), new DefaultApiResult() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // Any key other than nickname or signature is treated as the avatar, so
                        // only KEY_HEADER should reach save besides those two.
                        if (ApiConstant.KEY_NICK_NAME.equals(key)) {
                            // The model changes only after the server accepts. A failed request
                            // therefore leaves both mBasicInfo and the view with the old value.
                            mBasicInfo.nickname = value;
                            mTvNickName.setText(value);
                        } else if (ApiConstant.KEY_SIGNATURE.equals(key)) {
                            mBasicInfo.signature = value;
                            mTvSign.setText(value);
                        } else {
                            mBasicInfo.header = value;
                            showHeader();
                        }
                        // This is set on each success, so the caller gets RESULT_OK if at least
                        // one change was saved, even if the user then backs out.
                        setResult(Activity.RESULT_OK);
                    }
                });
    }
}
