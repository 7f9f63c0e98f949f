/*
 * Shows a list of image paths as square thumbnails of one size, and opens BGA's photo preview at
 * the tapped image. The context comes from the parent in onCreateViewHolder and is then used by
 * the holder constructor, binding and the preview, so it is set before the first holder is built.
 * setData replaces the whole list and rebinds every row.
 */
package com.brabenia.dianjing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.bumptech.glide.Glide;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HeadPhotoAdapter extends RecyclerView.Adapter<HeadPhotoAdapter.ViewHolder> {

    Context mContext;

    /**
     * Owned by the adapter: setData copies entries into it, so later changes to the caller's list
     * do not show here.
     */
    ArrayList<String> mHeadList = new ArrayList<>();
    float mPhotoSize;

    /**
     * The size is in dp; it is converted to pixels both for the view's width and height and for
     * Glide's target size.
     */
    public HeadPhotoAdapter(float photoSizeDP) {
        mPhotoSize = photoSizeDP;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        mContext = viewGroup.getContext();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_head, viewGroup, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(mContext)
                .load(mHeadList.get(position))
                .placeholder(R.mipmap.bga_pp_ic_holder_dark)
                .override(DisplayUtil.dp2px(mContext, mPhotoSize))
                .into(holder.ivHead);

        holder.ivHead.setOnClickListener(v -> photoPreviewWrapper(position));
    }

    /**
     * 图片的预览 配置相关参数
     */
    private void photoPreviewWrapper(int currentItemPosition) {
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext);
        // A single image goes to the single-photo preview; with several, the whole list opens at
        // the tapped index, e.g. a tap on the third of five starts at position 2.
        if (mHeadList.size() == 1) {
            // 预览单张图片
            photoPreviewIntentBuilder.previewPhoto(mHeadList.get(currentItemPosition));
        } else if (mHeadList.size() > 1) {
            // 预览多张图片
            photoPreviewIntentBuilder.previewPhotos(mHeadList)
                    .currentPosition(currentItemPosition);
        }
        mContext.startActivity(photoPreviewIntentBuilder.build());
    }

    @Override
    public int getItemCount() {
        return mHeadList.size();
    }

    public void setData(List<String> headList) {
        this.mHeadList.clear();
        this.mHeadList.addAll(headList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHead;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ViewGroup.LayoutParams params = ivHead.getLayoutParams();
            params.height = DisplayUtil.dp2px(mContext, mPhotoSize);
            params.width = params.height;
            ivHead.setLayoutParams(params);
        }
    }
}
