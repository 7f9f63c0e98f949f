/*
 * Lets the user apply to found a university e-sports club. The university names load once for a
 * wheel picker, and the intro comes back from a separate editor screen. Each of the two images
 * goes from gallery, to crop, to upload to the object store. A finished crop is previewed at once,
 * but the field doPost checks, headPortrait or theme, is set only when that upload reports success
 * on the store's callback. doPost refuses to send until both object keys, a university and an
 * intro are present, then posts them and closes with RESULT_OK.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.SinglePicker;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.FileUtils;
import com.brabenia.dianjing.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import me.jessyan.autosize.utils.LogUtils;

import org.json.JSONObject;

/**
 * 申请高校电竞社
 */

public class CollegeApplyActivity extends BaseActivity {

  /**
   * Request codes double as the routing keys in onActivityResult: the badge flow uses 1 for the
   * gallery and then 3 for the crop, and the theme flow uses 4 and then 5.
   */
  private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
  private static final int REQUEST_CODE_PERMISSION_CHOOSE_PHOTO = REQUEST_CODE_CHOOSE_PHOTO;

  private static final int REQUEST_CODE_TAKE_PHOTO = 2;
  private static final int REQUEST_CODE_PERMISSION_TAKE_PHOTO = REQUEST_CODE_TAKE_PHOTO;

  private static final int REQUEST_CODE_CROP = 3;

  private static final int REQUEST_CODE_COLLEGE_CHOOSE_PHOTO = 4;
  private static final int REQUEST_CODE_COLLEGE_CROP = 5;

  private BGAPhotoHelper mPhotoHelper;

  /**
   * Filled by getUniversityNameList and read by the picker; it stays empty until that request
   * succeeds.
   */
  private ArrayList<String> universityNameList = new ArrayList<>();

  @BindView(R.id.tv_username)
  TextView tvUserName;

  @BindView(R.id.tv_contract_right)
  TextView tvContract;

  @BindView(R.id.tv_name_right)
  TextView tvName;

  @BindView(R.id.tv_intro_right)
  TextView tvIntro;

  @BindView(R.id.iv_badge)
  ImageView ivBadge;

  @BindView(R.id.layout_badge)
  View layoutBadge;

  @BindView(R.id.layout_college_theme)
  View lyCollegeTheme;

  @BindView(R.id.iv_college_badge)
  ImageView ivCollegeBadge;

  @BindView(R.id.bt_submit)
  Button btSubmit;

  /**
   * Local file the crop writes to, set by startPhotoZoom before the crop starts and read back when
   * the crop returns.
   */
  private String badgePath = "";
  private String themePath = "";

  /**
   * Object keys of the uploaded badge and theme images; they stay empty until the matching upload
   * succeeds, and doPost sends nothing while either is empty.
   */
  private String headPortrait = "";
  private String theme = "";

  /**
   * Request code for the intro editor, whose result comes back in the intro extra.
   */
  private static final int REQUEST_SIGN = 88;


  @Override
  protected int setLayoutId() {
    return R.layout.activity_college_apply;
  }

  @Override
  protected void initData() {
    getUniversityNameList();
  }

  @Override
  protected void initView() {
    setTitle("申请高校");
    // Both areas open the same gallery intent; only the request code differs, and that code
    // decides the crop shape later.
    layoutBadge.setOnClickListener(v -> choosePhoto(REQUEST_CODE_CHOOSE_PHOTO));
    lyCollegeTheme.setOnClickListener(v -> choosePhoto(REQUEST_CODE_COLLEGE_CHOOSE_PHOTO));
    tvUserName.setText(HelperApplication.getNickName());
    tvContract.setText(HelperApplication.getMobile());
    // Directory the photo helper uses for camera shots, under external storage.
    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
    mPhotoHelper = new BGAPhotoHelper(takePhotoDir);
  }


  /**
   * 获得各院校名称
   */
  private void getUniversityNameList() {

    ApiResultCallback apiRequestCallback = new DefaultApiResult() {

      @Override
      public void onSuccess(JsonObject data) {
        // Null data, a missing key or an empty array leaves the list as it was.
        if (data != null && data.has("universityNameList")) {
          JsonArray jsonArray = data.getAsJsonArray("universityNameList");
          if (jsonArray.size() == 0) {
            return;
          }
          for (int i = 0; i < jsonArray.size(); i++) {
            // Names are appended rather than replaced, so each call adds them again.
            universityNameList.add(jsonArray.get(i).getAsString());
          }
        }
      }
    };
    // No body is sent; the names arrive in the universityNameList array of the reply.
    ServerApi.post("api/common/getUniversityNameList", null, null, progress, null, apiRequestCallback);
  }

