/*
 * Gson model of a teams reply, read through TeamsModelInt. Each field fills from the annotated
 * JSON key and stays null when the key is absent, with getters and setters passing values through
 * unchanged. It shares the keys filter_index, filters, radio_stations, sport_index, sports,
 * league_ttl and ttl with SportsScoresFavoritesResponse, with team sections in place of that
 * class's pages and sections.
 */
package com.veltalix.sportsradio.dao.responses;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.TeamSection;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;

import java.util.List;

public class TeamsResponse implements TeamsModelInt {

    /**
     * Boxed Integer, so a reply without "filter_index" leaves null rather than 0.
     */
    @SerializedName("filter_index")
    private Integer filterIndex;
    @SerializedName("filters")
    private List<Filter> filters;
    /**
     * Key "radio_stations" fills globalRadioStations.
     */
    @SerializedName("radio_stations")
    private List<RadioStation> globalRadioStations;
    @SerializedName("sport_index")
    private Integer leagueIndex;
    @SerializedName("league_ttl")
    private Long leagueTtl;
    /**
     * Key "sports" fills leagues, paired with "sport_index" above.
     */
    @SerializedName("sports")
    private List<League> leagues;
    /**
     * Each element of "team_sections" becomes a TeamSection; an absent key leaves null, and an
     * empty array leaves an empty list.
     */
    @SerializedName("team_sections")
    private List<TeamSection> teamSections;
    @SerializedName("ttl")
    private Long ttl;

    /**
    *
    * @return
    * The filterIndex
    */
    @Override
    public Integer getFilterIndex() {
    return filterIndex;
    }

    /**
    *
    * @param filterIndex
    * The filter_index
    */
    public void setFilterIndex(Integer filterIndex) {
    this.filterIndex = filterIndex;
    }

    /**
    *
    * @return
    * The filters
    */
    @Override
    public List<Filter> getFilters() {
    return filters;
    }

    /**
    *
    * @param filters
    * The filters
    */
    public void setFilters(List<Filter> filters) {
    this.filters = filters;
    }

    /**
    *
    * @return
    * The globalRadioStations
    */
    @Override
    public List<RadioStation> getGlobalRadioStations() {
    return globalRadioStations;
    }

    /**
    *
    * @param globalRadioStations
    * The radio_stations
    */
    public void setGlobalRadioStations(List<RadioStation> globalRadioStations) {
    this.globalRadioStations = globalRadioStations;
    }

    /**
    *
    * @return
    * The leagueIndex
    */
    @Override
    public Integer getLeagueIndex() {
    return leagueIndex;
    }

    /**
    *
    * @param leagueIndex
    * The sport_index
    */
    public void setLeagueIndex(Integer leagueIndex) {
    this.leagueIndex = leagueIndex;
    }

    /**
    *
    * @return
    * The leagueTtl
    */
    public Long getLeagueTtl() {
    // Not part of TeamsModelInt, so callers need the concrete TeamsResponse type to read it; the
    // same holds for getTtl.
    return leagueTtl;
    }

    /**
    *
    * @param leagueTtl
    * The league_ttl
    */
    public void setLeagueTtl(Long leagueTtl) {
    this.leagueTtl = leagueTtl;
    }

    /**
    *
    * @return
    * The leagues
    */
    @Override
    public List<League> getLeagues() {
    return leagues;
    }

    /**
    *
    * @param leagues
    * The sports
    */
    public void setLeagues(List<League> leagues) {
    this.leagues = leagues;
    }

    /**
    *
    * @return
    * The teamSections
    */
    @Override
    public List<TeamSection> getTeamSections() {
    // Hands out the stored list itself, so changes a caller makes to it are seen by every later
    // reader.
    return teamSections;
    }

    /**
    *
    * @param teamSections
    * The team_sections
    */
    public void setTeamSections(List<TeamSection> teamSections) {
    this.teamSections = teamSections;
    }

    /**
    *
    * @return
    * The ttl
    */
    public Long getTtl() {
    return ttl;
    }

    /**
    *
    * @param ttl
    * The ttl
    */
    public void setTtl(Long ttl) {
    this.ttl = ttl;
    }

}
