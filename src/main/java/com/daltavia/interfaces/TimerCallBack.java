package com.daltavia.interfaces;

/**
 * A countdown's tick: the seconds left.
 */
public interface TimerCallBack {
    void progress(int second);
}
