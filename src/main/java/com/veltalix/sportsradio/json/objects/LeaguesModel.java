/*
 * Holds leagues as three ordered lists (new, main and other) plus one flat selection index that
 * counts through them in that order. Leagues arrive either as strings through build or from a
 * LeaguesModelInt through update. Both then call updateLeaguesList, which reorders main and other
 * by the saved key lists in AppPreferences and writes the pruned and extended key lists back.
 * getSelectedLeague and setSelectedLeague convert between the flat index and a list plus position,
 * so any change to list sizes changes which league a stored index names.
 */
package com.veltalix.sportsradio.json.objects;

import app.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaguesModel {
    /**
     * Flat position across newLeaguesList, then mainLeaguesList, then otherLeaguesList;
     * getLeagueIndex reads null as -1, meaning no selection.
     */
    private Integer leagueIndex;
    /**
     * Never null, since setMainLeaguesList turns null into an empty list; updateLeaguesList casts
     * it to ArrayList, which holds for the lists this class creates.
     */
    private List<League> mainLeaguesList = new ArrayList<>();
    /**
     * update fills this with leagues whose isNew is "Y" in any case; those same leagues also stay
     * in mainLeaguesList, or in otherLeaguesList after sorting, so each appears in two lists.
     */
    private List<League> newLeaguesList = new ArrayList<>();
    private List<League> otherLeaguesList = new ArrayList<>();

    public LeaguesModel() {
    }

    /**
     * Fills a fresh model through update; a null appPreferences skips the reorder.
     */
    public LeaguesModel(LeaguesModelInt leaguesModelInt, AppPreferences appPreferences) {
        update(leaguesModelInt, appPreferences);
    }

    /**
     * Parses each string with League.build into mainLeaguesList in order, and selects the league
     * whose league and sport ids equal the saved ones; if several match, the last one wins.
     * savedLeagueId and savedSportId must be non-null whenever strings are given, since equals is
     * called on them. A null or empty array gives an empty model with index -1 and leaves
     * appPreferences untouched.
     */
    public static LeaguesModel build(String[] leagueStrings, Integer savedLeagueId, Integer savedSportId, AppPreferences appPreferences) {
        LeaguesModel leaguesModel = new LeaguesModel();

        if (leagueStrings != null && leagueStrings.length > 0) {
            int i = 0;

            for (String leagueString : leagueStrings) {
                League league = League.build(leagueString);
                // newLeaguesList is still empty here, so setSelectedLeague(0, i) sets the flat
                // index to i, the league's position in mainLeaguesList before sorting, which is
                // how updateLeaguesList looks it up.
                if (savedLeagueId.equals(league.getLeagueId())
                        && savedSportId.equals(league.getSportId())) {
                    leaguesModel.setSelectedLeague(0, i);
                }
                leaguesModel.getMainLeaguesList().add(league);

                i++;
            }

            // The result is stored even when it is null, which happens when the stored sort array
            // does not hold exactly two lists.
            if (appPreferences != null) {
                ArrayList<ArrayList<String>> leagueSortArray = leaguesModel.updateLeaguesList(
                        (ArrayList<League>) leaguesModel.getMainLeaguesList(), appPreferences.getLeagueSortArray());

                appPreferences.setLeagueSortArray(leagueSortArray);
            }
        }

        return leaguesModel;
    }

    /**
     * Only the upper bound is checked: a negative i reaches List.get, which throws
     * IndexOutOfBoundsException.
     */
    private League getMainLeagueAtIndex(final int i) {
        if (mainLeaguesList != null && i < mainLeaguesList.size()) {
            return mainLeaguesList.get(i);
        }
        return null;
    }

    private League getOtherLeagueAtIndex(final int i) {
        if (otherLeaguesList != null && i < otherLeaguesList.size()) {
            return otherLeaguesList.get(i);
        }
        return null;
    }

    private void setLeagueIndex(final Integer leagueIndex) {
        this.leagueIndex = leagueIndex;
    }

    /**
     * Stores the given list itself, not a copy; null becomes a fresh empty list so the field is
     * never null.
     */
    private void setMainLeaguesList(final List<League> mainLeaguesList) {
        if (mainLeaguesList == null) {
            this.mainLeaguesList = new ArrayList<>();
        } else {
            this.mainLeaguesList = mainLeaguesList;
        }
    }

    private void setOtherLeaguesList(final List<League> otherLeaguesList) {
        if (otherLeaguesList == null) {
            this.otherLeaguesList = new ArrayList<>();
        } else {
            this.otherLeaguesList = otherLeaguesList;
        }
    }

    /**
     * Only non-null parts of the input overwrite state: a null index keeps the current one, and
     * null leagues keep the existing lists going into the reorder.
     */
    private void update(final LeaguesModelInt leaguesModelInt, final AppPreferences appPreferences) {
        if (leaguesModelInt.getLeagueIndex() != null) {
            setLeagueIndex(leaguesModelInt.getLeagueIndex());
        }

        if (leaguesModelInt.getLeagues() != null) {
            // Both lists are emptied before the refill so leagues from an earlier call do not
            // linger; otherLeaguesList is only replaced when updateLeaguesList runs and succeeds.
            mainLeaguesList.clear();
            newLeaguesList.clear();

            for (League league : leaguesModelInt.getLeagues()) {
                mainLeaguesList.add(league);
                // Leagues flagged new are added to both lists, not moved out of main.
                if ("Y".equalsIgnoreCase(league.getIsNew())) {
                    newLeaguesList.add(league);
                }
            }
        }

        if (appPreferences != null) {
            ArrayList<ArrayList<String>> leagueSortArray = updateLeaguesList((ArrayList<League>) mainLeaguesList,
                    appPreferences.getLeagueSortArray());

            appPreferences.setLeagueSortArray(leagueSortArray);
        }
    }

    /**
     * Splits leagues into main and other using the saved key order, then recomputes the
     * flat selected index. Returns null, leaving lists and index as they were, unless
     * leagueSortArray holds exactly two key lists. Keys have the form "leagueId|sportId".
     */
    private ArrayList<ArrayList<String>> updateLeaguesList(final ArrayList<League> leagues, final ArrayList<ArrayList<String>> leagueSortArray) {
        if (leagues != null && leagueSortArray != null && leagueSortArray.size() == 2) {
            final ArrayList<ArrayList<String>> leagueSortArrays = new ArrayList<>();
            // The clone is a work pool: each matched league is removed from it so it is placed
            // once, while leagues keeps the old order for the getLeagueIndex lookup below, which
            // needs an index below leagues.size().
            final ArrayList<League> originalLeagues = (ArrayList<League>) leagues.clone();
            // With no selection (leagueIndex -1) no key matches and the index stays -1.
            final League currentLeague = getLeagueIndex() >= 0 ? leagues.get(getLeagueIndex()) : null;
            final String currentLeagueKey = currentLeague == null ? null : currentLeague.getLeagueId() + "|" + currentLeague.getSportId();
            // Position of the selected league inside whichever list it lands in;
            // isCurrentLeague_Main records which list.
            int indexInSection = -1;
            boolean isCurrentLeague_Main = false;

            ArrayList<League> mainLeaguesList = new ArrayList<>();
            ArrayList<League> otherLeaguesList = new ArrayList<>();

            // These are the caller's own lists: stale keys are removed from them and new keys
            // appended in place, and they are then returned inside a new outer list.
            final ArrayList<String> savedMainLeagues = leagueSortArray.get(0);
            final ArrayList<String> savedOtherLeagues = leagueSortArray.get(1);
            final ArrayList<String> missingLeagues = new ArrayList<>();

            // First pass: each saved main key, in saved order, takes the first pooled league with
            // that key; keys that match no league are gathered for removal.
            for (String leagueKey : savedMainLeagues) {
                League matchingLeague = null;

                for (final League league : originalLeagues) {
                    final String key = league.getLeagueId() + "|" + league.getSportId();
                    if (leagueKey.equals(key)) {
                        matchingLeague = league;
                        break;
                    }
                }

                if (matchingLeague == null) {
                    missingLeagues.add(leagueKey);
                } else {
                    mainLeaguesList.add(matchingLeague);
                    // Because the league leaves the pool, a key listed again, in either saved
                    // list, matches a further league with the same key or none at all.
                    originalLeagues.remove(matchingLeague);

                    String key = matchingLeague.getLeagueId() + "|" + matchingLeague.getSportId();
                    if (key.equals(currentLeagueKey)) {
                        indexInSection = mainLeaguesList.size() - 1;
                        isCurrentLeague_Main = true;
                    }
                }
            }

            // removeAll drops every copy of each stale key.
            savedMainLeagues.removeAll(missingLeagues);
            missingLeagues.clear();

            // Second pass does the same for saved other keys, against the leagues the main pass
            // left in the pool.
            for (String leagueKey : savedOtherLeagues) {
                League matchingLeague = null;

                for (final League league : originalLeagues) {
                    final String key = league.getLeagueId() + "|" + league.getSportId();
                    if (leagueKey.equals(key)) {
                        matchingLeague = league;
                        break;
                    }
                }

                if (matchingLeague == null) {
                    missingLeagues.add(leagueKey);
                } else {
                    otherLeaguesList.add(matchingLeague);
                    originalLeagues.remove(matchingLeague);

                    String key = matchingLeague.getLeagueId() + "|" + matchingLeague.getSportId();
                    if (key.equals(currentLeagueKey)) {
                        indexInSection = otherLeaguesList.size() - 1;
                        isCurrentLeague_Main = false;
                    }
                }
            }

            savedOtherLeagues.removeAll(missingLeagues);
            missingLeagues.clear();

            // Leagues left in the pool had no saved key, so their isMainLeague flag ("Y" in any
            // case) picks main, otherwise other; their keys are appended so later calls keep them
            // in this place.
            for (final League league : originalLeagues) {
                if ("Y".equalsIgnoreCase(league.getIsMainLeague())) {
                    mainLeaguesList.add(league);
                    savedMainLeagues.add(league.getLeagueId() + "|" + league.getSportId());

                    // set league index
                    String key = league.getLeagueId() + "|" + league.getSportId();
                    if (key.equals(currentLeagueKey)) {
                        indexInSection = mainLeaguesList.size() - 1;
                        isCurrentLeague_Main = true;
                    }
                } else {
                    otherLeaguesList.add(league);
                    savedOtherLeagues.add(league.getLeagueId() + "|" + league.getSportId());

                    // set league index
                    String key = league.getLeagueId() + "|" + league.getSportId();
                    if (key.equals(currentLeagueKey)) {
                        indexInSection = otherLeaguesList.size() - 1;
                        isCurrentLeague_Main = false;
                    }
                }
            }

            // Converts to a flat index: other positions follow all main ones, then every index is
            // shifted past newLeaguesList. Example: 2 new, 3 main, selection at other position 1
            // gives 1 + 3 = 4, then 4 + 2 = 6, which getSelectedLeague maps back to other position
            // 1.
            if (!isCurrentLeague_Main) {
                indexInSection = indexInSection + mainLeaguesList.size();
            }

            // With no selection the index is set to -1 directly, whatever indexInSection holds.
            setLeagueIndex(currentLeague == null ? -1 : indexInSection + getNewLeaguesList().size());
            setMainLeaguesList(mainLeaguesList);
            setOtherLeaguesList(otherLeaguesList);

            leagueSortArrays.add(savedMainLeagues);
            leagueSortArrays.add(savedOtherLeagues);

            return leagueSortArrays;
        }

        return null;
    }

    public void addMainLeague(final League newLeague) {
        mainLeaguesList.add(newLeague);
    }

    /**
     * Inserts at index and shifts later leagues right; List.add throws for an index below 0 or
     * above the size. leagueIndex is not adjusted, so the selected league may change.
     */
    public void addMainLeague(final League newLeague, final int index) {
        mainLeaguesList.add(index, newLeague);
    }

    public void addOtherLeague(final League newLeague) {
        otherLeaguesList.add(newLeague);
    }

    public void addOtherLeague(final League newLeague, final int index) {
        otherLeaguesList.add(index, newLeague);
    }

    /**
     * Replaces a null index with -1 and stores it, so this getter can change state.
     */
    public Integer getLeagueIndex() {
        if (leagueIndex == null) {
            leagueIndex = -1;
        }
        return leagueIndex;
    }

    public List<League> getMainLeaguesList() {
        return mainLeaguesList;
    }

    public List<League> getNewLeaguesList() {
        return newLeaguesList;
    }

    /**
     * Sums the three list sizes; after update, a league flagged new sits in newLeaguesList and in
     * main or other, so it counts twice.
     */
    public int getNumberOfLeagues() {
        int numberOfLeagues = 0;

        if (getNewLeaguesList() != null) {
            numberOfLeagues += getNewLeaguesList().size();
        }

        if (getMainLeaguesList() != null) {
            numberOfLeagues += getMainLeaguesList().size();
        }

        if (getOtherLeaguesList() != null) {
            numberOfLeagues += getOtherLeaguesList().size();
        }

        return numberOfLeagues;
    }

    public List<League> getOtherLeaguesList() {
        return otherLeaguesList;
    }

    /**
     * Maps the flat index back to a list and position: below the new size means new, at or past
     * new plus main means other, and anything else means main. With 2 new, 3 main and 4 other,
     * index 3 gives main position 1 and index 7 gives other position 2. With no new leagues the
     * same ranges hold with a new size of 0. An index past all three lists makes the final get
     * throw.
     */
    public League getSelectedLeague() {
        if (getLeagueIndex() == -1) {
            return null;
        }

        boolean isNewLeaguesEnabled = getNewLeaguesList().size() > 0;
        Integer currentIndex = getLeagueIndex();
        List<League> leaguesList = null;

        if (isNewLeaguesEnabled) {
            if (currentIndex < getNewLeaguesList().size()) {
                leaguesList = getNewLeaguesList();
            } else if (currentIndex >= (getNewLeaguesList().size() + getMainLeaguesList().size())) {
                currentIndex = currentIndex - newLeaguesList.size() - mainLeaguesList.size();
                leaguesList = getOtherLeaguesList();
            } else {
                currentIndex = currentIndex - getNewLeaguesList().size();
                leaguesList = getMainLeaguesList();
            }
        } else {
            if (currentIndex >= getMainLeaguesList().size()) {
                currentIndex = currentIndex - getMainLeaguesList().size();
                leaguesList = getOtherLeaguesList();
            } else {
                leaguesList = getMainLeaguesList();
            }
        }

        return leaguesList.get(currentIndex);
    }

    /**
     * Collections.swap exchanges the two entries rather than shifting the ones between them:
     * moving 0 to 3 in [A, B, C, D] gives [D, B, C, A]. Out-of-range positions throw, and
     * leagueIndex is not adjusted.
     */
    public void moveMainLeague(final int fromPosition, final int toPosition) {
        Collections.swap(mainLeaguesList, fromPosition, toPosition);
    }

    public void moveOtherLeague(final int fromPosition, final int toPosition) {
        Collections.swap(otherLeaguesList, fromPosition, toPosition);
    }

    /**
     * Returns null without change when i is at or past the end; the int argument selects
     * List.remove by index. leagueIndex is not adjusted.
     */
    public League removeMainLeagueAtIndex(final int i) {
        League league = getMainLeagueAtIndex(i);
        if (league != null) {
            mainLeaguesList.remove(i);
        }
        return league;
    }

    public League removeOtherLeagueAtIndex(final int i) {
        League league = getOtherLeagueAtIndex(i);
        if (league != null) {
            otherLeaguesList.remove(i);
        }
        return league;
    }

    /**
     * Stores the given list and turns null into an empty list; changing the new count shifts the
     * flat index of every main and other league.
     */
    public void setNewLeaguesList(final List<League> newLeaguesList) {
        if (newLeaguesList == null) {
            this.newLeaguesList = new ArrayList<>();
        } else {
            this.newLeaguesList = newLeaguesList;
        }
    }

    /**
     * Inverse of getSelectedLeague. With new leagues, sections 0, 1 and 2 are new, main and other;
     * without them, 0 is main and 1 is other, while 2 gives the same result as 1. Any other
     * sectionIndex selects flat index 0. Example: 2 new, 3 main, section 2 position 1 gives 2 + 3
     * + 1 = 6.
     */
    public void setSelectedLeague(final int sectionIndex, final int indexInSection) {
        boolean isNewLeaguesEnabled = newLeaguesList.size() > 0;

        Integer currentIndex = 0;

        switch (sectionIndex) {
            case 0:
                currentIndex = indexInSection;
                break;
            case 1:
                currentIndex = (isNewLeaguesEnabled ? newLeaguesList.size() : mainLeaguesList.size()) + indexInSection;
                break;
            case 2:
                currentIndex = newLeaguesList.size() + mainLeaguesList.size() + indexInSection;
                break;
        }

        leagueIndex = currentIndex;
    }
}
