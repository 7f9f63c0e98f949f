package com.brabenia.dianjing.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Intro text shown in a few lines; a tap expands it to full length and another collapses it.
 */
public class ExpandTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;
    private boolean mExpanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    public void setContent(String content) {
        setText(content);
    }
}
