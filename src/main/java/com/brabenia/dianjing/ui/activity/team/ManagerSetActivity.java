/*
 * Shows the team's current managers in a four-column grid and hands editing to
 * ManagerSet2Activity. Managers are the members from the Parcelable extra whose part equals the
 * manager value. The plus action opens the picker in add mode with all members; the remove action
 * opens it in remove mode with only the managers, each with its own request code. On RESULT_OK,
 * onActivityResult joins the chosen member ids and posts them with the token and request code. It
 * then asks TeamMembersFragment listeners to refresh and closes.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.ManagerGridAdapter;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.constant.ApiConstant;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.TeamMember;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.team.TeamMembersFragment;
import com.brabenia.dianjing.view.GridSectionAverageGapItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 设置管理员
 */
public class ManagerSetActivity extends BaseActivity {

    @BindView(R.id.rv_managers)
    RecyclerView rvManagers;

    /**
     * These codes are sent to the server as the "type" parameter and equal
     * ManagerSet2Activity.TYPE_REMOVE and TYPE_ADD.
     */
    public static final int REQUEST_MANAGER_REMOVE = 1;
    public static final int REQUEST_MANAGER_ADD    = 0;

    private ManagerGridAdapter managerGridAdapter;
    private ArrayList<TeamMember> members;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_manager_set;
    }

    @Override
    protected void initData() {
        members = getIntent().getParcelableArrayListExtra("members");
    }

    @Override
    protected void initView() {
        setTitle("设置管理员");

        //查找管理员
        ArrayList<TeamMember> managers = new ArrayList<>();
        // The remove callback captures managers, so the remove picker sees this list as it was
        // when the screen was built.
        for (TeamMember member : members) {
            if (member.part == ApiConstant.VALUE_PART_MANAGER) {
                managers.add(member);
            }
        }
        rvManagers.setLayoutManager(new GridLayoutManager(this,4));
        rvManagers.addItemDecoration(new GridSectionAverageGapItemDecoration(10.f,10.f,15.f,15.f));
        managerGridAdapter = new ManagerGridAdapter(managers,this);
        managerGridAdapter.setItemClickListener(new ManagerGridAdapter.ItemClickListener() {
            @Override
            public void onPlusClick() {
                //进入选择队员页面
                Intent intent = new Intent(ManagerSetActivity.this,ManagerSet2Activity.class);
                // The picker receives a parceled copy of members, so changes it makes to parts do
                // not reach this activity's list.
                intent.putParcelableArrayListExtra("members",members);
                intent.putExtra("type", ManagerSet2Activity.TYPE_ADD);
                startActivityForResult(intent,REQUEST_MANAGER_ADD);
            }

            @Override
            public void onManagerClick(int position) {

            }

            @Override
            public void onRemoveClick() {
                //进入选择队员页面
                Intent intent = new Intent(ManagerSetActivity.this,ManagerSet2Activity.class);
                intent.putParcelableArrayListExtra("members",managers);
                intent.putExtra("type", ManagerSet2Activity.TYPE_REMOVE);
                startActivityForResult(intent,REQUEST_MANAGER_REMOVE);
            }
        });
        rvManagers.setAdapter(managerGridAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            //拿到选择的队员列表
            ArrayList<TeamMember> selected = data.getParcelableArrayListExtra("selected");
            // Builds a comma-separated id list with no trailing comma. For example, ids 12, 7 and
            // 30 give "12,7,30", and an empty selection gives "".
            StringBuilder memberIds = new StringBuilder();
            for (int i = 0; i < selected.size(); i++) {
                memberIds.append(selected.get(i).member_id);
                if (i < selected.size() -1) {
                    memberIds.append(",");
                }
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("memberIds",memberIds.toString());
            params.put("token", HelperApplication.getToken());
            // type is 0 after the add picker and 1 after the remove picker, because the request
            // code is passed through unchanged.
            params.put("type",requestCode);
            JSONObject json = new JSONObject(params);
            ApiResultCallback requestCallback = new DefaultApiResult() {
                @Override
                public void onSuccess(JsonObject data) {
                    EventBus.getDefault().post(new RefreshEvent(TeamMembersFragment.class.getSimpleName()));
                    finish();
                }
            };
            // The request's disposable is registered through addDisposable. On success,
            // TeamMembersFragment's tag is posted so that list reloads before this screen
            // finishes.
            ServerApi.post("api/competition/setTeamManage",json,null,progress,disposable -> addDisposable(disposable),requestCallback);
        }
        // super runs for every result; cancelled results and null data post nothing.
        super.onActivityResult(requestCode,resultCode,data);
    }
}
