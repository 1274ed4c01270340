/*
 * Holds one selectable filter, an id and a display name, as read from JSON.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

public class Filter {
	/**
	 * JSON key names are kept in constants and passed to the SerializedName annotations below.
	 */
	private final static String FILTER_ID = "filter_id";
	private final static String FILTER_NAME = "name";

	@SerializedName( FILTER_ID )
	private Integer filterId;
	@SerializedName( FILTER_NAME )
	private String name;

	public Integer getFilterId() {
		return this.filterId;
	}

	public String getName() {
		return this.name;
	}

	public void setFilterId( Integer filterId ) {
		this.filterId = filterId;
	}

	public void setName( String name ) {
		this.name = name;
	}
}
