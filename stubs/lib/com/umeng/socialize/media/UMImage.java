// Stand-in for the unserved Umeng share SDK (its services cannot be reached): an image to share (bitmap or url).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;
    private final String imageUrl;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.imageUrl = null;
    }

    public UMImage(Context context, String imageUrl) {
        this.bitmap = null;
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "UMImage{" + (bitmap != null ? "bitmap" : imageUrl) + "}";
    }
}
