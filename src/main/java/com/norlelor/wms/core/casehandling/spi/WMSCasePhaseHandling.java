/*
 * Handles a case phase either in the current call or by packing it into a JMS event for a client
 * bean. The in-call path runs a pre-processing step, then the injected handler that matches the
 * phase, then a post-processing step. The queued path looks up the client bean in the Spring
 * context and sends it the event. The exception variant carries the phase's exception on a
 * subclass of the same event and shares the send step. The per-phase work lives in the injected
 * handler beans; this class only picks one and surrounds it with the base class's hooks.
 */
package com.norlelor.wms.core.casehandling.spi;

import com.norlelor.wms.casehandling.model.CasePhaseInfo;
import com.norlelor.wms.casehandling.model.PhaseInfo;
import com.norlelor.wms.casehandling.model.PhaseType;
import com.norlelor.wms.casehandling.service.inner.BaseCasePhaseHandling;
import com.norlelor.wms.casehandling.spi.CasePhaseHandling;
import com.norlelor.wms.core.casehandling.spi.phases.WMSCasePhaseActivateData;
import com.norlelor.wms.core.casehandling.spi.phases.WMSCasePhaseCreateData;
import com.norlelor.wms.core.casehandling.spi.phases.WMSCasePhaseExceptionData;
import com.norlelor.wms.core.casehandling.spi.phases.WMSCasePhaseFinalizeData;
import com.norlelor.wms.core.casehandling.spi.phases.WMSCasePhaseGatherData;
import com.norlelor.wms.core.casehandling.spi.phases.WMSCasePhaseInitializeData;
import com.norlelor.wms.core.casehandling.spi.phases.WMSCasePhaseRollbackData;
import com.norlelor.wms.core.casehandling.spi.phases.WMSCasePhaseUpdateData;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseHandlingPhaseJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.CaseHandlingExceptionPhaseJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.CaseHandlingPhaseJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.properties.WMSConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WMSCasePhaseHandling extends BaseCasePhaseHandling implements CasePhaseHandling {

  @Inject
  private WMSCasePhaseCreateData casePhaseCreateData;

  @Inject
  private WMSCasePhaseGatherData casePhaseGatherData;

  @Inject
  private WMSCasePhaseInitializeData casePhaseInitializeData;

  @Inject
  private WMSCasePhaseActivateData casePhaseActivateData;

  @Inject
  private WMSCasePhaseRollbackData casePhaseRollbackData;

  @Inject
  private WMSCasePhaseFinalizeData casePhaseFinalizeData;

  @Inject
  private WMSCasePhaseExceptionData casePhaseExceptionData;

  @Inject
  private WMSCasePhaseUpdateData casePhaseUpdateData;

  /**
   * Runs the phase in the caller's thread; any ApplicationException from a handler reaches the
   * caller unchanged.
   */
  @Override
  public void handlePhase(CasePhaseInfo casePhaseInfo) throws ApplicationException {
    executePhases(casePhaseInfo);
  }

  /**
   * Queues a plain phase event; the shared send step fills in case id, phase, user and payload.
   */
  @Override
  public void enqueuePhase(CasePhaseInfo casePhaseInfo) {
    CaseHandlingPhaseJMSEvent event = new CaseHandlingPhaseJMSEvent();
    send(casePhaseInfo, event);
  }

  /**
   * Copies case id, initiating timestamp type ids and user from the phase info onto the event, and
   * wraps case id and phase in a PhaseInfo payload. The phase must be non-null, since it is
   * dereferenced before anything is sent.
   */
  private void send(CasePhaseInfo casePhaseInfo, BaseCaseHandlingPhaseJMSEvent event) {
    event.setEventType(EventTypes.Phase.CASE_PHASE_HANDLING);
    event.setInitiatedByTimestampTypeId(casePhaseInfo.getInitiatedByTimestampTypeId());
    event.setRequestingUser(casePhaseInfo.getUserName());
    PhaseInfo payLoad = new PhaseInfo();
    payLoad.setCaseId(casePhaseInfo.getCaseId());
    // An UPDATE phase is dropped without sending anything unless the server is configured as a
    // JEE6 container, and the caller gets no signal that nothing was queued.
    if (casePhaseInfo.getPhase().equals(CasePhaseInfo.Phase.UPDATE) && !WMSConfig.getServerProperty().isJee6Container()) {
      return;
    }
    // Maps the phase by constant name, so each CasePhaseInfo.Phase constant needs a PhaseType
    // constant with the same name, or valueOf throws IllegalArgumentException; for example GATHER
    // becomes PhaseType.GATHER.
    PhaseType phase = PhaseType.valueOf(casePhaseInfo.getPhase().name());

    payLoad.setPhase(phase);

    event.setCaseId(casePhaseInfo.getCaseId());
    event.setInitiatedByErrandTimestampTypeId(casePhaseInfo.getInitiatedByErrandTimestampTypeId());
    event.setInitiatedByTimestampTypeId(casePhaseInfo.getInitiatedByTimestampTypeId());
    event.setRequestingUser(casePhaseInfo.getUserName());
    event.setPayLoad(payLoad);
    // The client is fetched by bean name on every send, so the Spring context must already hold a
    // PSLJMSClient under that name.
    PSLJMSClient client = (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSCasePhaseHandlingIntegrator");
    // Send failures are rethrown unchecked, so a caller of enqueuePhase can tell that the phase was
    // not queued.
    try {
      client.sendEvent((JMSEvent) event);
    } catch (Exception e) {
      throw new IllegalStateException("Case phase event could not be sent", e);
    }
  }

  @Override
  public void enqueueExceptionPhase(CasePhaseInfo casePhaseInfo) {
    CaseHandlingExceptionPhaseJMSEvent event = new CaseHandlingExceptionPhaseJMSEvent();
    // Only the exception is set here; send fills in every shared field afterwards.
    event.setException(casePhaseInfo.getException());
    send(casePhaseInfo, event);
  }

  /**
   * preProcess always runs, even when no branch matches, so a phase that fits none of the eight
   * constants (null included) runs only the two hooks. If a handler throws, postProcess is
   * skipped.
   */
  private void executePhases(CasePhaseInfo casePhaseInfo) throws ApplicationException {
    preProcess(casePhaseInfo);

    if (casePhaseInfo.getPhase() == CasePhaseInfo.Phase.CREATE) {
      casePhaseCreateData.execute(casePhaseInfo);

    } else if (casePhaseInfo.getPhase() == CasePhaseInfo.Phase.GATHER) {
      casePhaseGatherData.execute(casePhaseInfo);

    } else if (casePhaseInfo.getPhase() == CasePhaseInfo.Phase.INITIALIZE) {
      casePhaseInitializeData.execute(casePhaseInfo);

    } else if (casePhaseInfo.getPhase() == CasePhaseInfo.Phase.ACTIVATE) {
      casePhaseActivateData.execute(casePhaseInfo);

    } else if (casePhaseInfo.getPhase() == CasePhaseInfo.Phase.ROLLBACK) {
      casePhaseRollbackData.execute(casePhaseInfo);

    } else if (casePhaseInfo.getPhase() == CasePhaseInfo.Phase.FINALIZE) {
      casePhaseFinalizeData.execute(casePhaseInfo);

    } else if (casePhaseInfo.getPhase() == CasePhaseInfo.Phase.EXCEPTION) {
      casePhaseExceptionData.execute(casePhaseInfo);

    } else if (casePhaseInfo.getPhase() == CasePhaseInfo.Phase.UPDATE) {
      casePhaseUpdateData.execute(casePhaseInfo);
    }

    postProcess(casePhaseInfo);
  }

}
