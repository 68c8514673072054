package com.daltavia.model.live;

/**
 * A gift from the gift list. count is how many are sent at once; against marks a gift thrown at
 * someone, such as an egg, which may be sent to oneself.
 */
public class Gift extends BaseLiveModel {
    public int gift_id;
    public String name;
    public String icon_url;
    public int price;
    public int count;
    public boolean against;
}
