/*
 * Shows a bottom sheet of team actions whose rows depend on the viewer's part code, then hands
 * each tap to a listener, opens the apply list or simply closes. newInstance stores the part code
 * and team id in the arguments, onCreateView binds the row views, and onViewCreated reads the part
 * code back to hide rows. A caller must attach an ItemClickListener through setItemClickListener
 * before the set-manager and give-up taps reach anything; without one those taps only close the
 * sheet.
 */
package com.brabenia.dianjing.ui.fragment.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.team.TeamApplyListActivity;
import com.brabenia.dianjing.util.ToastUtil;

/**
 * Bottom sheet of team actions. The int passed as part is the viewer's part code (0 captain, 1
 * manager, others ordinary), and it decides which rows are shown.
 */
public class TeamManageDialogFragment extends BottomSheetDialogFragment {

    /**
     * Argument keys for the part code and team id; newInstance and the readers below must use
     * these same keys.
     */
    private static final String ARG_PART = "item_count";
    private static final String ARG_TEAM_ID = "team_id";
    private String teamId;
    private ItemClickListener itemClickListener;
    @BindView(R.id.tv_set_manager)View tvSetManager;
    @BindView( R.id.tv_give_up)View tvGiveUp;
    @BindView(R.id.tv_apply)View tvApply;
    @BindView(R.id.tv_cancel) View tvCancel;

    /**
     * Kept from onCreateView so the bound views can be released in onDestroyView.
     */
    private Unbinder mUnBinder;

    public static TeamManageDialogFragment newInstance(int part,String teamId) {
        final TeamManageDialogFragment fragment = new TeamManageDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_PART, part);
        args.putString(ARG_TEAM_ID, teamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list_dialog_list_dialog, container, false);
        mUnBinder=ButterKnife.bind(this,view);
        return view;
    }

    private int mJob;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
         mJob=getArguments().getInt(ARG_PART);

        // Part 0 keeps all four rows; part 1 hides set-manager and give-up, leaving apply and
        // cancel; any other value, such as 2, also hides apply so only cancel stays.
        switch (mJob){
            case 0:
                break;
            case 1:
                tvSetManager.setVisibility(View.GONE);
                tvGiveUp.setVisibility(View.GONE);
                break;
                default:
                    tvSetManager.setVisibility(View.GONE);
                    tvGiveUp.setVisibility(View.GONE);
                    tvApply.setVisibility(View.GONE);
                    break;
        }
    }

    @OnClick({R.id.tv_set_manager, R.id.tv_give_up, R.id.tv_apply, R.id.tv_cancel})
    public void onViewClicked(View view) {

        // Every branch falls through to dismiss, so any row tap closes the sheet after its action
        // has run.
        switch (view.getId()) {
            case R.id.tv_set_manager://设置管理员
                if (itemClickListener != null) itemClickListener.onSetManagerClick();
                break;
            case R.id.tv_give_up://放弃(移交)队长
                if (itemClickListener != null) itemClickListener.onGiveUpClick();
                break;
            case R.id.tv_apply://入队申请
                ToastUtil.showShort("入队申请");
              // The team id is read from the arguments at tap time and passed to the apply list
              // together with apply_list set to "1".
              teamId = getArguments().getString(ARG_TEAM_ID);
                Intent intent = new Intent(getActivity(), TeamApplyListActivity.class);
                intent.putExtra("teamId", teamId);
                intent.putExtra("apply_list", "1");
                startActivity(intent);
                break;
            case R.id.tv_cancel://取消
                break;
        }
        dismiss();
    }

    /**
     * Returns this so a caller can chain it between newInstance and show.
     */
    public TeamManageDialogFragment setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released after the parent teardown so the bound fields stop pointing at the destroyed
        // view.
        mUnBinder.unbind();
    }

    public interface ItemClickListener {
         void onSetManagerClick();
        void onGiveUpClick();
    }

}
