/*
 * Collects the details of a new match on one form and sends them to appCreateCompetition as a
 * single JSON string. Intent extras read in setStatus pick the mode: "1" shows the event-planning
 * and publicity fields, "0" hides them, and the same extra is sent as issponsor. The four time
 * labels open a date-hour picker whose callback stores "year-month-day hour:00" strings into
 * shared time fields. submit reads those fields, every text box and the spinner choice, and checks
 * them in a fixed order. Only the first failing check shows its tip dialog, and the request is
 * built only when every check passes.
 */
package com.brabenia.dianjing.ui.activity.match;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;

import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.SpinnerArrayAdapter;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.PMUtil;
import com.brabenia.dianjing.util.RegexTool;
import com.brabenia.dianjing.util.ScreenUtil;
import com.brabenia.dianjing.util.ToastUtil;
import com.brabenia.dianjing.view.DateTimeHourPicker;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class MatchCreateFillIndependentHostActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Minutes part appended to every picked time, so all stored and displayed times fall on the
     * hour.
     */
    private static final String ZERO = "00";
    /**
     * Spinner entries. Index 0 is a placeholder that the selection listener turns into an empty
     * unitNumber, and the other entries are team counts that submit parses.
     */
    private static final String[] unitNumbers = {"请选择", "4", "8", "16", "32", "64"};

    @BindView(R.id.edt_sponsor)
    EditText edtSponsor;
    @BindView(R.id.edt_tv_phone)
    EditText edtPhone;
    @BindView(R.id.edt_event_notification_group)
    EditText edtEventNotificationGroup;
    @BindView(R.id.edt_principal)
    EditText edtPrincipal;
    @BindView(R.id.edt_introduction_initiator)
    EditText edtIntroductionInitiator;
    @BindView(R.id.edt_event_name)
    EditText edtEventName;
    @BindView(R.id.tv_competition_time_from)
    TextView tvCompetitionTimeFrom;
    @BindView(R.id.tv_competition_time_to)
    TextView tvCompetitionTimeTo;
    @BindView(R.id.tv_registration_time_from)
    TextView tvRegistrationTimeFrom;
    @BindView(R.id.tv_registration_time_to)
    TextView tvRegistrationTimeTo;
    @BindView(R.id.edt_competition_site)
    EditText edtCompetitionSite;
    @BindView(R.id.edt_unit_number)
    Spinner spinner;
    @BindView(R.id.edt_make_bonuses)
    EditText edtMakeBonuses;
    @BindView(R.id.edt_regulations_rules)
    EditText edtRegulationsRules;
    @BindView(R.id.tv_event_planning)
    TextView tvEventPlanning;
    @BindView(R.id.tv_effect_publicity)
    TextView tvEffectPublicity;
    @BindView(R.id.edt_event_planning)
    EditText edtEventPlanning;
    @BindView(R.id.edt_effect_publicity)
    EditText edtEffectPublicity;

    private ArrayAdapter<String> adapter;
    /**
     * Copied from intent extras in setStatus and passed straight into the request parameters. They
     * are reloaded when a new intent arrives.
     */
    private String mMatchType, mMatchWay, mMatchEnterType, mGameId, mTheme;
    private String unitNumber;
    /**
     * Set only by the picker callback and null until the user picks. TextUtils.isEmpty in submit
     * treats null as missing. The year is kept in the stored value, so the string comparisons in
     * submit also order times across years.
     */
    String competitionTimeFrom;
    String competitionTimeTo;
    String registrationTimeFrom;
    String registrationTimeTo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_match_create_fill_independent_host;
    }

    @Override
    protected void initData() {
        adapter = new SpinnerArrayAdapter(this, unitNumbers);

        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reset first so that going back to the placeholder clears an earlier choice, and
                // submit then rejects the form as incomplete.
                unitNumber = "";
                if (position != 0) {
                    unitNumber = unitNumbers[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void initView() {
        setStatus();
        setEditTextListener();
    }

    private void setStatus() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("match_create_type");
        mMatchType = intent.getStringExtra("match_type");
        // Same extra as the title. Its raw "0" or "1" is kept for the issponsor parameter before
        // title is replaced by display text.
        mMatchWay = intent.getStringExtra("match_create_type");
        mMatchEnterType = intent.getStringExtra("match_enter_type");
        mGameId = intent.getStringExtra("game_id");
        mTheme = intent.getStringExtra("compete_logo");

        // Any other value leaves the extra itself as the title and keeps the optional fields'
        // layout visibility unchanged.
        if (title.equals("0")) {
            title = getString(R.string.match_create_independent_host);
            dealSponsoredStatus(false);
        } else if (title.equals("1")) {
            title = getString(R.string.match_create_sponsored);
            dealSponsoredStatus(true);
        }

        setTitle(title);
    }

    /**
     * Only these three multi-line inputs get the touch handler.
     */
    private void setEditTextListener() {
        edtIntroductionInitiator.setOnTouchListener(this::onTouch);
        edtMakeBonuses.setOnTouchListener(this::onTouch);
        edtRegulationsRules.setOnTouchListener(this::onTouch);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent in setStatus returns the new extras rather than
        // the ones the activity started with.
        setIntent(intent);
        setStatus();
    }

    /**
     * All four time labels share one picker method. The clicked id tells its callback which field
     * and label to fill.
     */
    @OnClick({R.id.tv_competition_time_from, R.id.tv_competition_time_to, R.id.tv_registration_time_from, R.id.tv_registration_time_to, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_competition_time_from:
            case R.id.tv_competition_time_to:
            case R.id.tv_registration_time_from:
            case R.id.tv_registration_time_to:
                onYearMonthDayTimePicker(view.getId());
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    /**
     * Reads every input, then runs the empty check, the team-count checks, the time-order checks
     * and the phone format check in that order.
     */
    private void submit() {
        boolean isEmpty = false;
        String sponsor = edtSponsor.getText().toString();
        String phone = edtPhone.getText().toString();
        String eventNotificationGroup = edtEventNotificationGroup.getText().toString();
        String principal = edtPrincipal.getText().toString();
        String introductionInitiator = edtIntroductionInitiator.getText().toString();
        String eventName = edtEventName.getText().toString();
        String competitionSite = edtCompetitionSite.getText().toString();
        String makeBonuses = edtMakeBonuses.getText().toString();
        String regulationsRules = edtRegulationsRules.getText().toString();
        String eventPlanning = edtEventPlanning.getText().toString();
        String effectPublicity = edtEffectPublicity.getText().toString();
        // Current time truncated to the hour, in the same zero-padded form as picked times (month
        // 3 becomes "03"), so it can be compared with them as a string.
        Calendar selectedDate = Calendar.getInstance();
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH) + 1;
        int day = selectedDate.get(Calendar.DATE);
        int hour = selectedDate.get(Calendar.HOUR_OF_DAY);
        String time = year + "-" + appendZero(month) + "-" + appendZero(day) + " " +
                appendZero(hour) + ":00";

        // One empty required field is enough, and the else-if chain stops at the first one found.
        // The order has no effect on the result because every branch leads to the same tip.
        if (TextUtils.isEmpty(eventNotificationGroup)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(competitionTimeFrom)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(competitionTimeTo)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(registrationTimeFrom)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(registrationTimeTo)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(sponsor)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(principal)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(introductionInitiator)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(eventName)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(competitionSite)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(makeBonuses)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(unitNumber)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(regulationsRules)){
            isEmpty = true;
        }else if (TextUtils.isEmpty(phone)){
            isEmpty = true;
        }

        // Planning and publicity count as required only while shown, which happens in mode "1". In
        // mode "0" they are GONE and skipped.
        if (edtEventPlanning.getVisibility() != View.GONE
                && TextUtils.isEmpty(eventPlanning)
        ){
            isEmpty = true;
        }
        if (edtEffectPublicity.getVisibility() != View.GONE
                && TextUtils.isEmpty(effectPublicity)
        ){
            isEmpty = true;
        }

        if (isEmpty) {
            showDialog(getString(R.string.dialog_content_tips));
        } else {

            // The empty check ran first, so unitNumber here is a non-placeholder spinner entry and
            // parses to a team count.
            int number = Integer.parseInt(unitNumber);

            if (number == 0) {
                showDialog(getString(R.string.dialog_team_number));
            } else if (number % 4 != 0) {
                showDialog(getString(R.string.dialog_team_number_tip));
            } else if (competitionTimeFrom.compareTo(competitionTimeTo) >= 0) {
                showDialog(getString(R.string.dialog_time_tips));
            } else if (registrationTimeFrom.compareTo(registrationTimeTo) >= 0) {
                showDialog(getString(R.string.dialog_time_tips));
            } else if (competitionTimeFrom.compareTo(registrationTimeTo) <= 0) {
                showDialog(getString(R.string.dialog_time_tips));
            } else if (competitionTimeFrom.compareTo(time) < 0) {
                showDialog(getString(R.string.dialog_time_tips));
            } else if (registrationTimeFrom.compareTo(time) < 0) {
                showDialog(getString(R.string.dialog_time_tips));
            } else if (!RegexTool.instance().isMobile(phone)) {
                showDialog(getString(R.string.login_normal_phone_tips));
            } else {
                // Keys are the request's field names. scope, issponsor, game_id, tactics and
                // compete_logo come from the launching intent rather than from the form.
                HashMap<String, Object> params = new HashMap<>();
                params.put("token", HelperApplication.getToken());
                params.put("sponsor", sponsor);
                params.put("mobile", phone);
                params.put("flock", eventNotificationGroup);
                params.put("sponsorName", principal);
                params.put("intro", introductionInitiator);
                params.put("name", eventName);
                params.put("registration_begantime", registrationTimeFrom);
                params.put("registration_endtime", registrationTimeTo);
                params.put("compete_begintime", competitionTimeFrom);
                params.put("compete_endtime", competitionTimeTo);
                params.put("address", competitionSite);
                params.put("joinNum", unitNumber);
                params.put("scope", mMatchType);
                params.put("issponsor", mMatchWay);
                params.put("game_id", mGameId);
                params.put("tactics", mMatchEnterType);
                params.put("bonus_rule", makeBonuses);
                params.put("game_rule", regulationsRules);
                params.put("compete_logo", mTheme);
                // Uses the same visibility test as the check above, so the optional keys are sent
                // only when they were also required.
                if (edtEventPlanning.getVisibility() != View.GONE){
                    params.put("scheme", eventPlanning);
                }
                if (edtEffectPublicity.getVisibility() != View.GONE){
                    params.put("publicity", effectPublicity);
                }

                JSONObject jsonObject = new JSONObject(params);

                // The callback given to the API helper toasts the returned text, closes
                // MatchCreateActivity through PMUtil, then finishes this screen.
                getApiHelper().appCreateCompetition(jsonObject.toString(), data -> {
                    ToastUtil.showLong(data);
                    PMUtil.getInstance().finishAc(MatchCreateActivity.class);
                    finish();
                });
            }
        }

    }

    /**
     * Pads values below 10 with one leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private String appendZero(int date) {
        if (date < 10) {
            return "0" + date;
        } else {
            return String.valueOf(date);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keeps the gesture with the text box so the parent cannot intercept it. Returning false
        // still lets the EditText handle the event as usual.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * Back is passed to goTargetActivity with MatchCreateActivity instead of the default super
     * call.
     */
    @Override
    public void onBackPressed() {
        goTargetActivity(MatchCreateActivity.class);
    }

    /**
     * Builds a one-button tip dialog from a custom layout. The confirm label only dismisses it.
     */
    private void showDialog(String message) {
        View view = LayoutInflater.from(this).inflate(R.layout.tip_dialog_layout, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // Window width is three quarters of the screen width using integer division, so 1080 / 4 *
        // 3 = 810 pixels. Height wraps the content.
        dialog.getWindow().setLayout(ScreenUtil.getScreenWidth(this) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the window's own background with a transparent one so only the inflated layout
        // is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView confirm = view.findViewById(R.id.tv_confirm);
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(message);
        confirm.setOnClickListener(v -> dialog.dismiss());
    }

    private void onYearMonthDayTimePicker(final int id) {

        Calendar selectedDate = Calendar.getInstance();

        DateTimeHourPicker picker = new DateTimeHourPicker(this, 3);
        picker.setActionButtonTop(false);
        // Selectable dates run from today to December 10 ten years ahead. The wheels start on the
        // current date and time.
        picker.setDateRangeStart(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));
        picker.setDateRangeEnd(selectedDate.get(Calendar.YEAR) + 10, 12, 10);
        picker.setSelectedItem(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE));
        // Hours range from 0 to 23. The callback discards the picked minute and appends ZERO
        // instead.
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 0);
        picker.setCanLinkage(false);
        picker.setTitleText("请选择");
        picker.setWeightEnable(true);
        LineConfig config = new LineConfig();
        config.setColor(Color.BLUE);//线颜色
        config.setAlpha(120);//线透明度
        config.setVisible(true);
        picker.setLineConfig(config);
        picker.setOuterLabelEnable(true);
        picker.setOnDateTimePickListener(new DateTimeHourPicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // time keeps the year for storage and comparison. shownTime drops it for display only.
                String time = year + "-" + month + "-" + day + " " + hour + ":" + ZERO;
                String shownTime = month + "-" + day + " " + hour + ":" + ZERO;
                // The id captured at click time routes the result, and ids outside these four are
                // ignored.
                switch (id) {
                    case R.id.tv_competition_time_from:
                        competitionTimeFrom = time;
                        tvCompetitionTimeFrom.setText(shownTime);
                        break;
                    case R.id.tv_competition_time_to:
                        competitionTimeTo = time;
                        tvCompetitionTimeTo.setText(shownTime);
                        break;
                    case R.id.tv_registration_time_from:
                        registrationTimeFrom = time;
                        tvRegistrationTimeFrom.setText(shownTime);
                        break;
                    case R.id.tv_registration_time_to:
                        registrationTimeTo = time;
                        tvRegistrationTimeTo.setText(shownTime);
                        break;
                }
            }
        });
        picker.show();
    }

    /**
     * Toggles both labels and both inputs together, so each optional field and its caption are
     * shown or hidden as a pair. submit checks only the inputs' visibility.
     */
    private void dealSponsoredStatus(boolean sponsored){
        if (sponsored){
            tvEventPlanning.setVisibility(View.VISIBLE);
            tvEffectPublicity.setVisibility(View.VISIBLE);
            edtEventPlanning.setVisibility(View.VISIBLE);
            edtEffectPublicity.setVisibility(View.VISIBLE);
        }else {
            tvEventPlanning.setVisibility(View.GONE);
            tvEffectPublicity.setVisibility(View.GONE);
            edtEventPlanning.setVisibility(View.GONE);
            edtEffectPublicity.setVisibility(View.GONE);
        }
    }
}
