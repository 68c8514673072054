package com.daltavia.model;

import android.text.TextUtils;

/**
 * A team (group): where it is and the current member's role in it.
 */
public class Team extends BaseModel {
    public String location;
    public String city;
    public String role;

    /**
     * The team's city, or its province when it names no city ("全国" for the whole country).
     */
    public String getLocationCity() {
        return TextUtils.isEmpty(city) ? location : city;
    }
}
