/*
 * Member picker used by ManagerSetActivity both to add and to remove team managers, chosen by the
 * "type" extra, which defaults to TYPE_REMOVE. The member list arrives as a Parcelable extra and
 * is shown as checkable rows. Tapping a row flips that member's part between the manager value and
 * the member value. Members marked as managers collect in selected, which goes back under
 * "selected" with RESULT_OK so the caller can send their ids to the server.
 */
package com.brabenia.dianjing.ui.activity.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.constant.ApiConstant;
import com.brabenia.dianjing.model.TeamMember;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.DisplayUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 设置管理员(2)
 */
public class ManagerSet2Activity extends BaseActivity {

    @BindView(R.id.rv_members)
    RecyclerView rvMembers;
    @BindView(R.id.bt_submit)
    View btSubmit;

    /**
     * These values equal ManagerSetActivity's REQUEST_MANAGER_ADD and REQUEST_MANAGER_REMOVE
     * codes, which that screen later sends to the server as "type".
     */
    public static final int TYPE_ADD = 0;               //添加管理员
    public static final int TYPE_REMOVE = 1;                   //删除管理员

    int            mType;
    private ArrayList<TeamMember> members;
    /**
     * selected is kept in step with each bound row's part by onBindViewHolder. It is the list
     * returned to the caller.
     */
    ArrayList<TeamMember> selected = new ArrayList<>(); //已选中

    @Override
    protected int setLayoutId() {
        return R.layout.activity_manager_set2;
    }

    @Override
    protected void initData() {
        mType = getIntent().getIntExtra("type",TYPE_REMOVE);
        // The adapter uses this list directly. Add mode removes entries from it, and row taps
        // change each entry's part in place.
        members = getIntent().getParcelableArrayListExtra("members");
    }

    @Override
    protected void initView() {
        setTitle("设置管理员");
        // In remove mode, rows whose part is the manager value start ticked and join selected once
        // bound; ManagerSetActivity passes only such members here. Unticking a row drops it from
        // selected before the confirm dialog returns the list. With nothing selected, the toolbar
        // button does nothing.
        if (mType == TYPE_REMOVE) {
            btSubmit.setVisibility(View.GONE);
            setRightButton(R.drawable.shanchuguanli,
                    DisplayUtil.dp2px(getApplicationContext(),48),
                    DisplayUtil.dp2px(getApplicationContext(),26),
                    (View view) -> {
                        if (selected.size() > 0) {
                            new AlertDialog.Builder(ManagerSet2Activity.this)
                                    .setMessage("确定删除？")
                                    .setNegativeButton("取消",null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //删除已选中
                                            Intent intent = new Intent(ManagerSet2Activity.this,ManagerSetActivity.class);
                                            intent.putParcelableArrayListExtra("selected",selected);
                                            setResult(Activity.RESULT_OK,intent);
                                            finish();
                                        }
                                    }).show();
                        }
                    });
        } else if (mType == TYPE_ADD){  //添加管理员
            setRightButtonVisible(false);
            // Because selected was preloaded with the existing managers, the list returned here is
            // the full manager set after edits, not only the newly picked members.
            btSubmit.setOnClickListener((View v) -> {
                Intent intent = new Intent(ManagerSet2Activity.this,ManagerSetActivity.class);
                intent.putParcelableArrayListExtra("selected",selected);
                setResult(Activity.RESULT_OK,intent);
                finish();
            });
            //去掉已被选定的
            Iterator<TeamMember> iterator = members.iterator();
            while (iterator.hasNext()) {
                TeamMember member = iterator.next();
                if (member.part == ApiConstant.VALUE_PART_MANAGER) {
                    iterator.remove();
                    selected.add(member);
                }
            }
        }
        BaseRecyclerAdapter<TeamMember> adapter =
                new BaseRecyclerAdapter<TeamMember>(members, R.layout.item_member_multiple) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, TeamMember model, int position) {
                        ImageView ivHead = holder.itemView.findViewById(R.id.iv_head);
                        CheckedTextView tvName = holder.itemView.findViewById(R.id.tv_name);
                        Glide.with(ManagerSet2Activity.this)
                                .load(model.header)
                                .override(DisplayUtil.dp2px(ManagerSet2Activity.this,26.7f))
                                .into(ivHead);
                        // part 1 shows checked and part 0 shows disabled and unchecked. Disabled
                        // views get no clicks, so part 0 members cannot be picked. Every other value
                        // shows unchecked.
                        switch (model.part) {
                            case ApiConstant.VALUE_PART_MANAGER: {
                                tvName.setEnabled(true);
                                tvName.setChecked(true);
                                break;
                            }

                            case ApiConstant.VALUE_PART_CAPTION: {
                                tvName.setEnabled(false);
                                tvName.setChecked(false);
                                break;
                            }
                            case ApiConstant.VALUE_PART_MEMBER:
                            default: {
                                tvName.setEnabled(true);
                                tvName.setChecked(false);
                            }
                        }
                        // Rebinding keeps selected in sync. A row whose part is the manager value
                        // is added if it is not already present, and a row whose part changed away
                        // is removed. Only rows the RecyclerView actually binds are reconciled.
                        if (selected.contains(model)) {
                            if (model.part != ApiConstant.VALUE_PART_MANAGER)
                                selected.remove(model);
                        } else {
                            if (model.part == ApiConstant.VALUE_PART_MANAGER)
                                selected.add(model);
                        }
                        // A tap only changes model.part and calls notifyDataSetChanged; the rebind
                        // then updates both the check mark and selected. Unticking has no limit.
                        // Ticking is refused with a toast once selected already holds three
                        // members.
                        tvName.setOnClickListener(v -> {
                            if (model.part == ApiConstant.VALUE_PART_MANAGER) {
                                model.part = ApiConstant.VALUE_PART_MEMBER;
                                notifyDataSetChanged();
                            } else {
                                if (selected.size() >= 3) {
                                    ToastUtil.showShort("最多只能添加三个战队管理");
                                    return;
                                }
                                model.part = ApiConstant.VALUE_PART_MANAGER;
                                notifyDataSetChanged();
                            }
                        });
                    }
                };
        rvMembers.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        rvMembers.setAdapter(adapter);
    }
}
