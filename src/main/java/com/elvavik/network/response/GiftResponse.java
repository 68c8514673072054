package com.elvavik.network.response;

import com.daltavia.model.BaseModel;
import com.daltavia.model.live.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts of a scene: the whole list, the single rose and the gift thrown at someone.
 */
public class GiftResponse extends BaseModel {
    public List<Gift> gift = new ArrayList<>();
    public Gift rose;
    public Gift against_gift;
    public int rose_count;
}
