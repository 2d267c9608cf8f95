/*
 * Persistent reason tied to a case type, a case status and a handling group, with a name and a
 * userDefined marker. It implements getId and setId from PersistentEntityBase.
 */
package com.norlelor.wms.core.model.additional.casestatusreason;

import com.norlelor.wms.core.model.PersistentEntityBase;

public class CaseStatusReason extends PersistentEntityBase {

	private Long id;
	/**
	 * Integer, while the other ids in this class are Long.
	 */
	private Integer caseTypeId;
	private String name;
	private Long caseStatusId;
	private Long handlingGroupId;
	/**
	 * Meant to hold USER_DEFINED or USER_NOT_DEFINED; nothing here enforces that.
	 */
	private Long userDefined;

	/**
	 * Compare with equals, since userDefined is a Long that may also be null.
	 */
	public static final Long USER_DEFINED = 1L;
	public static final Long USER_NOT_DEFINED = 0L;
	
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Long getCaseStatusId() {
		return caseStatusId;
	}
	public void setCaseStatusId(Long caseStatusId) {
		this.caseStatusId = caseStatusId;
	}
	public Long getHandlingGroupId() {
		return handlingGroupId;
	}
	public void setHandlingGroupId(Long handlingGroupId) {
		this.handlingGroupId = handlingGroupId;
	}
	public Long getUserDefined() {
		return userDefined;
	}
	public void setUserDefined(Long userDefined) {
		this.userDefined = userDefined;
	}
	public Integer getCaseTypeId() {
		return caseTypeId;
	}
	public void setCaseTypeId(Integer caseTypeId) {
		this.caseTypeId = caseTypeId;
	}
	
	
}
