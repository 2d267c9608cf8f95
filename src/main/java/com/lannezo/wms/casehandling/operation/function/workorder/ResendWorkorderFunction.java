/*
 * Resends a work order to the performer integration when configuration allows it and the order has
 * already gone out once. process acts only on work orders without a set "456" timestamp: without
 * misc info "46" it calls resend, and with it the only possible change is adding misc info "63".
 * resend needs workOrderShouldBeResent, which reads the cached performer group, the forced type
 * and the delivery method parameter, and workOrderHasBeenSent, which searches the creating case
 * for a set "511" timestamp under the work order's creation timestamp. Skipped, forced and
 * completed resends go to the debug log.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.norlelor.wms.core.util.CaseUtils;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheItem;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheLoader;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Function params: PERF_DELIVERY_METHOD_IDS, RESEND_EVEN_IF_PROCESSING
 *
 * Determines if the work order should be resent or not.
 * Based on config (resend on update and forced resend) and if the work order has been sent before.
 * A work order with misc info 46 set is not resent; it is instead marked with misc info 63
 * when RESEND_EVEN_IF_PROCESSING is true.
 */
public class ResendWorkorderFunction extends WMSBaseCaseFunction implements CaseFunction {
    private static final String PERFORMER_DELIVERY_METHOD_IDS = "PERF_DELIVERY_METHOD_IDS";
    private static final String PARAM_RESEND_EVEN_IF_PROCESSING = "RESEND_EVEN_IF_PROCESSING";

    public ResendWorkorderFunction() {
    }

