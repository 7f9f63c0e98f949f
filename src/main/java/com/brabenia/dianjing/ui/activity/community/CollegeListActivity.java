/*
 * Shows a two-column, sectioned list of university e-sports clubs, filtered by the search field
 * and fetched by page. A first-page reply rebuilds the whole list: a my-club header, one entry for
 * the user's club or a placeholder, a blank header, an all-clubs header, then every other club.
 * Later pages are appended instead. Tapping a placeholder opens CollegeApplyActivity unless an
 * application is pending, tapping a club opens CollegeMainActivity, and a successful application
 * reloads the first page.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.SectionQuickAdapter;
import com.brabenia.dianjing.api.base.DefaultApiResult;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.entity.MySection;
import com.brabenia.dianjing.model.UniversityClub;
import com.brabenia.dianjing.ui.activity.base.BaseActivity;
import com.brabenia.dianjing.util.IMEUtil;
import com.brabenia.dianjing.util.ToastUtil;
import com.brabenia.dianjing.view.GridSectionAverageGapItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CollegeListActivity extends BaseActivity {

  /**
   * Backing list shared with the adapter; it is changed in place, and the adapter is told
   * afterwards.
   */
  ArrayList<MySection> mData = new ArrayList<>();

  private int mPageNum = 1;

  SectionQuickAdapter adapter;

  @BindView(R.id.grid_colleges)
  RecyclerView mRecyclerView;

  @BindView(R.id.et_search)
  EditText mSearchView;

  public static final int REQUEST_APPLY = 75;

  /**
   * Status string from the last first-page reply; the click handler reads it to tell a pending
   * application from none.
   */
  private String status;

  @Override
  protected int setLayoutId() {
    return R.layout.activity_college_list;
  }

  @Override
  protected void initData() {
    fetchData(true);
  }

  /**
   * A refresh restarts at page 1; otherwise the next page is requested.
   */
  private void fetchData(boolean refresh) {
    if (refresh) {
      mPageNum = 1;
    } else {
      mPageNum++;
    }
    HashMap<String, Object> data = new HashMap<>();
    data.put("token", HelperApplication.getToken());
    data.put("word", mSearchView.getText().toString());
    data.put("pagenum", mPageNum);
    JSONObject jsonObject = new JSONObject(data);
    ApiResultCallback requestCallback = new DefaultApiResult() {
      @Override
      public void onSuccess(JsonObject data) {
        // A reply for a search word the field no longer holds is dropped; a later request asks
        // for the current one.
        if (!jsonObject.optString("word").equals(mSearchView.getText().toString())) {
          return;
        }
        List<UniversityClub> newData = new Gson().fromJson(data.get("universityClubList"), new TypeToken<List<UniversityClub>>() {
        }.getType());
        if (refresh) {
          mData.clear();
          mData.add(new MySection(true, "我的电竞社"));
          UniversityClub club = new UniversityClub();

          // A status of 0 turns the mine entry into the pending placeholder, 1 loads the user's
          // club from universityClub when present, and anything else gives the apply placeholder.
          status = String.valueOf(data.get("status"));
          if (status.equals("0")) {
            club.name = "电竞社申请中";
          } else if (status.equals("1")) {
            if (data.has("universityClub")) {
              club = new Gson().fromJson(data.get("universityClub"), UniversityClub.class);
            }
          } else {
            club.name = "申请高校电竞社";
          }
          MySection mine = new MySection(false, club);
          List<MySection> exceptMine=new ArrayList<>();
          // A listed club with isJoin 1 takes the mine slot and is left out of the all-clubs part;
          // with several such clubs, the last one wins.
          for (UniversityClub newDatum : newData) {
            if(newDatum.isJoin==1){
              mine = new MySection(false, newDatum);
            }else {
              exceptMine.add(new MySection(false, newDatum));
            }
          }
          mData.add(mine);
          // A header with no title sits between the two parts.
          mData.add(new MySection(true, null));
          mData.add(new MySection(true, "全部电竞社"));
          mData.addAll(exceptMine);
        } else {
          List<MySection> moreData = new ArrayList<>();
          for (UniversityClub newDatum : newData) {
            moreData.add(new MySection(false, newDatum));
          }
          mData.addAll(moreData);
        }
        // The whole list is redrawn, not just the changed range.
        adapter.notifyDataSetChanged();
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
    ServerApi.post("api/topic/getUniversityClubList", jsonObject, null, progress, d -> addDisposable(d), requestCallback);
  }

  @Override
  protected void initView() {
    setTitle("高校电竞社");
    mSearchView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Every edit, clearing the field included, refetches page 1, so typing sends one request
        // per change.
        fetchData(true);
      }
    });
    mSearchView.setOnEditorActionListener((v, actionId, event) -> {
      String content = v.getText().toString().trim();
      // Pressing the editor action with blank text skips the fetch but still hides the keyboard;
      // returning true consumes the action.
      if (!TextUtils.isEmpty(content)) {
        fetchData(true);
      }
      IMEUtil.hideInputMethod(this);
      return true;
    });

    mSearchView.setOnTouchListener((v, event) -> {
      // Index 2 of the compound drawables is the right-hand one, used here as a clear button.
      Drawable drawable = mSearchView.getCompoundDrawables()[2];
      //如果右边没有图片，不再处理
      if (drawable == null)
        return false;
      //如果不是抬起事件，不再处理
      if (event.getAction() != MotionEvent.ACTION_UP)
        return false;
      if(TextUtils.isEmpty(mSearchView.getText().toString())) return false;
      // A touch hits the icon when it lies right of the width minus the right padding minus the
      // icon width: with a width of 600, padding of 20 and a 40-wide icon, x must exceed 540.
      if (event.getX() > mSearchView.getWidth()
          - mSearchView.getPaddingRight()
          - drawable.getIntrinsicWidth()) {

        // Clearing the text fires afterTextChanged, which reloads page 1 with an empty word.
        mSearchView.setText("");
      }
      // Returning false lets the field handle the touch as well.
      return false;
    });
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(10, 10, 20, 15));
    adapter = new SectionQuickAdapter(this, R.layout.item_college, R.layout.item_section_head, mData) {
      @Override
      protected void convert(BaseViewHolder helper, MySection item) {
        UniversityClub club = (UniversityClub) item.getObject();
        // An empty id marks the pending or apply placeholder built in fetchData, which is drawn
        // with a local image.
        if (TextUtils.isEmpty(club.universityclub_id)) {
          helper.setImageResource(R.id.iv_background, R.drawable.sqgxdjs);
          helper.setText(R.id.tv_name, club.name);
        } else {
          ImageView ivBackground = helper.itemView.findViewById(R.id.iv_background);
          // The image is requested at the view's current size.
          Glide.with(getContext())
              .load(club.list_logo)
              .override(ivBackground.getWidth(), ivBackground.getHeight())
              .into(ivBackground);
          helper.setText(R.id.tv_name, club.name);
        }
      }
    };
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mData directly, headers included, which is why headers are filtered
        // out next.
        MySection mySection = mData.get(position);
        if (mySection.isHeader()) {
          return;
        }
        UniversityClub club = (UniversityClub) mySection.getObject();
        if (TextUtils.isEmpty(club.universityclub_id)) {//申请中或申请新俱乐部
          // status holds the value from the last first-page reply, so 0 means the user's
          // application is pending.
          if(status.equals("0")){
            ToastUtil.showShort("电竞社申请中");
          }else {
            Intent intent = new Intent(CollegeListActivity.this, CollegeApplyActivity.class);
            startActivityForResult(intent, REQUEST_APPLY);
          }
        } else {//加入我的俱乐部或浏览其他俱乐部
          Intent intent = new Intent(CollegeListActivity.this, CollegeMainActivity.class);
          // The club object itself travels in the intent under the UniversityClub key.
          intent.putExtra("UniversityClub", club);
          startActivity(intent);
        }
      }
    });
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_APPLY && resultCode == RESULT_OK) {
      // Reloads from page 1 after CollegeApplyActivity returns RESULT_OK; any other result goes to
      // the superclass.
      initData();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
