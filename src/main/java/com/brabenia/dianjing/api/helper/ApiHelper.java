/*
 * Wraps backend endpoints, one method each: it posts an encrypted content string to the URL from
 * ApiEnum, turns the JSON reply into app models and passes the result to a TransApiResultListener.
 * Every method takes the same path: getApiLoader supplies one shared ApiLoader, postStrObserveJson
 * yields an Observable of BasicResponse<JsonObject>, and an anonymous
 * RetrofitBasicResponseObserver built with the current mContext is subscribed to it. Each observer
 * override calls super first, then parses, logs, toasts or notifies the listener. The login,
 * register and password methods also store the returned token or profile fields through
 * HelperApplication's static setters.
 */
package com.brabenia.dianjing.api.helper;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brabenia.dianjing.api.base.BaseApiHelper;
import com.brabenia.dianjing.api.data.BasicResponse;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.TransApiResultListener;
import com.brabenia.dianjing.api.loader.ApiLoader;
import com.brabenia.dianjing.api.retrofit.RetrofitBasicResponseObserver;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.CommentItemModel;
import com.brabenia.dianjing.model.CommentModel;
import com.brabenia.dianjing.model.GameDetailModel;
import com.brabenia.dianjing.model.GameInfoItemModel;
import com.brabenia.dianjing.model.MatchGameItemModel;
import com.brabenia.dianjing.model.PostModel;
import com.brabenia.dianjing.model.SettingBasicInfo;
import com.brabenia.dianjing.util.GSonUtil;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * API 接口助手
 */
public class ApiHelper extends BaseApiHelper {

    /**
     * Initialization-on-demand holder: the JVM creates M_HELPER only when Holder is first touched,
     * which happens inside getInstance, and class initialization runs once, so every caller shares
     * this one ApiHelper.
     */
    private static class Holder {
        private static final ApiHelper M_HELPER = new ApiHelper();
    }

    /**
     * 静态内部类单例
     *
     * @param context
     * @return
     */
    public static ApiHelper getInstance(Context context) {
        // The context is replaced on every call, so observers created by any later request are
        // built with the context of the most recent getInstance caller, not the one that first
        // created the instance.
        Holder.M_HELPER.setContext(context);
        return Holder.M_HELPER;
    }

    /**
     * Creates the ApiLoader on first use and keeps it in mApiLoader, so every request method after
     * the first reuses the same loader.
     */
    private ApiLoader getApiLoader() {
        if (mApiLoader == null) {
            mApiLoader = new ApiLoader();
        }

        return mApiLoader;
    }

    /**
     * Joins the type and the content into one "type : content" string and hands it to the
     * single-argument showLog. For example, type "login" and content "ok" become "login : ok".
     */
    @Override
    protected void showLog(String type, String content) {
        showLog(type + " : " + content);
    }

    /**
     * 用户使用密码登录
     *
     * @param content 加密后密文
     * @param listener     结果监听
     */
    public void appLoginWithPwdApi(String content, TransApiResultListener<Boolean> listener) {
        // Posts the encrypted credentials to the password-login URL. The reply's data object must
        // carry token, nickname, header and clientuser_id.
        ApiLoader apiLoader = getApiLoader();
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(ApiEnum.APP_LOGIN_WITH_PWD_API.getUrl(), content);

        // Built with only the context, so the observer uses its default settings; this holds for
        // every request here that passes just mContext.
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appLoginWithPwdApi onSuccess");

                // A reply without a data object reaches neither the stored fields nor the
                // listener.
                JsonObject jsonObject = response.getData();
                if (jsonObject != null) {
                    try {
                        // All four fields are read before any is stored. If one key is missing,
                        // get returns null and getAsString throws, so nothing reaches
                        // HelperApplication and the catch block takes over.
                        String token = jsonObject.get("token").getAsString();

                        String name = jsonObject.get("nickname").getAsString();
                        String head = jsonObject.get("header").getAsString();
                        String userId = jsonObject.get("clientuser_id").getAsString();

                        // These setters keep the logged-in user's token, nickname, avatar and id
                        // in HelperApplication, where other code can read them after this reply.
                        HelperApplication.setToken(token);
                        HelperApplication.setNickName(name);
                        HelperApplication.setHeader(head);
                        HelperApplication.setClientUserId(userId);

                        // The listener is only told of success; onFail and onError below never
                        // call it, so a caller waiting on it hears nothing when login fails.
                        if (listener != null) {
                            listener.trans(true);
                        }
                    } catch (Exception e) {
                        // Calls this observer's own onError directly, so a malformed success reply
                        // logs and shows the same login-failed toast as a transport error.
                        onError(e);
                    }
                }

            }

