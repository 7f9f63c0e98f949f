/*
 * Shows one user's posts in a refreshable list and broadcasts that user's profile counts to other
 * listeners. fetchData reads the user id from the arguments and posts a user-detail request. It
 * publishes a HomepageMsgEvent built from the response, then passes any topicList to
 * dealWithSuccessInfo or else calls dealOtherInfo, and finally attaches the adapter built in
 * initData to the RecyclerView. Each row can preview its photos, toggle a thumb through a second
 * request, and open a bottom sheet that records the row's position. EventBus messages naming this
 * class either reload the list or remove the recorded row.
 */
package com.brabenia.dianjing.ui.fragment.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.adapter.BaseRecyclerAdapter;
import com.brabenia.dianjing.adapter.SmartViewHolder;
import com.brabenia.dianjing.api.enums.ApiEnum;
import com.brabenia.dianjing.api.interfaces.ApiResultCallback;
import com.brabenia.dianjing.api.server.ServerApi;
import com.brabenia.dianjing.app.HelperApplication;
import com.brabenia.dianjing.event.HomepageMsgEvent;
import com.brabenia.dianjing.event.RefreshEvent;
import com.brabenia.dianjing.model.PostModel;
import com.brabenia.dianjing.model.ThumbModel;
import com.brabenia.dianjing.ui.activity.community.PostDetailActivity;
import com.brabenia.dianjing.ui.fragment.base.BaseRefreshLazyFragment;
import com.brabenia.dianjing.ui.fragment.community.BottomSheetFragment;
import com.brabenia.dianjing.ui.fragment.community.PostFragment;
import com.brabenia.dianjing.util.LogUtil;
import com.brabenia.dianjing.util.ToastUtil;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomepageSecond extends BaseRefreshLazyFragment<PostModel> {
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	/**
	 * Stays empty until fetchData finds arguments, so a fragment created without newInstance
	 * requests details with an empty user id.
	 */
	private String mUserId="";

	/**
	 * Holds -1 until a row's more button is tapped, then that row's bind position; the String
	 * event handler reads it to decide which row to remove.
	 */
	int mPosition=-1;
	public HomepageSecond() {
		super(10);
	}

	/**
	 * Stores the id under "userId", the same key fetchData reads on every fetch.
	 */
	public static HomepageSecond newInstance(String userId) {
		HomepageSecond homepageSecond = new HomepageSecond();
		Bundle args = new Bundle();
		args.putString("userId",userId);
		homepageSecond.setArguments(args);
		return homepageSecond;
	}

	@Override
	public void fetchData() {
		if (getArguments() != null) {
			mUserId = getArguments().getString("userId");
		}
		Map<String, Object> map = new HashMap<>();
		map.put("token", HelperApplication.getToken());
		map.put("userId", mUserId);
		map.put("type", "1");
		JSONObject jsonObject = new JSONObject(map);
		ServerApi.post(ApiEnum.APP_GET_USER_DETAIL_API.getUrl(), jsonObject, CacheMode.NO_CACHE, null, d -> addDisposable(d), new ApiResultCallback() {
			@Override
			public void onSuccess(JsonObject data) {
				// When data is null, neither dealWithSuccessInfo nor dealOtherInfo runs, so the
				// base class gets no result for this fetch.
				if (data != null) {
					// These fields are read without a presence check, while signature below falls
					// back to "" when it is missing or JSON null.
					String attentionNum = data.get("attention_num").getAsString();
					String fansNum = data.get("fans_num").getAsString();
					String topicNum = data.get("topic_num").getAsString();
					String signature = "";
					if(data.has("signature") && !data.get("signature").isJsonNull()) {
						signature = data.get("signature").getAsString();
					}
					String nickname = data.get("nickname").getAsString();
					String id = data.get("id").getAsString();
					HomepageMsgEvent homepageMsgEvent = new HomepageMsgEvent();
					homepageMsgEvent.attention_num = attentionNum;
					homepageMsgEvent.fans_num = fansNum;
					homepageMsgEvent.topic_num = topicNum;
					homepageMsgEvent.id = id;
					homepageMsgEvent.sign = signature;
					homepageMsgEvent.nickname = nickname;
					// Posted before the list is handled, so header listeners receive the counts
					// even when the response carries no topicList.
					EventBus.getDefault().post(homepageMsgEvent);
					LogUtil.log("HomepageSecond getUserDetail onSuccess = "+data.toString());

					if (data.has("topicList")) {
						// The TypeToken keeps the generic element type, so Gson builds PostModel
						// objects instead of untyped maps.
						List<PostModel> topicList = new Gson().fromJson(data.getAsJsonArray("topicList"), new TypeToken<List<PostModel>>() {}.getType());
						dealWithSuccessInfo(topicList);
					}else {
						dealOtherInfo();
					}
				}
			}

			@Override
			public void onFail(String errMsg) {
				LogUtil.log(errMsg);
				dealOtherInfo();
			}

			@Override
			public void onError(String error) {
				LogUtil.log(error);
				dealOtherInfo();
			}
		});

		// The click listener and list setup run on every fetch, including each refresh; the
		// decoration count check below keeps repeated fetches from stacking dividers.
		mAdapter.setOnItemClickListener((parent, view, position, id) -> {
			PostModel item = mAdapter.getItem(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("post", item);
			goTargetActivity(PostDetailActivity.class, bundle);
		});

		DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(getContext().getDrawable(R.drawable.decoration));
		if (mRcvPage.getItemDecorationCount() == 0) mRcvPage.addItemDecoration(itemDecoration);
		mRcvPage.setItemAnimator(new DefaultItemAnimator());
		mRcvPage.setAdapter(mAdapter);
	}

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_homepage_second;
	}

	@Override
	protected void initData() {
		mAdapter = new BaseRecyclerAdapter<PostModel>(R.layout.item_post) {
			@Override
			protected void onBindViewHolder(SmartViewHolder holder, PostModel model, int position) {
				if (null != model) {
					TextView tvComment = holder.itemView.findViewById(R.id.tv_comment);
					TextView tvClicked = holder.itemView.findViewById(R.id.tv_clicked);
					CheckedTextView tvThumb = holder.itemView.findViewById(R.id.tv_thumb);

					holder.text(R.id.tv_name, model.getNickname());
					holder.text(R.id.tv_time, model.getCreate_time());
					holder.text(R.id.tv_title, model.getTitle());
					holder.text(R.id.tv_content, model.getContent());
					holder.text(R.id.tv_tag_desire, model.getGenre_tag());
					holder.text(R.id.tv_tag_game, model.getGame_tag());
					tvComment.setText(model.getComment_num());
					tvClicked.setText(model.getClick_num());
					tvThumb.setText(model.getThumb_num());
					ImageView ivHead = holder.itemView.findViewById(R.id.iv_head);
					StringBuilder headUrl = new StringBuilder(model.getHeader());
					headUrl.append("");
					Glide.with(getActivity()).load(headUrl.toString()).into(ivHead);
					//九宫格
					BGANinePhotoLayout ninePhotoLayout = holder.itemView.findViewById(R.id.layout_nine_grid);
					// A null photo list still sets empty data, so a recycled row does not keep the
					// previous post's images.
					ArrayList<String> photos = (ArrayList<String>) model.getPhoto();
					if(photos!= null) {
						ArrayList<String> gridPhotos = new ArrayList<>(photos.size());
						for (String photo : photos) {
							StringBuilder url = new StringBuilder(photo);
							url.append("");
							gridPhotos.add(url.toString());
						}

						ninePhotoLayout.setDelegate(new BGANinePhotoLayout.Delegate() {
							@Override
							public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
								photoPreviewWrapper();
							}

							/*
                             * 预览图片
                             */
							private void photoPreviewWrapper() {
								BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(getActivity());
								// Preview uses the original photos list and the clicked index; for
								// example, with three photos and the third one tapped, all three
								// are previewed starting at index 2.
								if (ninePhotoLayout.getItemCount() == 1) {
									// 预览单张图片
									photoPreviewIntentBuilder.previewPhoto(photos.get(ninePhotoLayout.getCurrentClickItemPosition()));
								} else if (ninePhotoLayout.getItemCount() > 1) {
									// 预览多张图片
									photoPreviewIntentBuilder.previewPhotos(photos)
											.currentPosition(ninePhotoLayout.getCurrentClickItemPosition()); // 当前预览图片的索引
								}
								startActivity(photoPreviewIntentBuilder.build());
							}

							@Override
							public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
								// Marks the grid as expanded, and flushItems redraws it so the
								// items hidden behind the expand cell appear.
								ninePhotoLayout.setIsExpand(true);
								ninePhotoLayout.flushItems();
							}
						});
						ninePhotoLayout.setData(gridPhotos);
					} else {
						ninePhotoLayout.setData(new ArrayList<>());
					}
					holder.itemView.findViewById(R.id.iv_more).setOnClickListener(v -> {
						// Records the bind-time position before showing the sheet; the sheet
						// receives the topic id, whether isOneSelf equals "1", and this class's
						// simple name, which the String event handler compares against.
						mPosition = position;
						BottomSheetFragment.newInstance(model.getTopic_id(), model.getIsOneSelf().equals("1"), HomepageSecond.class.getSimpleName())
								.show(getChildFragmentManager(), "dialog");
					});

					tvThumb.setOnClickListener(v -> {
						ApiResultCallback callback = new ApiResultCallback() {
							@Override
							public void onSuccess(JsonObject data) {
								// The server response, not the local toggle, decides the final
								// checked state and count.
								ThumbModel thumbModel = new Gson().fromJson(data, ThumbModel.class);
								tvThumb.setChecked(thumbModel.isThumb==1);
								tvThumb.setText(thumbModel.thumb_num);
								tvThumb.setEnabled(true);
							}

							@Override
							public void onFail(String errMsg) {
								ToastUtil.showShort(errMsg);
								tvThumb.setEnabled(true);
							}

							@Override
							public void onError(String error) {
								tvThumb.setEnabled(true);
								LogUtil.log(error);
							}
						};

						Map<String, Object> map = new HashMap<>();
						map.put("token", HelperApplication.getToken());
						map.put("targetId", model.getTopic_id());
						// The checked state before the request chooses the action: a checked thumb
						// sends 0, an unchecked one sends 1.
						map.put("type", tvThumb.isChecked() ? 0 : 1);
						JSONObject jsonObject = new JSONObject(map);
						// Disabled until one of the three callbacks re-enables it, so repeated
						// taps cannot send overlapping thumb requests.
						tvThumb.setEnabled(false);
						ServerApi.post(ApiEnum.APP_TOPIC_THUMB.getUrl(), jsonObject, null, progress, d -> addDisposable(d), callback);
					});
				}
			}
		};
	}

	@Override
	protected void initView() {
	}

	/**
	 * Hides the title, empties the adapter and resets the page number to 1 before fetching, so the
	 * reload starts from the first page.
	 */
	public void refresh(){
		if(View.GONE != mTvTitle.getVisibility()){
			mTvTitle.setVisibility(View.GONE);
		}
		mAdapter.clear();
		mPageNum = 1;
		fetchData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Registration is paired with unregistering in onDestroyView, so events are only delivered
		// while the view exists.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event){
		// Only a RefreshEvent whose class name equals "HomepageSecond" triggers a reload; events
		// aimed at other fragments are ignored.
		if (event.clazzName.equals(getClass().getSimpleName())) refresh();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(String targetId){
		if (targetId.equals(getClass().getSimpleName())){
			// Removes the row recorded by the more button, then asks PostFragment to reload so the
			// other list reflects the change.
			if (mPosition != -1)mAdapter.remove(mAdapter.get(mPosition));
			EventBus.getDefault().post(new RefreshEvent(PostFragment.class.getSimpleName()));
		}
	}
}
