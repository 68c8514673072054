package com.daltavia.view;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * The app's snackbar for short room notices.
 */
public class YDSnackbar {

    public Snackbar make(View view, CharSequence text, int duration) {
        return Snackbar.make(view, text, duration);
    }
}
