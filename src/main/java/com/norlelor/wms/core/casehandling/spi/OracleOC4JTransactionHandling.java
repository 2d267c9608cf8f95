/*
 * Runs timestamp updates and case operations in a new transaction. Each method looks up the local
 * TransactionHandlingService through ServiceLocator and passes its arguments straight to it.
 */
package com.norlelor.wms.core.casehandling.spi;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.config.CaseOperation;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.spi.TransactionHandling;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;

import java.util.Collection;

import javax.inject.Singleton;

/**
 * Transaction handling version for Oracle DB and OC4J
 */
@Singleton
public class OracleOC4JTransactionHandling implements TransactionHandling<ErrandInfo> {

    @Override
    public void updateTimestampInNewTransaction(ErrandInfo caseData, TimestampInfo timestampData) throws Exception {
        // The service is looked up again on every call rather than held in a field, and any
        // exception from the lookup or the service reaches the caller unchanged.
        TransactionHandlingService transactionHandlingService = ServiceLocator.getLocalService(TransactionHandlingService.class);
        transactionHandlingService.updateTimestampInNewTransaction(caseData, timestampData);
    }

    @Override
    public void runOperationsInNewTx(ErrandInfo caseData, TimestampInfo timestampData, Collection<CaseOperation> operationList) throws Exception {
        // The operation list is passed through as given, and the service decides how the
        // operations run inside the new transaction.
        TransactionHandlingService transactionHandlingService = ServiceLocator.getLocalService(TransactionHandlingService.class);
        transactionHandlingService.runOperationsInNewTx(caseData, timestampData, operationList);
    }
}
