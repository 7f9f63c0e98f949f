/*
 * Hosts a post list in a child fragment and lets the user narrow it by a game tag and a desire
 * tag. newInstance stores a type in the arguments, initData reads it back, and initView uses it to
 * build the child PostFragment. Pressing the whole-tag entry opens TagActivity with the current
 * tags. onActivityResult takes the chosen tags, rebuilds the header text and pushes the tags into
 * the existing PostFragment before refreshing it.
 */
package com.brabenia.dianjing.ui.fragment.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.community.CollegesListActivity;
import com.brabenia.dianjing.ui.activity.community.TagActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseFragment;
import com.brabenia.dianjing.ui.fragment.community.PostFragment;
import com.brabenia.dianjing.util.ToastUtil;

public class FragmentThirdInner extends BaseFragment {

    /**
     * Request code passed to startActivityForResult for TagActivity; onActivityResult only acts on
     * results that carry this code.
     */
    public static final int REQUEST_TAG_CHOOSE = 0x458;

    private String mType;

    /**
     * Current game and desire filters, which start empty to mean no filter. They are sent to
     * TagActivity as the current selection and read back under the same "game" and "desire" keys.
     */
    private String mGameTag = "";
    private String mDesireTag = "";
    /**
     * Built once in initView and then updated in place when the tags change, so the child list is
     * never replaced after the first commit.
     */
    private PostFragment mPostFragment;

    @BindView(R.id.tv_hot_tag)
    TextView mTvHotTag;

    public static FragmentThirdInner newInstance(String type) {

        FragmentThirdInner fragment = new FragmentThirdInner();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_third_inner;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Falls back to "0" when the key is absent. If there are no arguments at all, mType
            // stays null and is handed to PostFragment as it is.
            mType = getArguments().getString("type", "0");
        }
    }

    @Override
    protected void initView() {
        // The list starts with empty game and desire tags, and it needs mType to have been set by
        // initData beforehand.
        mPostFragment = PostFragment.newInstance(mType, "0", "", mGameTag, mDesireTag);
        getChildFragmentManager().beginTransaction().replace(R.id.layout_fragment, mPostFragment).commit();
    }

    @Override
    public void fetchData() {

    }

    @OnClick({R.id.tv_bar, R.id.tv_whole_tag, R.id.tv_online, R.id.tv_colleges})
    public void onViewClicked(View view) {
        // The bar and online entries only show a "coming soon" toast, while the colleges entry
        // opens its list screen.
        switch (view.getId()) {
            case R.id.tv_bar:
            case R.id.tv_online:
                ToastUtil.showShort(getString(R.string.come_soon));
                break;
            case R.id.tv_whole_tag:
                Intent intent = new Intent(getContext(), TagActivity.class);
                //存入游戏标签和意向标签
                intent.putExtra("game", mGameTag);
                intent.putExtra("desire", mDesireTag);
                startActivityForResult(intent, REQUEST_TAG_CHOOSE);
                break;
            case R.id.tv_colleges:
                goTargetActivity(CollegesListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, or a cancelled TagActivity, leaves the tags and the list untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TAG_CHOOSE) {
            if (data == null) return;
            String gameTag = data.getStringExtra("game");
            String desireTag = data.getStringExtra("desire");

            //如果两个标签和之前一样 则不刷新
            if (mDesireTag.equals(desireTag) && mGameTag.equals(gameTag)) {
                return;
            }

            // The new tags are stored before the header is rebuilt, so the next TagActivity launch
            // pre-selects them.
            mGameTag = gameTag;
            mDesireTag = desireTag;

            // With both tags cleared, the header falls back to the generic hot-labels text.
            if (TextUtils.isEmpty(mGameTag) && TextUtils.isEmpty(mDesireTag)) {
                mTvHotTag.setText(R.string.hot_labels);
            } else {
                // Desire comes first, then a space, then game, each formatted through
                // R.string.tag. For example, desire "A" and game "B" give format(A) + " " +
                // format(B).
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(desireTag)) {
                    stringBuilder.append(getString(R.string.tag, desireTag));
                    stringBuilder.append(" ");
                }
                if (!TextUtils.isEmpty(gameTag)) {
                    stringBuilder.append(getString(R.string.tag, gameTag));
                }
                mTvHotTag.setText(stringBuilder.toString());
            }

            //刷新该页面
            mPostFragment.setGenreTag(desireTag);
            // Both tags are set before refresh() so that the reload uses the new filters.
            mPostFragment.setGameTag(gameTag);
            mPostFragment.refresh();
        }
    }


}
