/*
 * Bottom sheet of actions on one topic: delete, favorite, report or cancel. The factory stores the
 * topic id, an ownership flag and a target id in the arguments, and onCreateView reads them back
 * to decide whether the delete row shows. A tap closes the sheet and then runs the action. Delete
 * and favorite post to the server, drive a spinner through the request's progress callbacks and
 * announce success on the EventBus.
 */
package com.brabenia.dianjing.ui.fragment.community;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.interfaces.ProgressDialogCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.ui.activity.community.ReportActivity;
import com.brabenia.dianjing.ui.fragment.main.FragmentFive;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BottomSheetFragment extends BottomSheetDialogFragment {

    public static final String KEY_SELF = "key_self";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_TARGET_ID = "target_id";
    private String topicId;
    private boolean isSelf;
    private Unbinder mUnBinder;
    private ProgressDialog mDialog;

    private String mTargetId;

    /**
     * Values go into the argument Bundle rather than fields so they survive the system recreating
     * the fragment.
     */
    public static BottomSheetFragment newInstance(String itemId, boolean isSelf, String targetId) {
        BottomSheetFragment fragment = new BottomSheetFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ITEM_ID, itemId);
        args.putString(KEY_TARGET_ID, targetId);
        args.putBoolean(KEY_SELF, isSelf);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A BottomSheetDialog needs a context, so without one the base class dialog is returned
        // instead.
        if (getContext() == null)
            return super.onCreateDialog(savedInstanceState);
        return new BottomSheetDialog(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments all three fields keep their defaults, so isSelf is false and the
        // delete row stays hidden.
        if (getArguments() != null) {
            topicId = getArguments().getString(KEY_ITEM_ID);
            isSelf = getArguments().getBoolean(KEY_SELF);
            mTargetId = getArguments().getString(KEY_TARGET_ID);
        }
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_list_dialog, container, false);
        View delete = view.findViewById(R.id.ll_delete);
        // The delete row is made visible only for the owner; otherwise it keeps the visibility the
        // layout gives it.
        if (isSelf) {
            delete.setVisibility(View.VISIBLE);
        }
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_delete, R.id.tv_favorite, R.id.tv_report, R.id.btn_cancel})
    public void onViewClicked(View view) {
        // The sheet is dismissed before the chosen action runs, for every button including cancel.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_delete:
                deleteTopic();
                break;
            case R.id.tv_favorite:
                collectTopic();
                break;
            case R.id.tv_report:
                // The report screen receives the topic id under the extra key topicId.
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("topicId", topicId);
                startActivity(intent);
            case R.id.btn_cancel:
                break;
        }
    }

    public void showLoading() {
        // Returns early while a dialog is already showing, so repeated show callbacks do not stack
        // spinners.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new ProgressDialog(getContext());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setMessage(getString(R.string.progress_tips_def));
        mDialog.show();
    }


    public void dismissLoading() {
        // Does nothing when no dialog was created or it is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings made in onCreateView before the view hierarchy is torn
        // down.
        mUnBinder.unbind();
        super.onDestroyView();
    }

    //删除话题
    private void deleteTopic() {
        // The request body is the token plus the topic id, converted from the map into a JSON
        // object.
        Map<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("topic_id", topicId);
        JSONObject jsonObject = new JSONObject(params);
        ProgressDialogCallback progressDialog = new ProgressDialogCallback() {
            @Override
            public void showProgressDialog() {
                showLoading();
            }

            @Override
            public void dismissProgressDialog() {
                dismissLoading();
            }
        };
        ApiResultCallback requestCallback = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                ToastUtil.showShort("删除成功");
                // The target id string itself is posted as the event, so subscribers to String
                // events receive it.
                EventBus.getDefault().post(mTargetId);
            }
        };
        // Only the progress and result callbacks are supplied; the other two slots are null.
        ServerApi.post("api/topic/deleteTopicById", jsonObject, null
                , progressDialog, null, requestCallback);
    }

    //收藏话题
    private void collectTopic() {
        // The favorite request sends the token, the topic id as target_id, and fixed type and
        // model values of 1.
        Map<String, Object> params = new HashMap<>();
        params.put("token", HelperApplication.getToken());
        params.put("target_id", topicId);
        params.put("type", "1");
        params.put("model", "1");
        JSONObject jsonObject = new JSONObject(params);
        ProgressDialogCallback progressDialog = new ProgressDialogCallback() {
            @Override
            public void showProgressDialog() {
                showLoading();
            }

            @Override
            public void dismissProgressDialog() {
                dismissLoading();
            }
        };
        ApiResultCallback requestCallback = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                ToastUtil.showShort("收藏成功");
                // The event names FragmentFive by its simple class name; a listener such as
                // CollegesListFragment.onMessageEvent compares that name with its own and
                // refreshes only on a match.
                EventBus.getDefault().post(new RefreshEvent(FragmentFive.class.getSimpleName()));
            }
        };
        ServerApi.post("api/mine/addCollect", jsonObject, null
                , progressDialog, null, requestCallback);
    }
}
