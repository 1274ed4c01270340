/*
 * Gson model of a standings reply, read by other code through StandingsModelInt. Each field fills
 * from the annotated JSON key and stays null when that key is absent; getters and setters pass
 * values through unchanged. The interface covers the table data, filters and leagues, while the
 * two time-to-live values are reachable only through this concrete class.
 */
package com.veltalix.sportsradio.dao.responses;

import com.google.gson.annotations.SerializedName;
import com.veltalix.sportsradio.json.objects.ColumnConfig;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.StandingsModelInt;
import com.veltalix.sportsradio.json.objects.StandingsRow;

import java.util.List;

public class StandingsResponse implements StandingsModelInt {

    /**
     * The nested "column_config" object is turned by Gson into a single ColumnConfig.
     */
    @SerializedName("column_config")
    private ColumnConfig columnConfig;
    @SerializedName("filter_index")
    private Integer filterIndex;
    @SerializedName("filters")
    private List<Filter> filters;
    /**
     * Key "sport_index" fills leagueIndex and "sports" fills leagues, so the JSON and the code
     * name the same list differently.
     */
    @SerializedName("sport_index")
    private Integer leagueIndex;
    @SerializedName("league_ttl")
    private Long leagueTtl;
    @SerializedName("sports")
    private List<League> leagues;
    /**
     * Each entry of the "rows" array becomes one StandingsRow; a missing key gives null, while an
     * empty array gives an empty list.
     */
    @SerializedName("rows")
    private List<StandingsRow> rows;
    /**
     * Kept as the raw string from "time_format"; nothing here parses or checks it.
     */
    @SerializedName("time_format")
    private String timeFormat;
    @SerializedName("ttl")
    private Long ttl;
    /**
     * Kept as the raw Long from "update_date", with no unit conversion here; null when the key is
     * absent.
     */
    @SerializedName("update_date")
    private Long updateDate;

    /**
    *
    * @return
    * The columnConfig
    */
    @Override
    public ColumnConfig getColumnConfig() {
    return columnConfig;
    }

    /**
    *
    * @param columnConfig
    * The column_config
    */
    public void setColumnConfig(ColumnConfig columnConfig) {
    this.columnConfig = columnConfig;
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
    * The rows
    */
    @Override
    public List<StandingsRow> getRows() {
    return rows;
    }

    /**
    *
    * @param rows
    * The rows
    */
    public void setRows(List<StandingsRow> rows) {
    this.rows = rows;
    }

    /**
    *
    * @return
    * The timeFormat
    */
    @Override
    public String getTimeFormat() {
    return timeFormat;
    }

    /**
    *
    * @param timeFormat
    * The time_format
    */
    public void setTimeFormat(String timeFormat) {
    this.timeFormat = timeFormat;
    }

    /**
    *
    * @return
    * The ttl
    */
    public Long getTtl() {
    // Outside StandingsModelInt, like getLeagueTtl, so only callers holding a StandingsResponse
    // can read it.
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

    /**
    *
    * @return
    * The updateDate
    */
    @Override
    public Long getUpdateDate() {
    // Returns the boxed value; unboxing a null here into a long would throw NullPointerException.
    return updateDate;
    }

    /**
    *
    * @param updateDate
    * The update_date
    */
    public void setUpdateDate(Long updateDate) {
    this.updateDate = updateDate;
    }

}
