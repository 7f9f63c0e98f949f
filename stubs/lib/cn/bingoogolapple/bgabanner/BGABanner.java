// Replacement for BGABanner (the served build needs the old support library): pages its models over an androidx ViewPager.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView tipView;
    private final List<Object> models = new ArrayList<>();
    private List<String> tips;
    @SuppressWarnings("rawtypes")
    private Adapter adapter;
    @SuppressWarnings("rawtypes")
    private Delegate delegate;

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new BannerPagerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setTextColor(0xFFFFFFFF);
        tipView.setBackgroundColor(0x66000000);
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    public void setAdapter(Adapter<?, ?> adapter) {
        this.adapter = adapter;
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setDelegate(Delegate<?, ?> delegate) {
        this.delegate = delegate;
    }

    public void setData(List<? extends Object> models, List<String> tips) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        this.tips = tips;
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        showTip(0);
    }

    private void showTip(int position) {
        boolean show = tips != null && position < tips.size();
        tipView.setVisibility(show ? VISIBLE : GONE);
        tipView.setText(show ? tips.get(position) : null);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView itemView = new ImageView(getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Object model = models.get(position);
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
            itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
