/*
 * Local EJB view for creating, updating and loading case data by id, each returning BaseCaseData.
 */
package com.norlelor.wms.core.casehandling.function.service;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import javax.ejb.Local;

@Local
public interface CaseHandlingFunctionService {

    BaseCaseData updateCase(BaseCaseData caseData);

    BaseCaseData createCase(BaseCaseData caseData);

    BaseCaseData getCaseData(String caseId);
}
