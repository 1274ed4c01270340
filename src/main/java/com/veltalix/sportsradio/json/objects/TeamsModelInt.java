/*
 * Defines the data, beyond league data, that a TeamsModel is built and updated from.
 */
package com.veltalix.sportsradio.json.objects;

import java.util.List;

public interface TeamsModelInt extends LeaguesModelInt {
	public Integer getFilterIndex();
	public List<Filter> getFilters();
	public List<RadioStation> getGlobalRadioStations();
	public List<TeamSection> getTeamSections();
}
