/*
 * Lets the user attach screenshots and adjust the two players' scores for one match record, then
 * saves both to the server in a fixed chain. initData fills the player views and ids from the
 * MatchDataModel passed in the "post" extra, and the photo layout's delegate starts the picker or
 * preview activities, whose results come back in onActivityResult. Submitting runs uploadFiles,
 * whose OSS callback calls publish once every file has uploaded. publish's success calls
 * submitScore, which sends only the sides whose score changed. The chain ends by posting a
 * RefreshEvent and finishing, and every failure re-enables the submit button.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.LinkagePicker;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.FileModel;
import com.brabenia.dianjing.model.MatchDataModel;
import com.brabenia.dianjing.permission.XPermission;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.match.FragmentMatchGameData;
import com.brabenia.dianjing.util.FileUtils;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;
import com.lzy.okgo.cache.CacheMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 赛事录入-数据录入
 */

public class MatchDataActivity extends BaseActivity {
    // 拍照的请求码
    private static final int RC_CHOOSE_PHOTO = 1;
    // 预览照片的请求码
    private static final int RC_PHOTO_PREVIEW = 2;

    @BindView(R.id.pic)
    BGASortableNinePhotoLayout mPhotosSnpl;
    @BindView(R.id.tv_player1_score)
    TextView mPlayer1Score;
    @BindView(R.id.tv_player1_name)
    TextView mPlayer1Name;
    @BindView(R.id.tv_player2_score)
    TextView mPlayer2Score;
    @BindView(R.id.tv_player2_name)
    TextView mPlayer2Name;
    @BindView(R.id.img_player1)
    ImageView mPlayer1Logo;
    @BindView(R.id.img_player2)
    ImageView mPlayer2Logo;
    @BindView(R.id.tv_game_submit)
    TextView btPublish;

