package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Map;

/**
 * Function to create Timestamp for a case.
 *
 * Example of usage, create timestamp ( my_time_stamp_id ) ordered after
 * timestamp ( current_time_stamp_id )
 *
 * <pre>
 * {@code} <FUNCTION>com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampFunction</FUNCTION>
 * {@code} <TIMESTAMP_ID>my_time_stamp_id</TIMESTAMP_ID>
 * {@code} <ENABLED_GUI>1</ENABLED_GUI>
 * {@code} <ORDER_AFTER_TIMESTAMP_ID>current_time_stamp_id</ORDER_AFTER_TIMESTAMP_ID>
 * </pre>
 *
 * Example of usage, create timestamp ( PARENT_CASE_TIME_STAMP_ID ) for the
 * parent of the case and copy comment from the initiated_by_timestamp
 *
 * <pre>
 * {@code} <FUNCTION>com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampFunction</FUNCTION>
 * {@code} <TIMESTAMP_ID>PARENT_CASE_TIME_STAMP_ID</TIMESTAMP_ID>
 * {@code} <CREATE_ON_CASE>PARENT</CREATE_ON_CASE>
 * {@code} <COPY_COMMENT>true</COPY_COMMENT>
 * </pre>
 *
 */
public class CreateTimestampFunction extends WMSBaseCaseFunction implements CaseFunction {

    protected static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
    
    protected static final String PARAM_ORDER_AFTER_TIMESTAMP_ID = "ORDER_AFTER_TIMESTAMP_ID";
    
    /**
     * If this parameter is given (not blank), then only dynamic timestamps from
     * configuration are created.
     */
    protected static final String PARAM_CREATE_DYNAMIC_ONLY = "CREATE_DYNAMIC_ONLY";
    
    /** Indicates if created timestamp should be enabled for business logic */
    protected static final String PARAM_ENABLED_BUSINESS_LOGIC = "ENABLED_BUSINESS_LOGIC";
    
    /** Indicates if clear timestamp is enabled */
    protected static final String PARAM_ENABLED_CLEAR_TIMESTAMP = "ENABLED_CLEAR_TIMESTAMP";
    
    /** Indicates if accompanying gui is enabled */
    protected static final String PARAM_ENABLED_GUI = "ENABLED_GUI";
    
    /** Indicates if signature change is enabled */
    protected static final String PARAM_ENABLED_SIGNATURE_CHANGE = "ENABLED_SIGNATURE_CHANGE";
    
    /** Indicates if comment should be copied from initiated_by_timestamp */
    protected static final String PARAM_COPY_COMMENT = "COPY_COMMENT";
    
    /** If SAME_AS_INITIATED_TS, group id and parent are taken from initiated_by_timestamp */
    protected static final String PARAM_SET_GROUP_ID = "SET_GROUP_ID";
    
    /**
     * Set timestamp and signature from initiated_by_timestamp to new timestamp
     */
    protected static final String PARAM_SET_TIMESTAMP = "SET_TIMESTAMP";

    /**
     * Timestamp should be hidden
     */
    protected static final String PARAM_HIDDEN_TIMESTAMP = "HIDDEN";

    /**
     * Case in which to create the timestamp: SELF, PARENT or CREATED_BY
     */
    protected static final String PARAM_CREATE_ON_CASE = "CREATE_ON_CASE";
    
    /**
     * Names a timestamp type whose latest instance on the target case becomes the parent of the
     * new timestamp.
     */
    protected static final String PARAM_PARENT_TIMESTAMP_ID_FROM_TIMESTAMP = "PARENT_TS_ID_FROM_TS";

    protected static final String CURRENT_CASE = "SELF";
    
    protected static final String PARENT_CASE = "PARENT";
    
    protected static final String CREATED_BY_CASE = "CREATED_BY";

    /**
     * Configuration flags and numeric parameters count as set only when exactly "1".
     */
    protected static final String ENABLED_VALUE = "1";

    private static final String SAME_AS_INITIATED_TS = "SAME_AS_INITIATED_TS";

    /**
     * Instantiates a new create timestamp function.
     */
    public CreateTimestampFunction() {
        super();
    }

