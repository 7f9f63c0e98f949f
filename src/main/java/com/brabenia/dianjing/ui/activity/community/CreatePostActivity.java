/*
 * Lets the user write a community post with a title, body, photos and optional tags, then
 * publishes it in two stages. Photos picked through the nine-slot grid are first uploaded to
 * object storage through the application's OSS service. Only after every upload is confirmed does
 * publish() send the post to the server, using the comma-joined photo URLs built before the
 * upload. Tag choices come back from TagActivity through onActivityResult and are kept in fields
 * until publish reads them. The publish button is disabled while this runs and enabled again on
 * each failure path.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.FileModel;
import com.brabenia.dianjing.permission.XPermission;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.community.PostFragment;
import com.brabenia.dianjing.util.FileUtils;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 发布帖子
 */

public class CreatePostActivity extends BaseActivity {
    /**
     * Request codes tell the three startActivityForResult flows apart in onActivityResult;
     * RC_CHOOSE_TAG is public, so code outside this class can refer to it.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    public static final int RC_CHOOSE_TAG = 3;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.pic)
    BGASortableNinePhotoLayout mPhotosSnpl;
    @BindView(R.id.rg_genre)
    RadioGroup rgGenre;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.bt_publish)
    Button btPublish;
    /**
     * Comma-joined remote URLs of the photos; uploadFiles builds it before uploading and publish
     * reads it later, and it is rebuilt on every publish attempt.
     */
    private StringBuilder photoBuilder;
    /**
     * Post category and optional forked-post id from the launching intent; fork_id is sent only
     * when mForkId is non-empty.
     */
    private String mGenre;
    private String mForkId;
    /**
     * Tags picked in TagActivity; both stay null until a tag result arrives and are sent as they
     * are.
     */
    private String mGenreTag;
    private String mGameTag;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_create_post;
    }

    @Override
    protected void initData() {
        mGenre = getIntent().getStringExtra("genre");
        mForkId = getIntent().getStringExtra("forkId");
        doPermission();
    }

    /**
     * Asks for camera and storage access up front, since the picker can save taken photos to a
     * directory on external storage; granting needs no further step, while denial shows the
     * permission tips dialog.
     */
    private void doPermission() {
        XPermission.requestPermissions(this, 101,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(CreatePostActivity.this);
                    }
                });
    }

    @Override
    protected void initView() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener((v) -> onBackPressed());
        tvTitle.setText("发表帖子");

        tvTag.setOnClickListener(v -> {
            Intent intent = new Intent(this, TagActivity.class);
            startActivityForResult(intent, RC_CHOOSE_TAG);
        });
        // Validation runs first, so uploading and publishing only happen when the title and
        // content are both non-empty.
        btPublish.setOnClickListener(v -> {
            if (validateInput()) {
                uploadFiles();
            }
        });
        mPhotosSnpl.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                choicePhotoWrapper();
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                mPhotosSnpl.removeItem(position);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // Previews the tapped photo; the preview returns the whole selection, which
                // replaces the grid data in onActivityResult, so photos deselected there are
                // dropped.
                Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(CreatePostActivity.this)
                        .previewPhotos(models) // 当前预览的图片路径集合
                        .selectedPhotos(models) // 当前已选中的图片路径集合
                        .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                        .currentPosition(position) // 当前预览图片的索引
                        .isFromTakePhoto(false)
                        .build();
                CreatePostActivity.this.startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW);
            }

            @Override
            public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
                Toast.makeText(CreatePostActivity.this, "排序发生变化", Toast.LENGTH_SHORT).show();
            }

            // Opens the picker with a cap equal to the free slots: with a limit of 9 and 3 photos
            // already in the grid, at most 6 more can be picked. Taken photos go to a fixed
            // directory on external storage.
            private void choicePhotoWrapper() {
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

                Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(CreatePostActivity.this)
                        .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                        .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount()) // 图片选择张数的最大值
                        .selectedPhotos(null) // 当前已选中的图片路径集合
                        .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                        .build();
                CreatePostActivity.this.startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
            }
        });
    }

    /**
     * Checks the trimmed title before the content and reports only the first missing field, so a
     * title of only spaces fails the same way as an empty one.
     */
    private boolean validateInput() {
        boolean res = true;
        if (etTitle.getText().toString().trim().length() == 0) {
            res = false;
            ToastUtil.showShort("请填写标题");
        } else if (etContent.getText().toString().trim().length() == 0) {
            res = false;
            ToastUtil.showShort("请填写内容");
        }
        return res;
    }

    /**
     * 上传文件
     */
    void uploadFiles() {
        // At least one photo is required; without one the user is told and nothing is uploaded or
        // posted.
        ArrayList<String> list = mPhotosSnpl.getData();
        if (null == list || list.size() == 0) {
            ToastUtil.showShort(R.string.photo_not_select);
            return;
        }
        // Disabling the button blocks a second submit while uploads run; each failure path below
        // turns it back on.
        btPublish.setEnabled(false);
        photoBuilder = new StringBuilder();

        final List<FileModel> files = new ArrayList<>();
        // Each local path gets a generated object key under a fixed folder. The same key goes into
        // the upload list and, with the storage host in front, into the photo string, so two
        // photos give "host/key1,host/key2" once the next step removes the trailing comma.
        for (String filePath : mPhotosSnpl.getData()) {
            String fileName = FileUtils.generateFileName(filePath);
            fileName = "jiuyindianjing/" + fileName;
            photoBuilder.append("http://files.example/").append(fileName).append(",");
            files.add(new FileModel(fileName, filePath));
        }
        if (photoBuilder.length() > 0)
            photoBuilder.deleteCharAt(photoBuilder.length() - 1);

        showLoading();

        OSSCompletedCallback<PutObjectRequest, PutObjectResult> userCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            // Counts uploads whose object key matched a queued file; it lives in this callback
            // instance, so each call to uploadFiles starts again from zero.
            private int successCount = 0;

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                int size = files.size();
                LogUtil.log("UploadSuccess");
                // The request's object key tells which file finished; the break stops at the first
                // match, so one callback is counted once.
                String fileName = request.getObjectKey();
                for (FileModel file : files) {
                    if (file.fileName.equals(fileName)) {
                        successCount++;
                        file.success = true;
                        break;
                    }
                }
                // Posting starts only when the matched count equals the number of files; if an
                // upload fails, the count stays short and publish is not called for this attempt.
                if (successCount == size) {
                    dismissLoading();
                    publish();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Toasts and the button reset are wrapped in runOnUiThread. A request can report a
                // client error, a server error or both, and each gets its own message.
                if (clientException != null) {
                    runOnUiThread(() -> ToastUtil.showShort("客户端异常:图片上传失败"));
                    LogUtil.log(clientException.getMessage());
                }
                if (serviceException != null) {
                    runOnUiThread(() -> ToastUtil.showShort("服务端异常:图片上传失败"));
                    LogUtil.log(serviceException.getMessage());
                }
                runOnUiThread(() -> btPublish.setEnabled(true));
                dismissLoading();
            }
        };
        // Starts the uploads through the shared OSS service; results come back through
        // userCallback.
        HelperApplication.ossService.
                asyncPutImages(files, userCallback, null);
    }

    private void publish() {
        // Builds the post body from the trimmed title and content, the prepared photo string, and
        // the tag and genre fields.
        Map<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("title", etTitle.getText().toString().trim());
        params.put("content", etContent.getText().toString().trim());
        params.put("photo", photoBuilder.toString());
        params.put("genreTag", mGenreTag);
        params.put("gameTag", mGameTag);
        params.put("genre", mGenre);
        if (!TextUtils.isEmpty(mForkId)) {
            params.put("fork_id", mForkId);
        }
        JSONObject jsonObject = new JSONObject(params);
        ApiResultCallback requestCallback = new DefaultApiResult() {
            // On success the keyboard is hidden and a RefreshEvent tagged with PostFragment's
            // simple name is posted, so the matching list can reload before this screen closes.
            @Override
            public void onSuccess(JsonObject data) {
                IMEUtil.hideInputMethod(CreatePostActivity.this);
                EventBus.getDefault().post(new RefreshEvent(PostFragment.class.getSimpleName()));
                onBackPressed();
                finish();
            }

            // A server failure and a request error both keep DefaultApiResult's default handling
            // and then enable the button again; a retry goes back through uploadFiles and uploads
            // the photos again.
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                btPublish.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                btPublish.setEnabled(true);
            }
        };
        ServerApi.post(ApiEnum.APP_PUBLISH_TOPIC.getUrl(), jsonObject, null, progress, null, requestCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave photos and tags
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_CHOOSE_PHOTO:
                    // A picker result is appended to the grid, while a preview result replaces it
                    // entirely.
                    mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
                    break;
                case RC_PHOTO_PREVIEW:
                    mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
                    break;
                case RC_CHOOSE_TAG:
                    mGenreTag = data.getStringExtra("desire");
                    mGameTag = data.getStringExtra("game");
                    // The tag label shows the genre tag, then a space and the game tag when both
                    // exist: "X" and "Y" give "X Y", only "Y" gives "Y", and neither keeps the
                    // previous label even though both fields are overwritten.
                    if (!TextUtils.isEmpty(mGenreTag)) {
                        StringBuilder temp = new StringBuilder(mGenreTag);
                        if (!TextUtils.isEmpty(mGameTag)) {
                            temp.append(" ").append(mGameTag);
                        }
                        tvTag.setText(temp.toString());
                    } else if (!TextUtils.isEmpty(mGameTag)) {
                        tvTag.setText(mGameTag);
                    }
                    break;
            }
        }
    }
}
