/*
 * Stateless session bean that wraps case-handling engine calls in container-managed transactions,
 * looking up the engine service through CaseHandlingServiceLocator on every call. Two methods
 * force a new transaction, so their work commits or rolls back apart from the caller's. The others
 * join the caller's transaction or start one. In those, an ApplicationException marks the
 * transaction for rollback before being rethrown, and any other exception is wrapped in
 * EJBException, so the container treats it as a system failure.
 */
package com.norlelor.wms.core.casehandling.spi.ejb3;

import com.norlelor.wms.casehandling.CaseHandlingEngineService;
import com.norlelor.wms.casehandling.model.CasePhaseInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.CaseOperation;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.spi.CasePhaseHandling;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;

import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;

@Stateless(name = "ejb3/TransactionHandlingService")
public class TransactionHandlingServiceBean implements TransactionHandlingService, TransactionHandlingServiceRemote {
  /**
   * Used only to mark the current transaction rollback-only when an ApplicationException passes
   * through.
   */
  @Resource
  SessionContext objCtxt;

  @EJB(beanName = "CustomerServiceBean", name = "ejb/CustomerServiceBeanLocal", beanInterface = CustomerServiceHomeLocal.class)
  CustomerServiceHomeLocal customerServiceHome;

  @EJB(beanName = "CaseServiceBean", name = "ejb/CaseServiceBeanLocal", beanInterface = CaseServiceHomeLocal.class)
  CaseServiceHomeLocal caseService;

  @EJB(beanName = "PerformerIntegrationServiceBean", name = "ejb/PerformerIntegrationServiceBeanLocal", beanInterface = PerformerIntegrationServiceHomeLocal.class)
  PerformerIntegrationServiceHomeLocal performerIntegrationServiceHome;

  // Own transaction handling
  @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
  public void updateTimestampInNewTransaction(ErrandInfo caseData, TimestampInfo timestampData) throws Exception {
    // REQUIRES_NEW suspends any caller transaction, so this timestamp update commits even if the
    // caller later rolls back, and a failure here undoes only this update.
    CaseHandlingServiceLocator.getService(CaseHandlingEngineService.class).updateTimestampFromNewTx(caseData, timestampData);
  }

  // Own transaction handling
  @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
  public void runOperationsInNewTx(ErrandInfo caseData, TimestampInfo timestampData, Collection<CaseOperation> operationList) throws Exception {
    // The operations and the timestamp change share one new transaction, so they commit or roll
    // back together, apart from the caller.
    CaseHandlingServiceLocator.getService(CaseHandlingEngineService.class).runOperationsAndSetTimestampFromNewTx(caseData, timestampData, operationList);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public ErrandInfo persistErrand(ErrandInfo errandInfo) throws ApplicationException {
    try {
      // Returns the same instance it was given rather than a new object from the engine.
      CaseHandlingServiceLocator.getService().persistErrand(errandInfo);
      return errandInfo;
    } catch (ApplicationException ae) {
      // Marking rollback-only here makes the rollback independent of how the container classifies
      // ApplicationException, and the caller still receives the original exception.
      objCtxt.setRollbackOnly();
      throw ae;
    } catch (Exception e) {
      // Wrapping the failure in EJBException makes it a system exception, which the container
      // rolls back.
      throw new EJBException(e);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void removeChangedDataFromErrand(ErrandInfo errand, ErrandInfoData infoToRemove) {
    // There is no catch here, so runtime failures propagate as they are and the container handles
    // them as system exceptions.
    CaseHandlingServiceLocator.getService().removeChangedDataFromErrand(errand, infoToRemove);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void handlePhase(CasePhaseInfo casePhaseInfo) throws ApplicationException {
    try {
      // The phase runs inside this bean's transaction, so a phase failure rolls back all work
      // joined to it, including the caller's if one was active.
      CaseHandlingServiceLocator.getService(CasePhaseHandling.class).handlePhase(casePhaseInfo);
    } catch (ApplicationException ae) {
      objCtxt.setRollbackOnly();
      throw ae;
    } catch (Exception e) {
      throw new EJBException(e);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void setTimestamp(ErrandInfo caseData, ErrandTimestampInfo timestampInfo) throws ApplicationException {
    try {
      CaseHandlingServiceLocator.getService().setTimestamp(caseData, timestampInfo);
    } catch (ApplicationException ae) {
      objCtxt.setRollbackOnly();
      throw ae;
    } catch (Exception e) {
      throw new EJBException(e);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void clearTimestamp(ErrandInfo caseData, ErrandTimestampInfo timestampInfo) throws ApplicationException {
    try {
      CaseHandlingServiceLocator.getService().clearTimestamp(caseData, timestampInfo);
    } catch (ApplicationException ae) {
      objCtxt.setRollbackOnly();
      throw ae;
    } catch (Exception e) {
      throw new EJBException(e);
    }
  }
}
