/*
 * Lists a team's members and, depending on the mode in its arguments, lets the viewer swipe to
 * remove lower-ranked members or tap one to hand over the captaincy. initData copies the mode,
 * team id and viewer's part code out of the arguments, initView wires the list for that mode and
 * binds rows from mDataList, and fetchData loads the member list from the server into that same
 * list. The settings icon opens TeamManageDialogFragment with this fragment as its listener, and
 * its callbacks open manager setting or push a second instance in hand-over mode. A RefreshEvent
 * naming this class reloads the list while the view exists.
 */
package com.brabenia.dianjing.ui.fragment.team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.TeamMember;
import com.brabenia.dianjing.ui.activity.team.ManagerSetActivity;
import com.brabenia.dianjing.ui.activity.team.TeamMembersActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseFragment;
import com.brabenia.dianjing.util.DisplayUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TeamMembersFragment extends BaseFragment implements TeamManageDialogFragment.ItemClickListener{
    /**
     * Argument key for the mode; TYPE_DEFAULT shows all members with swipe removal,
     * TYPE_HANDED_OVER picks a new captain by tap.
     */
    public static final String TYPE = "param1";
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_HANDED_OVER = 1;

    @BindView(R.id.iv_back)ImageView ivBack;
    @BindView(R.id.iv_rightMenu) ImageView ivRightMenu;
    private int mType;
    /**
     * Part code of the viewer: 0 captain, 1 manager, anything else an ordinary member, so a larger
     * number ranks lower.
     */
    private int mPart;
    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.rv_members)   SwipeRecyclerView swipeRecyclerView;

    String mTeamId;

    /**
     * Shared by the adapter, the swipe menu and the click handlers, so list positions match
     * adapter positions; fetchData refills this object in place rather than replacing it.
     */
    ArrayList<TeamMember> mDataList = new ArrayList<>();

    BaseRecyclerAdapter<TeamMember> adapter;

    /**
     * 视图切换
     * @param type
     * @param teamId
     * @param part
     * @return
     */
    public static TeamMembersFragment newInstance(int type, String teamId, int part) {
        // The team id travels under the key "teamId" and the part code under "part", which
        // initData reads back.
        TeamMembersFragment fragment = new TeamMembersFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putString("teamId", teamId);
        args.putInt("part", part);//队长：0，管理员：1，其他为普通成员
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected int setLayoutId() {
        return R.layout.fragment_team_members;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mType = getArguments().getInt(TYPE, TYPE_DEFAULT);
            mTeamId=getArguments().getString("teamId");
            // Falls back to 10 when part is missing, so no settings icon appears and members with
            // part codes up to 10 get no swipe menu.
            mPart=getArguments().getInt("part",10);
        }

    }


    @Override
    protected void initView() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener((view) -> getActivity().onBackPressed());
        switch (mType) {
            case TYPE_DEFAULT:
                tvTitle.setText("全部成员");

                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                swipeRecyclerView.setSwipeMenuCreator((leftMenu, rightMenu, position)
                        -> {
                    // The viewer's own row never gets a remove item.
                    if (mDataList.get(position).member_id.equals(HelperApplication.getClientUserId())) {
                        // 不添加菜单。
                        return;
                    }

                    // A row gets the remove item only when its part code is greater than the
                    // viewer's, that is, it ranks strictly lower: a captain (0) viewing a manager
                    // (1) gives 1 - 0 = 1 and the item is added, while a manager viewing another
                    // manager gives 0 and nothing is added.
                    if (mDataList.get(position).part - mPart <= 0) { // 不添加菜单
                        return;
                    }
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                            .setBackground(R.drawable.selector_red)
                            .setImage(R.drawable.ic_action_delete)
                            .setText("移除")
                            .setTextColor(Color.WHITE)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
                });

                // The member is captured before the dialog opens; on confirm the kick-out request
                // is sent and the row is removed from the list and adapter right away, without
                // waiting for the server reply.
                OnItemMenuClickListener itemMenuClickListener = (menuBridge, adapterPosition) -> {
                    menuBridge.closeMenu();
                    TeamMember teamMember = mDataList.get(adapterPosition);
                    new AlertDialog.Builder(getContext()).setMessage("确定移除？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    doDelete(teamMember.member_id);
                                    mDataList.remove(adapterPosition);
                                    adapter.notifyItemRemoved(adapterPosition);

                                }
                            }).show();



                };
                swipeRecyclerView.setOnItemMenuClickListener(itemMenuClickListener);
                break;
            case TYPE_HANDED_OVER:
                tvTitle.setText("移交战队");
               swipeRecyclerView.setOnItemClickListener((itemView, position)->
               {

                   TeamMember model = mDataList.get(position);
                   // Tapping the captain row, part 0, does nothing, so only non-captains can be
                   // chosen.
                   if (model.part ==0 )return;
                   new AlertDialog.Builder(getContext()).setMessage("确定选择" + model.nickname + "为新队长,你将自动放弃队长管理身份。")
                           .setNegativeButton("取消", null)
                           .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   // Request keys here are memberId and teamId, unlike the
                                   // member_id key used by doDelete.
                                   Map<String, String> map = new HashMap<>();
                                   map.put("memberId", model.member_id);
                                   map.put("teamId", mTeamId);
                                   map.put("token", HelperApplication.getToken());
                                   JSONObject jsonObject = new JSONObject(map);
                                   ApiResultCallback listener = new DefaultApiResult() {
                                       @Override
                                       public void onSuccess(JsonObject data) {
                                           Intent intent = new Intent(getContext(), TeamMembersActivity.class);
                                           intent.putExtra("teamId", mTeamId);
                                           intent.putExtra("part", 2);
                                           startActivity(intent);
                                           getActivity().finish();
                                       }
                                   };
                                   ServerApi.post("api/competition/transferTheCaptain",jsonObject,null,progress,(d)->addDisposable(d),listener);
                               }
                           }).show();
               });
                break;
            default:
                break;
        }

        // The adapter works directly on mDataList, so in-place changes show after a refresh or
        // notify call.
        swipeRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter=new BaseRecyclerAdapter<TeamMember>(mDataList,R.layout.item_team_member) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, TeamMember model, int position) {
                ImageView ivHead=holder.itemView.findViewById(R.id.iv_head);
                // The avatar is loaded scaled to 26.7 dp converted to pixels.
                Glide.with(getContext()).load(model.header).override(DisplayUtil.dp2px(getContext(),26.7f))
                        .into(ivHead);
                holder.text(R.id.tv_name,model.nickname);
                ImageView ivJob=holder.itemView.findViewById(R.id.iv_job);
                // Captain and manager rows show a badge; every other part code hides it, which
                // matters because holders are reused.
                switch (model.part)
                {
                    case 0:
                        ivJob.setVisibility(View.VISIBLE);
                        ivJob.setImageResource(R.drawable.duizhang);
                        break;
                    case 1:

                        ivJob.setVisibility(View.VISIBLE);
                        ivJob.setImageResource(R.drawable.guanliyuan);
                        break;
                    default:
                        ivJob.setVisibility(View.GONE);
                        break;
                }
                // Marks the viewer's own row; the gone branch clears the mark on reused holders.
                if (model.member_id.equals(HelperApplication.getClientUserId()))holder.visible(R.id.tv_me);
                else holder.gone(R.id.tv_me);

            }
        };
        swipeRecyclerView.setAdapter(adapter);

    }


    /**
     * This sends member_id, teamId and the session token, and the reply is ignored.
     */
    final void doDelete(String memberId)
    {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", memberId);
        map.put("teamId", mTeamId);
        map.put("token", HelperApplication.getToken());
        JSONObject jsonObject = new JSONObject(map);
        ApiResultCallback listener = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
            }

        };
        ServerApi.post("api/competition/kickOutTeamMember", jsonObject, null, progress, (d) -> addDisposable(d), listener);
    }



    @Override
    public void fetchData() {
        // Posts the team id and token; on success memberList is parsed with Gson into TeamMember
        // objects.
        Map<String, String> map = new HashMap<>();
        map.put("teamId", mTeamId);
        map.put("token", HelperApplication.getToken());
        JSONObject jsonObject = new JSONObject(map);

        ApiResultCallback listener = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                Gson gson = new Gson();
                List<TeamMember> list = gson.fromJson(data.getAsJsonArray("memberList"), new TypeToken<List<TeamMember>>() {
                }.getType());

                if (mDataList != null) {

                    // The settings icon is set up on each successful load, before the rows are
                    // replaced.
                    setRightMenu();
                    // Cleared and refilled rather than reassigned, since the adapter, swipe
                    // creator and click handlers all read this same list object.
                    mDataList.clear();
                    mDataList.addAll(list);
                    adapter.refresh(mDataList);
                }
            }

        };
        ServerApi.post("api/competition/getTeamMemberList", jsonObject, null, progress, (d) -> addDisposable(d), listener);




    }

    @Override
    public void onSetManagerClick() {
        // Passes the members from the last fetchData result; TeamMember must be Parcelable for
        // this extra.
        Intent intent=new Intent(getContext(), ManagerSetActivity.class);
        intent.putParcelableArrayListExtra("members",mDataList);
        startActivity(intent);

    }

    @Override
    public void onGiveUpClick() {
        // Hides this fragment and adds a hand-over instance with the same team and part on top,
        // keeping the transaction on the back stack so back returns to the full list.
        getActivity().getSupportFragmentManager().beginTransaction()
                .hide(this)
                .add(R.id.nav_host_fragment, TeamMembersFragment.newInstance(TYPE_HANDED_OVER,mTeamId,mPart))
                .addToBackStack(null)
                .commit();
    }

    private void setRightMenu()
    {
        switch (mType) {
            case TYPE_DEFAULT:
                tvTitle.setText("全部成员");
                // Only a captain (0) or manager (1) gets the settings icon, and only in default
                // mode; hand-over mode leaves the icon untouched.
                if (mPart>1)break;
                ivRightMenu.setVisibility(View.VISIBLE);
                ivRightMenu.setImageResource(R.drawable.duiyuan_setting);
                // The dialog receives the same part code, so it hides the rows this viewer may not
                // use, and this fragment as its listener.
                ivRightMenu.setOnClickListener((v) ->
                TeamManageDialogFragment.newInstance(mPart,mTeamId).setItemClickListener(this).show(getChildFragmentManager(),null));
                break;

                default:
                    break;


        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView so events arrive only while the view
        // and its bound widgets exist.
        EventBus.getDefault().register(this);
        return view;
    }
    @Override
    public void onDestroyView() {
        //自己在使用EventBus时最好在Activity的onDestroy 或者 Fragment的onDestroyView中进行解绑操作。
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Matches on the simple class name, so every registered TeamMembersFragment, in either
        // mode, reloads when an event names this class.
        if (event.clazzName.equals(getClass().getSimpleName())) {
            fetchData();
        }
    }


}
