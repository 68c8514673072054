package com.daltavia.model;

/**
 * An invitation into a team, as sent in a message; status is "waitting" until it is answered.
 */
public class TeamRequest extends BaseModel {
    public int id;
    public int team_id;
    public String status;
}
