/*
 * Holds one event as deserialized by Gson, with its teams, periods, radio stations, several status
 * texts and counts. Apart from getSortedRadioStations, which orders the stations using the user's
 * stored ratings, the members only store and return values.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;
import app.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Event {
	/**
	 * Counts and ids are boxed, so a key missing from the JSON leaves null rather than zero; unbox
	 * with care.
	 */
	@SerializedName("ball_count")
	private Integer ballCount;
	@SerializedName("cell_type_id")
	private Integer cellTypeId;
	@SerializedName("event_status_id")
	private Integer eventStatusId;
	@SerializedName("flag")
	private String flag;
	@SerializedName("infield_pic_name")
	private String infieldPicName;
	/**
	 * Kept as the raw string from the JSON, not converted to a boolean.
	 */
	@SerializedName("is_weekly")
	private String isWeekly;
	@SerializedName("laps")
	private Integer laps;
	@SerializedName("league_id")
	private Integer leagueId;
	@SerializedName("out_count")
	private Integer outCount;
	@SerializedName("possession_icon")
	private String possessionIcon;
	@SerializedName("scores_event_id")
	private String scoresEventId;
	@SerializedName("sport_id")
	private Integer sportId;
	/**
	 * Held exactly as the JSON number; nothing in this class converts or interprets it.
	 */
	@SerializedName("start_datetime")
	private Long startDatetime;
	/**
	 * The five status texts are independent strings kept as sent; none is derived from the counts
	 * or period data.
	 */
	@SerializedName("status_text1")
	private String statusText1;
	@SerializedName("status_text2")
	private String statusText2;
	@SerializedName("status_text3")
	private String statusText3;
	@SerializedName("status_text4")
	private String statusText4;
	@SerializedName("status_text5")
	private String statusText5;
	@SerializedName("strike_count")
	private Integer strikeCount;
	@SerializedName("time_format")
	private String timeFormat;
	/**
	 * The three lists start empty, so an event whose JSON omits these keys still returns an empty
	 * list from its getter.
	 */
	@SerializedName("teams")
	private List<Team> teamsList = new ArrayList<>();
	@SerializedName("periods")
	private List<Period> periodsList = new ArrayList<>();
	@SerializedName("radio_stations")
	private List<RadioStation> radioStationsList = new ArrayList<>();

	public Integer getBallCount() {
		return this.ballCount;
	}

	public Integer getCellTypeId() {
		return this.cellTypeId;
	}

	public Integer getEventStatusId() {
		return this.eventStatusId;
	}

	public String getFlag() {
		return this.flag;
	}

	public String getInfieldPicName() {
		return this.infieldPicName;
	}

	public String getIsWeekly() {
		return this.isWeekly;
	}

	public Integer getLaps() {
		return this.laps;
	}

	public Integer getLeagueId() {
		return this.leagueId;
	}

	public Integer getOutCount() {
		return this.outCount;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this event.
	 */
	public List<Period> getPeriodsList() {
		return this.periodsList;
	}

	public String getPossessionIcon() {
		return this.possessionIcon;
	}

	public List<RadioStation> getRadioStationsList() {
		return this.radioStationsList;
	}

	public String getScoresEventId() {
		return this.scoresEventId;
	}

	/**
	 * Returns a new list holding the same RadioStation objects, ordered by the rating found for
	 * each station in the preferences map, keyed by the station id as text. The event's own list
	 * order is untouched, but each shared station object has its rating overwritten, with null
	 * when it has no entry or no id.
	 */
	public ArrayList<RadioStation> getSortedRadioStations( AppPreferences appPreferences ) {
		final HashMap<String, String> radioStationRatings = appPreferences.getRadioStationRatings();

		// Copies first so sorting never reorders the event's own list.
		ArrayList<RadioStation> sorted = new ArrayList<>( this.radioStationsList );
		for( RadioStation radioStation : sorted ) {
			// A null id skips the lookup, leaving the station unrated, which sorts between up and
			// down.
			String rating = radioStation.getId() != null ? radioStationRatings.get( String.valueOf( radioStation.getId() ) ) : null;
			radioStation.setRating( rating );
		}

		// Stations rated "up" come first, unrated ones next, "down" ones last
		Collections.sort( sorted, new Comparator<RadioStation>() {

			@Override
			public int compare( final RadioStation radioStation1, final RadioStation radioStation2 ) {
				// Any rating other than up or down, null included, maps to 1. Collections.sort is
				// stable, so equal priorities keep their original order: stations A down, B none,
				// C up, D none sort to C, B, D, A.
				int priority1 = "up".equals( radioStation1.getRating() ) ? 0 : ( "down".equals( radioStation1.getRating() ) ? 2 : 1 );
				int priority2 = "up".equals( radioStation2.getRating() ) ? 0 : ( "down".equals( radioStation2.getRating() ) ? 2 : 1 );

				if( priority1 < priority2 ) {
					return -1;
				} else if( priority1 > priority2 ) {
					return 1;
				} else {
					return 0;
				}
			}

		} );

		return sorted;
	}

	public Integer getSportId() {
		return this.sportId;
	}

	public Long getStartDatetime() {
		return this.startDatetime;
	}

	public String getStatusText1() {
		return this.statusText1;
	}

	public String getStatusText2() {
		return this.statusText2;
	}

	public String getStatusText3() {
		return this.statusText3;
	}

	public String getStatusText4() {
		return this.statusText4;
	}

	public String getStatusText5() {
		return this.statusText5;
	}

	public Integer getStrikeCount() {
		return this.strikeCount;
	}

	/**
	 * Returned as stored, in the order the JSON gave.
	 */
	public List<Team> getTeamsList() {
		return this.teamsList;
	}

	public String getTimeFormat() {
		return this.timeFormat;
	}

	public void setBallCount( Integer ballCount ) {
		this.ballCount = ballCount;
	}

	public void setCellTypeId( Integer cellTypeId ) {
		this.cellTypeId = cellTypeId;
	}

	public void setEventStatusId( Integer eventStatusId ) {
		this.eventStatusId = eventStatusId;
	}

	public void setFlag( String flag ) {
		this.flag = flag;
	}

	public void setInfieldPicName( String infieldPicName ) {
		this.infieldPicName = infieldPicName;
	}

	public void setIsWeekly( String isWeekly ) {
		this.isWeekly = isWeekly;
	}

	public void setLaps( Integer laps ) {
		this.laps = laps;
	}

	public void setLeagueId( Integer leagueId ) {
		this.leagueId = leagueId;
	}

	public void setOutCount( Integer outCount ) {
		this.outCount = outCount;
	}

	public void setPeriodsList( List<Period> periodsList ) {
		this.periodsList = periodsList;
	}

	public void setPossessionIcon( String possessionIcon ) {
		this.possessionIcon = possessionIcon;
	}

	/**
	 * getSortedRadioStations copies this list, so it must not be null when that method runs.
	 */
	public void setRadioStationsList( List<RadioStation> radioStationsList ) {
		this.radioStationsList = radioStationsList;
	}

	public void setScoresEventId( String scoresEventId ) {
		this.scoresEventId = scoresEventId;
	}

	public void setSportId( Integer sportId ) {
		this.sportId = sportId;
	}

	public void setStartDatetime( Long startDatetime ) {
		this.startDatetime = startDatetime;
	}

	public void setStatusText1( String statusText1 ) {
		this.statusText1 = statusText1;
	}

	public void setStatusText2( String statusText2 ) {
		this.statusText2 = statusText2;
	}

	public void setStatusText3( String statusText3 ) {
		this.statusText3 = statusText3;
	}

	public void setStatusText4( String statusText4 ) {
		this.statusText4 = statusText4;
	}

	public void setStatusText5( String statusText5 ) {
		this.statusText5 = statusText5;
	}

	public void setStrikeCount( Integer strikeCount ) {
		this.strikeCount = strikeCount;
	}

	public void setTeamsList( List<Team> teamsList ) {
		this.teamsList = teamsList;
	}

	public void setTimeFormat( String timeFormat ) {
		this.timeFormat = timeFormat;
	}
}
