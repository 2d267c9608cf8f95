/*
 * Takes a case handling phase event in a required transaction and hands it to the transactional
 * bean until the errand named by the event can be loaded. Each attempt calls handleCase, which
 * returns null while the errand is missing and otherwise applies the phase. A non-null result ends
 * the method. If every attempt returns null, the failure is logged and a LogicException is thrown.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general.ejb;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseHandlingPhaseJMSEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Implementation of {@link CaseHandlingPhaseService}
 */
@Stateless(name = "ejb3/CaseHandlingPhaseService")
public class CaseHandlingPhaseServiceImpl implements CaseHandlingPhaseService {

    /** Logging */
    private static BaseLogHandler logger = BaseLogHandler.getInstance(CaseHandlingPhaseServiceImpl.class);

    /* The errand may not be found yet when the event arrives, so the lookup is retried with a wait in between. */
    private static final Integer numberOfRetries = 50;
    /**
     * Wait in milliseconds after each failed attempt, the 50th included, so the method can block
     * about 50 × 2000 ms = 100 seconds before it gives up.
     */
    private static final Long pollingInterval = 2000L;

    /**
     * Local bean that does one lookup-and-apply per attempt; its SUPPORTS attribute makes it join
     * the transaction this method runs in.
     */
    @EJB
    private CaseHandlingPhaseServiceTransactional caseHandlingPhaseServiceTransactional;


    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void handleEvent(BaseCaseHandlingPhaseJMSEvent event) throws ApplicationException {
        ErrandInfo errandInfo = null;
        for (int i = 0; i < numberOfRetries; i++) {
            // An ApplicationException from handleCase is not caught here, so it leaves the loop at
            // once and no further attempts are made.
            errandInfo = caseHandlingPhaseServiceTransactional.handleCase(event);
            if (errandInfo != null) {
                logger.info("found errand "+event.getPayLoad().getCaseId()+":"+event.getPayLoad().getPhase());
                return;
            }
            logger.info("did not find errand "+event.getPayLoad().getCaseId()+":"+event.getPayLoad().getPhase()+", retrying in "+pollingInterval.longValue()+"ms");
            try {
                Thread.sleep(pollingInterval);
            } catch (InterruptedException e) {
            }
        }
       // Reached only when all attempts returned null; the {0} in the message is filled with the
       // case id.
       logger.error("Unable to load errand "+event.getPayLoad().getCaseId()+", it doesn't exist in DB.");
       throw new LogicException("Unable to load errand {0}, it doesn't exist in DB.", event.getPayLoad().getCaseId());
    }
}
