// Replacement for the unserved library nex3z flowlayout: the same wrapping row layout as the zhy FlowLayout replacement.
package com.nex3z.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
