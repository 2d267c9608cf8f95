/*
 * Runs the timestamp update for one batch case as a background job. init gives the job a display
 * name chosen from the timestamp id. execute loads the case through a remote case-handling service
 * and sets that timestamp on it. Both methods read the caseId and setTimestampId entries that the
 * action manager stored in the job data.
 */
package com.lannezo.wms.planrollout.web.action;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class SetTimestampBackgroundJob extends BackgroundJobVO {

    @Override
    public void init(BackgroundJobData data) {
        String caseId = (String) data.getData("caseId");
        StringBuffer buff = new StringBuffer();
        // Only two timestamp ids get their own label; any other id, or none, falls through to the
        // default below, which reuses the second label.
        if (data != null && data.getData("setTimestampId") != null) {
            if (data.getData("setTimestampId").equals("549")) {
                buff.append("Skicka om kundbrev");
            } else if (data.getData("setTimestampId").equals("469")) {
                buff.append("Sätter mätarbetsordrar till öppna");
            }
            // Add more if so needed
        }
        if (buff.length() == 0) {
            buff.append("Sätter mätarbetsordrar till öppna");
        }
        super.setName(buff.toString());
    }

    @Override
    public void execute(
            BackgroundJobMonitor monitor,
            BackgroundJobData jobData
    ) throws Exception {
        CaseHandlingService service = getCaseHandlingService();

        String caseId = (String) jobData.getData("caseId");
        String timestampId = (String) jobData.getData("setTimestampId");
        BaseCaseData batchCase = service.getCaseDataAll(caseId);
        // Picks the most recent timestamp with the requested id on the fully loaded case and
        // passes it back, together with the case, to setTimestamp.
        BaseTimestampData tsData = (BaseTimestampData) batchCase.getLatestTimestamp(timestampId);
        service.setTimestamp(batchCase, tsData);
    }

    private CaseHandlingService getCaseHandlingService()
            throws HomeFactoryException,
            CreateException,
            RemoteException {
        // Looks up the home by its JNDI name and creates a new service instance on every call, so
        // each execute works with its own.
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        CaseHandlingServiceHome serviceHome = (CaseHandlingServiceHome) hFact.lookUpHome(
                CaseHandlingServiceHome.class,
                "ejb/service/caseservice/CaseHandlingService"
        );
        CaseHandlingService service = serviceHome.create();
        return service;
    }
}
