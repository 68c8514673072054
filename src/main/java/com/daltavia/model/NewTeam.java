package com.daltavia.model;

/**
 * A team as a list of the member's teams gives it: its id, face and her role in it.
 */
public class NewTeam extends BaseModel {
    public int team_id;
    public String name;
    public String desc;
    public String avatar_url;
    public String role;
}
