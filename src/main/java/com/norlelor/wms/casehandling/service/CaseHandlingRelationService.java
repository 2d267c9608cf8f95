package com.norlelor.wms.casehandling.service;

import com.lannezo.exception.ApplicationException;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.config.CaseTimestampRelationData;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import java.util.Collection;

/**
 * Stores relations between errands.
 */
public interface CaseHandlingRelationService {

    /**
     * Stores the relation data for the errand, with the given timestamp recorded as its creation
     * timestamp.
     */
    void createCaseTimestampRelation(CaseTimestampRelationData relationData, ErrandInfo errandInfo, TimestampInfo createdOnTimestamp) throws ApplicationException;

    /**
     * The relations matching the filled-in fields of the filter.
     */
    Collection<CaseTimestampRelationData> searchCaseTimestampRelations(CaseTimestampRelationData filter) throws ApplicationException;

}
