/*
 * Case function that re-applies two timestamps on a case through the case-handling service. It
 * takes the latest timestamps of types 1164 and 1163 from the case's list and sets them in that
 * order. Every failure, including a failed service lookup, surfaces as an ApplicationException.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class RebookingFunction extends WMSBaseCaseFunction implements CaseFunction {

    @Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        try {
            // Each call to retrieveCaseService does a fresh lookup and create. The two sets run
            // one after the other, so if the first one throws, the second is not attempted.
            retrieveCaseService().setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("1164"));
            retrieveCaseService().setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("1163"));
        }
        catch (Exception ex) {
            throw new ApplicationException(ex);
        }
	}

    protected CaseHandlingService retrieveCaseService()
    throws HomeFactoryException,
           CreateException,
           RemoteException
    {
        CaseHandlingServiceHome home = (CaseHandlingServiceHome)EJBHomeFactory.getFactory()
          .lookUpHome(CaseHandlingServiceHome.class,
                      "ejb/service/caseservice/CaseHandlingService");
        return home.create();
    }


}
