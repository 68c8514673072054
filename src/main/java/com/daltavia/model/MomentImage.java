package com.daltavia.model;

/**
 * One image of a moment.
 */
public class MomentImage extends BaseModel {
    public String url;
}
