/*
 * Offers two cards with no data loading and no view setup beyond the layout. Tapping the apply
 * card only shows a short toast, and tapping the join card closes the screen.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;

import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.ToastUtil;

public class CreateOrJoinUniversityActivity extends BaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_create_or_join_university;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.card_apply, R.id.card_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_apply:
                ToastUtil.showShort("申请高校");
                break;
            case R.id.card_join:
                // Finishing returns to whichever screen opened this one.
                finish();
                break;
        }
    }
}
