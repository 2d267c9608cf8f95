/*
 * Declares local EJB persistence for case status reasons, adding a raw Collection of reasons and a
 * lookup by id together with an Integer version.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Collection;

import javax.ejb.Local;

/**
 * CaseStatusReasonDAO
 */

@Local
public interface CaseStatusReasonDAO extends PersistenceService<CaseStatusReason> {
	
	Collection getStatusReasonList();
	CaseStatusReason find(Long id, Integer version);
}
