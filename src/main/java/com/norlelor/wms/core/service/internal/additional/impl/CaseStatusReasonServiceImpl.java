/*
 * Stateless bean that serves case status reasons by passing each call straight to the injected DAO
 * and returning its result unchanged, with no checks or logic of its own.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason;
import com.norlelor.wms.core.service.internal.additional.CaseStatusReasonService;
import com.norlelor.wms.core.service.internal.dao.additional.CaseStatusReasonDAO;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * CaseStatusReasonService implementation class.
 */
@Stateless(name="ejb3/CaseStatusReasonService")
public class CaseStatusReasonServiceImpl
implements CaseStatusReasonService {

	@EJB
	private CaseStatusReasonDAO caseStatusReasonDAO;

	public CaseStatusReason create (CaseStatusReason caseStatusReasonData) {
		return caseStatusReasonDAO.create(caseStatusReasonData);
	}

	/**
	 * Lookup is keyed by both the id and the case type id, so the same id can resolve differently
	 * per case type.
	 */
	public CaseStatusReason find (Long id, Integer caseTypeId) {
		return caseStatusReasonDAO.find(id, caseTypeId);
	}

	/**
	 * Example-based lookup, reached through the DAO's find overload that takes an entity.
	 */
	public CaseStatusReason findByExample (CaseStatusReason caseStatusReasonData) {
		return caseStatusReasonDAO.find(caseStatusReasonData);
	}

	public Collection<CaseStatusReason> findAll() {
		return caseStatusReasonDAO.findAll();
	}

	public Collection<CaseStatusReason> findCollection (CaseStatusReason caseStatusReasonData) {
		return caseStatusReasonDAO.findCollection(caseStatusReasonData);
	}

	public void remove (CaseStatusReason caseStatusReasonData) {
		caseStatusReasonDAO.remove(caseStatusReasonData);
	}

	/**
	 * Returns an untyped Collection exactly as the DAO builds it.
	 */
	public Collection getStatusReasonList() {
		return caseStatusReasonDAO.getStatusReasonList();
	}
}
