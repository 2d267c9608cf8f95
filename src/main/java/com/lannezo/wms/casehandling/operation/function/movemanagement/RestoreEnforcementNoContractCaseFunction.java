/*
 * Works on a case of type 181 and reopens the case linked to it through its first relation of case
 * type 463. The linked case gets status 2 or 1, depending on whether its type 2 timestamp is set.
 * Its latest set type 25 timestamp is cleared and the case is saved. A case of any other type is
 * rejected before anything is read. If there is no such relation, nothing is changed, and any
 * ApplicationException rolls back the handler's transaction and is rethrown.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.norlelor.wms.core.util.CollectionUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

public class RestoreEnforcementNoContractCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

    @Override
    public void process(BaseCaseData moveOut, TimestampData initiatedByTimestamp) throws ApplicationException {
        // The type check sits outside the try, so a wrong configuration throws without a rollback.
        if (!CaseUtil.caseTypeEquals(181, moveOut.getCaseTypeId())) {
            String msg = String.format("Wrong configuration for case type: [%s] and function: [%s]. Function has to be used on Move Out case!", 
                    moveOut.getCaseTypeId(), getClass().getName());
            throw new LogicException(msg);
        }
        try {
            List<CaseTimestampRelationData> enforcementRelations 
                         = CaseUtil.getRelationsOfCaseType(463, moveOut.getRelations());
            // With no relations of case type 463, nothing is loaded or saved.
            if (!CollectionUtil.isEmpty(enforcementRelations)) {
                // Only the first enforcement relation is restored
                CaseTimestampRelationData enforcementRelation = enforcementRelations.get(0);
              //get the case from DB.
                CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
                // The filter starts with nothing selected and adds only the timestamp list, which
                // is all the steps below read.
                FocusGetCaseFilter filter = new FocusGetCaseFilter();
                filter.setGetNone();
                filter.setGetTimestampList(true);
                BaseCaseData enforcementNoContract 
                                 = (BaseCaseData) caseHandlingService.getCaseData(enforcementRelation.getCaseId2(), filter);
                //Reset status
                TimestampData receivedTimestamp = enforcementNoContract.getTimestampList().getLatestSetTimestampOfType("2");
                // A set type 2 timestamp gives status 2 and anything else gives 1; for example, a
                // case whose type 2 timestamp was never set goes back to 1.
                if (CaseUtil.isTimestampSet(receivedTimestamp)) {
                    enforcementNoContract.setStatusId("2");
                } else {
                    enforcementNoContract.setStatusId("1");
                }
              //Remove the closing-timestamp; 
                TimestampData closeTimestamp = enforcementNoContract.getTimestampList().getLatestSetTimestampOfType("25");
                // Only a set type 25 timestamp is cleared; a case without one just gets its new
                // status.
                if (CaseUtil.isTimestampSet(closeTimestamp)) {
                    caseHandlingService.clearTimestamp(enforcementNoContract, closeTimestamp);
                  }
                // The status change stays in memory until this call stores the case.
                caseHandlingService.updateOrCreateCase(enforcementNoContract);
            }
        } catch (ApplicationException e) {
            caseServiceHandler.rollbackTransaction();
            throw e;
        }
    }
    
    /**
     * Creates a new local bean from the JNDI name on every call. Lookup and create failures are
     * wrapped in the unchecked EJBException, so they pass by the ApplicationException catch in
     * process.
     */
    private CaseHandlingServiceLocal getCaseHandlingService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
                    "java:comp/env/ejb/CaseHandlingServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

}
