package com.daltavia.model;

/**
 * A red envelope paid to a guest; price is in cents.
 */
public class Reward extends BaseModel {
    public int price;
}
