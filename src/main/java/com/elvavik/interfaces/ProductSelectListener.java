/*
 * Callback through which a chosen Product is passed to whoever listens.
 */
package com.elvavik.interfaces;

import com.elvavik.model.Product;

public interface ProductSelectListener {
    void onProductSelected(Product product);
}
