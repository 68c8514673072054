package com.daltavia.model;

/**
 * A newer version of the app than the one asking: what changed (desc) and where its apk is (url).
 */
public class AppVersions extends BaseModel {
    public String desc;
    public String url;
}
