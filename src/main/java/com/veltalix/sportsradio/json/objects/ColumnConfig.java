/*
 * Holds the header and row column definitions of a table section and flattens them into lists of
 * one attribute each. Every list-building getter walks its column list in order, so index i of the
 * aligns, labels, widths and width types lists describes the same column. A missing column list
 * yields an empty list rather than null.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ColumnConfig {
	/**
	 * Filled by Gson from the JSON keys; either list stays null when its key is absent, since
	 * neither has a default.
	 */
	@SerializedName("header_columns")
	private List<Column> headerColumnsList;
	@SerializedName("row_columns")
	private List<Column> rowColumnsList;

	public List<String> getHeaderAligns() {
		List<String> headerAlignsList = new ArrayList<>();
		if( headerColumnsList != null ) {
			for( Column column : headerColumnsList ) {
				headerAlignsList.add( column.getAlign() );
			}
		}

		return headerAlignsList;
	}

	/**
	 * Returns the stored list itself, which may be null, unlike the flattening getters.
	 */
	public List<Column> getHeaderColumnsList() {
		return this.headerColumnsList;
	}

	public List<String> getHeaderLabels() {
		List<String> headerLabelsList = new ArrayList<>();
		if( headerColumnsList != null ) {
			for( Column column : headerColumnsList ) {
				headerLabelsList.add( column.getLabel() );
			}
		}

		return headerLabelsList;
	}

	public List<String> getHeaderWidthTypes() {
		List<String> headerWidthTypesList = new ArrayList<>();
		if( headerColumnsList != null ) {
			for( Column column : headerColumnsList ) {
				headerWidthTypesList.add( column.getWidthType() );
			}
		}

		return headerWidthTypesList;
	}

	/**
	 * A column with no width contributes a null entry, so this list keeps the same length as the
	 * column list; callers that unbox must allow for it.
	 */
	public List<Integer> getHeaderWidths() {
		List<Integer> headerWidthsList = new ArrayList<>();
		if( headerColumnsList != null ) {
			for( Column column : headerColumnsList ) {
				headerWidthsList.add( column.getWidth() );
			}
		}

		return headerWidthsList;
	}

	public List<String> getRowAligns() {
		List<String> rowAlignsList = new ArrayList<>();
		if( rowColumnsList != null ) {
			for( Column column : rowColumnsList ) {
				rowAlignsList.add( column.getAlign() );
			}
		}

		return rowAlignsList;
	}

	public List<Column> getRowColumnsList() {
		return this.rowColumnsList;
	}

	public List<String> getRowWidthTypes() {
		List<String> rowWidthTypesList = new ArrayList<>();
		if( rowColumnsList != null ) {
			for( Column column : rowColumnsList ) {
				rowWidthTypesList.add( column.getWidthType() );
			}
		}

		return rowWidthTypesList;
	}

	public List<Integer> getRowWidths() {
		List<Integer> rowWidthsList = new ArrayList<>();
		if( rowColumnsList != null ) {
			for( Column column : rowColumnsList ) {
				rowWidthsList.add( column.getWidth() );
			}
		}

		return rowWidthsList;
	}

	public void setHeaderColumnsList( List<Column> headerColumnsList ) {
		this.headerColumnsList = headerColumnsList;
	}

	public void setRowColumnsList( List<Column> rowColumnsList ) {
		this.rowColumnsList = rowColumnsList;
	}
}
