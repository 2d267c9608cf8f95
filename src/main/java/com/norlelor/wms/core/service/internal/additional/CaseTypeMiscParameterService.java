/*
 * Local EJB contract for miscellaneous parameters of case types, extending PersistenceService for
 * CaseTypeMiscParameter. Lookups come in pairs: by case type alone, or by a related case type
 * together with a case type. Each pair returns either all parameters or the single parameter of
 * one ParameterType.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface CaseTypeMiscParameterService extends PersistenceService<CaseTypeMiscParameter>
{
    public Collection<CaseTypeMiscParameter> findParametersForCaseType( Integer caseTypeId );
    public Collection<CaseTypeMiscParameter> findParametersForRelatedCaseType( Integer relatedCaseTypeId, Integer caseTypeId );
    public CaseTypeMiscParameter findParameterForCaseType( Integer caseTypeId, CaseTypeMiscParameter.ParameterType parameterType );
    public CaseTypeMiscParameter findParameterForRelatedCaseType( Integer relatedCaseTypeId, Integer caseTypeId, CaseTypeMiscParameter.ParameterType parameterType );
    /**
     * Takes a varargs ParameterType filter and returns a map keyed by Integer, with a list of
     * parameters for each key.
     */
    public Map<Integer, List<CaseTypeMiscParameter>> findAllRelatedCasesWithParameters( Integer caseTypeId, CaseTypeMiscParameter.ParameterType... parameterTypes );
    /**
     * Save and delete each work on a whole list of parameters in one call.
     */
    public void saveParameters( List<CaseTypeMiscParameter> parameters );
    public void deleteParameters( List<CaseTypeMiscParameter> parameters );
}
