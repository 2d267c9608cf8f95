/*
 * Finds cases of the configured types whose scheduled timestamp is due before now and still unset,
 * excluding configured statuses, and sets one or more target timestamps on each. preProcess reads
 * the job parameters first, getData builds the case search from them, and handleSingleEntry
 * reloads each case and sets every listed timestamp that exists and is still unset. A
 * RestrictionException on an entry is turned into a warning instead of an error. handleError can
 * set a separate failure timestamp carrying the error text.
 */
package com.norlelor.wms.ext.batch.job;

import com.norlelor.wms.core.exception.RestrictionException;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.command.SetTimestampCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.util.Collection;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;

public class CheckScheduledAndSetTimestampBatchJob  extends BatchJobBase<BaseSearchCaseData> {

    private static final String CASE_TYPE_IDS_PROPERTY_NAME = "caseTypeIds";

    private static final String TIMESTAMP_SCHEDULED_PROPERTY_NAME = "timestamp.scheduled";
    
    private static final String TIMESTAMP_TO_SET = "timestamp.toSet";

    private static final String TIMESTAMP_TO_SET_IF_FAILED = "timestamp.setIfFailed";

    private static final String DELIVERY_SITE_ID = "deliverySiteId";

    private static final String ORDER_BY = "orderBy";

    private static final String CASE_STATUS_NOT_IN = "caseStatus.notIn";

    private String parameterScheduledTimestampId;
    
    /**
     * Comma-separated list of timestamp ids to set; preProcess falls back to the scheduled id when
     * it is blank.
     */
    protected String parameterSetTimestampId;

    private String caseTypeIds;
    
    private String parameterFailedTimestampId;

    /**
     * Comma-separated statuses to exclude from the search; when blank, getData excludes "4,3"
     * instead.
     */
    private String parameterCaseStatusNotIn;

    private String deliverySiteId;

    private String orderBy;

    @Override
    public Collection<BaseSearchCaseData> getData() throws Exception {
        
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
        
        TimestampSearchData timestampFilter = TimestampDataFactory.getInstance().getTimestampSearchData("");
        timestampFilter.setTimestampId(parameterScheduledTimestampId);
        // Only timestamps scheduled before the current moment match.
        timestampFilter.setScheduleDateBefore(DateUtil.getNow(), true);
        
        caseFilter.addTimestampSearchData(timestampFilter);
        orderBy = "ci.CASE_ID";
        if (!StringUtil.isBlank(orderBy)){
            caseFilter.setOrderBySQL(orderBy);
        }
        // Requires the matched scheduled timestamp to be still unset.
        timestampFilter.setAnyTimestampMustNotBeSet(true);
        
        caseFilter.setCaseTypeId(caseTypeIds);
        // Status exclusions come from caseStatus.notIn when it is given, otherwise statuses 4 and
        // 3 are excluded.
        if (!StringUtil.isBlank(parameterCaseStatusNotIn)) {
            caseFilter.setCaseStatusNotIn(parameterCaseStatusNotIn);
        }
        else {
            caseFilter.setCaseStatusNotIn("4,3");
        }
        
        // A deliverySiteId narrows the search to a single installation.
        if (!StringUtil.isBlank(deliverySiteId)) {
            caseFilter.setInstallationId(deliverySiteId);
        }

        FindCaseCommand command = ((FindCaseCommand) CommandUtil.getCommand(FindCaseCommand.class)).setFilter(caseFilter);
        return ((FindCaseCommand) command.execute()).getResultCases();
    }

    @SuppressWarnings("static-access")
    @Override
    public void handleSingleEntry(BaseSearchCaseData baseSearchCaseData) throws Exception {
        try {
            BaseCaseData caseData = loadCase(baseSearchCaseData.getCaseId());
            // Each comma-separated id is handled in turn. Example: "12,15" sets the latest
            // instances of timestamps 12 and 15 through two separate commands, while an id that is
            // missing from the case or already set is skipped.
            StringTokenizer stringTokenizer = new StringTokenizer(this.parameterSetTimestampId, ",");
            while (stringTokenizer.hasMoreElements()) {
                TimestampData timestamp = caseData.getLatestTimestamp(stringTokenizer.nextToken());
                if (timestamp != null && !CaseUtil.isTimestampSet(timestamp)) {
                    // The signature comes from the batch configuration rather than a fixed string.
                    timestamp.setTimestampSignature(WMSConfig.getBatchProperty().getBatchSignature());
                    SetTimestampCommand timestampCommand = (SetTimestampCommand) CommandUtil.getCommand(SetTimestampCommand.class);
                    timestampCommand.addTimestampDataToSet(timestamp);
                    timestampCommand.setCaseData(caseData);
                    timestampCommand.execute();
                }
            }
            log("Case: " + baseSearchCaseData.getCaseId() + " Installation: " + baseSearchCaseData.getInstallationId());
        } catch (RestrictionException e) {
            logWarning(" Batch skipped: " + e.getMessage());
            setWarnDueToSingleEntryErrors(true);
        }
    }
    
