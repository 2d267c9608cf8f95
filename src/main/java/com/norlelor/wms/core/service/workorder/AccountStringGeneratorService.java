/*
 * Local contract for deriving an account string from an executed case and a price from a component
 * identifier; both operations may raise ApplicationException.
 */
package com.norlelor.wms.core.service.workorder;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import javax.ejb.Local;

@Local
public interface AccountStringGeneratorService {
    String generateAccountString(BaseCaseData executedCaseData) throws ApplicationException;

    Double calculateComponentsPrice(String component) throws ApplicationException;
}
