package com.norlelor.wms.casehandling.spi;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.config.CaseOperation;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import java.util.Collection;

/**
 * Runs timestamp updates and operations in a new transaction.
 */
public interface TransactionHandling<T extends ErrandInfo> {

    /**
     * Both methods run in a transaction of their own, apart from the caller's transaction.
     */
    void updateTimestampInNewTransaction(T caseData, TimestampInfo timestampData) throws Exception;

    void runOperationsInNewTx(T caseData, TimestampInfo timestampData, Collection<CaseOperation> operationList) throws Exception;

}
