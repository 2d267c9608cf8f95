/*
 * Describes a performer group of work order types, with its case type and the internal unit it
 * belongs to, as a persistent entity. Types are added one at a time or in bulk to an internal
 * list. They can be read back through an iterator or reduced to a list of integer case type ids.
 */
package com.norlelor.wms.core.model.workorder;

import com.norlelor.wms.core.model.PersistentEntityBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PerformerWorkOrderGroup extends PersistentEntityBase {

	private Long id;

	private String name;

	private String caseTypeId;

	private String workOrderGroupId;

	private String internalUnitId;

	private String internalUnitReferenceName;

	private String internalUnitName;

	/**
	 * Raw ArrayList that keeps insertion order and duplicates; only the two add methods put
	 * elements into it.
	 */
	private Collection workOrderTypes = new java.util.ArrayList();

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getCaseTypeId() {
		return this.caseTypeId;
	}

	public String getWorkOrderGroupId() {
		return this.workOrderGroupId;
	}

	public String getInternalUnitId() {
		return this.internalUnitId;
	}

	public String getInternalUnitReferenceName() {
		return this.internalUnitReferenceName;
	}

	public String getInternalUnitName() {
		return this.internalUnitName;
	}

	/**
	 * The iterator runs over the live list, so calling remove on it alters this group.
	 */
	public java.util.Iterator getWorkOrderTypes() {
		return this.workOrderTypes.iterator();
	}

	public void setId(Long newId) {
		this.id = newId;
	}

	public void setName(String newName) {
		this.name = newName;
	}

	public void setCaseTypeId(String newCaseTypeId) {
		this.caseTypeId = newCaseTypeId;
	}

	public void setWorkOrderGroupId(String newWorkOrderGroupId) {
		this.workOrderGroupId = newWorkOrderGroupId;
	}

	public void setInternalUnitId(String newInternalUnitId) {
		this.internalUnitId = newInternalUnitId;
	}

	public void setInternalUnitReferenceName(String newInternalUnitReferenceName) {
		this.internalUnitReferenceName = newInternalUnitReferenceName;
	}

	public void setInternalUnitName(String newInternalUnitName) {
		this.internalUnitName = newInternalUnitName;
	}

	public void addWorkOrderTypeIds(Collection<PerformerWorkOrderType> workOrderTypes) {
		// Passing a null collection makes addAll throw NullPointerException.
		this.workOrderTypes.addAll(workOrderTypes);
	}

	public void addWorkOrderTypeIds(PerformerWorkOrderType workOrderTypes) {
		this.workOrderTypes.add(workOrderTypes);
	}

	public List<Integer> getWorkOrderTypeIds() {
		List<Integer> ids = new ArrayList<Integer>();

		// The unchecked cast relies on every element being a PerformerWorkOrderType; any other
		// element would throw ClassCastException here.
		for (PerformerWorkOrderType woType : (Collection<PerformerWorkOrderType>)this.workOrderTypes) {
			// Each case type id is parsed with Integer.valueOf, so "12" gives 12. A null or
			// non-numeric id throws NumberFormatException, and no list is returned.
			ids.add(Integer.valueOf(woType.getCaseTypeId()));
		}

		return ids;
	}
}
