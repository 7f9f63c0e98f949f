/*
 * Collects the settings for a new match and hands them to MatchCreateFillIndependentHostActivity.
 * initView sets the default codes and the radio-group listeners, and initData loads the user's
 * game list into a grid where one game can be selected. Tapping the theme image opens the gallery;
 * the chosen image goes to a system crop screen, and the cropped file is shown and uploaded to OSS
 * in the background. The fields path, theme, mSelectPosition and mGameId are shared across these
 * callbacks, and next() checks them before it forwards everything in a Bundle.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.MatchGameItemModel;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.FileUtils;
import com.brabenia.dianjing.util.PMUtil;
import com.brabenia.dianjing.util.ToastUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import me.jessyan.autosize.utils.LogUtils;

import org.json.JSONObject;

/**
 * 赛事创建之填写赛事
 */

public class MatchCreateActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    //是否需要主办方
    @BindView(R.id.rg_match_way)
    RadioGroup rgMatchWay;
    //赛事类型（0高校赛，1城市赛，2公开赛）
    @BindView(R.id.rg_match_type)
    RadioGroup rgMatchType;
    @BindView(R.id.rg_match_enter_type)
    RadioGroup rgMatchEnterType;
    @BindView(R.id.gv_rg_match_select)
    GridView gvRgMatchSelect;
    @BindView(R.id.iv_match_theme)
    ImageView ivTheme;


    private CommonAdapter<MatchGameItemModel> mAdapter;
    /**
     * Index of the selected grid cell, or -1 while no game is chosen; next() refuses to continue
     * at -1, and the adapter reads it to highlight a cell.
     */
    int mSelectPosition = -1;
    /**
     * mGameId changes together with mSelectPosition. path is empty until a crop starts. theme
     * holds the uploaded object key and is empty until an upload succeeds.
     */
    private String mGameId, path = "", theme = "";
    /**
     * Each holds a one-digit code as a String, and next() copies it unchanged into the Bundle.
     */
    private String mMatchWay, mMatchType, mMatchEnterType;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_match_create;
    }

    @Override
    protected void initData() {
        getGameList();
    }


    /**
     * Posts a JSON body holding the token and type "0"; the adapter and the grid's click listener
     * are created only inside the callback, so mAdapter stays null and taps do nothing until the
     * list arrives.
     */
    private void getGameList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("type", "0");
        JSONObject jsonObject = new JSONObject(params);
        getApiHelper().appGetMyCompetitionGameList(jsonObject.toString(), (data) -> {
            mAdapter = new CommonAdapter<MatchGameItemModel>(this, R.layout.item_match_create, data) {
                @Override
                protected void convert(ViewHolder viewHolder, MatchGameItemModel item, int position) {
                    viewHolder.setText(R.id.tv_match_create_name, item.getName());
                    ImageView imageView = viewHolder.getView(R.id.img_match_create_icon);
                    Glide.with(MatchCreateActivity.this).load(item.getLogo()).into(imageView);
                    // Selection is read from mSelectPosition on every bind. notifyDataSetChanged
                    // is what moves the highlight.
                    if (position == mSelectPosition) {
                        viewHolder.setBackgroundRes(R.id.ll_game_info_item, R.drawable.item_match_game_select_select_bg);
                    } else {
                        viewHolder.setBackgroundRes(R.id.ll_game_info_item, R.drawable.item_match_game_select_normal_bg);
                    }
                }
            };
            gvRgMatchSelect.setAdapter(mAdapter);
            gvRgMatchSelect.setOnItemClickListener((parent, view, position, id) -> {
                // Tapping the cell that is already selected does nothing; tapping another one
                // stores its index and game id and rebinds the grid, e.g. with cell 2 selected,
                // tapping 5 sets mSelectPosition to 5 and moves the highlight.
                if (mSelectPosition != position) {
                    mSelectPosition = position;
                    mGameId = mAdapter.getItem(position).getGameId();
                    mAdapter.notifyDataSetChanged();
                }
            });
        });
    }

    @Override
    protected void initView() {
        setTitle(R.string.match_create);
        // Defaults are assigned here because the listeners fire only when the checked button
        // changes, so untouched groups send these values.
        mMatchType = "0";
        rgMatchType.setOnCheckedChangeListener((group, checkedId) -> {
            // There is no default case, so an unlisted button id leaves the current code as it
            // was.
            switch (checkedId) {
                case R.id.rb_match_city:
                    mMatchType = "1";
                    break;
                case R.id.rb_match_colleges_universities:
                    mMatchType = "0";
                    break;
                case R.id.rb_match_public:
                    mMatchType = "2";
                    break;
            }
        });

        mMatchWay = "0";
        rgMatchWay.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_match_need_sponsor:
                    mMatchWay = "1";
                    break;
                case R.id.rb_match_people_hold:
                    mMatchWay = "0";
                    break;
            }
        });

        mMatchEnterType = "0";
        rgMatchEnterType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_match_enter_need_sponsor:
                    mMatchEnterType = "1";
                    break;
                case R.id.rb_match_enter_people_hold:
                    mMatchEnterType = "0";
                    break;
            }
        });
        ivTheme.setOnClickListener(v -> choosePhoto(REQUEST_CODE_CHOOSE_PHOTO));

        // The helper is created here and is then used by choosePhoto, the state save and restore,
        // and the cleanup after a cancelled crop, so all of them depend on initView having run
        // first.
        mPhotoHelper = new BGAPhotoHelper(new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto"));
    }

    /**
     * These two codes tell the gallery result apart from the crop result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_CROP = 2;
    private BGAPhotoHelper mPhotoHelper;

    /**
     * 上传主题照片
     *
     * @param requestCode 请求码
     */
    public void choosePhoto(int requestCode) {
        startActivityForResult(mPhotoHelper.getChooseSystemGalleryIntent(), requestCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the helper's file state and the crop's file across recreation while the gallery
        // or crop screen is on top.
        BGAPhotoHelper.onSaveInstanceState(mPhotoHelper, outState);
        outState.putString("path", path);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        BGAPhotoHelper.onRestoreInstanceState(mPhotoHelper, savedInstanceState);
        // The default "" keeps path non-null, which the length check on the crop result relies on.
        path = savedInstanceState.getString("path", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Of the results that are not OK, only a crop result triggers cleanup; a cancelled gallery
        // pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                if (data != null) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        // The gallery image is passed straight to the crop screen, and nothing is
                        // shown until the crop returns.
                        startPhotoZoom(imageUri);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROP) {
                // path is set only in startPhotoZoom, just before the crop activity starts, so it
                // names the file the crop was told to write (kept across recreation). It stays
                // empty until the first crop starts.
                if (path != null && path.length() != 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    ivTheme.setImageBitmap(bitmap);
                    // Clearing theme before the upload starts means that, for as long as the
                    // upload is running, next() stops at its empty-theme check.
                    theme = "";
                    OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback;
                    completedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // theme gets the object key only after a successful upload. next()
                            // refuses to continue while it is empty, so it waits for this image's
                            // upload and never sends a previous image's key.
                            theme = request.getObjectKey();
                            Log.d("onValidationSucceeded", "headPortrait: " + theme);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serverException) {
                            // The client error wins when both are present. A failed upload leaves
                            // theme empty, so next asks for the theme image again.
                            if (clientException != null) {
                                // The toasts are posted through runOnUiThread because the callback
                                // is not relied on to run on the main thread.
                                runOnUiThread(() -> ToastUtil.showShort(clientException.getMessage()));
                            } else if (serverException != null) {
                                runOnUiThread(() -> ToastUtil.showShort(serverException.getMessage()));
                            }
                        }
                    };

                    // The object key is the fixed prefix plus a name derived from path; the same
                    // key comes back through request.getObjectKey() and becomes theme.
                    String pathOssImg = FileUtils.generateFileName(path);
                    HelperApplication.ossService.asyncPutImage("jiuyindianjing/" + pathOssImg, path, completedCallback, null);
                }
            }
        } else if (requestCode == REQUEST_CODE_CROP) {
            // After a cancelled or failed crop the helper deletes its camera and crop files. path
            // is not cleared, so it still names the last crop that was started.
            mPhotoHelper.deleteCameraFile();
            mPhotoHelper.deleteCropFile();
        }
    }


    private void next() {
        // The game is checked before the theme, so each tap shows at most one toast.
        if (-1 == mSelectPosition) {
            ToastUtil.showShort(R.string.match_game_null);
            return;
        }

        if (TextUtils.isEmpty(theme)) {
            ToastUtil.showShort(R.string.please_upload_the_event_theme);
            return;
        }
        Bundle bundle = new Bundle();

        bundle.putString("match_type", mMatchType);
        bundle.putString("match_create_type", mMatchWay);
        bundle.putString("match_enter_type", mMatchEnterType);
        bundle.putString("game_id", mGameId);
        // The logo sent onward is the uploaded object key with a fixed host prefix in front.
        bundle.putString("compete_logo", "http://media.example/" + theme);
        // The next screen reads these Bundle keys, so renaming any of them breaks that hand-off.
        goTargetActivity(MatchCreateFillIndependentHostActivity.class, bundle);
    }

    @Override
    public void finish() {
        // PMUtil also closes the tracked next-step activity, so leaving this screen ends that step
        // of the flow as well.
        PMUtil.getInstance().finishAc(MatchCreateFillIndependentHostActivity.class);
        super.finish();
    }

    @OnClick(R.id.tv_game_create_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_game_create_next:
                next();
                break;
        }
    }


    /**
     * 裁剪主题图片
     *
     * @param uri uri
     */
    private void startPhotoZoom(Uri uri) {
        try {
            // The name is the current time down to the second as 14 digits, so two crops started
            // within the same second get the same file name.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String saveName = sDateFormat.format(new Date());

            // An IOException thrown while preparing the directory ends in the catch block below,
            // and no crop is started.
            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }

            // The crop writes to this URI, but the result is later decoded from path. Both must
            // name the same file, or decodeFile in onActivityResult reads the wrong file or nothing.
            Uri imageUri = Uri.parse("file:///sdcard/formats/" + saveName + ".JPEG");
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(uri, "image/*");
            // These flags let the crop app read the source URI and write its output.
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("crop", "true");
            // aspectX,aspectY是宽高的比例
            cropIntent.putExtra("aspectX", 1000);
            cropIntent.putExtra("aspectY", 700);
            cropIntent.putExtra("output", imageUri);
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            cropIntent.putExtra("noFaceDetection", false);
            // With return-data false the crop app writes to the output file instead of returning
            // the bitmap in the Intent, which is why the crop branch ignores data and decodes
            // path.
            cropIntent.putExtra("return-data", false);
            cropIntent.putExtra("fileurl", FileUtils.SDPATH + saveName + ".JPEG");
            // outputX,outputY是剪裁图片的宽高
            cropIntent.putExtra("outputX", 1000);
            cropIntent.putExtra("outputY", 700);
            // path is set just before the crop starts, so a save-state during the crop stores the
            // file the crop will write.
            path = FileUtils.SDPATH + saveName + ".JPEG";
            startActivityForResult(cropIntent, REQUEST_CODE_CROP);
        } catch (IOException | ActivityNotFoundException exe) {
            LogUtils.w(exe.getMessage());
            ToastUtil.showShort("无法裁剪图片");
        }
    }

}
