/*
 * Local business view of the transaction wrapper bean. It is the in-process entry point for errand
 * persistence, timestamp changes and phase handling, and the bean sets the transaction behaviour
 * for each method.
 */
package com.norlelor.wms.core.casehandling.spi.ejb3;

import com.norlelor.wms.casehandling.model.CasePhaseInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.CaseOperation;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.Local;

/**
 * Unlike the remote view, this one also exposes the separate-transaction calls and
 * removeChangedDataFromErrand.
 */
@Local
public interface TransactionHandlingService {

  /**
   * The two new-transaction calls commit or roll back apart from the caller's transaction.
   */
  public void updateTimestampInNewTransaction(ErrandInfo caseData, TimestampInfo timestampData) throws Exception;

  public void runOperationsInNewTx(ErrandInfo caseData, TimestampInfo timestampData, Collection<CaseOperation> operationList) throws Exception ;

  public ErrandInfo persistErrand(ErrandInfo errandInfo) throws ApplicationException;

  public void removeChangedDataFromErrand(ErrandInfo errand, ErrandInfoData infoToRemove);


  public void handlePhase(CasePhaseInfo casePhaseInfo) throws ApplicationException;

  public void setTimestamp(ErrandInfo caseData, ErrandTimestampInfo timestampInfo) throws ApplicationException;

  public void clearTimestamp(ErrandInfo caseData, ErrandTimestampInfo timestampInfo) throws ApplicationException;

}
