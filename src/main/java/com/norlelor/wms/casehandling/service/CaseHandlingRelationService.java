package com.norlelor.wms.casehandling.service;

import com.lannezo.exception.ApplicationException;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.config.CaseTimestampRelationData;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;

/**
 * Stores relations between errands.
 */
public interface CaseHandlingRelationService {

    void createCaseTimestampRelation(CaseTimestampRelationData relationData, ErrandInfo errandInfo, TimestampInfo createdOnTimestamp) throws ApplicationException;

}
