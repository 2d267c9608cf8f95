/*
 * Declares local EJB persistence for case type misc parameters, looked up by a pair of case type
 * ids: the performing one and the requesting one.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Collection;

import javax.ejb.Local;

/**
 * CaseTypeMiscParameterDAO
 *
 * DAO for Case Type Misc Parameters. Access to CaseTypeMiscParameter
 */
@Local
public interface CaseTypeMiscParameterDAO extends PersistenceService<CaseTypeMiscParameter> {

    /**
     * Returns the parameters for the given performing and requesting case type pair.
     */
    Collection<CaseTypeMiscParameter> findParametersForRelatedCaseType(Integer performedByCaseTypeId, Integer requestedByCaseTypeId);

    /**
     * Narrows the same pair lookup to the single parameter of the given type.
     */
    CaseTypeMiscParameter findParameterForRelatedCaseType(Integer performedByCaseTypeId, Integer requestedByCaseTypeId, CaseTypeMiscParameter.ParameterType parameterType);
}
