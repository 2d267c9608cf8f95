/*
 * Sends a single work-order case to the performer integration service after recalculating its
 * status. It first requires a non-empty case date when the case's performer unit belongs to the
 * cached performer unit group with id 1. It then loads the main case, lets the status handler for
 * the work-order case compute the new status against it, and stores that status either through the
 * handler's timestamps or directly in STATUS_ID. Every exception is logged; ApplicationExceptions
 * are rethrown as they are and all others are wrapped in a ClientException.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.norlelor.wms.core.service.handling.status.CaseStatusHandler;
import com.norlelor.wms.core.service.handling.status.impl.CaseStatusHandlerFactory;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;

import java.io.Serializable;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

@SuppressWarnings("serial")
public class SendWorkOrderFunction extends WMSBaseCaseFunction implements CaseFunction, Serializable {
    public SendWorkOrderFunction() {
    }

    public SendWorkOrderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @SuppressWarnings("unchecked")
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        try {
            // The group is looked up in the cache by the case's performer unit id; when the cache
            // has no entry the date check is skipped.
            PerformerUnitGroupData pugData = (PerformerUnitGroupData) Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class, caseData.getPerformerUnitId());
            
            // Only group id "1" triggers the check, and an empty case date counts as missing just
            // like null.
            if ((pugData != null) && ("1".equals(pugData.getPerformerUnitGroupId()))) {
                if ((caseData.getCaseDate() == null) || (caseData.getCaseDate().equals(""))) {
                    throw new ClientException("Ärendedatum måste anges för att arbetsorden skall kunna skickas.");
                }
            }

            // The main case is the context against which the status handler computes the work
            // order's status change.
            BaseCaseData parentCaseData = this.getCaseService().getCaseDataAll(caseData.getMainCaseId());
            CaseStatusHandler handler = CaseStatusHandlerFactory.getInstance()
                .getStatusHandler(caseData)
                .handleStatusChange(caseData, parentCaseData, 0, initiatedByTimestamp);

            // The in-memory status is set before anything is persisted, so the send below sees the
            // new value even when only timestamps are written.
            int newStatusInt = handler.getStatus();
            caseData.setStatus(String.valueOf(newStatusInt));
            if (!handler.getTimestampsToSet().isEmpty()) {
                Iterator i = handler.getTimestampsToSet().iterator();
                while (i.hasNext()) {
                    BaseTimestampData ts = (BaseTimestampData) i.next();
                    this.getCaseService().setTimestamp(caseData, ts);
                }
            } else {
                this.getCaseService().updateCaseFieldInDB(caseData, "STATUS_ID", String.valueOf(newStatusInt));
            }

            // The send comes last and runs only after the date check and the status update have
            // both completed without an exception.
            this.getPerformerIntegrationService().sendWorkorder(caseData);
        } catch (ApplicationException e) {
            BaseLogHandler.log(this.getClass().getName(), "process", "Exception", e);
            throw e;
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "process", "Exception", e);
            throw new ClientException("Det gick inte att skicka arbetsorder. ", "", "", "", e);
        }
    }
}
