/*
 * Describes a league either read from JSON by Gson or built from pipe-separated text by build,
 * which fills ids and names and sets fixed flag values. The private constructor leaves build and
 * Gson's reflection as the ways to create one, and all setters are private, so callers can only
 * read a League.
 */
package com.veltalix.sportsradio.json.objects;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class League {
	private final static String TAG = "League";

	@SerializedName("extended_name")
	private String extendedName;
	@SerializedName("image_name")
	private String imageName;
	@SerializedName("is_main_league")
	private String isMainLeague;
	@SerializedName("is_new")
	private String isNew;
	@SerializedName("is_offseason")
	private String isOffseason;
	@SerializedName("league_id")
	private Integer leagueId;
	@SerializedName("name")
	private String name;
	@SerializedName("sport_id")
	private Integer sportId;

	private League() {
	}

	// Parses "leagueId|sportId|name|extendedName|imageName"
	public static League build( String leagueDetailTxt ) {
		// Returned as is, with all fields null, when the text is blank or has the wrong number of
		// parts.
		League league = new League();

		if( StringUtils.isNotBlank( leagueDetailTxt ) ) {
			// split takes a regex, so the pipe is escaped; trailing empty parts are dropped, so
			// "1|2|A|B|" gives four parts and fails the length check.
			String[] leagueDetails = leagueDetailTxt.split( "\\|" );

			if( leagueDetails.length == 5 ) {
				// Integer.valueOf throws NumberFormatException for a non-numeric id, and it
				// propagates to the caller.
				league.setLeagueId( Integer.valueOf( leagueDetails[ 0 ] ) );
				league.setSportId( Integer.valueOf( leagueDetails[ 1 ] ) );
				league.setName( leagueDetails[ 2 ] );
				league.setExtendedName( leagueDetails[ 3 ] );
				league.setImageName( leagueDetails[ 4 ] );
				// Text-built leagues always get these flags: not offseason, main league, not new.
				league.setIsOffseason( "N" );
				league.setIsMainLeague( "Y" );
				league.setIsNew( "N" );
			} else {
				Log.w( TAG, "Error trying to build League from string, param length is " + leagueDetails.length + " and should be 5" );
			}
		}

		return league;
	}

	private void setExtendedName( String extendedName ) {
		this.extendedName = extendedName;
	}

	private void setImageName( String imageName ) {
		this.imageName = imageName;
	}

	private void setIsMainLeague( String isMainLeague ) {
		this.isMainLeague = isMainLeague;
	}

	private void setIsNew( String isNew ) {
		this.isNew = isNew;
	}

	private void setIsOffseason( String isOffseason ) {
		this.isOffseason = isOffseason;
	}

	private void setLeagueId( Integer leagueId ) {
		this.leagueId = leagueId;
	}

	private void setName( String name ) {
		this.name = name;
	}

	private void setSportId( Integer sportId ) {
		this.sportId = sportId;
	}

	public String getExtendedName() {
		return this.extendedName;
	}

	public String getImageName() {
		return this.imageName;
	}

	public String getIsMainLeague() {
		return this.isMainLeague;
	}

	public String getIsNew() {
		return this.isNew;
	}

	public String getIsOffseason() {
		return this.isOffseason;
	}

	public Integer getLeagueId() {
		return this.leagueId;
	}

	public String getName() {
		return this.name;
	}

	public Integer getSportId() {
		return this.sportId;
	}
}