    /**
     * Instantiates a new create timestamp function.
     *
     * @param caseServiceHandler the case service handler
     * @param coInfo the case operation info
     */
    public CreateTimestampFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        String timestampId = getParameter(PARAM_TIMESTAMP_ID);
        // The timestamp is populated against the target case, so ordering and parent lookups read
        // that case, not the current one.
        BaseCaseData targetCase = getTargetCase(caseData);

        createTimestamp(targetCase, populateTimestamp(targetCase, initiatedByTimestamp, timestampId));
    }

    /**
     * Creates the timestamp.
     *
     * @param caseData the case data
     * @param timestampData the timestamp data
     * @throws ApplicationException the application exception
     */
    protected void createTimestamp(BaseCaseData caseData, TimestampData timestampData) throws ApplicationException {
        caseServiceHandler._createNewTimestamp(caseData, timestampData);
    }

    /**
     * Builds the new timestamp from configuration and parameters.
     *
     * @param caseData The case into which the timestamp will be created
     * @param initiatedByTimestamp the timestamp that initiated the function
     * @param timestampId the id of the timestamp to create
     * @return the populated timestamp
     * @throws ApplicationException the application exception
     */
    protected BaseTimestampData populateTimestamp(BaseCaseData caseData, TimestampData initiatedByTimestamp,
            String timestampId) throws ApplicationException {
        // Read up front; only "true", in any case, copies date and signature from the initiating
        // timestamp.
        boolean setTimestamp = "true".equalsIgnoreCase(getParameter(PARAM_SET_TIMESTAMP));

        String orderAfterTimestamp = getParameter(PARAM_ORDER_AFTER_TIMESTAMP_ID);
        String parentCaseTimestampId = getCaseTimestampId(caseData,
                getParameter(PARAM_PARENT_TIMESTAMP_ID_FROM_TIMESTAMP));

        BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
        newTimestamp.setCaseId(caseData.getCaseId());
        newTimestamp.setTimestampId(timestampId);
        CaseConfigHandler caseConfigHandler = new CaseConfigHandler(getDatabaseHandler());
        // A timestamp configured for dynamic creation on this case takes its flags from
        // configuration and ignores the ENABLED_* parameters.
        Map<String, CaseTimestampConnectionData> ctcMap = caseConfigHandler.getCaseTimestamps(caseData);
        CaseTimestampConnectionData ctcData = ctcMap.get(timestampId);
        if (ctcData != null && ENABLED_VALUE.equals(ctcData.getDynamicCreate())) {
            // Ordering uses the latest instance of the order-after type; if none exists the
            // timestamp gets no parent from this step.
            if (orderAfterTimestamp != null && caseData.getLatestTimestamp(orderAfterTimestamp) != null) {
                newTimestamp.setParentCaseTimestampId(caseData.getLatestTimestamp(orderAfterTimestamp)
                        .getCaseTimestampId());
            }
            newTimestamp.setEnabledBusinessLogic(ENABLED_VALUE.equals(ctcData.getEnableBusinessLogic()));
            newTimestamp.setEnabledClearTimestamp(ENABLED_VALUE.equals(ctcData.getEnableClear()));
            newTimestamp.setEnabledGUI(ENABLED_VALUE.equals(ctcData.getEnableGui()));
            newTimestamp.setEnabledSignatureChange(ENABLED_VALUE.equals(ctcData.getEnableSignatureChange()));
            newTimestamp.setHidden(ENABLED_VALUE.equals(ctcData.getTimestampHidden()));
        } else if (StringUtil.isBlank(getParameter(PARAM_CREATE_DYNAMIC_ONLY))) {
            // create timestamps even if it is not in the list of dynamic
            // timestamps
            if (orderAfterTimestamp != null && caseData.getLatestTimestamp(orderAfterTimestamp) != null) {
                newTimestamp.setParentCaseTimestampId(caseData.getLatestTimestamp(orderAfterTimestamp)
                        .getCaseTimestampId());
            }

            // Without an ENABLED_* parameter, business logic defaults to enabled and the other
            // flags to disabled.
            if (getParameter(PARAM_ENABLED_BUSINESS_LOGIC) != null) {
                newTimestamp.setEnabledBusinessLogic(getParameter(PARAM_ENABLED_BUSINESS_LOGIC).equals(ENABLED_VALUE));
            } else {
                newTimestamp.setEnabledBusinessLogic(true);
            }
            if (getParameter(PARAM_ENABLED_CLEAR_TIMESTAMP) != null) {
                newTimestamp.setEnabledClearTimestamp(getParameter(PARAM_ENABLED_CLEAR_TIMESTAMP).equals(ENABLED_VALUE));
            } else {
                newTimestamp.setEnabledClearTimestamp(false);
            }
            if (getParameter(PARAM_ENABLED_GUI) != null) {
                newTimestamp.setEnabledGUI(getParameter(PARAM_ENABLED_GUI).equals(ENABLED_VALUE));
            } else {
                newTimestamp.setEnabledGUI(false);
            }
            if (getParameter(PARAM_ENABLED_SIGNATURE_CHANGE) != null) {
                newTimestamp.setEnabledSignatureChange(getParameter(PARAM_ENABLED_SIGNATURE_CHANGE).equals(ENABLED_VALUE));
            } else {
                newTimestamp.setEnabledSignatureChange(false);
            }
        }

        // Any non-null COPY_COMMENT value triggers copying, even "false"; an empty comment is not
        // copied.
        if (getParameter(PARAM_COPY_COMMENT) != null) {
            String comment = initiatedByTimestamp.getComment();
            if (comment != null && comment.length() > 0) {
                newTimestamp.setComment(comment);
            }
        }

        // Parent ids are assigned in order of precedence: order-after, then SAME_AS_INITIATED_TS,
        // then PARENT_TS_ID_FROM_TS, each later one overriding.
        if (SAME_AS_INITIATED_TS.equalsIgnoreCase(getParameter(PARAM_SET_GROUP_ID))) {
            newTimestamp.setGroupId(initiatedByTimestamp.getGroupId());
            newTimestamp.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
        }
        if (setTimestamp) {
            newTimestamp.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
            newTimestamp.setTimestampDate(initiatedByTimestamp.getTimestampDate());
        }
        if (!StringUtil.isBlank(parentCaseTimestampId)) {
            newTimestamp.setParentCaseTimestampId(parentCaseTimestampId);
        }
        // A non-blank HIDDEN value overrides the configured hidden flag; anything other than
        // "true" makes it visible.
        if (!StringUtil.isBlank(getParameter(PARAM_HIDDEN_TIMESTAMP))) {
            boolean hiddenTimestamp = "true".equalsIgnoreCase(getParameter(PARAM_HIDDEN_TIMESTAMP));
            newTimestamp.setHidden(hiddenTimestamp);
        }
        return newTimestamp;
    }

    /**
     * Resolves the case in which the timestamp is created, from the CREATE_ON_CASE parameter.
     *
     * @param caseData the current case
     * @return the target case
     * @throws ApplicationException the application exception
     */
    protected BaseCaseData getTargetCase(BaseCaseData caseData) throws ApplicationException {
        BaseCaseData targetCaseData = caseData;
		
        String caseToChange = getParameter(PARAM_CREATE_ON_CASE);
        // Blank, SELF or any unrecognised value keeps the current case as target.
        if (com.lannezo.util.StringUtil.isBlank(caseToChange) || caseToChange.equalsIgnoreCase(CURRENT_CASE)) {
            targetCaseData = caseData;
        }
        else if (caseToChange.equalsIgnoreCase(PARENT_CASE)) {
            // The target is loaded in full so its timestamp list is available for ordering and
            // parent lookups.
            targetCaseData = getCaseDataAll(caseData.getMainCaseId(), caseData);
        }
        else if (caseToChange.equalsIgnoreCase(CREATED_BY_CASE)) {
            targetCaseData = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
        }
        return targetCaseData;
    }

    /**
     * Gets the case timestamp id.
     *
     * @param caseData the case data
     * @param timestampId the timestamp id
     * @return the case timestamp id
     */
    private String getCaseTimestampId(BaseCaseData caseData, String timestampId) {
        // Returns null when no type is given or the case has none of that type, leaving the parent
        // id unchanged.
        if (!StringUtil.isBlank(timestampId)) {
            BaseTimestampData timestampData = (BaseTimestampData) caseData.getLatestTimestamp(timestampId);
            if (timestampData != null) {
                return timestampData.getCaseTimestampId();
            }
        }
        return null;
    }

}
