package com.daltavia.model;

/**
 * The answer to a team invitation (team_invite) or to a request to join (team_request): the
 * invitation or request as it now stands, and its team.
 */
public class TeamJoin extends BaseModel {
    public TeamRequest team_invite;
    public TeamRequest team_request;
    public Team team;
}
