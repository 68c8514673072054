package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for XRefreshView (stubs/): a LinearLayout around a scrolling view, its first child.
 * Pulled down while that child is at its top, the child follows the finger (unless pull refresh
 * is off and so is moving the head) and, let go far enough, asks the listener to refresh. Pushed
 * up while it is at its end and let go far enough, it asks to load more. Each is asked once until
 * stopRefresh or stopLoadMore. No header or footer is drawn.
 */
public class XRefreshView extends LinearLayout {
    private static final int PULL_DP = 64;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean moveHeadWhenDisablePullRefresh = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float startY;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
        moveHeadWhenDisablePullRefresh = move;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = getChildAt(0);
        float offset = event.getY() - startY;
        float far = PULL_DP * getResources().getDisplayMetrics().density;
        boolean atTop = content == null || !content.canScrollVertically(-1);
        boolean atEnd = content == null || !content.canScrollVertically(1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (offset > 0 && atTop && content != null && (pullRefreshEnable || moveHeadWhenDisablePullRefresh)) {
                    content.setTranslationY(offset / 2);
                    if (listener != null) {
                        listener.onHeaderMove(Math.min(1, offset / far), (int) (offset / 2));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (listener == null || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    break;
                }
                listener.onRelease(offset);
                if (offset >= far && atTop && pullRefreshEnable && !refreshing) {
                    refreshing = true;
                    listener.onRefresh();
                    listener.onRefresh(true);
                } else if (-offset >= far && atEnd && pullLoadEnable && !loadingMore) {
                    loadingMore = true;
                    listener.onLoadMore(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
