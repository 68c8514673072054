package com.daltavia.model;

/**
 * Where to review the app for roses: the H5 page (h5_url) and the store page its button opens
 * (button_url).
 */
public class FavourableCommentUrl extends BaseModel {
    public String h5_url;
    public String button_url;
}
