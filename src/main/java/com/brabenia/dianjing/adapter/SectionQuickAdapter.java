package com.brabenia.dianjing.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabenia.dianjing.R;
import com.brabenia.dianjing.entity.MySection;
import com.brabenia.dianjing.util.DisplayUtil;

import java.util.List;

/**
 * Subclasses draw normal items in convert. Headers are handled here.
 */
public abstract class SectionQuickAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    Context mContext;

    /**
     * @param layoutResId  The layout resId of each item.
     * @param sectionHeadResId The section head layout id for each item
     */
    public SectionQuickAdapter(Context context, int layoutResId, int sectionHeadResId, List<MySection> data) {
        // The base class takes the header layout. The normal item layout is set right after.
        super(sectionHeadResId, data);

        mContext = context;

        setNormalLayout(layoutResId);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, MySection item) {
        // A String object becomes the header text. Any other object turns the header into a blank
        // 5.7 dp gray divider. A text header takes back the look a recycled divider view had lost.
        TextView tvHeader = helper.itemView.findViewById(R.id.tv_header);
        if (item.getObject() instanceof String) {
            helper.setText(R.id.tv_header, (String) item.getObject());
            tvHeader.setBackground(null);
            tvHeader.setMinHeight(0);
            tvHeader.setMaxHeight(Integer.MAX_VALUE);
        } else {
            tvHeader.setText("");
            tvHeader.setCompoundDrawables(null, null, null, null);
            tvHeader.setBackgroundResource(R.color.colorBgGray);
            tvHeader.setHeight(DisplayUtil.dp2px(mContext, 5.7f));
        }
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, MySection item);
}
