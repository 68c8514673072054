package com.daltavia.interfaces;

/**
 * The video room screen, as its fragment calls it.
 */
public interface LiveVideoActivtyInterface {
    void finishActivity();
}
