/*
 * Keeps team sections and a shared list of radio stations on top of the conference data in
 * ConferencesModel, and refreshes both from a TeamsModelInt source. update replaces each list only
 * when the source supplies one. getTeamAt and getSortedRadioStations read whichever lists are
 * current.
 */
package com.veltalix.sportsradio.json.objects;

import app.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class TeamsModel extends ConferencesModel {
	private List<TeamSection> teamSections;
	private List<RadioStation> globalRadioStations;
	
	/**
	 * Starts with empty lists and then copies in whatever the source provides. Since update never
	 * stores a null list, neither list getter returns null.
	 */
	public TeamsModel(TeamsModelInt teamsModelInt) {
		super(teamsModelInt);
		teamSections = new ArrayList<TeamSection>();
		globalRadioStations = new ArrayList<RadioStation>();
		update(teamsModelInt);
	}
	
	private void setGlobalRadioStations(List<RadioStation> globalRadioStations) {
		this.globalRadioStations = globalRadioStations;
	}
	
	private void setTeamSections(List<TeamSection> teamSections) {
		this.teamSections = teamSections;
	}
	
	public List<RadioStation> getGlobalRadioStations() {
		return globalRadioStations;
	}

	/**
	 * Applies the same rating lookup and up, unrated, down ordering as Team.getSortedRadioStations
	 * to the global station list. Only the copy is reordered, but the rating is written onto the
	 * shared station objects.
	 */
	public ArrayList<RadioStation> getSortedRadioStations(final AppPreferences appPreferences) {
		HashMap<String, String> radioRatings = appPreferences.getRadioStationRatings();
		ArrayList<RadioStation> stations = new ArrayList<RadioStation>(globalRadioStations);
		RadioStation radioStation;
		for(int index = 0; index < stations.size(); index++) {
			radioStation = stations.get(index);
			String rating = radioStation.getId() != null ? radioRatings.get(String.valueOf(radioStation.getId())) : null;
			radioStation.setRating(rating);
			stations.set(index, radioStation);
		}
		
		// stations rated "up" first, unrated next, "down" last
		Collections.sort(stations, new Comparator<RadioStation>() {
			@Override
			public int compare(RadioStation rs1, RadioStation rs2) {
				int rating1 = 1;
				if("up".equals(rs1.getRating())) {
					rating1 = 0;
				} else if("down".equals(rs1.getRating())) {
					rating1 = 2;
				}
				
				int rating2 = 1;
				if("up".equals(rs2.getRating())) {
					rating2 = 0;
				} else if("down".equals(rs2.getRating())) {
					rating2 = 2;
				}
				
				if(rating1 < rating2) return -1;
				else if(rating1 > rating2) return 1;
				else return 0;
			}
		});
		
		return stations;
	}
	
	/**
	 * A negative index in either position returns null, so -1 yields no team. An index past the
	 * end still throws IndexOutOfBoundsException from List.get.
	 */
	public Team getTeamAt(int sectionIndex, int listIndex) {
		if(sectionIndex >= 0 && listIndex >= 0) {
			return getTeamSections().get(sectionIndex).getTeams().get(listIndex);
		} else {
			return null;
		}
	}
	
	public List<TeamSection> getTeamSections() {
		return teamSections;
	}
	
	/**
	 * Runs the parent update first, then swaps in each list only when the source's value is
	 * non-null. A source that omits teams or stations therefore keeps the previous lists instead
	 * of clearing them.
	 */
	@Override
	public void update(TeamsModelInt teamsModelInt) {
		super.update(teamsModelInt);
		if(teamsModelInt.getTeamSections() != null) {
			setTeamSections(teamsModelInt.getTeamSections());
		}
		if(teamsModelInt.getGlobalRadioStations() != null) {
			setGlobalRadioStations(teamsModelInt.getGlobalRadioStations());
		}
	}
}
