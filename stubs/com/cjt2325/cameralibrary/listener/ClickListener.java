package com.cjt2325.cameralibrary.listener;

/** Stand-in for the CJT camera library's ClickListener (stubs/). */
public interface ClickListener {
    void onClick();
}
