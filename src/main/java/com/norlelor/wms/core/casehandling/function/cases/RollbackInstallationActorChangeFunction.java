/*
 * Rolls back the pending installation actor changes for the case's installation and network
 * through the history EJB service. It fetches the pending changes, sorts them with
 * InstActorChangeCompositeComparator, reverses the order and rolls back each change in turn.
 * Unlike the timestamp-guarded rollback functions, it runs on every invocation. Remote failures
 * are rethrown as ClientException.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;

import se.melritix.kss.ejb.data.InstActorChangeComposite;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.service.history.itf.HistoryService;
import se.melritix.kss.ejb.service.history.itf.HistoryServiceHome;
import se.melritix.kss.ejb.util.InstActorChangeCompositeComparator;

/**
 *
 * Rollback function for installation actor changes.
 *
 */
public class RollbackInstallationActorChangeFunction extends WMSBaseCaseFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        HistoryService historyService = getHistoryService();

        // Only installation id and network are set, because the bean serves as the query key for
        // pending changes.
        InstActorBeanData instActorBeanData = new InstActorBeanData();
        instActorBeanData.setIaInstallationId(caseData.getInstallationId());
        instActorBeanData.setIaNetwork(caseData.getNetwork());

        List<InstActorChangeComposite> actorChanges = null;
        try {
            actorChanges = historyService.getInstActorPendingChanges(instActorBeanData, false);
        } catch (RemoteException e) {
            throw new ClientException(e);
        }

        // A null or empty list means nothing is pending, and the function returns without any
        // further call.
        if ( actorChanges != null && actorChanges.size() > 0) {
            Collections.sort(actorChanges, new InstActorChangeCompositeComparator());

            //  Reverse order is important!
            Collections.reverse(actorChanges);
            try {
                // A RemoteException ends the loop, so changes after the failing one are not rolled
                // back.
                for(InstActorChangeComposite actor : actorChanges) {
                    historyService.rollbackActorChanges(actor);
                }
            } catch (RemoteException e) {
                throw new ClientException(e);
            }
        }
    }

    /**
     * Looks up the history service home by its JNDI name and creates the service; it is protected,
     * so subclasses can override it. Any lookup or create failure becomes a ClientException.
     */
    protected HistoryService getHistoryService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            HistoryServiceHome home = (HistoryServiceHome)
                    hFact.lookUpHome(HistoryServiceHome.class, "ejb/service/history/HistoryService");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("History Service could not be fetched", "", "", "", e);
        }
    }

}
