package com.daltavia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the teams tab: the member's own teams, or the recommended ones.
 */
public class TeamType extends BaseModel {
    public boolean isMyTeam;
    public List<Team> teamList = new ArrayList<>();
}
