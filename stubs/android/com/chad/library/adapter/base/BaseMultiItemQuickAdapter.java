/*
 * Adapts a list of items of several types to RecyclerView rows, with expandable headers. This stub
 * always creates a plain BaseViewHolder and casts it to K, where the library creates an instance
 * of the holder subclass that K names.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter, which no registry serves:
 * a RecyclerView adapter over a list of items whose row layout follows each item's type
 * (addItemType), bound by the subclass's convert. An item that is an AbstractExpandableItem shows
 * its children right below it while expanded; expand and collapse insert and remove them in the
 * list.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends RecyclerView.Adapter<K> {
    protected Context mContext;
    private List<T> mData;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    public void expand(int position) {
        AbstractExpandableItem<T> item = expandable(position);
        if (item != null && !item.isExpanded()) {
            item.setExpanded(true);
            mData.addAll(position + 1, item.getSubItems());
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, item.getSubItems().size());
        }
    }

    public void collapse(int position) {
        AbstractExpandableItem<T> item = expandable(position);
        if (item != null && item.isExpanded()) {
            item.setExpanded(false);
            int count = item.getSubItems().size();
            mData.subList(position + 1, position + 1 + count).clear();
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        }
    }

    @SuppressWarnings("unchecked")
    private AbstractExpandableItem<T> expandable(int position) {
        if (position < 0 || position >= mData.size() || !(mData.get(position) instanceof AbstractExpandableItem)) {
            return null;
        }
        return (AbstractExpandableItem<T>) mData.get(position);
    }
}
