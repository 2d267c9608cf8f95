package com.lannezo.util;

import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

/**
 * One entry of a list box: the id is the submitted value and the name the shown text. The
 * description, active flag and style class are optional extras that some lists fill in. As a
 * cache item the entry is keyed by its id.
 */
public class ListBoxBeanData implements NamedCacheItem, Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized entries readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Public as well, since some callers read it directly.
	 */
	public String id;
	private String name;
	private String description;
	private String active;
	private String styleClass;

	public ListBoxBeanData() {
	}

	/**
	 * With this constructor, description, active and styleClass stay null.
	 */
	public ListBoxBeanData(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The id, so cached list box entries are found by the value they submit.
	 */
	public String getCacheId() {
		// Both getId and getCacheId read the public id field, so a direct write to id changes
		// both.
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getActive() {
		return active;
	}

	/**
	 * active is kept as text, not as a boolean; its values are whatever the filling list sets.
	 */
	public void setActive(String active) {
		this.active = active;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}
}
