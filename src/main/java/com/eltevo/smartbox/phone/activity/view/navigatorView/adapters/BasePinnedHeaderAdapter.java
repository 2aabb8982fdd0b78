/*
 * Backs a sectioned list whose group header stays pinned at the top while scrolling. Items live in
 * one flat list, and two parallel lists give each group's name and the flat position of that
 * group's first item. Section lookups binary-search those start positions, so the positions must
 * be ascending. The pinned-header list view calls getPinnedHeaderState and configurePinnedHeader
 * as it scrolls. onScroll pushes the first visible position back to that view and forwards it,
 * with the scrolling flag, to an optional listener. Subclasses build the row views and fill the
 * header.
 */
package com.eltevo.smartbox.phone.activity.view.navigatorView.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.eltevo.smartbox.phone.activity.view.navigatorView.ui.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;

public abstract class BasePinnedHeaderAdapter<T> extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    protected LayoutInflater inflater;
    /**
     * 所有信息条目
     */
    protected List<T> allDatas;
    /**
     * 所有group分组
     */
    protected List<String> groups;
    /**
     * 存放每个group及其首个 条目所对应 全局的position
     */
    protected List<Integer> groupsPositons;
    /**
     * When this is not -1 and equals the queried position, getPinnedHeaderState returns 0; every
     * other query resets it to -1.
     */
    private int mLocationPosition = -1;

    protected Context context;

    protected ScrollListViewListener scrollListViewListener;

    /**
     * True in any scroll state other than idle (0); it is passed along with each onScroll
     * callback.
     */
    private boolean isScroll;

    /**
     * The three lists are kept by reference, so later changes to them show after
     * notifyDataSetChanged. groupsPostions needs one ascending entry per group. A null context
     * leaves inflater null.
     */
    public BasePinnedHeaderAdapter(Context context, List<String> groups, List<Integer> groupsPostions, List<T> allDatas) {
        super();
        if (context != null) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }
        this.groups = groups;
        this.groupsPositons = groupsPostions;
        this.allDatas = allDatas;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return (allDatas == null ? 0 : allDatas.size());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        // Returns null only for a null or empty list; an out-of-range position on a non-empty list
        // goes straight to List.get.
        return (allDatas!=null && allDatas.size()>0?allDatas.get(position):null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getListView(position, convertView, parent);
    }

    protected abstract View getListView(int position, View convertView,
                                        ViewGroup parent);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is AbsListView's idle state, so touch scrolling and flinging both count as scrolling.
        this.isScroll = scrollState != 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Lets the pinned-header list reposition its header for the new first visible row.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
        if (scrollListViewListener != null) {
            scrollListViewListener.onScroll(firstVisibleItem, isScroll);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 to hide the header, 2 when position is the last item of its section so the
        // next header can push it up, and 1 otherwise. Example: with starts [0, 3, 7], position 6
        // is in section 1 and section 2 starts at 7, so 6 == 7 - 1 gives 2. In the last section
        // getPositionForSection returns -1, so the state is 1.
        int realPosition = position;
        if (realPosition < 0) {
            return 0;
        }

        if (mLocationPosition != -1) {
            if (mLocationPosition == realPosition) {
                return 0;
            }
        }
        mLocationPosition = -1;
        int section = getSectionForPosition(realPosition);
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1
                && realPosition == nextSectionPosition - 1) {
            return 2;
        }

        return 1;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // alpha is not used; the header only gets the title of the section that contains position.
        int realPosition = position;
        int section = getSectionForPosition(realPosition);
        if (getSections() == null || section <= -1) {
            return;
        }
        // 钉子的是第一个条目的所属组的header
        String title = (String) getSections()[section];
        setHeaderContent(header, title, section);

    }

    public Object[] getSections() {

        // Builds a new array on every call.
        return groups != null ? groups.toArray() : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPositionForSection(int section) {
        // -1 for an out-of-range section is what lets getPinnedHeaderState recognise the last
        // section.
        if (section < 0 || section >= groups.size()) {
            return -1;
        }
        return groupsPositons.get(section);
    }

    public String getSection(int position) {
        // position must lie within 0..getCount()-1; otherwise the section index -1 reaches
        // groups.get.
        return groups.get(getSectionForPosition(position));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // binarySearch returns the match index, or -(insertion point) - 1 when there is no match,
        // so -index - 2 gives the last start at or before position. Example: with starts [0, 3,
        // 7], position 5 gives -3, and 3 - 2 = 1.
        int index = Arrays.binarySearch(groupsPositons.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    public void setScrollListViewListener(ScrollListViewListener scrollListViewListener) {
        this.scrollListViewListener = scrollListViewListener;
    }

    /**
     * Receives the first visible position and whether the list is not idle, on each scroll
     * callback.
     */
    public interface ScrollListViewListener {
        void onScroll(int firstVisibleItem, boolean isScroll);
    }

    /**
     * Fills the pinned header for one group; section indexes groups and groupsPositons.
     */
    protected abstract void setHeaderContent(View header, String s,
                                             int section);
}