    @Override
    protected void logSingleEntryMessage(BaseSearchCaseData o) throws Exception {
        // logging is done in handleSingleEntry
    }

    @Override
    protected void preProcess(BatchResultCompositeVO result) {
        Properties properties = getParametersAsProperties();
        
        caseTypeIds = properties.getProperty(CASE_TYPE_IDS_PROPERTY_NAME);
        parameterScheduledTimestampId = properties.getProperty(TIMESTAMP_SCHEDULED_PROPERTY_NAME);
        parameterSetTimestampId = properties.getProperty(TIMESTAMP_TO_SET);
        parameterFailedTimestampId = properties.getProperty(TIMESTAMP_TO_SET_IF_FAILED);
        deliverySiteId = properties.getProperty(DELIVERY_SITE_ID);
        orderBy = properties.getProperty(ORDER_BY);
        parameterCaseStatusNotIn = properties.getProperty(CASE_STATUS_NOT_IN);
        if (caseTypeIds != null) {
            caseTypeIds = caseTypeIds.trim();
        }
        if (deliverySiteId != null) {
            deliverySiteId = deliverySiteId.trim();
        }
        
        // The scheduled id is required; a blank target list falls back to it, so the job then sets
        // the scheduled timestamp itself.
        if (StringUtil.isBlank(parameterScheduledTimestampId)) {
            throw new IllegalArgumentException("The parameter 'timestamp.scheduled' is blank. It has to contain a value.");
        }
        if (StringUtil.isBlank(this.parameterSetTimestampId)) {
            this.parameterSetTimestampId = parameterScheduledTimestampId;
        }
    }

    @Override
    protected void handleError(BaseSearchCaseData o, Throwable e) throws ApplicationException {

        // With a failure timestamp configured, the case is reloaded and that timestamp's latest
        // instance is set with the error text as its comment; no signature is applied to it here.
        if (!StringUtil.isBlank(parameterFailedTimestampId)) {
            BaseCaseData caseData = loadCase(o.getCaseId());
            TimestampData timestamp = caseData.getLatestTimestamp(parameterFailedTimestampId);
            if (timestamp != null) {
                timestamp.setComment(parseException(e));
                SetTimestampCommand timestampCommand = (SetTimestampCommand) CommandUtil.getCommand(SetTimestampCommand.class);
                timestampCommand.addTimestampDataToSet(timestamp);
                timestampCommand.setCaseData(caseData);
                timestampCommand.execute();
            }
        }
    }
    
    @Override
    protected void logSingleEntryErrorMessage(BaseSearchCaseData o, Throwable t) throws Exception {
        logError("Case: " + o.getCaseId() + " Installation: " + o.getInstallationId() + " Error: " + parseException(t));
    }
  
    private String parseException(Throwable t) {
        // Uses the wrapped cause's localized message only when an EJBException actually has a
        // cause; otherwise it uses the throwable's own message.
        if(t instanceof EJBException && ((EJBException)t).getCausedByException() != null) {
            return ((EJBException)t).getCausedByException().getLocalizedMessage();
        }
        return t.getMessage();
    }
    
    /**
     * Loads the case with its timestamps, installation info and customer info.
     */
    private BaseCaseData loadCase(String caseId) throws ApplicationException {
        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetTimestampList(true);
        filter.setGetInstallationInfo(true);
        filter.setGetCustomerInfo(true);
        GetCaseDataCommand command = (GetCaseDataCommand) CommandUtil.getCommand(GetCaseDataCommand.class);
        command.setCaseId(caseId);
        command.setFilter(filter);
        return ((GetCaseDataCommand) command.execute()).getCaseData();
    }
}
