/*
 * One row for a rose product, inflated from a data-bound layout and filled once at construction
 * with the product's name and price. The whole row and its buy button report the same product to
 * the listener; the view holds no other state.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.interfaces.ProductSelectListener;
import com.elvavik.model.Product;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemProductRosesBinding;

/**
 * A row of the rose products: the product and its price on the buy button; the row and the
 * button pick the product.
 */
public class RosesItemView extends LinearLayout implements View.OnClickListener {
    private final Product product;
    private final ProductSelectListener listener;

    public RosesItemView(Context context, Product product, ProductSelectListener listener) {
        super(context);
        this.product = product;
        this.listener = listener;
        DaltaviaItemProductRosesBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_product_roses, this, true);
        binding.daltaviaRosesAmount.setText(product.name);
        // The price is appended after the yuan sign in its plain string form, with no formatting.
        binding.daltaviaRosesBuyBtn.setText("￥" + product.price);
        binding.itemProductsLayout.setOnClickListener(this);
        binding.daltaviaRosesBuyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves both the row and the button, so either tap reports the same product.
        listener.onProductSelected(product);
    }
}
