package com.elvavik.network.response;

import com.elvavik.model.BaseModel;

/**
 * A count, such as the members who follow her and are not answered yet.
 */
public class AdvCountResponse extends BaseModel {
    public int count;
}
