/*
 * Local EJB contract for case status reasons: create, find by status id plus reason id or by
 * example, list all or a filtered collection, and remove.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface CaseStatusReasonService {

	public CaseStatusReason create(CaseStatusReason statusReason);

	public CaseStatusReason find(Long statusId, Integer reasonId);

	public CaseStatusReason findByExample(CaseStatusReason statusReason);

	public Collection<CaseStatusReason> findAll();

	public Collection<CaseStatusReason> findCollection(CaseStatusReason statusReason);

	public void remove(CaseStatusReason statusReason);

	/**
	 * Returns a raw Collection, so the signature gives callers no element type and they must cast.
	 */
	public Collection getStatusReasonList();


}
