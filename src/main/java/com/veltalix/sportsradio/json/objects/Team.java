/*
 * Holds one team's data as Gson parses it from JSON, and lets a Team cross Android component
 * boundaries as a Parcelable. writeToParcel and the private Parcel constructor must write and read
 * the fields in exactly the same order, and CREATOR is how Android rebuilds a Team from a parcel.
 * getSortedRadioStations joins the team's station list with the user's saved ratings from
 * AppPreferences and returns a reordered copy.
 */
package com.veltalix.sportsradio.json.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Team implements Parcelable{
	@SerializedName("team_id")							private Long teamId;
	@SerializedName("league_id")							private Long leagueId;
	@SerializedName("sport_id")							private Long sportId;
	@SerializedName("name")									private String name;
	@SerializedName("secondary_name")				private String secondaryName;
	@SerializedName("rank")									private Integer rank;
	@SerializedName("record")								private String record;
	@SerializedName("score")									private Integer score;
	@SerializedName("has_possession")				private String hasPossession;
	@SerializedName("color")									private String color;
	@SerializedName("second_color")					private String secondColor;
	@SerializedName("shadow_color")					private String shadowColor;
	@SerializedName("hits")									private Integer hits;
	@SerializedName("errors")								private Integer errors;
	@SerializedName("status_text1")					private String statusText1;
	@SerializedName("status_text2")					private String statusText2;
	@SerializedName("status_text3")					private String statusText3;
	@SerializedName("status_text4")					private String statusText4;
	@SerializedName("status_text5")					private String statusText5;
	@SerializedName("status_text6")					private String statusText6;
	@SerializedName("can_follow")						private String canFollow;
	/**
	 * Nested station objects travel in the parcel as a typed list and are read back through
	 * RadioStation.CREATOR.
	 */
	@SerializedName("radio_stations")				private List<RadioStation> radioStationsList;
	/**
	 * These two index fields have no JSON key annotation; they are set through their setters and
	 * are parcelled after the station list.
	 */
	private Integer eventSectionIndex;
	private Integer teamIndex;
	
	/**
	 * Starts with an empty station list, so getSortedRadioStations and writeToParcel find a list
	 * even when the JSON has no radio_stations key. Gson calls this no-argument constructor before
	 * it fills the fields.
	 */
	public Team() {
		radioStationsList = new ArrayList<RadioStation>();
	}
	
	/**
	 * Rebuilds a Team from the values writeToParcel wrote, in the same order. Reading one field
	 * out of step shifts every later value into the wrong field.
	 */
	private Team(Parcel in) {
		radioStationsList = new ArrayList<RadioStation>();
		
		// Nullable numbers are stored with -1 standing for null. So an id, rank, score, hits,
		// errors or index that really is -1 comes back as null.
		long ln = in.readLong();
		if(ln != -1) teamId = ln;
		ln = in.readLong();
		if(ln != -1) leagueId = ln;
		ln = in.readLong();
		if(ln != -1) sportId = ln;
		name = in.readString();
		secondaryName = in.readString();
		int iNum = in.readInt();
		if(iNum != -1) rank = iNum;
		record = in.readString();
		iNum = in.readInt();
		if(iNum != -1) score = iNum;
		hasPossession = in.readString();
		color = in.readString();
		secondColor = in.readString();
		shadowColor = in.readString();
		iNum = in.readInt();
		if(iNum != -1) hits = iNum;
		iNum = in.readInt();
		if(iNum != -1) errors = iNum;
		statusText1 = in.readString();
		statusText2 = in.readString();
		statusText3 = in.readString();
		statusText4 = in.readString();
		statusText5 = in.readString();
		statusText6 = in.readString();
		canFollow = in.readString();
		// Fills the list created above rather than replacing it.
		in.readTypedList(radioStationsList, RadioStation.CREATOR);
		iNum = in.readInt();
		if(iNum != -1) eventSectionIndex = iNum;
		iNum = in.readInt();
		if(iNum != -1) teamIndex = iNum;
	}
	
	public int describeContents() {
		return 0;
	}
	public String getCanFollow() {
		return canFollow;
	}
	public String getColor() {
		return color;
	}
	public Integer getErrors() {
		return errors;
	}
	public Integer getEventSectionIndex() {
		return eventSectionIndex;
	}
	public String getHasPossession() {
		return hasPossession;
	}
	public Integer getHits() {
		return hits;
	}
	public Long getLeagueId() {
		return leagueId;
	}
	public String getName() {
		return name;
	}
	public List<RadioStation> getRadioStationsList() {
		return radioStationsList;
	}
	public Integer getRank() {
		return rank;
	}
	public String getRecord() {
		return record;
	}
	public Integer getScore() {
		return score;
	}
	public String getSecondColor() {
		return secondColor;
	}
	public String getSecondaryName() {
		return secondaryName;
	}
	public String getShadowColor() {
		return shadowColor;
	}
	/**
	 * Copies the station list into a new ArrayList, so the sort never reorders radioStationsList.
	 * The RadioStation objects themselves are shared, so the ratings set here are also visible
	 * through getRadioStationsList.
	 */
	public ArrayList<RadioStation> getSortedRadioStations(final AppPreferences appPreferences) {
		HashMap<String, String> radioRatings = appPreferences.getRadioStationRatings();
		ArrayList<RadioStation> stations = new ArrayList<RadioStation>(radioStationsList);
		RadioStation radioStation;
		for(int index = 0; index < stations.size(); index++) {
			radioStation = stations.get(index);
			// Ratings are keyed by the station id as a string. A station with no id, or with an id
			// missing from the map, gets a null rating and sorts as unrated.
			String rating = radioStation.getId() != null ? radioRatings.get(String.valueOf(radioStation.getId())) : null;
			radioStation.setRating(rating);
			stations.set(index, radioStation);
		}
		
		// stations rated "up" first, unrated next, "down" last
		Collections.sort(stations, new Comparator<RadioStation>() {
			// Collections.sort is stable, so stations with the same rank keep the order they had
			// in radioStationsList.
			@Override
			public int compare(RadioStation rs1, RadioStation rs2) {
				// Maps each rating to a rank: up is 0, down is 2, and anything else is 1. Example:
				// with ratings {"7":"down","9":"up"} and stations 7, 8, 9 in that order, the ranks
				// are 2, 1, 0 and the result is 9, 8, 7.
				int rating1 = 1;
				if("up".equals(rs1.getRating())) {
					rating1 = 0;
				} else if("down".equals(rs1.getRating())) {
					rating1 = 2;
				}
				
				int rating2 = 1;
				if("up".equals(rs2.getRating())) {
					rating2 = 0;
				} else if("down".equals(rs2.getRating())) {
					rating2 = 2;
				}
				
				if(rating1 < rating2) return -1;
				else if(rating1 > rating2) return 1;
				else return 0;
			}
		});
		
		return stations;
	}
	public Long getSportId() {
		return sportId;
	}
	public String getStatusText1() {
		return statusText1;
	}
	public String getStatusText2() {
		return statusText2;
	}
	public String getStatusText3() {
		return statusText3;
	}
	public String getStatusText4() {
		return statusText4;
	}
	public String getStatusText5() {
		return statusText5;
	}
	public String getStatusText6() {
		return statusText6;
	}
	public Long getTeamId() {
		return teamId;
	}
	public Integer getTeamIndex() {
		return teamIndex;
	}
	public void setCanFollow(String canFollow) {
		this.canFollow = canFollow;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setErrors(Integer errors) {
		this.errors = errors;
	}
	public void setEventSectionIndex(Integer eventSectionIndex) {
		this.eventSectionIndex = eventSectionIndex;
	}
	public void setHasPossession(String hasPossession) {
		this.hasPossession = hasPossession;
	}
	public void setHits(Integer hits) {
		this.hits = hits;
	}
	public void setLeagueId(Long leagueId) {
		this.leagueId = leagueId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRadioStationsList(List<RadioStation> radioStationsList) {
		this.radioStationsList = radioStationsList;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	public void setRecord(String record) {
		this.record = record;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public void setSecondColor(String secondColor) {
		this.secondColor = secondColor;
	}
	public void setSecondaryName(String secondaryName) {
		this.secondaryName = secondaryName;
	}
	public void setShadowColor(String shadowColor) {
		this.shadowColor = shadowColor;
	}
	public void setSportId(Long sportId) {
		this.sportId = sportId;
	}
	public void setStatusText1(String statusText1) {
		this.statusText1 = statusText1;
	}
	public void setStatusText2(String statusText2) {
		this.statusText2 = statusText2;
	}
	public void setStatusText3(String statusText3) {
		this.statusText3 = statusText3;
	}
	public void setStatusText4(String statusText4) {
		this.statusText4 = statusText4;
	}
	public void setStatusText5(String statusText5) {
		this.statusText5 = statusText5;
	}
	public void setStatusText6(String statusText6) {
		this.statusText6 = statusText6;
	}
	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}
	public void setTeamIndex(Integer teamIndex) {
		this.teamIndex = teamIndex;
	}
	/**
	 * Writes fields in the order the Parcel constructor reads them. A field added to one method
	 * must be added at the same position in the other.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		// writeLong and writeInt take primitives, so null Long and Integer fields are written as
		// -1.
		dest.writeLong(teamId != null ? teamId : -1);
		dest.writeLong(leagueId != null ? leagueId : -1);
		dest.writeLong(sportId != null ? sportId : -1);
		dest.writeString(name);
		dest.writeString(secondaryName);
		dest.writeInt(rank != null ? rank : -1);
		dest.writeString(record);
		dest.writeInt(score != null ? score : -1);
		dest.writeString(hasPossession);
		dest.writeString(color);
		dest.writeString(secondColor);
		dest.writeString(shadowColor);
		dest.writeInt(hits != null ? hits : -1);
		dest.writeInt(errors != null ? errors : -1);
		dest.writeString(statusText1);
		dest.writeString(statusText2);
		dest.writeString(statusText3);
		dest.writeString(statusText4);
		dest.writeString(statusText5);
		dest.writeString(statusText6);
		dest.writeString(canFollow);
		dest.writeTypedList(radioStationsList);
		dest.writeInt(eventSectionIndex != null ? eventSectionIndex : -1);
		dest.writeInt(teamIndex != null ? teamIndex : -1);
	}
	
	/**
	 * Required by the Parcelable contract. Android looks up this static field to create Team
	 * objects and arrays from parcels.
	 */
	public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
		public Team createFromParcel(Parcel in) {
			return new Team(in);
		}

		public Team[] newArray(int size) {
			return new Team[size];
		}
	};
}
