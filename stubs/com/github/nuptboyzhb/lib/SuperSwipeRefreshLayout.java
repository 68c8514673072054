/*
 * A pull or push is measured from the last ACTION_DOWN and counts only while the content cannot
 * scroll further that way. The 64 dp release threshold is scaled by screen density. ACTION_CANCEL
 * only passes the event on, so it never refreshes or loads more. onLayout shortens the content by
 * the footer's height while the footer is visible.
 */
package com.github.nuptboyzhb.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for SuperSwipeRefreshLayout (stubs/): a ViewGroup that fills itself with its scrolling
 * view and shows the footer view below it while it loads more. A finger pulling down from the top
 * of the scrolling view, or pushing up from its end, reports the distance and whether letting go
 * there would act; let go far enough, it asks to refresh or to load more, once until
 * setRefreshing(false) or setLoadMore(false). No refresh header is drawn.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    private static final int TRIGGER_DP = 64;
    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;
    private View footer;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushLoadMoreListener = listener;
    }

    public void setFooterView(View view) {
        removeView(footer);
        footer = view;
        addView(footer);
        setLoadMore(loadingMore);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
        if (footer != null) {
            footer.setVisibility(loadMore ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = content();
        float pulled = event.getY() - downY;
        boolean beyond = Math.abs(pulled) >= TRIGGER_DP * getResources().getDisplayMetrics().density;
        boolean pulling = pulled > 0 && (content == null || !content.canScrollVertically(-1)) && pullRefreshListener != null;
        boolean pushing = pulled < 0 && (content == null || !content.canScrollVertically(1)) && pushLoadMoreListener != null;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE && pulling) {
            pullRefreshListener.onPullDistance((int) pulled);
            pullRefreshListener.onPullEnable(beyond);
        } else if (action == MotionEvent.ACTION_MOVE && pushing) {
            pushLoadMoreListener.onPushDistance((int) -pulled);
            pushLoadMoreListener.onPushEnable(beyond);
        } else if (action == MotionEvent.ACTION_UP && beyond && pulling && !refreshing) {
            refreshing = true;
            pullRefreshListener.onRefresh();
        } else if (action == MotionEvent.ACTION_UP && beyond && pushing && !loadingMore) {
            setLoadMore(true);
            pushLoadMoreListener.onLoadMore();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int footerHeight = footer != null && footer.getVisibility() != GONE ? footer.getMeasuredHeight() : 0;
        View content = content();
        if (content != null) {
            content.layout(0, 0, width, height - footerHeight);
        }
        if (footerHeight > 0) {
            footer.layout(0, height - footerHeight, width, height);
        }
    }

    /** The scrolling view: the first child that is not the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }
}
