/*
 * Serializable, named and cloneable cache record for a performer unit group, linking a group id
 * and group code to one performer unit id and a display name. Its cache id is the unit id, so the
 * cache identifies it by unit rather than by group.
 */
package com.lannezo.wms.integration.performer.data.performerunitgroup;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

public class PerformerUnitGroupData extends KSSSerializer implements
		Serializable, NamedCacheItem, Cloneable {

	/**
	 * All fields start empty, so getters return "" until set.
	 */
	private String performerUnitGroupId = "";
	
	private String performerUnitId = "";
	
	private String name = "";
	
	private String performerUnitGroupCode = "";

	/**
	 * Returns the unit id, not the group id, so two groups with the same unit id produce the same
	 * cache id.
	 */
	public String getCacheId() {
		return performerUnitId;
	}

	public String getPerformerUnitGroupId() {
		return performerUnitGroupId;
	}

	public void setPerformerUnitGroupId(String performerUnitGroupId) {
		this.performerUnitGroupId = performerUnitGroupId;
	}

	public String getPerformerUnitId() {
		return performerUnitId;
	}

	public void setPerformerUnitId(String performerUnitId) {
		this.performerUnitId = performerUnitId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPerformerUnitGroupCode() {
		return performerUnitGroupCode;
	}

	public void setPerformerUnitGroupCode(String performerUnitGroupCode) {
		this.performerUnitGroupCode = performerUnitGroupCode;
	}

	/**
	 * Object.clone makes a field-by-field copy, and since every field is an immutable String the
	 * copy shares nothing mutable. The class implements Cloneable, so the checked exception is not
	 * expected; it is rethrown unchecked so callers need no catch.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
}
