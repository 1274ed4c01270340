package com.veltalix.sportsradio.json.objects;

import f.a.c.v.c;

/**
 * One header or row column as read from JSON; every field stays null when its key is absent, so
 * callers must handle null width.
 */
class Column {
	@c("align")
	private String align;
	@c("label")
	private String label;
	@c("width")
	private Integer width;
	@c("width_type")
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
