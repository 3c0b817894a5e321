/*
 * Adds header and footer TextViews as rows and listens to its own scroll events. A refresh starts
 * from a header tap or from a downward drag begun while the header is visible. The refreshing flag
 * blocks repeats until onRefreshComplete clears it and resets the header text. Load more fires
 * from a footer tap, or when scrolling stops with the last row visible, and has no flag of its
 * own.
 */
package com.example.administrator.merchants.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with its own header row: pulling the list down past its top (or tapping the header)
 * refreshes; reaching the last row (or tapping the footer) loads more. Item positions count the
 * header, so callers subtract one.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private TextView header;
    private TextView footer;
    /**
     * Y of a down event taken while the header row is visible, or -1 when the current drag cannot
     * refresh.
     */
    private float downY = -1;
    private boolean refreshing;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context, "下拉刷新");
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        footer = row(context, "加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
        // The false arguments make both rows unselectable, so item clicks skip them, but the
        // header still occupies position 0.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(android.view.Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        return view;
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setonLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
    }

    private void refresh() {
        if (refreshListener != null && !refreshing) {
            refreshing = true;
            header.setText("正在刷新...");
            refreshListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A first visible position of 0 means the header is on screen, i.e. the list is at
                // its top.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // The drag must exceed twice the header's height. With a 60-pixel header, a drag
                // from y=100 to y=230 (130 > 120) refreshes, while one ending at y=210 does not.
                if (downY >= 0 && ev.getY() - downY > header.getHeight() * 2) {
                    refresh();
                }
                downY = -1;
                break;
        }
        // Every event is still passed on, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so count - 1 is the footer. The size check
        // keeps a list holding only those two rows from loading.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount() && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
