package com.elvavik.model;

/**
 * Something for sale: roses (sku_type 3), VIP or private messages.
 */
public class Product extends BaseModel {
    public String id;
    public String name;
    public String price;
    public int sku_type;

    /**
     * A VIP membership (sku_type 1), as against private messages (2) and roses (3).
     */
    public boolean isVip() {
        return sku_type == 1;
    }
}
