/*
 * Handles taps on one post's nine-image grid. A tap on an image opens BGAPhotoPreviewActivity, and
 * a tap on the expand item redraws the grid in its expanded form. It holds the grid and photo list
 * of a single row, so CollectionAdapter creates a new one on each bind.
 */
package com.brabenia.dianjing.ui.activity.setting;

import android.view.View;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
class CollectionPhotoDelegate implements BGANinePhotoLayout.Delegate {

    /**
     * The adapter is kept only to reach its activity for the context and for startActivity.
     */
    private final CollectionAdapter adapter;
    private final BGANinePhotoLayout ninePhotoLayout;
    private final ArrayList<String> photos;

    CollectionPhotoDelegate(CollectionAdapter adapter, BGANinePhotoLayout ninePhotoLayout, ArrayList<String> photos) {
        this.adapter = adapter;
        this.ninePhotoLayout = ninePhotoLayout;
        this.photos = photos;
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The position passed in isn't used; the grid's getCurrentClickItemPosition supplies the
        // index instead.
        photoPreviewWrapper();
    }

    private void photoPreviewWrapper() {
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(adapter.activity.getApplicationContext());
        // One image opens a single-photo preview. More than one opens a pager at the tapped image,
        // so tapping the third of five starts at index 2.
        if (ninePhotoLayout.getItemCount() == 1) {
            photoPreviewIntentBuilder.previewPhoto(photos.get(ninePhotoLayout.getCurrentClickItemPosition()));
        } else if (ninePhotoLayout.getItemCount() > 1) {
            photoPreviewIntentBuilder.previewPhotos(photos)
                    .currentPosition(ninePhotoLayout.getCurrentClickItemPosition());
        }
        adapter.activity.startActivity(photoPreviewIntentBuilder.build());
    }

    @Override
    public void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The grid is marked expanded, and flushItems then redraws it with that setting.
        ninePhotoLayout.setIsExpand(true);
        ninePhotoLayout.flushItems();
    }
}
