/*
 * Local EJB contract whose two methods form a pair: setMiscInfoInCaseData returns an
 * OriginalValue, which is declared inside ChangeCaseDataServiceImpl, and setOriginalValueInData
 * takes that value back with case data.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.service.internal.additional.impl.ChangeCaseDataServiceImpl;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import javax.ejb.Local;

@Local
public interface ChangeCaseDataService
{
    /**
     * meterPointId is an array, so one call can carry several ids.
     */
    public ChangeCaseDataServiceImpl.OriginalValue setMiscInfoInCaseData( String[] meterPointId, BaseCaseData sCaseEvent ) throws ApplicationException;

    public BaseCaseData setOriginalValueInData( ChangeCaseDataServiceImpl.OriginalValue originalValue, BaseCaseData caseData ) throws ApplicationException;
}
