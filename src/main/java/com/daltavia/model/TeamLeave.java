package com.daltavia.model;

/**
 * The answer to leaving a team: status "leave" once the member is out.
 */
public class TeamLeave extends BaseModel {
    public int team_id;
    public String status;
}
