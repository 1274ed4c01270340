/*
 * Holds the layout of one table column as read from JSON by Gson: alignment, label, width and
 * width type, each kept as given with no checks.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

class Column {
	@SerializedName("align")
	private String align;
	@SerializedName("label")
	private String label;
	/**
	 * Boxed so an absent or null width stays null rather than zero.
	 */
	@SerializedName("width")
	private Integer width;
	@SerializedName("width_type")
	private String widthType;

	public Column() {
	}

	public String getAlign() {
		return this.align;
	}

	public String getLabel() {
		return this.label;
	}

	public Integer getWidth() {
		return this.width;
	}

	public String getWidthType() {
		return this.widthType;
	}

	public void setAlign( String align ) {
		this.align = align;
	}

	public void setLabel( String label ) {
		this.label = label;
	}

	public void setWidth( Integer width ) {
		this.width = width;
	}

	public void setWidthType( String widthType ) {
		this.widthType = widthType;
	}
}
