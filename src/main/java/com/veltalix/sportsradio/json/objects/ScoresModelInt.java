/*
 * Extends the leagues payload with filters, radio stations, score page indexes and pages, and
 * event sections, which ScoresModel and its superclass read.
 */
package com.veltalix.sportsradio.json.objects;

import java.util.List;

public interface ScoresModelInt extends LeaguesModelInt {
    Integer getFilterIndex();

    List<Filter> getFilters();

    List<RadioStation> getGlobalRadioStations();

    Integer getRefreshPageIndex();

    Integer getScorePageIndex();

    List<ScorePage> getScorePages();

    List<EventSection> getSections();
}
