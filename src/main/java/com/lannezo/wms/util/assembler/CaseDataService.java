/*
 * Assembler service for BaseCaseData that forwards to case handling. Reads go through a delegate
 * that fetches a case with all its data. Saves and removals go through the CaseHandlingService
 * found by ServiceLocator. Equality is decided by comparing the case id with a numeric id.
 */
package com.lannezo.wms.util.assembler;

import com.lannezo.assembler.IGenericService;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.util.ServiceLocator;

import java.util.List;

/**
 * Service that finds Cases
 */
public class CaseDataService implements IGenericService {
	public CaseDataService(){
	}
	public Object findById( final Long id, boolean isLocked ) throws Exception {
		// A new delegate is built and initialised with a principal on every call; the id is passed
		// on as its decimal string.
		CaseHandlingServiceDelegate del = new CaseHandlingServiceDelegate();
		del.init(new FortumGenericPrincipal("", ""));
		BaseCaseData _case = (BaseCaseData)del.getCaseDataAll(id.toString());
		return (Object)_case;
	}

	public List findByExample( final Object exampleValue ) throws Exception {
		// TODO: Maybe implement something allowing search by criteria?
		return null;
	}

	public List findByExampleWildCard( final Object exampleValue ) throws Exception {
		// TODO: Maybe implement something allowing search by criteria?
		return null;
	}


	/**
	 * Loading every case is refused: each call throws.
	 */
	public List findAll() throws Exception {
		throw new IllegalAccessException("Cant find all cases, not a suppoted query");
	}

	public Object makePersistent( final Object object ) throws Exception {
		CaseHandlingService caseHandling = ServiceLocator.getService(CaseHandlingService.class);
		// Returns what updateOrCreateCase gives back, not the object passed in.
		BaseCaseData _case = (BaseCaseData)caseHandling.updateOrCreateCase((BaseCaseData)object);
		return (Object)_case;
	}

	public Long copy( final Long id ) throws Exception {
		return null;
	}

	public void makeTransient( final Object object ) throws Exception {
		CaseHandlingService caseHandling = ServiceLocator.getService(CaseHandlingService.class);
		caseHandling.removeCase((BaseCaseData)object);
	}

	public boolean valueEquals( final Long id, final Object object ) throws Exception {
		if( object == null ) return false;
		BaseCaseData _case = (BaseCaseData)object;
		// The case id string is parsed as a long, so caseId "42" with id 42 gives true; a
		// non-numeric case id throws NumberFormatException.
		if( Long.parseLong(_case.getCaseId()) == id.longValue() )return true;
		return false;
	}
}
