/*
 * Holds one work order type of a performer group: the owning group id, a case type id and a name,
 * all as strings with plain accessors.
 */
package com.norlelor.wms.core.model.workorder;

public class PerformerWorkOrderType implements java.io.Serializable {

	private String performerWorkOrderGroupId;

	/**
	 * PerformerWorkOrderGroup.getWorkOrderTypeIds parses this value with Integer.valueOf, so a
	 * non-numeric value makes that call throw.
	 */
	private String caseTypeId;

	private String name;

	public String getPerformerWorkOrderGroupId() {
		return this.performerWorkOrderGroupId;
	}

	public String getCaseTypeId() {
		return this.caseTypeId;
	}

	public String getName() {
		return this.name;
	}

	public void setPerformerWorkOrderGroupId(String performerWorkOrderGroupId) {
		this.performerWorkOrderGroupId = performerWorkOrderGroupId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	public void setName(String name) {
		this.name = name;
	}
}