    public ResendWorkorderFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        if (CaseUtil.isWorkorder(caseData) && !CaseUtil.isTimestampSet("456", caseData)) {
            // Misc info "63" is added at most once: an existing "63" entry makes the else branch
            // do nothing, so repeated runs store nothing more.
            if (!CaseUtils.isCaseMiscInfoDataSetOnCase(caseData, "46")) {
                resend(caseData);
            } else if (Boolean.TRUE.toString().equalsIgnoreCase(getParameter(PARAM_RESEND_EVEN_IF_PROCESSING))
                    && !CaseUtils.isCaseMiscInfoDataSetOnCase(caseData, "63")) {
                try {
                    // The RemoteException from storing misc info is wrapped, so callers only
                    // handle ApplicationException.
                    CaseUtils.addCaseMiscInfoDataToCase(caseData, "63", false);
                    getCaseService().updateOrCreateCaseMiscInfo(caseData);
                } catch (RemoteException e) {
                    throw new ApplicationException(e);
                }
            }
        }
    }

    private void resend(BaseCaseData workorder) throws ApplicationException {
        // The configuration check runs first, so the creating case is only loaded when resending
        // is allowed.
        if (workOrderShouldBeResent(workorder) && workOrderHasBeenSent(workorder)) {
            PerformerUnitGroupData pugData = (PerformerUnitGroupData) Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class, workorder.getPerformerUnitId());
            // Example: performer unit group "AMM" with a blank case date throws a ClientException
            // naming the case id, and nothing is sent.
            if (pugData != null && "AMM".equals(pugData.getName()) && StringUtil.isBlank(workorder.getCaseDate()))
                // Älenddatum är obligatorisk för resend work order om
                // Performer Unit Group för arbetsorder är AMM
                throw new ClientException("Errand date for [" + workorder.getCaseId() + "] must be set for resending of work order!");
            // A work order passed in without a timestamp list is reloaded in full before sending;
            // the log line below then uses the reloaded object.
            if (workorder.getTimestampList() == null)
                workorder = getCaseService().getCaseDataAll(workorder.getCaseId());
            getPerformerIntegrationService().sendWorkorder(workorder);

            log("Workorder [{0}]:[{1}] on errand [{2}]:[{3}] has ben resent!", workorder.getCaseTypeId(), workorder.getCaseId(), workorder.getMainCaseTypeId(), workorder.getMainCaseId());
        }
    }

    private boolean workOrderShouldBeResent(BaseCaseData workorder) throws ApplicationException {
        PerformerGroupBeanData performerGroup = new PerformerGroupBeanData();
        performerGroup.setPerformerUnitId(workorder.getPerformerUnitId());
        performerGroup.setDistrictId(workorder.getDistrictId());
        performerGroup.setCaseTypeId(workorder.getMainCaseTypeId());
        PerformerGroupCacheItem performerGroupCacheItem = new PerformerGroupCacheItem(performerGroup);
        // The lookup key comes from a temporary item built from performer unit, district and main
        // case type; the result is the cached item or null.
        performerGroupCacheItem = (PerformerGroupCacheItem) Cache.getInstance().getCachedItem(PerformerGroupCacheLoader.class, performerGroupCacheItem.getCacheId());

        if (performerGroupCacheItem == null || performerGroupCacheItem.getPerformerGroupBeanData() == null) {
            log("Workorder [{0}]:[{1}] on errand [{2}]:[{3}] will no be resent. It is not configured for resending!", workorder.getCaseTypeId(), workorder.getCaseId(), workorder.getMainCaseTypeId(),
                    workorder.getMainCaseId());
            return false;
        } else if (workorder.getForcedType(20) == 2) {
            log("Forced type - Workorder [{0}]:[{1}] on errand [{2}]:[{3}] is forced to resend!", workorder.getCaseTypeId(), workorder.getCaseId(), workorder.getMainCaseTypeId(),
                    workorder.getMainCaseId());
            return true;
        } else if (!StringUtil.isBlank(getParameter(PERFORMER_DELIVERY_METHOD_IDS))) {
            // The whole string is trimmed before splitting, so only outer spaces go: " 1,2 " gives
            // "1" and "2", but "1, 2" gives "1" and " 2".
            String deliveryMethods[] = getParameter(PERFORMER_DELIVERY_METHOD_IDS).trim().split(",");
            for (String deliveryMethod : deliveryMethods) {
                // A match returns true at once; with no match the method falls through to the
                // resend-on-update flag.
                if (deliveryMethod.equals(performerGroupCacheItem.getPerformerGroupBeanData().getPerformerDeliveryMethodId())) {
                    return true;
                }
            }
        }
        // Only the exact value "Y" enables resending here.
        return "Y".equals(performerGroupCacheItem.getPerformerGroupBeanData().getResendOnUpdate());
    }

    private boolean workOrderHasBeenSent(BaseCaseData workorder) throws ApplicationException {
        String createdByCaseId = workorder.getCreatedByCaseId();
        String createdOnCaseTimestampId = workorder.getCreatedOnCaseTimestamp();

        // The case that created the work order is loaded, and its full timestamp list is scanned
        // for proof of an earlier send.
        BaseCaseData createdByCase = getCaseDataAll(createdByCaseId, workorder);
        Iterator it = createdByCase.getTimestampList().iterator();
        while (it.hasNext()) {
            BaseTimestampData ts = (BaseTimestampData) it.next();
            // A "511" timestamp counts only when it is set and its parent is the timestamp the
            // work order was created on; a set "511" under another creation timestamp does not
            // count.
            if (ts.getTimestampId().equals("511") && CaseUtil.isTimestampSet(ts) && ts.getParentCaseTimestampId().equals(createdOnCaseTimestampId)) {
                return true;
            }
        }

        log("Workorder [{0}]:[{1}] on errand [{2}]:[{3}] will no be resent. It was not sent out yet!", workorder.getCaseTypeId(), workorder.getCaseId(), workorder.getMainCaseTypeId(),
                workorder.getMainCaseId());
        return false;
    }

    /**
     * Messages use MessageFormat placeholders {0} to {3}, filled with case type, case id, main
     * case type and main case id in that order.
     */
    private void log(final String message, final Object... params) {
        BaseLogHandler.debug(this.getClass(), MessageFormat.format(message, params));
    }
}