  @OnClick({R.id.tv_name_right, R.id.tv_intro_right, R.id.bt_submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_name_right:
        selectUniversity();
        break;
      case R.id.tv_intro_right:
        Intent intent = new Intent(CollegeApplyActivity.this, IntroductionEsportsClubActivity.class);
        intent.putExtra("sign", this.tvIntro.getText().toString());
        startActivityForResult(intent, REQUEST_SIGN);
        break;
      case R.id.bt_submit:
        doPost();
        break;
      default:
        break;
    }
  }

  private void selectUniversity() {
    // The picker shows whatever the list holds at this moment, with the first entry preselected.
    SinglePicker<String> picker = new SinglePicker<>(this, universityNameList);
    picker.setCanLoop(false);// 禁用循环
    picker.setLineVisible(true); // 显示内容分割线
    picker.setTextSize(18);
    picker.setSelectedIndex(0);
    picker.setGravity(Gravity.BOTTOM);
    picker.setOuterLabelEnable(true);
    picker.setSelectedTextColor(Color.GREEN);
    picker.setUnSelectedTextColor(Color.BLACK);

    picker.setOnSingleWheelListener((index, item) -> {
    });
    picker.setOnItemPickListener((index, item) -> {
      // The picked index maps straight back into the same list that fed the picker.
      tvName.setText(universityNameList.get(index));
    });
    picker.show();
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The helper's state is stored with the activity's, so it can be put back after recreation.
    BGAPhotoHelper.onSaveInstanceState(mPhotoHelper, outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    BGAPhotoHelper.onRestoreInstanceState(mPhotoHelper, savedInstanceState);
  }

  void doPost() {
    // Checks run in a fixed order and stop at the first gap: badge key, theme key, university,
    // then intro, each with its own toast.
    if (TextUtils.isEmpty(headPortrait)) {
      ToastUtil.showShort(R.string.please_select_avatar);
      return;
    }

    if (TextUtils.isEmpty(theme)) {
      ToastUtil.showShort(R.string.please_select_theme);
      return;
    }
    if (TextUtils.isEmpty(tvName.getText())) {
      ToastUtil.showShort(R.string.please_choose_university);
      return;
    }
    if (TextUtils.isEmpty(tvIntro.getText())) {
      ToastUtil.showShort(R.string.please_edit_the_introduction_of_club);
      return;
    }
    HashMap<String, Object> data = new HashMap<>();

    data.put("token", HelperApplication.getToken());
    data.put("universityName", tvName.getText());
    // Object keys become full links by prefixing the media host, so a key k is sent as the host
    // URL followed by k.
    data.put("circle_logo", "http://media.example/" + headPortrait);
    data.put("list_logo", "http://media.example/" + theme);
    data.put("intro", tvIntro.getText());

    JSONObject jsonObject = new JSONObject(data);
    ApiResultCallback requestCallback = new DefaultApiResult() {
      @Override
      public void onSuccess(JsonObject data) {
        btSubmit.setEnabled(true);
        ToastUtil.showShort(R.string.club_successfully);
        // RESULT_OK is what makes CollegeListActivity reload its list.
        setResult(RESULT_OK);
        finish();
      }

      @Override
      public void onError(String msg) {
        super.onError(msg);

      }

      @Override
      public void onFail(String msg) {
        super.onFail(msg);
        // A failure message from the server is shown to the user as is.
        ToastUtil.showShort(msg);
      }
    };
    // The request's disposable is handed to addDisposable.
    ServerApi.post("api/topic/applyForCreateUniversity", jsonObject, null, progress, d -> addDisposable(d), requestCallback);
  }

  /**
   * 启动从相册选择图片的意图
   */
  public void choosePhoto(int type) {
    // The type argument is the request code, so it picks which branch of onActivityResult handles
    // the pick.
    startActivityForResult(mPhotoHelper.getChooseSystemGalleryIntent(), type);
  }

  public void takePhoto() {
    try {
      startActivityForResult(mPhotoHelper.getTakePhotoIntent(), REQUEST_CODE_TAKE_PHOTO);
    } catch (Exception e) {
      // Any failure to start the camera ends in a toast instead of a crash.
      BGAPhotoPickerUtil.show(R.string.bga_pp_not_support_take_photo);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results are processed; a cancelled or failed result with code 3 instead
    // deletes the helper's camera and crop files.
    if (resultCode == RESULT_OK) {


      if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
        if (data != null) {
          Uri uri = data.getData();
          if (uri != null) {
            // Type 1 asks startPhotoZoom for the square badge crop.
            startPhotoZoom(uri, 1);
          }
        }
      } else if (requestCode == REQUEST_CODE_CROP) {
        // badgePath is set by startPhotoZoom just before the crop starts. When it is empty, no crop
        // was started.
        if (badgePath == null || badgePath.length() == 0) {
          return;
        }
        // The cropped file is previewed before the upload finishes.
        Bitmap bitmap = BitmapFactory.decodeFile(badgePath);
        ivBadge.setImageBitmap(bitmap);

        OSSCompletedCallback<PutObjectRequest, PutObjectResult> userCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
          @Override
          public void onSuccess(PutObjectRequest request, PutObjectResult result) {

            // The stored key is what doPost later turns into the circle_logo link.
            headPortrait = request.getObjectKey();
            Log.d("onValidationSucceeded", "headPortrait: " + headPortrait);
          }

          @Override
          public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // A refusal by the store comes without a client exception. The callback runs off the
            // main thread, so the toast is posted to it.
            Exception e = clientException != null ? clientException : serviceException;
            runOnUiThread(() -> ToastUtil.showShort(e.getMessage()));
          }
        };
        // The upload goes under the jiuyindianjing folder, with a file name made from the local
        // path.
        String fileName = FileUtils.generateFileName(badgePath);
        HelperApplication.ossService.asyncPutImage("jiuyindianjing/" + fileName, badgePath, userCallback, null);


      } else if (requestCode == REQUEST_CODE_COLLEGE_CHOOSE_PHOTO) {
        if (data != null) {
          Uri uri = data.getData();
          if (uri != null) {
            // Type 4 asks startPhotoZoom for the wide theme crop.
            startPhotoZoom(uri, 4);
          }
        }
      } else if (requestCode == REQUEST_CODE_COLLEGE_CROP) {
        if (themePath == null || themePath.length() == 0) {
          return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(themePath);
        ivCollegeBadge.setImageBitmap(bitmap);

        OSSCompletedCallback<PutObjectRequest, PutObjectResult> userCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
          @Override
          public void onSuccess(PutObjectRequest request, PutObjectResult result) {

            // This key feeds list_logo in doPost.
            theme = request.getObjectKey();
            Log.d("onValidationSucceeded", "theme: " + theme);
          }

          @Override
          public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // A refusal by the store comes without a client exception. The callback runs off the
            // main thread, so the toast is posted to it.
            Exception e = clientException != null ? clientException : serviceException;
            runOnUiThread(() -> ToastUtil.showShort(e.getMessage()));
          }
        };
        String fileName = FileUtils.generateFileName(themePath);
        HelperApplication.ossService.asyncPutImage("jiuyindianjing/" + fileName, themePath, userCallback, null);


      } else if (requestCode == REQUEST_SIGN) {
        if (data == null) {
          return;
        }
        // The editor receives the current text under sign and returns the new text under intro.
        String intro = data.getStringExtra("intro");
        tvIntro.setText(intro);
      }

    } else if (requestCode == REQUEST_CODE_CROP) {
      mPhotoHelper.deleteCameraFile();
      mPhotoHelper.deleteCropFile();
    }
  }

  /**
   * Builds a system crop intent for the chosen image and starts it with the crop request code that
   * matches type: 1 gives a 1:1 crop to 480 by 480, and 4 gives a 2:1 crop to 600 by 300. Any
   * other type builds the intent but starts nothing.
   */
  private void startPhotoZoom(Uri uri, int type) {

    try {
      SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
      // The timestamp is precise to the second and names the output file, so two crops within one
      // second share a name.
      String timestamp = sDateFormat.format(new Date());

      if (!FileUtils.isFileExist("")) {
        FileUtils.createSDDir("");
      }

      Uri imageUri = Uri.parse("file:///sdcard/formats/" + timestamp + ".JPEG");
      Intent intent = new Intent("com.android.camera.action.CROP");
      intent.setDataAndType(uri, "image/*");
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

      intent.putExtra("crop", "true");
      // The cropper writes to the file URI; return-data false keeps the image out of the result
      // intent.
      intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//返回格式
      intent.putExtra("noFaceDetection", false);
      intent.putExtra("return-data", false);//若为false则表示不返回数据
      intent.putExtra("fileurl", FileUtils.SDPATH + timestamp + ".JPEG");
      if (type == 1) {
        // 裁剪区域的宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪输出图片的宽高
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        // The path is recorded before the crop starts, because the result branch reads it back
        // from this field.
        badgePath = FileUtils.SDPATH + timestamp + ".JPEG";
        startActivityForResult(intent, REQUEST_CODE_CROP);
      } else if (type == 4) {
        // 裁剪区域的宽高比
        intent.putExtra("aspectX", 600);
        // 600 by 300 is the same ratio as 2 by 1, matching the output size.
        intent.putExtra("aspectY", 300);
        // 裁剪输出图片的宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 300);
        themePath = FileUtils.SDPATH + timestamp + ".JPEG";
        startActivityForResult(intent, REQUEST_CODE_COLLEGE_CROP);

      }
    } catch (IOException | ActivityNotFoundException e) {

      // No crop is started when the directory can't be made or no app crops; the user is told.
      LogUtils.w(e.getMessage());
      ToastUtil.showShort("无法裁剪图片");

    }
  }

}
