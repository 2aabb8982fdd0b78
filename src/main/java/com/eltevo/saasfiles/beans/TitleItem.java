/*
 * Group header row for the expandable list: it carries a title, holds the FileInfo rows shown
 * under it, and reports ExpandableItemAdapter.HEAD so the adapter draws it as a header.
 */
package com.eltevo.saasfiles.beans;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltevo.saasfiles.adapter.ExpandableItemAdapter;

/**
 * 分组标题行，展开后显示组内的文件
 */
public class TitleItem extends AbstractExpandableItem<FileInfo> implements MultiItemEntity {
    private String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return ExpandableItemAdapter.HEAD;
    }
}
