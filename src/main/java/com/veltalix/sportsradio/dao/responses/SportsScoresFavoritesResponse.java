/*
 * Gson model of a scores reply for favorites, readable through ScoresModelInt, so code written
 * against that interface can take this class or SportsScoresResponse alike. Fields fill from the
 * annotated JSON keys, several of which differ from the field names, and stay null when a key is
 * absent. The two time-to-live values have getters outside the interface, so only callers holding
 * this concrete type can read them.
 */
package com.veltalix.sportsradio.dao.responses;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.ScorePage;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;

import java.util.List;

public class SportsScoresFavoritesResponse implements ScoresModelInt {

    @SerializedName("filter_index")
    private Integer filterIndex;
    @SerializedName("filters")
    private List<Filter> filters;
    /**
     * JSON "radio_stations" lands here and is exposed as getGlobalRadioStations.
     */
    @SerializedName("radio_stations")
    private List<RadioStation> globalRadioStations;
    /**
     * Key "sport_index" fills leagueIndex, and "sports" below fills leagues; the JSON speaks of
     * sports where the code speaks of leagues.
     */
    @SerializedName("sport_index")
    private Integer leagueIndex;
    @SerializedName("league_ttl")
    private Long leagueTtl;
    @SerializedName("sports")
    private List<League> leagues;
    /**
     * The three indexes are boxed Integer, so each is null, not 0, when its key is missing.
     */
    @SerializedName("refreshpage_index")
    private Integer refreshPageIndex;
    @SerializedName("scorepage_index")
    private Integer scorePageIndex;
    /**
     * Filled from the JSON key "pages" and read back through getScorePages.
     */
    @SerializedName("pages")
    private List<ScorePage> scorePages;
    /**
     * Sections come from "sport_sections" here, whereas SportsScoresResponse reads its sections
     * from "days"; both surface through getSections.
     */
    @SerializedName("sport_sections")
    private List<EventSection> sections;
    /**
     * Both ttl and leagueTtl are boxed Long and null when absent, so callers must check them
     * before unboxing.
     */
    @SerializedName("ttl")
    private Long ttl;

    /**
    *
    * @return
    * The filterIndex
    */
    @Override
    public Integer getFilterIndex() {
    // Returns the field exactly as Gson left it, with no default applied.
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
    // Not an interface method, so reading it needs a SportsScoresFavoritesResponse reference
    // rather than a ScoresModelInt.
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
    * The refreshPageIndex
    */
    @Override
    public Integer getRefreshPageIndex() {
    return refreshPageIndex;
    }

    /**
    *
    * @param refreshPageIndex
    * The refreshpage_index
    */
    public void setRefreshPageIndex(Integer refreshPageIndex) {
    this.refreshPageIndex = refreshPageIndex;
    }

    /**
    *
    * @return
    * The scorePageIndex
    */
    @Override
    public Integer getScorePageIndex() {
    return scorePageIndex;
    }

    /**
    *
    * @param scorePageIndex
    * The scorepage_index
    */
    public void setScorePageIndex(Integer scorePageIndex) {
    this.scorePageIndex = scorePageIndex;
    }

    /**
    *
    * @return
    * The scorePages
    */
    @Override
    public List<ScorePage> getScorePages() {
    return scorePages;
    }

    /**
    *
    * @param scorePages
    * The pages
    */
    public void setScorePages(List<ScorePage> scorePages) {
    this.scorePages = scorePages;
    }

    /**
    *
    * @return
    * The sections
    */
    @Override
    public List<EventSection> getSections() {
    return sections;
    }

    /**
    *
    * @param sections
    * The sport_sections
    */
    public void setSections(List<EventSection> sections) {
    this.sections = sections;
    }

    /**
    *
    * @return
    * The ttl
    */
    public Long getTtl() {
    // Like getLeagueTtl, this is reachable only through the concrete type.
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
