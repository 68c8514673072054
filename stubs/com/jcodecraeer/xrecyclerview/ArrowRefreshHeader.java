package com.jcodecraeer.xrecyclerview;

/**
 * Stand-in for XRecyclerView's refresh header (stubs/). The XRecyclerView stand-in draws no
 * header, so there is no refresh time to show.
 */
public class ArrowRefreshHeader {
    public void setRefreshTimeVisible(boolean visible) {
    }
}
