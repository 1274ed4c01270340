package com.veltalix.sportsradio.dao.responses;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.ScorePage;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the scores reply; besides parsing, it can build placeholder replies for sports out
 * of season. Its setters for the fields those builders fill are private, so they change only here.
 */
public class SportsScoresResponse implements ScoresModelInt {
    @SerializedName("filter_index")
    private Integer filterIndex;
    @SerializedName("filters")
    private List<Filter> filters;
    @SerializedName("radio_stations")
    private List<RadioStation> globalRadioStations;
    @SerializedName("sport_index")
    private Integer leagueIndex;
    @SerializedName("league_ttl")
    private Long leagueTtl;
    @SerializedName("sports")
    private List<League> leagues;
    @SerializedName("refreshpage_index")
    private Integer refreshPageIndex;
    @SerializedName("scorepage_index")
    private Integer scorePageIndex;
    @SerializedName("pages")
    private List<ScorePage> scorePages;
    /**
     * Sections come from the "days" key in this reply, unlike the favourites reply.
     */
    @SerializedName("days")
    private List<EventSection> sections;
    @SerializedName("ttl")
    private Long ttl;

    // Builds a response for an offseason score page
    public static SportsScoresResponse getOffseasonScorePageResponse() {
        SportsScoresResponse response = new SportsScoresResponse();

        // Set the list of EventSection to empty list, not null
        response.setSections(new ArrayList<>());
        return response;
    }

    // Builds a response for the score page model adapter to draw an offseason sport
    public static SportsScoresResponse getOffseasonSportResponse(Integer scorePageIndex) {
        SportsScoresResponse response = new SportsScoresResponse();

        // Set the list of EventSection to empty list, not null
        response.setSections(new ArrayList<>());

        // The filters are an empty list, not null
        response.setFilters(new ArrayList<>());

        // Non-null filter index
        response.setFilterIndex(-1);

        // Refresh page index
        response.setRefreshPageIndex(2);

        // Set the score page index to the given one
        response.setScorePageIndex(scorePageIndex);

        // Page titles only, each with begin and end times of zero
        ArrayList<ScorePage> pages = new ArrayList<ScorePage>();
        ScorePage p = new ScorePage();
        // Zero begin and end times give each page an empty time range.
        p.setBeginMilli(0L);
        p.setEndMilli(0L);
        p.setHeader("2 DAYS AGO");
        pages.add(p);

        p = new ScorePage();
        p.setBeginMilli(0L);
        p.setEndMilli(0L);
        p.setHeader("YESTERDAY");
        pages.add(p);

        p = new ScorePage();
        p.setBeginMilli(0L);
        p.setEndMilli(0L);
        p.setHeader("TODAY");
        pages.add(p);

        p = new ScorePage();
        p.setBeginMilli(0L);
        p.setEndMilli(0L);
        p.setHeader("TOMORROW");
        pages.add(p);

        p = new ScorePage();
        p.setBeginMilli(0L);
        p.setEndMilli(0L);
        p.setHeader("IN 2 DAYS");
        pages.add(p);

        response.setScorePages(pages);

        return response;
    }

    private void setFilterIndex(Integer filterIndex) {
        this.filterIndex = filterIndex;
    }

    private void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    private void setRefreshPageIndex(Integer refreshPageIndex) {
        this.refreshPageIndex = refreshPageIndex;
    }

    private void setScorePageIndex(Integer scorePageIndex) {
        this.scorePageIndex = scorePageIndex;
    }

    private void setScorePages(List<ScorePage> scorePages) {
        this.scorePages = scorePages;
    }

    private void setSections(List<EventSection> sections) {
        this.sections = sections;
    }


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
    * @return
    * The filters
    */
    @Override
    public List<Filter> getFilters() {
    return filters;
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
    * @return
    * The scorePageIndex
    */
    @Override
    public Integer getScorePageIndex() {
    return scorePageIndex;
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
    * @return
    * The sections
    */
    @Override
    public List<EventSection> getSections() {
    return sections;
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
