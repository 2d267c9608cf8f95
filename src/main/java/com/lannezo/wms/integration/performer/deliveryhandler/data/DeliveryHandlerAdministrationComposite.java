/*
 * Serializable container that groups the performer units and performer work order groups gathered
 * for one case type id and case type group id. Callers fill it through the add methods and read it
 * back only as iterators, in insertion order.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.data;

import com.norlelor.wms.core.model.workorder.PerformerWorkOrderGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DeliveryHandlerAdministrationComposite implements Serializable {
	private String caseTypeId = "";

	private String caseTypeGroupId = "";

	private List performerUnitVOs = new ArrayList();

	private Collection performerWorkOrderGroups = new ArrayList();

	public String getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	public String getCaseTypeGroupId() {
		return caseTypeGroupId;
	}

	public void setCaseTypeGroupId(String caseTypeGroupId) {
		this.caseTypeGroupId = caseTypeGroupId;
	}

	public void addPerformerUnit(PerformerUnitVO performerUnitVO) {
		performerUnitVOs.add(performerUnitVO);
	}

	/**
	 * Returns an iterator over the internal list, so calling remove on it alters this composite.
	 */
	public Iterator getPerformerUnits() {
		return performerUnitVOs.iterator();
	}

	public void addPerformerWorkOrderGroup(PerformerWorkOrderGroup performerWorkOrderGroup) {
		performerWorkOrderGroups.add(performerWorkOrderGroup);
	}

	/**
	 * Appends every element of the given collection after those already held; a null argument
	 * makes addAll throw.
	 */
	public void addPerformerWorkOrderGroup(Collection<PerformerWorkOrderGroup> performerWorkOrderGroups) {
		this.performerWorkOrderGroups.addAll(performerWorkOrderGroups);
	}

	public Iterator getPerformerWorkOrderGroup() {
		return performerWorkOrderGroups.iterator();
	}

}
