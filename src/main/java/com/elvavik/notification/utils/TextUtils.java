package com.elvavik.notification.utils;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.toString().equals(b.toString());
    }

    /**
     * Whether a model is missing.
     */
    public static boolean isEmpty(Object object) {
        return object == null;
    }
}
