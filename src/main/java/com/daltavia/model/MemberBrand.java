package com.daltavia.model;

/**
 * A member's badge in rooms: a sweetheart or a guardian of another member, by nickname.
 */
public class MemberBrand extends BaseModel {
    public enum Source {
        SWEETHEART, GUARDIAN
    }

    public Source source;
    public String name;
    public String nickname;
}
