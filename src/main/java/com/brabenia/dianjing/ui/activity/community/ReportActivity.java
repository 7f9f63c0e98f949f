/*
 * Lets the user pick a report reason from a radio group and, when the report button is pressed,
 * shows the chosen reason as a toast. The checked-change listener set in initView turns each radio
 * id into its localized string and keeps it in reportType, which the button handler then reads.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.ToastUtil;

public class ReportActivity extends BaseActivity {


    @BindView(R.id.rg_report_type)
    RadioGroup rgReportType;

    /**
     * Label of the most recently checked reason; it stays null until a radio button is checked,
     * and an unmatched id keeps the previous value.
     */
    private String reportType;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle(R.string.to_report);

        rgReportType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_alleged_infringement:
                    reportType = getString(R.string.alleged_infringement);
                    break;
                case R.id.rb_false_information:
                    reportType = getString(R.string.false_information);
                    break;
                case R.id.rb_harmful_information:
                    reportType = getString(R.string.harmful_information);
                    break;
                case R.id.rb_report_other:
                    reportType = getString(R.string.report_other);
                    break;
                case R.id.rb_spam_messages:
                    reportType = getString(R.string.spam_messages);
                    break;
                case R.id.unfriendly_behavior:
                    reportType = getString(R.string.unfriendly_behavior);
                    break;
                default:
                    break;
            }
        });
    }

    @OnClick(R.id.bt_report)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_report:
                // Shows whatever reportType holds when the button is pressed.
                ToastUtil.showShort(reportType);
                break;
        }
    }
}
