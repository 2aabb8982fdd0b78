package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity, which no registry serves: an item
 * of a multi-type list names its row type, and BaseMultiItemQuickAdapter picks the row layout by it.
 */
public interface MultiItemEntity {
    int getItemType();
}
