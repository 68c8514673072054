package com.elvavik.model;

/**
 * Something for sale: roses (sku_type 3), VIP or private messages.
 */
public class Product extends BaseModel {
    public String id;
    public String name;
    public String price;
    public int sku_type;
}
