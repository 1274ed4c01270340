/*
 * Gson-mapped table row that holds column values and child rows of the same type, so rows form a
 * tree of any depth.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StandingsRow {
    /**
     * Gson builds the object through the implicit no-argument constructor, so a key absent from
     * the JSON leaves these empty lists in place instead of null.
     */
    @SerializedName("col_values")
    private List<String> colValues = new ArrayList<>();
    @SerializedName("rows")
    private List<StandingsRow> rows = new ArrayList<>();

    @SerializedName("type")
    private String type;


    public List<String> getColValues() {
        return colValues;
    }

    public List<StandingsRow> getRows() {
        return rows;
    }

    public String getType() {
        return type;
    }

    /**
     * The setters store the list given, null included, with no copy.
     */
    public void setColValues(final List<String> colValues) {
        this.colValues = colValues;
    }

    public void setRows(final List<StandingsRow> rows) {
        this.rows = rows;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
