/*
 * Edits a short signature and returns it to the caller. initData reads the current signature from
 * the "sign" extra and attaches a watcher that shows how many characters remain. It fills the
 * field only after that, so the prefilled text updates the counter. The submit button sends the
 * text back with RESULT_OK on the launching intent and finishes.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;

public class ModifySignActivity extends BaseActivity {

    @BindView(R.id.edt_sign)
    public EditText mEdtSign;
    @BindView(R.id.bt_submit)
    Button         btSubmit;
    @BindView(R.id.tv_num)
    public TextView mTvNum;

    private int MAX_LEN;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modify_sign;
    }

    @Override
    protected void initData() {
        String signText = getIntent().getStringExtra("sign");
        MAX_LEN = getResources().getInteger(R.integer.sign_max_length);
        mEdtSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // Remaining count is MAX_LEN minus the length: with a limit of 30 and 12 characters
               // typed, the label shows 18. Past the limit the label is left as it was rather than
               // showing a negative number.
               int size = s.length();
                if (size <= MAX_LEN) {
                    mTvNum.setText(String.valueOf(MAX_LEN - size));
                }
            }
        });
        // With no prior signature the field is not set, so the watcher does not run and the
        // counter keeps its layout text until the first edit.
        if (!TextUtils.isEmpty(signText)) {
            mEdtSign.setText(signText);
        }
    }

    @Override
    protected void initView() {
        setTitle(R.string.setting_modify_sign);
        btSubmit.setOnClickListener(v -> {
            // The text is added to the same intent that started this screen, so the caller reads
            // it back under "sign".
            setResult(Activity.RESULT_OK, getIntent().putExtra("sign", mEdtSign.getText().toString()));
            finish();
        });
    }
}
