/*
 * Callback through which a chosen PayMethod is passed to whoever listens.
 */
package com.elvavik.interfaces;

import com.elvavik.model.PayMethod;

public interface PayMethodSelectListener {
    void onPayMethodSelect(PayMethod payMethod);
}
