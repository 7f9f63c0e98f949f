// Part of the BGA photopicker replacement: the small views its screens and layouts are built from (no layout XML).
package cn.bingoogolapple.photopicker.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.IntSupplier;

public final class PhotoViews {

    private PhotoViews() {
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void load(ImageView imageView, String path) {
        Glide.with(imageView).load(path).placeholder(new ColorDrawable(0xFFDDDDDD)).into(imageView);
    }

    public static LinearLayout bar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFF333333);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        return bar;
    }

    public static TextView barText(Context context, CharSequence text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        int pad = dp(context, 12);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    // Makes the view a 3-column grid of count() cells, each bound by bind. It never scrolls itself, so it can sit
    // inside a scrolling list or form.
    public static void cellGrid(RecyclerView view, IntSupplier count, BiConsumer<RecyclerView.ViewHolder, Integer> bind) {
        view.setLayoutManager(new GridLayoutManager(view.getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        view.setNestedScrollingEnabled(false);
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new Cell(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bind.accept(holder, position);
            }

            @Override
            public int getItemCount() {
                return count.getAsInt();
            }
        });
    }

    // A square cell: the photo, a centred label (e.g. "+") and a corner badge (e.g. a tick or a delete mark).
    public static class Cell extends FrameLayout {
        public final ImageView image;
        public final TextView label;
        public final TextView badge;

        public Cell(Context context) {
            super(context);
            int gap = dp(context, 2);
            setPadding(gap, gap, gap, gap);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(24);
            label.setTextColor(Color.WHITE);
            label.setVisibility(GONE);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(0x99000000);
            badge.setPadding(gap * 3, 0, gap * 3, gap);
            badge.setVisibility(GONE);
            addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    // Pages full-size photos, one ImageView each.
    public static class PhotoPagerAdapter extends PagerAdapter {
        private final List<String> photos;

        public PhotoPagerAdapter(List<String> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            load(imageView, photos.get(position));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
