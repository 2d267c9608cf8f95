/*
 * Removes the pending installation-actor changes for the case's installation and network through
 * the history service EJB; the case itself is not changed.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.rmi.RemoteException;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.service.history.itf.HistoryService;
import se.melritix.kss.ejb.service.history.itf.HistoryServiceHome;

public class ClearActorHistoryFunction extends WMSBaseCaseFunction implements CaseFunction
{
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // The bean only carries installation id and network, which act as the key for the removal.
        InstActorBeanData instActorBeanData = new InstActorBeanData();
        instActorBeanData.setIaInstallationId(caseData.getInstallationId());
        instActorBeanData.setIaNetwork(caseData.getNetwork());

        try
        {
            this.getHistoryService().removeInstActorPendingChanges(instActorBeanData);
        }
        catch(RemoteException e)
        {
            // Remote failures from the service call are rethrown as ClientException.
            throw new ClientException(e);
        }

    }

    protected HistoryService getHistoryService() throws ApplicationException{
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            // Each call looks up the home by its JNDI name and creates a new service instance; any
            // failure in lookup or create becomes a ClientException.
            HistoryServiceHome home = (HistoryServiceHome)hFact.lookUpHome(HistoryServiceHome.class, "ejb/service/history/HistoryService");
            return home.create();
        } catch (Exception e) {
        	throw new ClientException("Fel när CaseHandlingServiceLocal skulle hämtas" , "", "", "", e);
        }
    }

}
