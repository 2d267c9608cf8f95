package com.norlelor.wms.core.service.casehandling;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;

import java.util.Collection;

import javax.ejb.Local;

/**
 * 
 * Service class for building a {@link CaseBuildComposite} from a set
 * of case type objects.
 * 
 * <p>
 * This class can build a composite from a CASE_TYPE_ID (the highest level), then
 * recursively stepping down in the case-type hierarchy. The operations
 * are also included in the returned {@link CaseBuildComposite}.
 * 
 */
@Local
public interface CaseBuildService {

	/**
	 * 
	 * Updates or inserts all the data in the given {@link CaseBuildComposite}.
	 * 
	 * @param cbComp is the {@link CaseBuildComposite} which will be used in the update/insert statements.
	 * @return the {@link CaseBuildComposite} argument with updated caseBuildVersion
	 * @throws ApplicationException
	 */
	@SuppressWarnings("unchecked")
	public CaseBuildComposite updateOrCreateCaseType(CaseBuildComposite cbComp) throws ApplicationException;
	
	
	/**
	 * Used to generate a new {@link CaseBuildComposite} for the given case type.
	 * 
	 * @param caseTypeId is the id of the case type.
	 * @return the built composite
	 * @throws ApplicationException
	 */
	@SuppressWarnings("unchecked")
	public CaseBuildComposite getCaseBuildComposite(String caseTypeId) throws ApplicationException;

	/**
	 * Used to return operations matching the argument {@link CaseOperationData}.
	 * 
	 * @param caseOpComp
	 * @return the matching operations
	 * @throws ApplicationException
	 */
	public Collection getOperations(CaseOperationData caseOpComp)
			throws ApplicationException;

}
