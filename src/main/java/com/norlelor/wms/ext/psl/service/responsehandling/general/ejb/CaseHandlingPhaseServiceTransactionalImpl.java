/*
 * Loads the errand named by the event's case id and, when it exists, builds a CasePhaseInfo from
 * the errand, the event's phase and the event's metadata, then passes it to the transaction
 * handling service. Returns the errand, or null when it was not found, which the caller takes as
 * the signal to retry. SUPPORTS means the method runs in the caller's transaction when there is
 * one.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general.ejb;

import com.norlelor.wms.casehandling.model.CasePhaseInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseHandlingPhaseJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.CaseHandlingExceptionPhaseJMSEvent;
import com.lannezo.exception.ApplicationException;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Implementation of {@link CaseHandlingPhaseServiceTransactional}
 */
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@Stateless(name = "ejb3/CaseHandlingPhaseServiceTransactional")
public class CaseHandlingPhaseServiceTransactionalImpl implements CaseHandlingPhaseServiceTransactional {

    /** Logging */
    private static final BaseLogHandler LOGGER = BaseLogHandler.getInstance(CaseHandlingPhaseServiceTransactional.class);

    /** Service to manage change of phases for a case */
    @EJB private TransactionHandlingService transactionHandlingService;



    /**
     * {@inheritDoc}
     */
    public ErrandInfo handleCase(BaseCaseHandlingPhaseJMSEvent event) throws ApplicationException {
        ErrandInfo errandInfo = null;
        long caseId = event.getPayLoad().getCaseId();
        // Null here means the errand is not in the database yet; no phase is handled in that case.
        errandInfo = CaseHandlingServiceLocator.getService().getErrand(caseId);
        if (errandInfo != null) {
            // Maps the event's phase to CasePhaseInfo.Phase by constant name; valueOf throws
            // IllegalArgumentException if no constant has that name.
            CasePhaseInfo.Phase phase = CasePhaseInfo.Phase.valueOf(event.getPayLoad().getPhase().name());

            LOGGER.debug("begin event managed for phase " + phase + " and case " + caseId );

            CasePhaseInfo casePhaseInfo;
            // Only exception-phase events supply an exception; every other event passes null in
            // that position, and all other arguments are the same.
            if (event instanceof  CaseHandlingExceptionPhaseJMSEvent) {
                casePhaseInfo = new CasePhaseInfo(errandInfo, phase, event.getInitiatedByTimestampTypeId(), ((CaseHandlingExceptionPhaseJMSEvent)event).getException(), event.getRequestingUser(), event.getInitiatedByErrandTimestampTypeId());
            } else {
                casePhaseInfo = new CasePhaseInfo(errandInfo, phase, event.getInitiatedByTimestampTypeId(), null, event.getRequestingUser(), event.getInitiatedByErrandTimestampTypeId());
            }
            // Any ApplicationException from the phase change propagates to the caller.
            transactionHandlingService.handlePhase(casePhaseInfo);
            LOGGER.debug("end event managed for phase " + phase + " and case " + event.getPayLoad().getCaseId());
        }
        // Returned even after a successful handlePhase, since the caller needs only a non-null
        // value to stop retrying.
        return errandInfo;
    }
}
