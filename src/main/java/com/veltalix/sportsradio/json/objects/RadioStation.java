/*
 * A radio station read from JSON by Gson and carried between Android components as a Parcelable.
 * The four JSON fields come in through their serialized names, and the local rating travels only
 * through the parcel. writeToParcel and the private Parcel constructor must handle the fields in
 * the same order. Equality and hashing use only the id and the stream url.
 */
package com.veltalix.sportsradio.json.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A radio station as parsed from JSON ("radio_stations" lists), passed between Android components
 * as a Parcelable. The rating ("up", "down" or null) is the user's own and never comes from the
 * server.
 */
public class RadioStation implements Parcelable {
    @SerializedName("radio_station_id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("url")
    private String url;

    /**
     * Gson skips transient fields by default, so the rating is never read from or written to JSON,
     * but the parcel still carries it.
     */
    private transient String rating;

    public RadioStation() {
    }

    private RadioStation(Parcel in) {
        // Read in exactly the order writeToParcel writes (id, name, description, url, rating); a
        // change to one side must be made on the other too. readValue allows a null id.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        url = in.readString();
        rating = in.readString();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Same station and stream, so a parcelled copy equals the station it was made from.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RadioStation)) {
            return false;
        }
        RadioStation other = (RadioStation) o;
        // Name, description and rating are not compared, so two objects that differ only in rating
        // are equal; a null id or url matches only another null.
        return Objects.equals(id, other.id) && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so hash-based sets and maps treat equal
        // stations as one entry.
        return Objects.hash(id, url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, so a null Long survives the round trip,
        // unlike writeLong.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(rating);
    }

    public static final Parcelable.Creator<RadioStation> CREATOR = new Parcelable.Creator<RadioStation>() {
        public RadioStation createFromParcel(Parcel in) {
            return new RadioStation(in);
        }

        public RadioStation[] newArray(int size) {
            return new RadioStation[size];
        }
    };
}
