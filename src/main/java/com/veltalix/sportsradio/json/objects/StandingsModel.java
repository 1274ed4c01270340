/*
 * Extends ConferencesModel with a standings table taken from a StandingsModelInt: column
 * configuration, time format, an updateDate value and rows. update runs the superclass update
 * first, then overwrites each field only when the input value is non-null, so a partial payload
 * keeps earlier values. The scalar fields stay null until a payload supplies them.
 */
package com.veltalix.sportsradio.json.objects;

import java.util.ArrayList;
import java.util.List;

public class StandingsModel extends ConferencesModel {
    private ColumnConfig columnConfig;
    private String timeFormat;
    private Long updateDate;
    /**
     * Starts empty; setRows stores the given list itself, not a copy.
     */
    private List<StandingsRow> rows = new ArrayList<>();

    /**
     * The superclass constructor receives the input first; update then runs, which also calls
     * super.update before copying this class's fields.
     */
    public StandingsModel(StandingsModelInt standingsModelInt) {
        super(standingsModelInt);

        update(standingsModelInt);
    }

    private void setColumnConfig(ColumnConfig columnConfig) {
        this.columnConfig = columnConfig;
    }

    private void setRows(List<StandingsRow> rows) {
        this.rows = rows;
    }

    private void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    private void setUpdateDate(Long updateDate) {
        this.updateDate = updateDate;
    }

    public ColumnConfig getColumnConfig() {
        return columnConfig;
    }

    public List<StandingsRow> getRows() {
        return rows;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    @Override
    public void update(final StandingsModelInt standingsModelInt) {
        super.update(standingsModelInt);

        if (standingsModelInt.getTimeFormat() != null) {
            setTimeFormat(standingsModelInt.getTimeFormat());
        }
        if (standingsModelInt.getUpdateDate() != null) {
            setUpdateDate(standingsModelInt.getUpdateDate());
        }
        if (standingsModelInt.getColumnConfig() != null) {
            setColumnConfig(standingsModelInt.getColumnConfig());
        }
        if (standingsModelInt.getRows() != null) {
            setRows(standingsModelInt.getRows());
        }
    }
}
