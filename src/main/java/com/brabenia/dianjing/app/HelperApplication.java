/*
 * Starts app-wide services when the process starts, and keeps the signed-in user's fields behind
 * static accessors over SPFUtil. onCreate stores the application context first, because every
 * static getter and setter reaches the preferences through it. It then builds the shared OSS
 * service and starts JPush. quitLogin removes all user keys together, and the first-launch flag is
 * kept apart from them.
 */
package com.brabenia.dianjing.app;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.brabenia.dianjing.BuildConfig;
import com.brabenia.dianjing.api.constant.ApiConstant;
import com.brabenia.dianjing.manager.AppManager;
import com.brabenia.dianjing.oss.OssService;
import com.brabenia.dianjing.util.SPFUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * Keeps the signed-in user and the first-launch flag in SPFUtil, and holds the shared OSS service.
 */
public class HelperApplication extends Application {
    private static final String OSS_ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String OSS_ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    private static Context sContext;
    public static OssService ossService;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before anything else so that sp() and getContext work for code run from
        // AppManager.init onward; before this line sContext is null.
        sContext = this;
        AppManager.init(this);
        // The OSS endpoint is a setting; the default is the public host the app builds image URLs on.
        String endpoint = System.getProperty("oss.endpoint", "http://media.example");
        // Built once per process and shared through the static field; code that reads ossService
        // before onCreate reaches this line gets null.
        ossService = new OssService(new OSSClient(this, endpoint,
                new OSSPlainTextAKSKCredentialProvider(OSS_ACCESS_KEY_ID, OSS_ACCESS_KEY_SECRET)));
        // JPush logs in detail only in debug builds. setDebugMode is called before init so the
        // setting applies from the start.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return sContext;
    }

    private static SPFUtil sp() {
        return SPFUtil.getInstance(sContext);
    }

    public static String getToken() {
        return sp().getSP(ApiConstant.KEY_TOKEN);
    }

    public static void setToken(String token) {
        sp().putSP(ApiConstant.KEY_TOKEN, token);
    }

    public static String getNickName() {
        return sp().getSP(ApiConstant.KEY_NICK_NAME);
    }

    public static void setNickName(String nickName) {
        sp().putSP(ApiConstant.KEY_NICK_NAME, nickName);
    }

    public static void setHeader(String header) {
        sp().putSP(ApiConstant.KEY_HEADER, header);
    }

    /** The user id (clientuser_id). */
    public static void setClientUserId(String userId) {
        sp().putSP(ApiConstant.KEY_USERID, userId);
    }

    public static String getClientUserId() {
        return sp().getSP(ApiConstant.KEY_USERID);
    }

    public static String getMobile() {
        return sp().getSP(ApiConstant.KEY_MOBILE);
    }

    public static void setMobile(String mobile) {
        sp().putSP(ApiConstant.KEY_MOBILE, mobile);
    }

    /** The profile id, distinct from the user id. */
    public static String getID() {
        return sp().getSP(ApiConstant.KEY_ID);
    }

    public static void setID(String id) {
        sp().putSP(ApiConstant.KEY_ID, id);
    }

    public static boolean isFirstLaunch() {
        // true is passed as the default for a flag that was never written, so a fresh install
        // counts as a first launch until setLaunched stores false.
        return sp().getSPBoolean(ApiConstant.KEY_FIRST_LAUNCH, true);
    }

    public static void setLaunched() {
        sp().putSPBoolean(ApiConstant.KEY_FIRST_LAUNCH, false);
    }

    /** Forgets the signed-in user; the first-launch flag stays. */
    public static void quitLogin() {
        // Each key that the setters above write is removed, so afterwards the getters find no
        // stored value for any user field.
        sp().removeSP(ApiConstant.KEY_TOKEN);
        sp().removeSP(ApiConstant.KEY_NICK_NAME);
        sp().removeSP(ApiConstant.KEY_HEADER);
        sp().removeSP(ApiConstant.KEY_USERID);
        sp().removeSP(ApiConstant.KEY_MOBILE);
        sp().removeSP(ApiConstant.KEY_ID);
    }
}