    /**
     * Copied from the incoming MatchDataModel in initData and sent unchanged with each score
     * update; mCompetsingledataId also keys the screenshot update in publish.
     */
    private String mPlayer1RecordKeepId;
    private String mPlayer2RecordKeepId;
    private String mPlayer1LineUP;
    private String mPlayer2LineUP;
    private String mCompetitionId;
    private String mRace;
    private String mCompetsingledataId;
    /**
     * Scores as received; submitScore compares the current score text against these to decide
     * which side's grade must be sent.
     */
    private String mOriginLeftScore;
    private String mOriginRightScore;
    /**
     * Set in submitScore and read again in submitLeft's success callback, so that when both sides
     * changed the right side is sent after the left one succeeds.
     */
    boolean isSubmitLeft;
    boolean isSubmitRight;
    /**
     * Holds the comma-joined URLs of the chosen screenshots, built in uploadFiles before the
     * uploads start and read by publish after all of them succeed.
     */
    private StringBuilder photoBuilder;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_match_data;
    }

    @Override
    protected void initData() {
        // The add cell opens the picker, a delete removes the item at once, and tapping a photo
        // opens a preview whose returned selection replaces the layout's data.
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
                Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(MatchDataActivity.this)
                        .previewPhotos(models) // 当前预览的图片路径集合
                        .selectedPhotos(models) // 当前已选中的图片路径集合
                        .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                        .currentPosition(position) // 当前预览图片的索引
                        .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                        .build();
                startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW);
            }

            @Override
            public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
                Toast.makeText(MatchDataActivity.this, "排序发生变化", Toast.LENGTH_SHORT).show();
            }

            // The picker may return only as many photos as the layout still has room for: a layout
            // that allows 9 items with 3 already shown lets it return at most 6.
            private void choicePhotoWrapper() {
                // 拍照后照片的存放目录
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

                Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(MatchDataActivity.this)
                        .cameraFileDir(takePhotoDir)
                        .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount()) // 图片选择张数的最大值
                        .selectedPhotos(null) // 当前已选中的图片路径集合
                        .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                        .build();
                startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
            }
        });
        // The starting activity must put a serializable MatchDataModel under "post", and all ids
        // and scores used later come from it.
        MatchDataModel matchDataModel = (MatchDataModel) getIntent().getExtras().getSerializable("post");
        mOriginLeftScore = matchDataModel.player1Score;
        mOriginRightScore = matchDataModel.player2Score;
        mPlayer1Score.setText(matchDataModel.player1Score);
        mPlayer2Score.setText(matchDataModel.player2Score);
        mPlayer1Name.setText(matchDataModel.player1Name);
        mPlayer2Name.setText(matchDataModel.player2Name);
        mCompetitionId = matchDataModel.competition_id;
        mRace = matchDataModel.race;
        mPlayer1RecordKeepId = matchDataModel.player1RecordKeepId;
        mPlayer2RecordKeepId = matchDataModel.player2RecordKeepId;
        mPlayer1LineUP = matchDataModel.player1Lineup;
        mPlayer2LineUP = matchDataModel.player2Lineup;
        mCompetsingledataId = matchDataModel.competsingledata_id;
        Glide.with(this).load(matchDataModel.player1Logo).into(mPlayer1Logo);
        Glide.with(this).load(matchDataModel.player2Logo).into(mPlayer2Logo);

    }

    @Override
    protected void initView() {
        setTitle(R.string.match_detail_data);
        doPermission();
    }

    /**
     * Submitting always starts with the photo upload; score updates happen only after the
     * screenshots are saved.
     */
    private void submit() {
        uploadFiles();
    }

    @OnClick({R.id.cl_match, R.id.tv_game_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_match:
                onLinkagePicker();
                break;
            case R.id.tv_game_submit:
                submit();
                break;
        }
    }


    /**
     * Asks for camera and external storage access with request code 101; granting does nothing
     * further, and refusal only shows the tips dialog.
     */
    private void doPermission() {
        XPermission.requestPermissions(this, 101, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new XPermission.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {

                        }

                        @Override
                        public void onPermissionDenied() {
                            XPermission.showTipsDialog(MatchDataActivity.this);
                        }

                    });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Choosing photos appends to the current set, while the preview
        // result replaces the set so photos unselected there are dropped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_CHOOSE_PHOTO:
                    mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
                    break;
                case RC_PHOTO_PREVIEW:
                    mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
                    break;
            }
        }
    }

    /**
     * 级联选择
     */
    private void onLinkagePicker() {
        // Two linked wheels both offer "0" to "5", so each player's score is picked separately
        // from the same range.
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @Override
            public List<String> provideFirstData() {
                return getList();
            }

            @Override
            public List<String> provideSecondData(int firstIndex) {
                return getList();
            }

            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        };


        LinkagePicker picker = new LinkagePicker(this, provider);
        picker.setCanLoop(true);
        picker.setLabel(getString(R.string.match_data_vs), "");
        // The score texts must parse as integers, because Integer.parseInt throws otherwise, and
        // they are used as wheel indexes; index 3 selects "3" since getList starts at "0".
        picker.setSelectedIndex(Integer.parseInt(mPlayer1Score.getText().toString()),
                Integer.parseInt(mPlayer2Score.getText().toString()));
        // Only the visible score texts change here; nothing is sent until submit, where they are
        // compared with the original scores.
        picker.setOnMoreItemPickListener((first, second, third) -> {
            mPlayer1Score.setText(first);
            mPlayer2Score.setText(second);
        });
        picker.show();
    }

    /**
     * Sends only changed sides. Example: original 2:1 now 3:1 sends left only; 2:2 sends right
     * only; 3:2 sends left, then right from left's success; 2:1 unchanged finishes directly.
     */
    private void submitScore() {
        String player1Score = mPlayer1Score.getText().toString();
        String player2Score = mPlayer2Score.getText().toString();

        isSubmitLeft = !player1Score.equals(mOriginLeftScore);
        isSubmitRight = !player2Score.equals(mOriginRightScore);

        if (isSubmitLeft) {
            submitLeft();
        } else if (isSubmitRight) {
            submitRight();
        } else {
            // 比分未变化，截图已提交，直接结束
            IMEUtil.hideInputMethod(MatchDataActivity.this);
            EventBus.getDefault().post(new RefreshEvent(FragmentMatchGameData.class.getSimpleName()));
            finish();
        }
    }

    /**
     * Builds the six strings "0" through "5"; the position of each equals its value, which the
     * picker's selected indexes rely on.
     */
    private List<String> getList() {
        List<String> firstList = new ArrayList<>();
        int i = 0;
        while (i <= 5) {
            firstList.add(String.valueOf(i));
            i++;
        }
        return firstList;
    }


    /**
     * Posts player 1's new grade with its record id and lineup, and on success either chains to
     * submitRight or ends the screen.
     */
    private void submitLeft() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("recordkeep_id", mPlayer1RecordKeepId);
        params.put("grade", mPlayer1Score.getText().toString());
        params.put("competsingledata_id", mCompetsingledataId);
        params.put("lineup", mPlayer1LineUP);
        params.put("competition_id", mCompetitionId);
        params.put("race", mRace);
        JSONObject jsonObject = new JSONObject(params);

        ServerApi.post(ApiEnum.APP_UPDATE_COMPETE_DATA_SINGLE_API.getUrl(), jsonObject, CacheMode.NO_CACHE, null, d -> addDisposable(d), new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                LogUtil.log("submitLeft onSuccess jsonObject = " + jsonObject.toString());
                if (isSubmitRight) {
                    submitRight();
                } else {
                    IMEUtil.hideInputMethod(MatchDataActivity.this);
                    // The event's tag is the FragmentMatchGameData class name, so listeners can
                    // match the refresh to that fragment.
                    EventBus.getDefault().post(new RefreshEvent(FragmentMatchGameData.class.getSimpleName()));
                    finish();
                }

            }

            @Override
            public void onFail(String msg) {
                LogUtil.log("submitLeft onFail msg = " + msg);
                // Re-enables the button that uploadFiles disabled so the user can retry the whole
                // chain.
                btPublish.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                LogUtil.log("submitLeft onError msg = " + msg);
                btPublish.setEnabled(true);
            }
        });
    }

    /**
     * Same request as submitLeft but with player 2's record id, grade and lineup; it is always the
     * last step, so its success ends the screen.
     */
    private void submitRight() {
        HashMap<String, Object> paramsRight = new HashMap<>();
        paramsRight.put("token", HelperApplication.getToken());
        paramsRight.put("recordkeep_id", mPlayer2RecordKeepId);
        paramsRight.put("grade", mPlayer2Score.getText().toString());
        paramsRight.put("competsingledata_id", mCompetsingledataId);
        paramsRight.put("lineup", mPlayer2LineUP);
        paramsRight.put("competition_id", mCompetitionId);
        paramsRight.put("race", mRace);
        JSONObject jsonObjectRight = new JSONObject(paramsRight);

        ServerApi.post(ApiEnum.APP_UPDATE_COMPETE_DATA_SINGLE_API.getUrl(), jsonObjectRight, CacheMode.NO_CACHE, null, d -> addDisposable(d), new ApiResultCallback() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                LogUtil.log("submitRight onSuccess jsonObjectRight = " + jsonObject.toString());
                IMEUtil.hideInputMethod(MatchDataActivity.this);
                EventBus.getDefault().post(new RefreshEvent(FragmentMatchGameData.class.getSimpleName()));
                finish();
            }

            @Override
            public void onFail(String msg) {
                btPublish.setEnabled(true);
                LogUtil.log("submitRight onFail msg = " + msg);
            }

            @Override
            public void onError(String msg) {
                btPublish.setEnabled(true);
                LogUtil.log("submitRight onError msg = " + msg);
            }
        });
    }

    /**
     * 文件上传
     */
    private void uploadFiles() {
        ArrayList<String> list = mPhotosSnpl.getData();

        // With no photo chosen, nothing is uploaded and the button stays enabled.
        if (list == null || list.size() == 0) {
            ToastUtil.showShort(R.string.photo_not_select);
            return;
        }

        // Disabled for the whole upload, publish and score chain, and re-enabled by each failure
        // path.
        btPublish.setEnabled(false);

        photoBuilder = new StringBuilder();
        List<FileModel> files = new ArrayList<>();

        // Each file gets a generated name under a fixed folder prefix; that key is both the
        // upload's object key and the path appended to the URL list.
        for (String filePath : mPhotosSnpl.getData()) {
            String fileName = FileUtils.generateFileName(filePath);
            fileName = "jiuyindianjing/" + fileName;
            photoBuilder.append("http://esports-files.example/").append(fileName).append(",");
            FileModel fileModel = new FileModel(fileName, filePath);
            files.add(fileModel);
        }

        // Removes the trailing separator: two photos give "url/a,url/b," before this and
        // "url/a,url/b" after.
        if (photoBuilder.length() > 0) {
            // 移除最后一个,
            photoBuilder.deleteCharAt(photoBuilder.length() - 1);
        }

        showLoading();
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> userCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            private int uploadedCount = 0;

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                int size = files.size();
                LogUtil.log("MatchDataActivity UploadSuccess");
                String fileName = request.getObjectKey();

                // Each success is matched to its FileModel by object key, and only a match is
                // counted.
                for (FileModel file : files) {
                    if (file.fileName.equals(fileName)) {
                        uploadedCount++;
                        file.success = true;
                        break;
                    }
                }
                // publish runs only when the matched count equals the number of files, so a single
                // missing success stops the chain.
                if (uploadedCount == size) {
                    dismissLoading();
                    publish();

                }
            }

            // The failure path posts its toasts and re-enabling through runOnUiThread; client and
            // server errors each get their own message.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    // 客户端异常，如网络异常等
                    runOnUiThread(() -> ToastUtil.showShort("客户端异常:图片上传失败"));
                    LogUtil.log(clientException.getMessage());
                }

                if (serviceException != null) {
                    // 服务端异常
                    runOnUiThread(() -> ToastUtil.showShort("服务端异常:图片上传失败"));
                    LogUtil.log(serviceException.getMessage());
                }
                runOnUiThread(() -> btPublish.setEnabled(true));
                dismissLoading();
            }
        };

        // Starts the uploads of every file with one shared callback, so the count in it tracks all
        // of them.
        HelperApplication.ossService.asyncPutImages(files, userCallback, null);
    }

    /**
     * Saves the comma-joined screenshot URLs for this record; success moves on to the score
     * updates.
     */
    private void publish() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("screen_shot", photoBuilder.toString());
        params.put("competsingledata_id", mCompetsingledataId);
        JSONObject jsonObject = new JSONObject(params);

        ApiResultCallback requestCallback = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                submitScore();
            }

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
        ServerApi.post(ApiEnum.APP_UPDATE_COMPET_SCREEN_SHOT.getUrl(), jsonObject, null, progress, null, requestCallback);
    }
}
