package com.elvavik.network.response;

import com.elvavik.model.BaseModel;
import com.elvavik.model.Product;

/**
 * The products of one kind and the keys of the pay methods that they can be paid with.
 */
public class ProductsResponse extends BaseModel {
    public Product[] products;
    public String[] pay_methods;
}