            // Called when the server answers with a failure status; its message is shown to the
            // user as a short toast.
            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                LogUtil.log("appLoginWithPwdApi onFail = " + response.getMsg());
                ToastUtil.showShort(response.getMsg());

            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, then the fixed login-failed toast is shown whatever
                // the exception was.
                super.onError(e);
                LogUtil.log("appLoginWithPwdApi onError");
                ToastUtil.showShort("登陆失败");

            }
        });
    }

    /**
     * 用户使用验证码登录
     *
     * @param content 密文
     * @param listener     结果监听
     */
    public void appLoginWithCodeApi(String content, TransApiResultListener<Boolean> listener) {
        // Verification-code login: same request shape and same four data fields as the password
        // login.
        ApiLoader apiLoader = getApiLoader();
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(ApiEnum.APP_LOGIN_WITH_CODE_API.getUrl(),
                content);

        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appLoginWithCodeApi onSuccess");

                // Unlike the password login, these reads sit outside any try block. A missing key
                // throws out of onSuccess and skips the rest.
                JsonObject jsonObject = response.getData();
                if (jsonObject != null) {
                    // Reads and stores are interleaved here: the token is stored as soon as it is
                    // read, before nickname, header and clientuser_id are read.
                    String token = jsonObject.get("token").getAsString();
                    HelperApplication.setToken(token);
                    String name = jsonObject.get("nickname").getAsString();
                    String head = jsonObject.get("header").getAsString();

                    HelperApplication.setNickName(name);
                    String userId = jsonObject.get("clientuser_id").getAsString();
                    HelperApplication.setClientUserId(userId);
                    HelperApplication.setHeader(head);

                    // As with the password login, only success reaches the listener.
                    if (listener != null) {
                        listener.trans(true);
                    }
                }
            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                LogUtil.log("appLoginWithCodeApi onFail = " + response.getMsg());
                ToastUtil.showShort(response.getMsg());

            }

            @Override
            public void onError(Throwable e) {
                // Only logs; no toast is shown here.
                super.onError(e);
                LogUtil.log("appLoginWithCodeApi onError");

            }
        });
    }

   /**
     * 用户登出
     *
     * @param content 密文
     * @param listener     结果监听
     */
    public void appLogoutApi(String content, TransApiResultListener<Boolean> listener) {
        // Posts the logout request; the stored token and profile in HelperApplication are left as
        // they are by this method.
        ApiLoader apiLoader = getApiLoader();
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(ApiEnum.APP_LOGOUT_API.getUrl(), content);

        // Only onSuccess is overridden, so failure replies and errors are handled entirely by the
        // base observer and the listener is not called for them.
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                // Success is reported without looking at the reply's data.
                if (listener != null) {
                    listener.trans(true);
                }
            }
        });
    }

    /**
     * 校验证码
     *
     * @param content 密文
     * @param listener     结果监听
     */
    public void appMsgCheckApi(String content, TransApiResultListener<Boolean> listener) {
        // Checks an SMS code with the server; the reply data is not read, the success status alone
        // is the answer.
        ApiLoader apiLoader = getApiLoader();
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(ApiEnum.APP_CHECK_SMS_API.getUrl(),
                content);

        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appMsgCheckApi onSuccess");

                if (listener != null) {
                    listener.trans(true);
                }
            }

            // Shows the server's reason as a long toast so the user sees why the code was
            // rejected.
            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);

                // Log and toast both use this same reason.
                String reason = response.getMsg();
                ToastUtil.showLong(reason);
                LogUtil.log("appMsgCheckApi onFail reason " + reason);

            }

            // Shows the exception message as a long toast, so transport failures are visible here
            // unlike in the login-by-code call.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The toast shows whatever getMessage returns for this exception.
                String reason = e.getMessage();
                ToastUtil.showLong(reason);

                LogUtil.log("appMsgCheckApi onError reason " + reason);

            }
        });
    }

    /**
     * 用户注册
     *
     * @param content 密文
     * @param listener     结果监听
     */
    public void appRegisterApi(String content, TransApiResultListener<Boolean> listener) {
        // Registers a user; a successful reply logs the new user in by storing the same four
        // fields the login calls store.
        ApiLoader apiLoader = getApiLoader();
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(ApiEnum.APP_REGISTER_API.getUrl(),
                content);

        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appRegisterApi onSuccess");

                // The data object is expected to hold token, hxNickname, nickname, header and
                // clientuser_id.
                JsonObject data = response.getData();
                if (data != null) {
                    String token = data.get("token").getAsString();
                    data.get("hxNickname").getAsString();
                    String nickname = data.get("nickname").getAsString();
                    String header = data.get("header").getAsString();

                    // Nickname, header and token are stored first; clientuser_id is read and
                    // stored after them, so a reply missing only clientuser_id still leaves the
                    // other three stored.
                    HelperApplication.setNickName(nickname);
                    HelperApplication.setHeader(header);
                    HelperApplication.setToken(token);
                    String userId = data.get("clientuser_id").getAsString();
                    HelperApplication.setClientUserId(userId);

                    if (listener != null) {
                        listener.trans(true);
                    }
                }
            }

            // Failure and error both show a long toast with the reason and never notify the
            // listener.
            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);

                String reason = response.getMsg();
                ToastUtil.showLong(reason);
                LogUtil.log("appRegisterApi onFail reason " + reason);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                String reason = e.getMessage();
                ToastUtil.showLong(reason);

                LogUtil.log("appRegisterApi onError reason " + reason);

            }
        });
    }

    /**
     * 发送验证码
     *
     * @param content 密文
     * @param listener     结果监听
     */
    public void appSendSmsApi(String content, TransApiResultListener<String> listener) {
        // Requests an SMS code; the listener receives the checkCode string from the reply data.
        ApiLoader apiLoader = getApiLoader();

        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(ApiEnum.APP_SEND_SMS_API.getUrl(),
                content);

        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appSendSmsApi onSuccess");

                JsonObject jsonObject = response.getData();
                // Without data the listener is not called, so the caller gets no callback on this
                // path.
                if (jsonObject != null) {
                    // The code returned by the server is passed on unchanged as a String. If the
                    // checkCode key is missing, get returns null and getAsString throws.
                    String checkCode = jsonObject.get("checkCode").getAsString();

                    if (listener != null) {
                        listener.trans(checkCode);
                    }
                }
            }

            // Failures are only logged here; no toast is shown and the listener is not called.
            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);

                LogUtil.log("appSendSmsApi onFail = " + response.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appSendSmsApi onError");

            }
        });
    }

    /**
     * 设置用户密码
     *
     * @param content 密文
     * @param listener     结果监听
     */
    public void appSetUserPwdApi(String content, TransApiResultListener<Boolean> listener) {
        // Sets the user's password; the reply carries a fresh token.
        ApiLoader apiLoader = getApiLoader();

        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(ApiEnum.APP_USER_PWD_SET_API.getUrl(),
                content);

        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appSetUserPwdApi onSuccess");

                // Only the token is replaced in HelperApplication; nickname, header and user id
                // keep their stored values.
                JsonObject jsonObject = response.getData();
                if (jsonObject != null) {
                    String token = jsonObject.get("token").getAsString();
                    HelperApplication.setToken(token);

                    if (listener != null) {
                        listener.trans(true);
                    }
                }
            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                LogUtil.log("appSetUserPwdApi onFail = " + response.getMsg());

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appSetUserPwdApi onError");

            }
        });
    }

    /**
     * 资讯模块接口：获取所有资讯
     *
     * @param content 密文
     * @param listener     结果监听
     */
    public void appAllInformation(String content, TransApiResultListener<List<GameInfoItemModel>> listener) {
        // Fetches the news list and maps each entry of informList to a GameInfoItemModel.
        ApiLoader apiLoader = getApiLoader();

        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_ALL_INFORMATION_API.getUrl(), content);

        // The only request in this class built with all four flags false.
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext, false, false, false, false) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appAllInformation onSuccess");

                JsonObject jsonObject = response.getData();
                // With no data, or no informList array, the listener is not called at all, so a
                // caller waiting for the list gets no callback on this path.
                if (jsonObject != null) {
                    LogUtil.log("appAllInformation onSuccess = " + jsonObject.toString());
                    // The message is read but not used on this path.
                    response.getMsg();

                    // getAsJsonArray returns null when the key is absent, which the next check
                    // guards.
                    JsonArray jsonArray = jsonObject.getAsJsonArray("informList");
                    if (jsonArray != null) {
                        int size = jsonArray.size();

                        // The list is created before the size check, so an empty informList gives
                        // the listener an empty list rather than null; null is sent only from
                        // onFail and onError.
                        List<GameInfoItemModel> list = new ArrayList<>();
                        if (size != 0) {
                            for (int i = 0; i < size; i++) {
                                // Every element must be a JSON object and must carry
                                // information_id, create_time, title, url, commentNum, headurl,
                                // clickNum, type and advertising_link. A missing key makes get
                                // return null, and the following getAsString throws.
                                JsonObject jsonObjectChild = jsonArray.get(i).getAsJsonObject();

                                GameInfoItemModel gameInfoItemModel = new GameInfoItemModel();

                                String information_id = jsonObjectChild.get("information_id").getAsString();
                                String create_time = jsonObjectChild.get("create_time").getAsString();

                                String title = jsonObjectChild.get("title").getAsString();
                                String url = jsonObjectChild.get("url").getAsString();
                                String commentNum = jsonObjectChild.get("commentNum").getAsString();
                                String headurl = jsonObjectChild.get("headurl").getAsString();
                                String clickNum = jsonObjectChild.get("clickNum").getAsString();//查看次数
                                // intro is optional: when an entry lacks it, setIntro is never
                                // called and the model keeps whatever intro it was created with.
                                String intro = "";
                                if (jsonObjectChild.has("intro")) {
                                    intro = jsonObjectChild.get("intro").getAsString();
                                    gameInfoItemModel.setIntro(intro);
                                }
                                String type = jsonObjectChild.get("type").getAsString();
                                String advertising_link = jsonObjectChild.get("advertising_link").getAsString();

                                // Field mapping to note: headurl goes to setShareUrl, clickNum to
                                // setCheck and commentNum to setComment, not to setters named
                                // after the keys.
                                gameInfoItemModel.setInformationId(information_id);
                                gameInfoItemModel.setTime(create_time);
                                gameInfoItemModel.setTitle(title);
                                gameInfoItemModel.setInfoUrl(url);
                                gameInfoItemModel.setCheck(clickNum);
                                gameInfoItemModel.setShareUrl(headurl);
                                gameInfoItemModel.setComment(commentNum);
                                gameInfoItemModel.setType(type);
                                gameInfoItemModel.setAdvertising_link(advertising_link);

                                list.add(gameInfoItemModel);
                            }
                        }
                        // For example, an informList of two complete entries yields a list of two
                        // models in server order.
                        if (listener != null) {
                            listener.trans(list);
                        }

                    }
                }
            }

            // Failure shows the server message and sends null, so the caller can tell a failed
            // load (null) from an empty one (empty list).
            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                LogUtil.log("appAllInformation onFail = " + msg);
                ToastUtil.showShort(msg);

                // A null here means the request failed.
                if (listener != null) {
                    listener.trans(null);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appAllInformation onError");

                // Errors also send null, matching onFail.
                if (listener != null) {
                    listener.trans(null);
                }
            }
        });

    }

    /**
     * 资讯：评论
     *
     * @param content 密文
     */
    public void appCommentInformation(String content, TransApiResultListener<CommentItemModel> listener) {
        // Posts a new comment on a news item; on success the server returns the stored comment
        // under inforComment.
        ApiLoader apiLoader = getApiLoader();

        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(ApiEnum.APP_COMMENT_INFORMATION_API.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);

                JsonObject data = response.getData();
                if (data != null) {
                    LogUtil.log("appCommentInformation onSuccess = " + data.toString());

                    // has is checked before getAsJsonObject, so a reply without inforComment
                    // simply skips the callback.
                    if (data.has("inforComment")) {
                        JsonObject inforComment = data.getAsJsonObject("inforComment");
                        if (inforComment != null) {
                            // Converts the comment object with the helper's own Gson through
                            // GSonUtil; a null result is filtered out below.
                            CommentItemModel commentItemModel =
                                    GSonUtil.josnToModel(ApiHelper.this.getGson(), inforComment.toString(), CommentItemModel.class);
                            // The listener is only called with a non-null model; failures and
                            // errors never call it.
                            if (commentItemModel != null) {
                                if (listener != null) {
                                    listener.trans(commentItemModel);
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);

                String msg = response.getMsg();
                ToastUtil.showShort(msg);

                LogUtil.log("appCommentInformation onFail = " + msg);
            }

            // Only logs; no toast and no callback.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appCommentInformation onError");

            }
        });
    }

    /**
     * 资讯：回复评论，点赞资讯
     *
     * @param content 密文
     */
    public void appThumb(String content, TransApiResultListener<String> listener) {
        // Likes a news item or comment; the listener receives the updated like count as the
        // server's string.
        ApiLoader apiLoader = getApiLoader();

        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(ApiEnum.APP_THUMB_API.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appThumb onSuccess");

                JsonObject data = response.getData();
                // The message is read up front but is only shown when thumbNum is present.
                String msg = response.getMsg();

                // Both a null data object and a missing thumbNum skip the toast and the callback.
                if (data != null && data.has("thumbNum")) {
                    String thumbNum = data.get("thumbNum").getAsString();
                    LogUtil.log("appThumb onSuccess = " + data.toString() + " thumbNum = " + thumbNum + " msg = " + msg);

                    // The success toast uses the server's message text, not a fixed string.
                    ToastUtil.showShort(msg);

                    if (listener != null) {
                        listener.trans(thumbNum);
                    }
                }

            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                ToastUtil.showShort(msg);
                LogUtil.log("appThumb onFail = " + msg);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appThumb onError");

            }
        });
    }

    /**
     * 资讯：取消 点赞 回复评论，点赞资讯
     *
     * @param content 密文
     */
    public void appCancelThumb(String content, TransApiResultListener<String> listener) {
        // Undoes a like. Parsing, toast and callback follow appThumb exactly, with the count after
        // cancelling.
        ApiLoader apiLoader = getApiLoader();

        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(ApiEnum.APP_CANCEL_THUMB_API.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                JsonObject data = response.getData();
                String msg = response.getMsg();

                // Same guard as appThumb: no data or no thumbNum means no toast and no callback.
                if (data != null && data.has("thumbNum")) {
                    String thumbNum = data.get("thumbNum").getAsString();
                    LogUtil.log("appCancelThumb onSuccess = " + data.toString() + " thumbNum = " + thumbNum + " msg = " + msg);

                    ToastUtil.showShort(msg);

                    if (listener != null) {
                        listener.trans(thumbNum);
                    }
                }

            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                ToastUtil.showShort(msg);
                LogUtil.log("appCancelThumb onFail = " + msg);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appCancelThumb onError");

            }
        });
    }

    /**
     * 资讯模块接口：app获取资讯详情
     *
     * @param content 密文
     * @param listener     结果监听
     */
    public void appAllInformationDetail(String content, TransApiResultListener<GameDetailModel> listener) {
        // Loads one news item's detail: its header image, title and comment list, combined into
        // one GameDetailModel.
        ApiLoader apiLoader = getApiLoader();

        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(ApiEnum.APP_INFORMATION_DETAIL_API.getUrl(),
                content);

        // Uses the same flag set (false, false, true, false) as most of the list and profile calls
        // below.
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext, false, false, true, false) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);

                JsonObject jsonObject = response.getData();
                LogUtil.log("appAllInformationDetail onSuccess");
                // The whole model, title included, depends on commentList being present. A reply
                // without it produces no callback even if headurl and title are there.
                if (jsonObject != null && jsonObject.has("commentList")) {
                    LogUtil.log("appAllInformationDetail onSuccess = " + jsonObject.toString());

                    JsonArray jsonArray = jsonObject.getAsJsonArray("commentList");
                    // getAsJsonArray casts the value, so commentList must be a JSON array here.
                    int size = jsonArray.size();

                    // The model is created before the loop so that an empty comment list still
                    // yields a model with header and title.
                    GameDetailModel gameDetailModel = new GameDetailModel();
                    // For an empty commentList setListCommentItemModel is never called, and the
                    // model keeps whatever list it was created with.
                    if (size > 0) {
                        List<CommentItemModel> listCommentItemModel = new ArrayList<>();

                        for (int i = 0; i < size; i++) {
                            CommentItemModel commentItemModel = new CommentItemModel();

                            JsonObject jsonObjectChild = jsonArray.get(i).getAsJsonObject();
                            String create_time = jsonObjectChild.get("create_time").getAsString();
                            String nickname = jsonObjectChild.get("nickname").getAsString();
                            String header = jsonObjectChild.get("header").getAsString();
                            String thumb = jsonObjectChild.get("thumb").getAsString();
                            // This local content holds the comment text; inside the loop it hides
                            // the method's content parameter.
                            String content = jsonObjectChild.get("content").getAsString();
                            String thumbNum = jsonObjectChild.get("thumbNum").getAsString();
                            String informationcomment_id = jsonObjectChild.get("informationcomment_id").getAsString();

                            // Mapping: thumb is the like flag (setIsLike), thumbNum the count
                            // (setLike), nickname goes to setTitle and header to setImgUrl.
                            commentItemModel.setIsLike(thumb);
                            commentItemModel.setLike(thumbNum);
                            commentItemModel.setComment(content);
                            commentItemModel.setTime(create_time);
                            commentItemModel.setTitle(nickname);
                            commentItemModel.setImgUrl(header);
                            commentItemModel.setCommentId(informationcomment_id);

                            listCommentItemModel.add(commentItemModel);
                        }
                        gameDetailModel.setListCommentItemModel(listCommentItemModel);
                    }


                    // headurl and title sit on the top-level data object, not on comments; both
                    // keys must exist or getAsString throws before the listener is called.
                    String imgUrl = jsonObject.get("headurl").getAsString();
                    String title = jsonObject.get("title").getAsString();
                    gameDetailModel.setImgUrl(imgUrl);
                    gameDetailModel.setTitle(title);

                    // Failures and errors below only log, so the listener hears only about a
                    // complete parse.
                    if (listener != null) {
                        listener.trans(gameDetailModel);
                    }
                }
            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                LogUtil.log("appAllInformationDetail onFail = " + msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appAllInformationDetail onError");
            }
        });
    }

    /**
     * 赛事图片获取
     *
     * @param content 密文
     * @param listener     观察结果监听
     */
    public void appGetViewPage(String content, TransApiResultListener<List<String>> listener) {

        // Fetches the banner image URLs for events and passes them on as a list of strings.
        ApiLoader apiLoader = getApiLoader();
        //获取被观察者对象
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_GET_VIEW_PAGE_API.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appGetViewPage onSuccess");
                JsonObject data = response.getData();
                String msg = response.getMsg();

                // The srcList key must exist; a reply without it produces no callback.
                if (data != null && data.has("srcList")) {
                    LogUtil.log("appGetViewPage onSuccess = " + data.toString());


                    JsonArray srcList = data.getAsJsonArray("srcList");
                    // Each srcList element must be an object with a src field. For example,
                    // [{"src":"a"},{"src":"b"}] becomes ["a","b"].
                    if (srcList != null) {
                        int length = srcList.size();

                        List<String> list = new ArrayList<>();
                        // An empty srcList still reaches the listener, as an empty list.
                        if (length > 0) {
                            for (int i = 0; i < length; i++) {
                                JsonObject jsonArrayJsonObject = srcList.get(i).getAsJsonObject();
                                String src = jsonArrayJsonObject.get("src").getAsString();
                                list.add(src);
                            }
                        }
                        // The server message is toasted on every parsed success, including an
                        // empty result.
                        ToastUtil.showShort(msg);
                        if (listener != null) {
                            listener.trans(list);
                        }
                    }

                }
            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                ToastUtil.showShort(msg);
                LogUtil.log("appGetViewPage onFail = " + msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appGetViewPage onError");
            }
        });
    }

    /**
     * 获取用户的赛事游戏列表
     *
     * @param content 密文
     * @param listener     观察结果监听
     */
    public void appGetMyCompetitionGameList(String content, TransApiResultListener<List<MatchGameItemModel>> listener) {

        // Loads the user's event games; each gameList entry becomes a MatchGameItemModel.
        ApiLoader apiLoader = getApiLoader();
        //获取被观察者对象
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_MY_COMPETITION_GAME_LIST_API.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appGetMyCompetitionGameList onSuccess");
                JsonObject data = response.getData();


                // Without data or gameList nothing is sent to the listener.
                if (data != null && data.has("gameList")) {
                    LogUtil.log("appGetMyCompetitionGameList onSuccess = " + data.toString());
                    JsonArray gameList = data.getAsJsonArray("gameList");
                    if (gameList != null) {
                        int length = gameList.size();

                        List<MatchGameItemModel> gameList_object = new ArrayList<>();
                        // The listener is called only inside this branch, so an empty gameList
                        // produces no callback at all, unlike appGetViewPage which sends an empty
                        // list.
                        if (length > 0) {
                            for (int k = 0; k < length; k++) {
                                JsonObject game = gameList.get(k).getAsJsonObject();
                                MatchGameItemModel item = new MatchGameItemModel();

                                // name is required; a missing name makes getAsString throw.
                                // game_id and logo are optional.
                                String name = game.get("name").getAsString();
                                // When game_id or logo is absent, its setter is skipped and the
                                // model keeps its initial value for that field.
                                if(game.has("game_id")){
                                    String gameId = game.get("game_id").getAsString();
                                    item.setGameId(gameId);
                                }
                                if(game.has("logo")){
                                    String logo = game.get("logo").getAsString();
                                    item.setLogo(logo);
                                }

                                item.setName(name);

                                gameList_object.add(item);
                            }
                            // The list is handed over once, after every entry has been parsed.
                            if (listener != null) {
                                listener.trans(gameList_object);
                            }
                        }
                    }


                }
            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                ToastUtil.showShort(msg);
                LogUtil.log("appGetMyCompetitionGameList onFail = " + msg);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appGetMyCompetitionGameList onError");

            }
        });
    }

    /**
     * 获取用户下单选择的词
     * @param content 密文
     * @param listener     观察结果监听
     */
    public void appGetOrderWords(String content, TransApiResultListener<ArrayList<String>> listener) {

        // Loads the words the user can choose when ordering; the listener receives them as an
        // ArrayList in server order.
        ApiLoader apiLoader = getApiLoader();
        //获取被观察者对象
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_GET_ORDER_WORDS_API.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appGetOrderWords onSuccess");
                JsonObject data = response.getData();
                // The message is read and discarded; it is never shown.
                response.getMsg();


                // The outer key "words" holds the array, and each element carries its text under
                // the same name "words".
                if (data != null && data.has("words")) {
                    LogUtil.log("appGetOrderWords onSuccess = " + data.toString());
                    JsonArray words = data.getAsJsonArray("words");
                    if (words != null) {
                        int length = words.size();

                        ArrayList<String> list = new ArrayList<String>();

                        // An empty array makes no callback, as in appGetMyCompetitionGameList.
                        if (length > 0) {
                            for (int k = 0; k < length; k++) {
                                JsonObject jsonObjectChild = words.get(k).getAsJsonObject();
                                // For example, {"words":[{"words":"a"},{"words":"b"}]} yields
                                // ["a","b"].
                                String word = jsonObjectChild.get("words").getAsString();
                                list.add(word);
                            }
                            if (listener != null) {
                                listener.trans(list);
                            }
                        }
                    }


                }
            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                ToastUtil.showShort(msg);
                LogUtil.log("appGetOrderWords onFail = " + msg);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appGetOrderWords onError");

            }
        });
    }

    /**
     * 个人中心获取全部的关注和收藏及访客记录（名称及标题）
     *
     * @param content 密文
     * @param listener     观察结果监听
     */
    public void appGetNameAndTitle(String content, TransApiResultListener<List<String>> listener) {

        // Loads the name and title entries for the personal-center follow, collection and visitor
        // lists.
        ApiLoader apiLoader = getApiLoader();
        //获取被观察者对象
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_GET_NAME_TITLE_API.getUrl(),
                content);
        // Failures only log here; no toast and no listener call.
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext,false,false,true,false) {

            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appGetNameAndTitle onSuccess");
                JsonObject data = response.getData();

                // The outer array key is "words", but each element's text is read from "word"
                // (singular), unlike appGetOrderWords.
                if (data != null && data.has("words")) {
                    LogUtil.log("appGetNameAndTitle onSuccess = " + data.toString());
                    JsonArray words = data.getAsJsonArray("words");
                    if (words != null) {
                        int length = words.size();
                        // The result list exists only when the array is non-empty, so an empty
                        // array produces no callback.
                        if (length > 0) {

                            List<String> result = new ArrayList<String>();

                            for (int k = 0; k < length; k++) {
                                JsonObject jsonObjectChild = words.get(k).getAsJsonObject();
                                String word = jsonObjectChild.get("word").getAsString();
                                result.add(word);
                            }
                            if (listener != null) {
                                listener.trans(result);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                LogUtil.log("appGetNameAndTitle onFail = " + msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appGetNameAndTitle onError");

            }
        });
    }

    /**
     * 手机主页搜索接口
     *
     * @param content 密文
     * @param listener     观察结果监听
     */
    public void appGetHomeSearchByWord(String content, TransApiResultListener<List<GameInfoItemModel>> listener) {

        // Searches by keyword; matches arrive under antistopList and become GameInfoItemModel
        // entries.
        ApiLoader apiLoader = getApiLoader();
        //获取被观察者对象
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_GET_SEARCH_BYWORD_API.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext) {

            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appGetHomeSearchByWord onSuccess");
                JsonObject data = response.getData();
                String msg = response.getMsg();
                // Unlike appAllInformation, every no-result path here ends in a callback: a
                // missing antistopList sends null, as does an empty one.
                if (data != null && data.has("antistopList")) {
                    LogUtil.log("appGetHomeSearchByWord onSuccess = " + data.toString());
                    JsonArray informList = data.getAsJsonArray("antistopList");
                    if (informList != null) {
                        int size = informList.size();
                        LogUtil.log("appGetHomeSearchByWord onSuccess size = " + size);
                        // A non-empty result is parsed; the keys are the same as
                        // appAllInformation's minus intro, type and advertising_link, which are
                        // not read here.
                        if (size != 0) {
                            List<GameInfoItemModel> list = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                JsonObject jsonObjectChild = informList.get(i).getAsJsonObject();

                                GameInfoItemModel gameInfoItemModel = new GameInfoItemModel();

                                String information_id = jsonObjectChild.get("information_id").getAsString();
                                String create_time = jsonObjectChild.get("create_time").getAsString();

                                String title = jsonObjectChild.get("title").getAsString();
                                String url = jsonObjectChild.get("url").getAsString();
                                String commentNum = jsonObjectChild.get("commentNum").getAsString();
                                String headurl = jsonObjectChild.get("headurl").getAsString();
                                String clickNum = jsonObjectChild.get("clickNum").getAsString();//查看次数


                                gameInfoItemModel.setInformationId(information_id);
                                gameInfoItemModel.setTime(create_time);
                                gameInfoItemModel.setTitle(title);
                                gameInfoItemModel.setInfoUrl(url);
                                gameInfoItemModel.setCheck(clickNum);
                                gameInfoItemModel.setShareUrl(headurl);
                                gameInfoItemModel.setComment(commentNum);
                                list.add(gameInfoItemModel);
                            }
                            // The server message is shown only for a non-empty result.
                            ToastUtil.showShort(msg);
                            if (listener != null) {
                                listener.trans(list);
                            }
                        } else if (listener != null) {
                            listener.trans(null); // no result still ends the loading
                        }

                    }

                } else if (listener != null) {
                    // A reply without data or antistopList sends null as well.
                    listener.trans(null);
                }

            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                ToastUtil.showShort(msg);
                LogUtil.log("appGetHomeSearchByWord onFail = " + msg);

                // Failure and error both send null, so the caller always hears back except when
                // antistopList is present but not an array.
                if (listener != null) {
                    listener.trans(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                LogUtil.log("appGetHomeSearchByWord onError");
                if (listener != null) {
                    listener.trans(null);
                }

            }
        });
    }

    /**
     * 手机创建比赛接口
     *
     * @param content 密文
     * @param listener     观察结果监听
     */
    public void appCreateCompetition(String content, TransApiResultListener<String> listener) {

        // Creates an event; the listener receives the server's message string rather than any
        // data.
        ApiLoader apiLoader = getApiLoader();
        //获取被观察者对象
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_CREATE_COMPETITION_API.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext,false,false,true,false) {

            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                // The message is passed on even when it is null or empty.
                String msg = response.getMsg();
                LogUtil.log("appCreateCompetition onSuccess msg = " + msg);

                // The reply data is never read here.
                if (listener != null) {
                    listener.trans(msg);
                }

            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                LogUtil.log("appCreateCompetition onFail = " + msg);
                ToastUtil.showShort(msg);


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appCreateCompetition onError");
            }
        });
    }

    /**
     * 米粒帖子：获取圈子下面的帖子：
     *
     * @param content 密文
     * @param listener
     */
    public void appGetTopicList(String content, TransApiResultListener<List<PostModel>> listener) {

        // Loads the posts of a circle; Gson maps the whole topicList array into PostModel objects.
        ApiLoader apiLoader = getApiLoader();
        //获取被观察者对象
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_GET_TOPIC_LIST.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext, false, false, true, false) {

            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                JsonObject data = response.getData();
                // Both conditions are needed; a reply without topicList produces no callback on
                // success.
                if (data != null && data.has("topicList")) {
                    LogUtil.log("appGetTopicList onSuccess = " + data.toString());

                    // A TypeToken is used because a generic List type is lost to erasure at
                    // runtime; the anonymous subclass keeps List<PostModel> so Gson knows the
                    // element type.
                    List<PostModel> postList = ApiHelper.this.getGson().fromJson(data.getAsJsonArray("topicList"), new TypeToken<List<PostModel>>() {
                    }.getType());

                    if (listener != null) {
                        listener.trans(postList);
                    }

                }

            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                LogUtil.log("appGetTopicList onFail = " + msg);
                // Failure and error send null, so the caller can stop waiting.
                if (listener != null) {
                    listener.trans(null);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appGetTopicList onError");
                if (listener != null) {
                    listener.trans(null);
                }
            }
        });
    }

    /**
     * 米粒帖子：发表新帖子
     *
     * @param content 密文
     * @param listener
     */
    public void appPublishTopic(String content, TransApiResultListener<JsonObject> listener) {

        // Builds the observer first and subscribes it last; the request is only subscribed at the
        // end, so this order has no effect on when it starts.
        ApiLoader apiLoader = getApiLoader();
        // The variable's wildcard type is what Observable.subscribe accepts, so the observer can
        // be passed to it directly.
        Observer<? super BasicResponse<JsonObject>> observer = new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext, false, false, true, false) {

            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appPublishTopic onSuccess");
                JsonObject data = response.getData();

                // The raw data object is forwarded as is, including when it is null; no field is
                // checked.
                if (listener != null) {
                    listener.trans(data);
                }
            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                LogUtil.log("appPublishTopic onFail = " + msg);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appPublishTopic onError");
            }
        };
        //获取被观察者对象
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_PUBLISH_TOPIC.getUrl(),
                content);
        // Subscribing is the last step, after both observer and Observable exist.
        observ.subscribe(observer);
    }

    /**
     * 米粒帖子：获取帖子所有回复
     *
     * @param content 密文
     * @param listener
     */
    public void appGetReplyList(String content, TransApiResultListener<List<CommentModel>> listener) {

        // Loads all replies of a post and maps the commentList array into CommentModel objects
        // with Gson.
        ApiLoader apiLoader = getApiLoader();
        Observer<? super BasicResponse<JsonObject>> observer = new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext, false, false, true, false) {

            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appGetReplyList onSuccess");
                JsonObject data = response.getData();
                // Without commentList no callback is made; failures and errors only log.
                if (data != null && data.has("commentList")) {
                    LogUtil.log("appGetReplyList onSuccess = " + data.toString());

                    // As in appGetTopicList, the TypeToken subclass keeps the generic element type
                    // for Gson.
                    List<CommentModel> postDetailsList = ApiHelper.this.getGson().fromJson(data.getAsJsonArray("commentList"), new TypeToken<List<CommentModel>>() {
                    }.getType());

                    if (listener != null) {
                        listener.trans(postDetailsList);
                    }

                }

            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                LogUtil.log("appGetReplyList onFail = " + msg);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appGetReplyList onError");
            }
        };

        //获取被观察者对象
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_GET_REPLY_LIST.getUrl(),
                content);
        // Subscribes the prepared observer to the reply-list request.
        observ.subscribe(observer);
    }

    /**
     * 米粒帖子：帖子  圈子分享  米粒分享加一
     *
     * @param content 密文
     */
    public void appAddShareLog(String content, TransApiResultListener<Integer> listener) {

        // Records a share of a post or circle; the listener receives the new share count.
        ApiLoader apiLoader = getApiLoader();
        Observer<? super BasicResponse<JsonObject>> observer = new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext, false, false, true, false) {

            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("appAddShareLog onSuccess");

                // The data object is read with no null or key check, so share_num must be present
                // in every success reply.
                JsonObject data = response.getData();
                if (listener != null) {
                    // getAsInt accepts a JSON number or a numeric string; a reply with share_num 5
                    // or "5" gives trans(5).
                    listener.trans(data.get("share_num").getAsInt());
                }

            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                LogUtil.log("appAddShareLog onFail = " + msg);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("appAddShareLog onError");
            }
        };
        //获取被观察者对象
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_ADD_SHARE_LOG.getUrl(),
                content);
        observ.subscribe(observer);


    }

    /**
     * 个人中心基本信息获取
     *
     * @param content 密文
     * @param listener
     */
    public void getMyInformationDetail(String content, TransApiResultListener<SettingBasicInfo> listener) {

        // Loads the user's basic profile; the user object in the reply is mapped to
        // SettingBasicInfo with Gson.
        ApiLoader apiLoader = getApiLoader();

        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_MY_INFORMATION_DETAIL_API.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext, false, false, true, false) {

            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                JsonObject data = response.getData();
                // A reply without user produces no callback on success.
                if (data != null && data.has("user")) {
                    LogUtil.log("getMyInformationDetail onSuccess = " + data.toString());

                    // The TypeToken here names a plain class, so SettingBasicInfo.class would give
                    // Gson the same type.
                    SettingBasicInfo settingBasicInfo = ApiHelper.this.getGson().fromJson(data.getAsJsonObject("user"),
                            new TypeToken<SettingBasicInfo>() {
                            }.getType());

                    if (listener != null) {
                        listener.trans(settingBasicInfo);
                    }

                }

            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                LogUtil.log("getMyInformationDetail onFail = " + msg);
                // Of the three SettingBasicInfo loaders, only this one sends null on failure and
                // error.
                if (listener != null) {
                    listener.trans(null);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("getMyInformationDetail onError");
                if (listener != null) {
                    listener.trans(null);
                }
            }
        });
    }

    /**
     * 获取用户的关注列表
     *
     * @param content 密文
     * @param listener
     */
    public void getUserAttentionList(String content, TransApiResultListener<SettingBasicInfo> listener) {

        // Parses exactly like getMyInformationDetail, reading the same user key into
        // SettingBasicInfo, but from the follow-list URL.
        ApiLoader apiLoader = getApiLoader();

        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_GET_USER_ATTENTION_LIST_API.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext, false, false, true, false) {

            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("getUserAttentionList onSuccess");
                JsonObject data = response.getData();
                // No user key means no callback; failures and errors below only log.
                if (data != null && data.has("user")) {
                    LogUtil.log("getUserAttentionList onSuccess = " + data.toString());

                    SettingBasicInfo settingBasicInfo = ApiHelper.this.getGson().fromJson(data.getAsJsonObject("user"),
                            new TypeToken<SettingBasicInfo>() {
                            }.getType());

                    if (listener != null) {
                        listener.trans(settingBasicInfo);
                    }

                }

            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                LogUtil.log("getUserAttentionList onFail = " + msg);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("getUserAttentionList onError");
            }
        });
    }

    /**
     * 获取用户的收藏列表
     *
     * @param content 密文
     * @param listener
     */
    public void getUserCollectList(String content, TransApiResultListener<SettingBasicInfo> listener) {

        // Collection-list variant of the same parse: the user object becomes SettingBasicInfo, and
        // failures only log.
        ApiLoader apiLoader = getApiLoader();

        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_GET_USER_COLLECT_LIST_API.getUrl(),
                content);
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext, false, false, true, false) {

            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);
                LogUtil.log("getUserCollectList onSuccess");
                JsonObject data = response.getData();
                if (data != null && data.has("user")) {
                    LogUtil.log("getUserCollectList onSuccess = " + data.toString());

                    SettingBasicInfo settingBasicInfo = ApiHelper.this.getGson().fromJson(data.getAsJsonObject("user"),
                            new TypeToken<SettingBasicInfo>() {
                            }.getType());

                    if (listener != null) {
                        listener.trans(settingBasicInfo);
                    }

                }

            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String msg = response.getMsg();
                LogUtil.log("getUserCollectList onFail = " + msg);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.log("getUserCollectList onError");
            }
        });
    }

    /**
     * app创建战队（一键）
     *
     * @param content 密文
     * @param listener     观察结果监听
     */
    public void appCreateTeam(String content, TransApiResultListener<Boolean> listener) {

        // Creates a team in one step; the listener gets true on success and false on failure or
        // error.
        ApiLoader apiLoader = getApiLoader();
        //获取被观察者对象
        Observable<BasicResponse<JsonObject>> observ = apiLoader.postStrObserveJson(
                ApiEnum.APP_CREATE_TEAM.getUrl(),
                content);
        // The only request in this class built with all four observer flags true.
        observ.subscribe(new RetrofitBasicResponseObserver<BasicResponse<JsonObject>>(mContext, true, true, true, true) {
            @Override
            public void onSuccess(BasicResponse<JsonObject> response) {
                super.onSuccess(response);

                JsonObject jsonObject = response.getData();
                LogUtil.log("appCreateTeam onSuccess = " + jsonObject);

                // The data object is only logged (string concatenation prints "null" when it is
                // absent); success is reported regardless of its content.
                if (listener != null) {
                    listener.trans(true);
                }
            }

            @Override
            public void onFail(BasicResponse<JsonObject> response) {
                super.onFail(response);
                String reason = response.getMsg();
                ToastUtil.showShort(reason);
                LogUtil.log("appCreateTeam onFail = "+reason);

                // A failure reply shows the reason and reports false.
                if (listener != null) {
                    listener.trans(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                String reason = e.getMessage();
                LogUtil.log("appCreateTeam onError msg = "+reason);
                // Errors report false as well, so the listener is told of every outcome.
                if (listener != null) {
                    listener.trans(false);
                }
            }
        });
    }
}
