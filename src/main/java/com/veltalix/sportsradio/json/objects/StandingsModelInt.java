/*
 * Standings payload: the league data plus filters, column configuration, rows, time format and
 * update date, which StandingsModel and its superclass read.
 */
package com.veltalix.sportsradio.json.objects;

import java.util.List;

public interface StandingsModelInt extends LeaguesModelInt {
    ColumnConfig getColumnConfig();

    Integer getFilterIndex();

    List<Filter> getFilters();

    List<StandingsRow> getRows();

    String getTimeFormat();

    Long getUpdateDate();
}
