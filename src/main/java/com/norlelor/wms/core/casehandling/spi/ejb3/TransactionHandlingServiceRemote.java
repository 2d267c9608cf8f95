/*
 * Remote view of the same bean, offering only persistence, phase handling and timestamp set and
 * clear. The separate-transaction calls and removeChangedDataFromErrand are reachable only through
 * the local view.
 */
package com.norlelor.wms.core.casehandling.spi.ejb3;

import com.norlelor.wms.casehandling.model.CasePhaseInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.lannezo.exception.ApplicationException;

import javax.ejb.Remote;

@Remote
public interface TransactionHandlingServiceRemote {

  public ErrandInfo persistErrand(ErrandInfo errandInfo) throws ApplicationException;

    public void handlePhase(CasePhaseInfo casePhaseInfo) throws ApplicationException;

  public void setTimestamp(ErrandInfo caseData, ErrandTimestampInfo timestampInfo) throws ApplicationException;

  public void clearTimestamp(ErrandInfo caseData, ErrandTimestampInfo timestampInfo) throws ApplicationException;

}
