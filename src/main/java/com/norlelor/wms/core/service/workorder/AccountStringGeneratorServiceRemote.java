/*
 * Remote counterpart of the local account-string contract with the same two operations, marked
 * @Remote for callers outside the local container.
 */
package com.norlelor.wms.core.service.workorder;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import javax.ejb.Remote;

@Remote
public interface AccountStringGeneratorServiceRemote {
    String generateAccountString(BaseCaseData executedCaseData) throws ApplicationException;

    Double calculateComponentsPrice(String component) throws ApplicationException;
}
