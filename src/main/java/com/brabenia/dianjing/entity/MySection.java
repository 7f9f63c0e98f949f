package com.brabenia.dianjing.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * A section list row: a header (its object is the title, or null for a blank divider) or an item.
 */
public class MySection extends JSectionEntity {
    private boolean isHeader;
    private Object object;

    public MySection(boolean isHeader, Object object) {
        this.isHeader = isHeader;
        this.object = object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public Object getObject() {
        return object;
    }
}
