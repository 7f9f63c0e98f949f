/*
 * Edits a club introduction prefilled from the "sign" extra and shows how many characters remain
 * against the sign_max_length resource. On submit it returns the text as "intro" with RESULT_OK
 * and closes.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;

/**
 * 电竞社简介
 */

public class IntroductionEsportsClubActivity extends BaseActivity {
    @BindView(R.id.edt_introduction)
    public EditText mEdtIntro;
    @BindView(R.id.tv_num)
    public TextView mTvNum;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    private String signText;
    private int maxLength;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_introduction_esports_club;
    }

    @Override
    protected void initData() {
        signText = getIntent().getStringExtra("sign");
        mEdtIntro.setText(signText);
        maxLength = getResources().getInteger(R.integer.sign_max_length);
        // The watcher is attached after the prefill, so the counter first updates on the user's
        // first edit, not for the initial text.
        mEdtIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int size = s.length();
                // Shows the characters left: with maxLength 30 and 12 typed, 18. Past the limit, the
                // label keeps its last value.
                if (size <= maxLength) {
                    mTvNum.setText(String.valueOf(maxLength - size));
                }
            }
        });
    }

    @Override
    protected void initView() {
        setTitle(R.string.introduction_to_esports_club);
        btSubmit.setOnClickListener(v -> {
            // The result is the launching intent itself with "intro" added, so any extras it
            // arrived with, such as "sign", go back with it.
            setResult(RESULT_OK, getIntent().putExtra("intro", mEdtIntro.getText().toString()));
            finish();
        });
    }
}
