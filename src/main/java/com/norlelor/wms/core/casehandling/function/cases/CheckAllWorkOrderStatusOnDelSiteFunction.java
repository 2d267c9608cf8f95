/*
 * Re-sets a configured timestamp on workorders that share the case's installation. The
 * configuration is validated first. The search then matches on installation id, the STATUSES list
 * and type group 6 only, so the triggering case is included too when it matches. Each hit is
 * reloaded with its timestamps, may have an item forced to a type, and has its latest TIMESTAMP_ID
 * timestamp updated and saved. Each helper re-reads the parameters it needs instead of sharing
 * them through fields.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.text.MessageFormat;
import java.util.Collection;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This function finds all workorders on the delivery site of the given case that are in one of the
 * statuses given as parameter, and sets the configured timestamp on each of them.
 */
public class CheckAllWorkOrderStatusOnDelSiteFunction extends WMSBaseCaseFunction {

    /**
     * The value is passed unchanged to setCaseStatusIn as a single string.
     */
    private static final String PARAM_STATUSES = "STATUSES";

    private static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
    private static final String PARAM_TIMESTAMP_COMMENT = "TIMESTAMP_COMMENT";
    /**
     * Any non-blank value other than exactly "false" hides the timestamp, so "FALSE" or "no" also
     * hide it.
     */
    private static final String PARAM_TIMESTAMP_HIDDEN = "TIMESTAMP_HIDDEN";

    /**
     * FORCE_ITEM and FORCE_TYPE must be given together, and both are parsed as integers.
     */
    private static final String PARAM_FORCE_ITEM = "FORCE_ITEM";
    private static final String PARAM_FORCE_TYPE = "FORCE_TYPE";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Validation runs before the search, so a bad configuration fails before any workorder is
        // touched.
        checkConfiguration(caseData);

        Collection<SimpleCaseData> allWorkorders = searchAllWorkordersOnDeliverySite(caseData);

        for (SimpleCaseData workorderTmp : allWorkorders) {
            // Search results are SimpleCaseData without timestamps, so each workorder is reloaded
            // with only its timestamp list.
            BaseCaseData workorder = getWorkorderWithTimestamps(workorderTmp.getCaseId());

            setForceType(workorder);
            setTimestamp(workorder, initiatedByTimestamp);
        }
    }

    private void checkConfiguration(BaseCaseData caseData) throws LogicException {
        String statuses = getParameter(PARAM_STATUSES);
        String forceItem = getParameter(PARAM_FORCE_ITEM);
        String forceType = getParameter(PARAM_FORCE_TYPE);

        if (StringUtil.isBlank(statuses)) {
            throw new LogicException("Errand [{0}]:[{1}] has wrong configuration. List of allowed statuses must be set as parameter.",
                    caseData.getCaseTypeId(), caseData.getCaseId());
        }
        // The exclusive or throws when exactly one of the two is blank. For example, FORCE_ITEM
        // "3" with a blank FORCE_TYPE throws, while both blank means no forcing. Only blankness is
        // checked here; the values are parsed as integers later, in setForceType.
        if (StringUtil.isBlank(forceItem) ^ StringUtil.isBlank(forceType)) {
            throw new LogicException("Errand [{0}]:[{1}] has wrong configuration. Missing force parameter for CheckAllWorkOrderStatusOnDelSiteFunction",
                    caseData.getCaseTypeId(), caseData.getCaseId());
        }
    }

    @SuppressWarnings("unchecked")
    private Collection<SimpleCaseData> searchAllWorkordersOnDeliverySite(BaseCaseData caseData) throws ApplicationException {
        String statuses = getParameter(PARAM_STATUSES);

        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
        caseFilter.setInstallationId(caseData.getInstallationId());

        caseFilter.setCaseStatusIn(statuses);
        caseFilter.setCaseTypeGroupId(String.valueOf(6));

        Collection<SimpleCaseData> workorders = getCaseService().searchCase(caseFilter);

        // The count logged is the size of the collection the search returned.
        log("Delivery site [{0}] has [{1}] workorders in statuses [{2}]", caseData.getInstallationId(), workorders.size(), statuses);

        return workorders;
    }

    private BaseCaseData getWorkorderWithTimestamps(String workorderId) throws ApplicationException {
        CaseHandlingService caseHandlingService = ServiceLocator
                .getLocalService(CaseHandlingService.class);

        FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
        caseFilter.setGetTimestampList(true);

        return (BaseCaseData) caseHandlingService.getCaseData(workorderId, caseFilter);
    }

    private void setForceType(BaseCaseData workorder) {
        String forceItem = getParameter(PARAM_FORCE_ITEM);
        String forceType = getParameter(PARAM_FORCE_TYPE);

        // The forced item is set only when both parameters are present.
        if (StringUtil.isNotBlank(forceItem) && StringUtil.isNotBlank(forceType)) {
            workorder.forceItem(Integer.parseInt(forceItem), Integer.parseInt(forceType));
        }
    }

    private void setTimestamp(BaseCaseData workorder, TimestampData initiatedByTimestamp) throws ApplicationException {

        String timestampId = getParameter(PARAM_TIMESTAMP_ID);
        String timestampComment = getParameter(PARAM_TIMESTAMP_COMMENT);
        String timestampHidden = getParameter(PARAM_TIMESTAMP_HIDDEN);

        // Only the latest timestamp with this id is updated. A workorder without one is skipped,
        // and no new timestamp is created.
        BaseTimestampData timestampToSet = (BaseTimestampData) workorder.getLatestTimestamp(timestampId);
        if (timestampToSet != null) {
            if (!StringUtil.isBlank(timestampComment)) {
                // The comment parameter is passed through Lang.getText before it is stored.
                timestampToSet.setComment(Lang.getText(timestampComment));
            }
            if (!StringUtil.isBlank(timestampHidden)) {
                timestampToSet.setHidden(!timestampHidden.equals("false"));
            }
            // The signature of the initiating timestamp is copied onto each updated timestamp, so
            // initiatedByTimestamp must be non-null whenever a timestamp is found.
            timestampToSet.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
            getCaseService().setTimestamp(workorder, timestampToSet);
        }

    }

    /**
     * MessageFormat formats numeric arguments with the default locale's number format, so a count
     * of 1234 appears grouped, for example as "1,234" in an English locale.
     */
    private void log(String message, Object... params) {
        BaseLogHandler.debug(this.getClass(), MessageFormat.format(message, params));
    }
}
