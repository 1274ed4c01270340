/*
 * Groups the events shown under one section header, together with the column layout, header label
 * and header time the section's JSON supplies. Gson fills every field; the class itself only
 * stores and returns them.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventSection {
	/**
	 * Unlike eventsList this has no default, so it is null when the JSON omits it; check for null
	 * before calling ColumnConfig's getters.
	 */
	@SerializedName("column_config")
	private ColumnConfig columnConfig;
	@SerializedName("datetime_format")
	private String datetimeFormat;
	@SerializedName("header_datetime")
	private Long headerDatetime;
	@SerializedName("header_label")
	private String headerLabel;
	@SerializedName("sport_display_name")
	private String sportDisplayName;
	@SerializedName("type")
	private Integer type;
	/**
	 * Starts empty, so a section without an events key yields an empty list; the getter returns
	 * this same list.
	 */
	@SerializedName("events")
	private List<Event> eventsList = new ArrayList<>();

	public ColumnConfig getColumnConfig() {
		return this.columnConfig;
	}

	public String getDatetimeFormat() {
		return this.datetimeFormat;
	}

	public List<Event> getEventsList() {
		return this.eventsList;
	}

	public Long getHeaderDatetime() {
		return this.headerDatetime;
	}

	public String getHeaderLabel() {
		return this.headerLabel;
	}

	public String getSportDisplayName() {
		return this.sportDisplayName;
	}

	public Integer getType() {
		return this.type;
	}

	public void setColumnConfig( ColumnConfig columnConfig ) {
		this.columnConfig = columnConfig;
	}

	public void setDatetimeFormat( String datetimeFormat ) {
		this.datetimeFormat = datetimeFormat;
	}

	public void setEventsList( List<Event> eventsList ) {
		this.eventsList = eventsList;
	}

	public void setHeaderDatetime( Long headerDatetime ) {
		this.headerDatetime = headerDatetime;
	}

	public void setHeaderLabel( String headerLabel ) {
		this.headerLabel = headerLabel;
	}

	public void setSportDisplayName( String sportDisplayName ) {
		this.sportDisplayName = sportDisplayName;
	}

	public void setType( Integer type ) {
		this.type = type;
	}
}
