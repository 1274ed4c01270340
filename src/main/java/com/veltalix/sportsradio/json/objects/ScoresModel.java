/*
 * Extends ConferencesModel with score pages, event sections, page indexes and radio stations taken
 * from a ScoresModelInt. update runs the superclass update first, then overwrites each field only
 * when the input value is non-null, so a partial payload keeps earlier values.
 * getSortedRadioStations orders a copy of the station list by the user's stored ratings.
 */
package com.veltalix.sportsradio.json.objects;

import app.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ScoresModel extends ConferencesModel {
    /**
     * Both page indexes stay null until an update supplies them; nothing here gives them a
     * default.
     */
    private Integer refreshPageIndex;
    private Integer scorePageIndex;
    private List<ScorePage> scorePages = new ArrayList<>();
    private List<EventSection> sections = new ArrayList<>();
    private List<RadioStation> globalRadioStations = new ArrayList<>();

    /**
     * The superclass constructor receives the input first; update then runs, which also calls
     * super.update before copying this class's fields.
     */
    public ScoresModel(ScoresModelInt scoresModelInt) {
        super(scoresModelInt);

        update(scoresModelInt);
    }

    /**
     * The private setters keep the reference they are given, not a copy.
     */
    private void setGlobalRadioStations(List<RadioStation> globalRadioStations) {
        this.globalRadioStations = globalRadioStations;
    }

    private void setRefreshPageIndex(Integer refreshPageIndex) {
        this.refreshPageIndex = refreshPageIndex;
    }

    private void setScorePages(List<ScorePage> scorePages) {
        this.scorePages = scorePages;
    }

    private void setSections(List<EventSection> sections) {
        this.sections = sections;
    }

    /**
     * Negative indexes return null, and indexes past the lists make get throw. rowIndex must still
     * be non-negative for type 2 sections, even though it is not used there.
     */
    public Event getEventAt(final int sectionIndex, final int rowIndex) {
        if (sectionIndex >= 0 && rowIndex >= 0) {
            final EventSection eventSection = getSections().get(sectionIndex);
            final int sectionType = eventSection.getType();

            // sections of type 2 always show their first event
            return eventSection.getEventsList().get(sectionType == 2 ? 0 : rowIndex);
        }

        return null;
    }

    public List<RadioStation> getGlobalRadioStations() {
        return globalRadioStations;
    }

    public Integer getRefreshPageIndex() {
        return refreshPageIndex;
    }

    public Integer getScorePageIndex() {
        return scorePageIndex;
    }

    public List<ScorePage> getScorePages() {
        return scorePages;
    }

    public List<EventSection> getSections() {
        return sections;
    }

    /**
     * Looks up each station's rating by its id as a string and writes it onto the station; a
     * station without an id gets null. The outer list is a copy but the stations are the same
     * objects, so the ratings also change on globalRadioStations. appPreferences must not be null.
     */
    public ArrayList<RadioStation> getSortedRadioStations(final AppPreferences appPreferences) {
        final HashMap<String, String> allRatings = appPreferences.getRadioStationRatings();
        final ArrayList<RadioStation> radioStationsClone = new ArrayList<>(globalRadioStations);

        for (RadioStation radioStation : radioStationsClone) {
            final String rating = radioStation.getId() == null ? null : allRatings.get(String.valueOf(radioStation.getId()));

            radioStation.setRating(rating);
        }

        // Ranks "up" first, then any other or missing rating, then "down". Collections.sort is
        // stable, so equal ranks keep list order: [A none, B down, C up] becomes [C, A, B].
        Collections.sort(radioStationsClone, new Comparator<RadioStation>() {
            @Override
            public int compare(RadioStation one, RadioStation two) {
                int priority1 = "up".equals(one.getRating()) ? 0 : "down".equals(one.getRating()) ? 2 : 1;
                int priority2 = "up".equals(two.getRating()) ? 0 : "down".equals(two.getRating()) ? 2 : 1;
                if (priority1 < priority2) {
                    return -1;
                }
                if (priority1 > priority2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return radioStationsClone;
    }

    public void setScorePageIndex(final Integer scorePageIndex) {
        this.scorePageIndex = scorePageIndex;
    }

    /**
     * A value is replaced only when the input is non-null; an empty list does replace the current
     * one.
     */
    @Override
    public void update(final ScoresModelInt scoresModelInt) {
        super.update(scoresModelInt);

        if (scoresModelInt.getScorePageIndex() != null) {
            setScorePageIndex(scoresModelInt.getScorePageIndex());
        }

        if (scoresModelInt.getRefreshPageIndex() != null) {
            setRefreshPageIndex(scoresModelInt.getRefreshPageIndex());
        }

        if (scoresModelInt.getScorePages() != null) {
            setScorePages(scoresModelInt.getScorePages());
        }

        if (scoresModelInt.getSections() != null) {
            setSections(scoresModelInt.getSections());
        }

        if (scoresModelInt.getGlobalRadioStations() != null) {
            setGlobalRadioStations(scoresModelInt.getGlobalRadioStations());
        }
    }
}
