/*
 * Pull detection works on touches: ACTION_DOWN records the raw y. ACTION_UP fires onRefresh when
 * the list is at its first position and the finger moved down more than 100 px. The list listens
 * to its own scrolling to fire onLoadMore at the bottom. The refreshing and loadingMore flags
 * block repeat calls until the owner clears them.
 */
package com.eltevo.smartbox.phone.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more: pulling past the top calls onRefresh, scrolling to
 * the last row (while load-more is enabled) calls onLoadMore, once until stopRefresh/stopLoadMore.
 * The header row shows the last refresh time.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface IListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IListViewListener listener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private final TextView header;
    /**
     * -1 means no gesture is in progress; it is reset after every ACTION_UP.
     */
    private float downY = -1;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        // The header is a non-selectable row, so it counts in getHeaderViewsCount and in the
        // positions ListView reports.
        addHeaderView(header, null, false);
        // The list registers itself for scroll events; a later setOnScrollListener call replaces
        // it, and load-more then stops firing.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    public void setRefreshTime(String time) {
        header.setText(time);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        switch (ev.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case android.view.MotionEvent.ACTION_UP:
                if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > 100 && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Requiring more items than headers keeps load-more from firing on an empty list. With 1
        // header and 20 rows, totalItemCount is 21; with rows 12 to 20 visible, 12+9 >= 21 fires
        // once.
        if (pullLoadEnable && !loadingMore && listener != null && totalItemCount > getHeaderViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }
}
