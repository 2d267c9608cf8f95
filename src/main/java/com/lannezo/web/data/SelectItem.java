package com.lannezo.web.data;

import java.io.Serializable;

/**
 * One option of a select list on a page: the value that is submitted, the name and text shown
 * for it, and whether it is selected.
 */
public class SelectItem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized options readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String value;
	private String name;
	private String text;
	/**
	 * An option is not selected until setSelected(true) is called.
	 */
	private boolean selected;

	public SelectItem() {
	}

	/**
	 * An option with the given value whose name and text are both the given name.
	 */
	public SelectItem(String value, String name) {
		this.value = value;
		this.name = name;
		// Text starts equal to the name; setText and setName later change one without the other.
		this.text = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
