/*
 * Stateless bean for reading and maintaining miscellaneous parameters attached to case types,
 * backed by one DAO. Single-case-type lookups reuse the related-case-type lookups by passing the
 * same id as both the related and the own case type. findAllRelatedCasesWithParameters runs one
 * example query per requested parameter type and groups the results by related case type id.
 * Saving picks create or update from whether the id is set, and the two example-based finders
 * throw UnsupportedOperationException.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter.ParameterType;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.internal.dao.additional.CaseTypeMiscParameterDAO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * CaseTypeMiscParameter Service Impl
 */
@Stateless(name = "ejb3/CaseTypeMiscParameterService")
public class CaseTypeMiscParameterServiceImpl implements CaseTypeMiscParameterService {

	@EJB
	private CaseTypeMiscParameterDAO caseTypeMiscDAO;


	/**
	 * Passing caseTypeId twice limits results to parameters whose related case type is the case
	 * type itself.
	 */
	public Collection<CaseTypeMiscParameter> findParametersForCaseType(Integer caseTypeId) {
		return findParametersForRelatedCaseType(caseTypeId, caseTypeId);
	}


	public Collection<CaseTypeMiscParameter> findParametersForRelatedCaseType(Integer relatedCaseTypeId, Integer caseTypeId) {
		return caseTypeMiscDAO.findParametersForRelatedCaseType(relatedCaseTypeId, caseTypeId);
	}


	public CaseTypeMiscParameter findParameterForCaseType(Integer caseTypeId, ParameterType parameterType) {
		return findParameterForRelatedCaseType(caseTypeId, caseTypeId, parameterType);
	}

	public CaseTypeMiscParameter findParameterForRelatedCaseType(Integer relatedCaseTypeId, Integer caseTypeId, ParameterType parameterType) {
		return caseTypeMiscDAO.findParameterForRelatedCaseType(relatedCaseTypeId, caseTypeId, parameterType);
	}


	/**
	 * With no parameter types given, no query runs and an empty map is returned.
	 */
	public Map<Integer, List<CaseTypeMiscParameter>> findAllRelatedCasesWithParameters(Integer caseTypeId, ParameterType...includedParamTypes) {
		List<ParameterType> paramTypeList = Arrays.asList(includedParamTypes);

		// One DAO query per parameter type; a type listed twice is queried twice and its
		// parameters are added twice.
		Collection<CaseTypeMiscParameter> allParamsForCaseType = new ArrayList<CaseTypeMiscParameter>();
		for (ParameterType paramType : paramTypeList) {
			CaseTypeMiscParameter filter = new CaseTypeMiscParameter();
			filter.setCaseTypeId(caseTypeId);
			filter.setParameterType(paramType);
			allParamsForCaseType.addAll(caseTypeMiscDAO.findCollection(filter));
		}

		// Example: parameters with related ids 5, 5 and 7 give {5=[p1, p2], 7=[p3]}; each list
		// keeps the order of the parameter types, then of the DAO results.
		Map<Integer, List<CaseTypeMiscParameter>> paramMap = new HashMap<Integer, List<CaseTypeMiscParameter>>();
		for (CaseTypeMiscParameter parameter : allParamsForCaseType) {
			List<CaseTypeMiscParameter> caseParamList = paramMap.get(parameter.getRelatedCaseTypeId());
			if (caseParamList == null) {
				caseParamList = new ArrayList<CaseTypeMiscParameter>();
				// HashMap accepts a null key, so parameters without a related case type id are
				// grouped under null.
				paramMap.put(parameter.getRelatedCaseTypeId(), caseParamList);
			}
			caseParamList.add(parameter);
		}
		return paramMap;
	}


	/**
	 * Saves provided Misc parameters to db
	 * @param parameterList
	 */
	public void saveParameters(List<CaseTypeMiscParameter> parameterList) {
		for (CaseTypeMiscParameter parameter : parameterList) {
			// A null id marks a parameter not yet persisted, so it is created; any other id is
			// updated in place.
			if (parameter.getId() == null) {
				caseTypeMiscDAO.create(parameter);
			}
			else {
				caseTypeMiscDAO.update(parameter);
			}
		}
	}


	/**
	 * Delete provided Misc parameters from db
	 * @param parameterList
	 */
	public void deleteParameters(List<CaseTypeMiscParameter> parameterList) {
		// Unlike remove, this passes each parameter to the DAO without checking for an id.
		for (CaseTypeMiscParameter parameter : parameterList) {
			caseTypeMiscDAO.remove(parameter);
		}
	}


	/**
	 * Find caseTypeMiscParameter by id
	 * @param id
	 */
	@Override
	public CaseTypeMiscParameter find(Long id) {
		return caseTypeMiscDAO.find(id);
	}


	@Override
	public CaseTypeMiscParameter find(CaseTypeMiscParameter example) {
		// Example lookup is not supported here; callers use the case-type-based finders instead.
		throw new UnsupportedOperationException(getClass().getName() + " - CaseTypeMiscParameter find(CaseTypeMiscParameter example)");
	}


	@Override
	public Collection<CaseTypeMiscParameter> findCollection(CaseTypeMiscParameter example) {
		throw new UnsupportedOperationException(getClass().getName() + " - Collection<CaseTypeMiscParameter> findCollection(CaseTypeMiscParameter example)");
	}


	@Override
	public Collection<CaseTypeMiscParameter> findAll() {
		return caseTypeMiscDAO.findAll();
	}


	@Override
	public CaseTypeMiscParameter create(CaseTypeMiscParameter parameter) {
		return caseTypeMiscDAO.create(parameter);
	}


	@Override
	public CaseTypeMiscParameter update(CaseTypeMiscParameter parameter) {
		return caseTypeMiscDAO.update(parameter);
	}


	@Override
	public void remove(CaseTypeMiscParameter parameter) {
		// Removal needs a persisted id; a parameter without one fails with BusinessLogicException
		// before reaching the DAO.
		if (parameter.getId() != null) {
			caseTypeMiscDAO.remove(parameter);
		}
		else {
			throw new BusinessLogicException("Id is mandatory for removing case type parameter");
		}
	}

}
