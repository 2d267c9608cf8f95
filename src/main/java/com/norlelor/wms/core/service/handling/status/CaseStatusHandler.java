/*
 * Contract for handling a case status change: given the current and new case, a performer unit id
 * and the previous timestamp, it returns a CaseStatusHandler and reports a status code and
 * timestamps to set.
 */
package com.norlelor.wms.core.service.handling.status;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

import java.util.List;

public interface CaseStatusHandler {

    CaseStatusHandler handleStatusChange(BaseCaseData currentCase, BaseCaseData newCase, int performerUnitId, TimestampData previousTimestamp) throws BusinessLogicException;


    int getStatus();

    List<BaseTimestampData> getTimestampsToSet();

}
