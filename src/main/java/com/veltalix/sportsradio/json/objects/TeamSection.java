/*
 * Groups the teams listed under one sport heading, parsed by Gson from the sport_display_name and
 * teams keys. The constructor starts with an empty list, so a missing teams key still leaves a
 * list.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeamSection {
	@SerializedName("sport_display_name")	private String sportDisplayName;
	@SerializedName("teams")								private List<Team> teams;

	public TeamSection() {
		teams = new ArrayList<Team>();
	}
	
	public String getSportDisplayName() {
		return sportDisplayName;
	}
	public List<Team> getTeams() {
		return teams;
	}
	public void setSportDisplayName(String sportDisplayName) {
		this.sportDisplayName = sportDisplayName;
	}
	public void setTeams(List<Team> teams) {
		this.teams = teams;
	}
}
