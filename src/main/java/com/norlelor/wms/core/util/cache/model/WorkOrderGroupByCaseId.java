package com.norlelor.wms.core.util.cache.model;

import com.norlelor.wms.core.model.workorder.WorkOrderGroup;

/**
 * A work order group together with a case type it is used for, so the work order group cache can
 * be keyed by case type id.
 */
public class WorkOrderGroupByCaseId extends WorkOrderGroup {

	/**
	 * The case type id the group is looked up by; null until set.
	 */
	private String caseTypeId;

	public String getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}
}
