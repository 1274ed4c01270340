/*
 * Keeps the filter list and selected filter index taken from a scores, standings or teams model,
 * and resolves the index to a filter. Each constructor and later update copies only the values the
 * source reports as non-null, so a partial source keeps earlier values.
 */
package com.veltalix.sportsradio.json.objects;

import java.util.ArrayList;
import java.util.List;

public class ConferencesModel {
	private Integer filterIndex;
	private List<Filter> filters = new ArrayList<>();

	ConferencesModel( ScoresModelInt scoresModelInt ) {
		this.update( scoresModelInt );
	}

	ConferencesModel( StandingsModelInt standingsModelInt ) {
		this.update( standingsModelInt );
	}

	ConferencesModel( TeamsModelInt teamsModelInt ) {
		this.update( teamsModelInt );
	}

	private void setFilters( List<Filter> filters ) {
		this.filters = filters;
	}

	/**
	 * Writes -1 into the field when it is unset, so later reads of the field see -1 rather than
	 * null.
	 */
	public Integer getFilterIndex() {
		if( this.filterIndex == null ) {
			this.filterIndex = -1;
		}

		return this.filterIndex;
	}

	public List<Filter> getFilters() {
		if( this.filters == null ) {
			this.filters = new ArrayList<>();
		}

		return this.filters;
	}

	/**
	 * Reads the field directly, so an unset index or one outside the list returns null; for
	 * example, index 2 with two filters gives null.
	 */
	public Filter getSelectedFilter() {
		if( this.filterIndex != null && this.filterIndex >= 0 && this.filterIndex < this.filters.size() ) {
			return this.filters.get( this.filterIndex );
		} else {
			return null;
		}
	}

	public void setFilterIndex( Integer filterIndex ) {
		this.filterIndex = filterIndex;
	}

	void update( ScoresModelInt scoresModelInt ) {
		if( scoresModelInt.getFilterIndex() != null ) {
			this.setFilterIndex( scoresModelInt.getFilterIndex() );
		}

		if( scoresModelInt.getFilters() != null ) {
			this.setFilters( scoresModelInt.getFilters() );
		}
	}

	void update( StandingsModelInt standingsModelInt ) {
		if( standingsModelInt.getFilterIndex() != null ) {
			this.setFilterIndex( standingsModelInt.getFilterIndex() );
		}

		if( standingsModelInt.getFilters() != null ) {
			this.setFilters( standingsModelInt.getFilters() );
		}
	}

	void update( TeamsModelInt teamsModelInt ) {
		if( teamsModelInt.getFilterIndex() != null ) {
			this.setFilterIndex( teamsModelInt.getFilterIndex() );
		}

		if( teamsModelInt.getFilters() != null ) {
			this.setFilters( teamsModelInt.getFilters() );
		}
	}
}
