package com.daltavia.interfaces;

import android.view.View;

/**
 * A view standing for some data was clicked.
 */
public interface OnClickViewListener<T> {
    void onClick(View view, T data);
}
