// Replacement for the unserved library ezy LoadingLayout: shows its XML child (content) or an empty text.
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Takes its first inflated child as content, adds a hidden empty text, and toggles between them;
 * use only after inflation.
 */
public class LoadingLayout extends FrameLayout {
    private View content;
    private TextView empty;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        empty = new TextView(getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setVisibility(GONE);
        addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LoadingLayout setEmptyText(String text) {
        empty.setText(text);
        return this;
    }

    public void showEmpty() {
        content.setVisibility(GONE);
        empty.setVisibility(VISIBLE);
    }

    public void showContent() {
        empty.setVisibility(GONE);
        content.setVisibility(VISIBLE);
    }
}
