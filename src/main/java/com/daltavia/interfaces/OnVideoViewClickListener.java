/*
 * Single callback for a tap on a video view.
 */
package com.daltavia.interfaces;

import android.view.View;

public interface OnVideoViewClickListener {
    void onClick(View v);
}
