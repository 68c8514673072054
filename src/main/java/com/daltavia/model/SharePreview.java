package com.daltavia.model;

/**
 * The invitation page that is shared as an image, as HTML.
 */
public class SharePreview extends BaseModel {
    public String html;
}
