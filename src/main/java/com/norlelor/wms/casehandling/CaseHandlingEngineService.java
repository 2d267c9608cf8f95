package com.norlelor.wms.casehandling;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.config.CaseOperation;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import java.util.Collection;

/**
 * Runs timestamp updates and operations of the case engine in a new transaction.
 */
public interface CaseHandlingEngineService {

    /**
     * Both methods declare plain Exception, so callers must catch or declare it broadly.
     */
    void updateTimestampFromNewTx(ErrandInfo errandInfo, TimestampInfo timestamp) throws Exception;

    void runOperationsAndSetTimestampFromNewTx(ErrandInfo errandInfo, TimestampInfo timestamp, Collection<CaseOperation> operations) throws Exception;

}
