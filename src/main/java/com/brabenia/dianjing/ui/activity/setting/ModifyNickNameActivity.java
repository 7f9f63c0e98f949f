/*
 * Edits the nickname. The field is prefilled from the "nickname" extra, and a counter shows how
 * many characters are left as the text changes. Submit returns the current text under the same key
 * with RESULT_OK and finishes.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;

public class ModifyNickNameActivity extends BaseActivity {

    /**
     * The limit comes from an integer resource in initData and is 0 until then.
     */
    private int MAX_LEN;

    @BindView(R.id.bt_submit)
    Button btSubmit;

    @BindView(R.id.edt_nick_name)
    public EditText mEdtNickName;

    @BindView(R.id.tv_num)
    public TextView mTvNum;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modify_nick_name;
    }

    @Override
    protected void initData() {
        String nickName = getIntent().getStringExtra("nickname");

        MAX_LEN = getResources().getInteger(R.integer.nick_name_max_length);

        // The watcher is added before the prefill setText, so a prefilled name also updates the
        // counter.
        mEdtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int size = s.length();
                // The counter changes only while within the limit. With a limit of 10, 4
                // characters show "6". At 12 characters the label keeps its previous value.
                if (size <= MAX_LEN) {
                    mTvNum.setText(String.valueOf(MAX_LEN - size));
                }
            }
        });
        if (!TextUtils.isEmpty(nickName)) {
            mEdtNickName.setText(nickName);
        }
    }

    @Override
    protected void initView() {
        setTitle(R.string.setting_modify_nick_name);

        btSubmit.setOnClickListener(v -> {
            // The result is put on the launch intent itself. The text is returned as typed, with
            // no length check here.
            setResult(RESULT_OK, getIntent().putExtra("nickname", mEdtNickName.getText().toString()));
            finish();
        });
    }
}
