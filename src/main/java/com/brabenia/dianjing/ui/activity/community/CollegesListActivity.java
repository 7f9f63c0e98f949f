/*
 * Hub for university esports clubs. It asks the server whether the user is tied to a club, shows
 * the answer in a header image and name, and embeds CollegesListFragment for browsing and
 * searching. The status string from that answer is shared state that decides the header tap: "0"
 * means an application is pending, "1" opens CollegeMainActivity with the returned club, and
 * anything else opens CollegeApplyActivity. Text in the search field feeds the fragment's word and
 * refreshes it. A successful application result fetches the status again.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.model.UniversityClub;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.ui.fragment.community.CollegesListFragment;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CollegesListActivity extends BaseActivity {
    /**
     * Request code for CollegeApplyActivity; a RESULT_OK under it triggers a new status fetch.
     */
    public static final int REQUEST_APPLY = 75;
    @BindView(R.id.iv_background)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    private CollegesListFragment collegesListFragment;
    private UniversityClub club;
    /**
     * Until the server answers, "3" falls into the else branch, so an early header tap opens the
     * apply screen.
     */
    private String status = "3";
    /**
     * Only page 1 is ever requested here.
     */
    private int mPageNum = 1;
    @BindView(R.id.et_search)
    EditText mSearchView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_colleges_list;
    }

    @Override
    protected void initData() {
        fetchData();
    }

    /**
     * 判断是否绑定高校电竞
     */
    private void fetchData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("token", HelperApplication.getToken());
        data.put("word", "");
        data.put("pagenum", mPageNum);
        JSONObject jsonObject = new JSONObject(data);
        ApiResultCallback requestCallback = new DefaultApiResult() {
            @Override
            public void onSuccess(JsonObject data) {
                // Written into the field that the header click listener reads, so later taps
                // follow the latest answer.
                status = String.valueOf(data.get("status"));
                // The club is reset on every answer, so any status other than "1" leaves an empty
                // club behind.
                club = new UniversityClub();

                if (status.equals("0")) {
                    tvName.setText("电竞社申请中");
                } else if (status.equals("1")) {
                    if (data.has("universityClub")) {
                        club = new Gson().fromJson(data.get("universityClub"), UniversityClub.class);
                        tvName.setText(club.name);
                        // The image is sized to the background view's current width and height.
                        Glide.with(HelperApplication.getContext())
                                .load(club.list_logo)
                                .override(ivBg.getWidth(),ivBg.getHeight())
                                .into(ivBg);
                    }
                } else {
                    tvName.setText("申请高校电竞社");
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        };

        ServerApi.post(
                "api/topic/getUniversityClubList",
                jsonObject,
                null,
                progress,
                d -> addDisposable(d),
                requestCallback);
    }

    @Override
    protected void initView() {
        setTitle("高校电竞社");
        collegesListFragment = CollegesListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fragment, collegesListFragment).commit();

        ivBg.setOnClickListener(v -> {
            if (status.equals("0")) {
                ToastUtil.showShort("电竞社申请中");
            } else if (status.equals("1")) {
                Intent intent = new Intent(this, CollegeMainActivity.class);
                intent.putExtra("UniversityClub", club);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, CollegeApplyActivity.class);
                startActivityForResult(intent, REQUEST_APPLY);
            }
        });

        // Runs on every edit, including a clear, so the fragment re-queries with the full current
        // text after each keystroke.
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                collegesListFragment.setWord(mSearchView.getText().toString());
                collegesListFragment.refresh();
            }
        });
        // The IME action refreshes only when the trimmed text is non-empty, but it passes the
        // untrimmed text. It always hides the keyboard and returns true to consume the action.
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
                    String content = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        collegesListFragment.setWord(mSearchView.getText().toString());
                        collegesListFragment.refresh();
                    }
                    IMEUtil.hideInputMethod(CollegesListActivity.this);
                    return true;
                }
        );

        mSearchView.setOnTouchListener((v, event) -> {
            // Index 2 of getCompoundDrawables() is the end (right) drawable, used here as a clear
            // button.
            Drawable drawable = mSearchView.getCompoundDrawables()[2];
            if (drawable == null) {
                return false;
            }
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            if (TextUtils.isEmpty(mSearchView.getText().toString())) {
                return false;
            }
            // Worked case: with width 600, right padding 20 and a drawable 40 wide, a lift at x
            // greater than 540 clears the text. That clear fires the TextWatcher, which refreshes
            // with an empty word. Returning false leaves normal touch handling to the EditText.
            if (event.getX() > mSearchView.getWidth() - mSearchView.getPaddingRight() - drawable.getIntrinsicWidth()) {
                mSearchView.setText("");
            }
            return false;
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On the successful-apply path the status is fetched again and the base handler is not
        // called.
        if (requestCode == REQUEST_APPLY && resultCode == RESULT_OK) {
            initData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
