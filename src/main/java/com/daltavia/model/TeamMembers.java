package com.daltavia.model;

/**
 * A member of a team, with her role and whether she may not speak (gag).
 */
public class TeamMembers extends BaseModel {
    public int id;
    public V2Member member;
    public String role;
    public boolean gag;

    public enum Role {
        OWNER("owner"),
        MANAGER("manager"),
        COMMON("common");

        private final String value;

        Role(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
