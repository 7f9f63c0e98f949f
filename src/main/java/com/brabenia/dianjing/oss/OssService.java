/*
 * Uploads and downloads objects in one fixed OSS bucket through the asynchronous calls of an
 * injected OSS client. Each method checks its input, builds a request for that bucket and hands it
 * to the client, so results arrive only through the callbacks passed in. A callback address set
 * earlier through setCallbackAddress is read as each upload request is built.
 */
package com.brabenia.dianjing.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brabenia.dianjing.model.FileModel;
import com.brabenia.dianjing.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class OssService {
    private OSS oss;
    private String bucket = "jiuyindianjing";
    private static final int partSize = 256 * 1024;
    private String callbackAddress;

    public OssService(OSS oss) {
        this.oss = oss;
    }

    public void setCallbackAddress(String callbackAddress) {
        this.callbackAddress = callbackAddress;
    }

    /**
     * An empty object key is only logged; no request is sent and userCallback is never called.
     */
    public void asyncGetImage(String object, OSSCompletedCallback<GetObjectRequest, GetObjectResult> userCallback) {
        if (TextUtils.isEmpty(object)) {
            LogUtil.log("asyncGetImage Object is Null");
            return;
        }
        GetObjectRequest get = new GetObjectRequest(bucket, object);
        oss.asyncGetObject(get, userCallback);
    }

    /**
     * When the key is empty or no file exists at the local path, the method only logs and returns,
     * so neither callback fires.
     */
    public void asyncPutImage(String object, String localFile, OSSCompletedCallback<PutObjectRequest, PutObjectResult> userCallback,
                              OSSProgressCallback<PutObjectRequest> userProgressCallback) {
        if (TextUtils.isEmpty(object)) {
            LogUtil.log("asyncPutImage Object is Null");
            return;
        }

        File file = new File(localFile);
        if (!file.exists()) {
            LogUtil.log("asyncPutImage File Not Exist");
            return;
        }

        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);

        // Without a callback address the upload carries no server callback parameters.
        if (callbackAddress != null) {
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", callbackAddress);
                    // ${object} sits inside a plain string literal, so Java sends these exact
                    // characters rather than the value of the object parameter.
                    put("callbackBody", "filename=${object}");
                }
            });
        }

        if (userProgressCallback != null) {
            put.setProgressCallback(userProgressCallback);
        }
        oss.asyncPutObject(put, userCallback);
    }

    /**
     * Starts one separate upload per FileModel, with fileName as the object key and filePath as
     * the local file. The same callbacks receive every file's events, in whatever order the
     * uploads finish, and a skipped item gives no callback.
     */
    public void asyncPutImages(List<FileModel> localFiles,
                               OSSCompletedCallback<PutObjectRequest, PutObjectResult> userCallback,
                               OSSProgressCallback<PutObjectRequest> userProgressCallback) {
        for (int i = 0; i < localFiles.size(); i++) {
            String fileName = localFiles.get(i).fileName;
            String filePath = localFiles.get(i).filePath;
            asyncPutImage(fileName, filePath, userCallback, userProgressCallback);
        }
    }
}
