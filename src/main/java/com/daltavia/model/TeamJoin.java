package com.daltavia.model;

/**
 * The answer to a team invitation: the invitation as it now stands, and its team.
 */
public class TeamJoin extends BaseModel {
    public TeamRequest team_invite;
    public Team team;
}
