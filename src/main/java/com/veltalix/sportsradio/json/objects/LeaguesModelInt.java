/*
 * Supplies the selected league index and league list that LeaguesModel.update reads, where null
 * means no change.
 */
package com.veltalix.sportsradio.json.objects;

import java.util.List;

public interface LeaguesModelInt {
    Integer getLeagueIndex();

    List<League> getLeagues();
}
