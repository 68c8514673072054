package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in for XRecyclerView (stubs/): a RecyclerView that asks its LoadingListener to refresh
 * when a touch that starts at the top of the list pulls it down far enough, and to load more when
 * a scroll stops at the end of the list. Each is asked once until refreshComplete or
 * loadMoreComplete. No refresh header or progress is drawn.
 */
public class XRecyclerView extends RecyclerView {
    private static final int PULL_DP = 64;
    private final ArrowRefreshHeader refreshHeader = new ArrowRefreshHeader();
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean downAtTop;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** No progress is drawn here, so the style changes nothing. */
    public void setRefreshProgressStyle(int style) {
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downAtTop = !canScrollVertically(-1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downAtTop
                && event.getY() - downY >= PULL_DP * getResources().getDisplayMetrics().density
                && pullRefreshEnabled && !refreshing && loadingListener != null) {
            refreshing = true;
            loadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && !canScrollVertically(1)
                && loadingMoreEnabled && !loadingMore && !refreshing && loadingListener != null) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
