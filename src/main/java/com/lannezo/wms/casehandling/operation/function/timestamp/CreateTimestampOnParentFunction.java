/*
 * Creates a timestamp on a related case chosen by CREATE_ON_CASE: the main case for PARENT, the
 * case that created this one for CREATED_BY, and the given case itself for any other non-blank
 * value. When TIMESTAMP_ID or CREATE_ON_CASE is blank, the raw parameter string becomes the
 * timestamp id and the main case is used. Business logic is always enabled and clear and signature
 * change are always off, while the GUI flag comes from ENABLE_IN_GUI. The finished timestamp is
 * passed to the case service handler to be stored.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Function to create Timestamp for a parent case.
 * <p>
 * Example of usage, create timestamp ( my_time_stamp_id ) for the parent
 * <p>
 * <PARAM> <FUNCTION>
 * com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampOnParentFunction
 * </FUNCTION><
 * TIMESTAMP_ID>my_time_stamp_id</TIMESTAMP_ID><CREATE_ON_CASE>PARENT</CREATE_ON_CASE>
 * </PARAM>
 */
public class CreateTimestampOnParentFunction extends WMSBaseCaseFunction implements CaseFunction {

    protected static final String TIMESTAMP_ID_PARAM = "TIMESTAMP_ID";
    protected static final String CREATE_ON_CASE_PARAM = "CREATE_ON_CASE";
    
    /** Indicates if accompanying gui is enabled */
    protected static final String GUI_ENABLED_PARAM = "ENABLE_IN_GUI";

    protected static final String PARENT_CASE = "PARENT";
    protected static final String CREATED_BY_CASE = "CREATED_BY";

    public CreateTimestampOnParentFunction() {
        super();
    }

    public CreateTimestampOnParentFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // This stays the current case when CREATE_ON_CASE is non-blank but names neither PARENT
        // nor CREATED_BY, for example SELF.
        BaseCaseData caseToChangeData = caseData;

        String caseToChange = getParameter(CREATE_ON_CASE_PARAM);
        String timestampId = getParameter(TIMESTAMP_ID_PARAM);
        String enableInGui = getParameter(GUI_ENABLED_PARAM);

        // Example: with TIMESTAMP_ID set but CREATE_ON_CASE missing, the id becomes the full
        // string returned by coInfo.getParameters(), not the TIMESTAMP_ID value alone.
        if (StringUtil.isBlank(timestampId) || StringUtil.isBlank(caseToChange)) {
            // If either of these are missing, the whole parameter string is the
            // timestamp id and the timestamp is created on the parent case
            timestampId = coInfo.getParameters();
            caseToChangeData = getCaseDataAll(caseData.getMainCaseId(), caseData);
        } 
        else if (caseToChange.equalsIgnoreCase(PARENT_CASE)) {
            caseToChangeData = getCaseDataAll(caseData.getMainCaseId(), caseData);
        }
        else if (caseToChange.equalsIgnoreCase(CREATED_BY_CASE)) {
            caseToChangeData = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
        }

        BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
        newTimestamp.setCaseId(caseToChangeData.getCaseId());
        newTimestamp.setEnabledBusinessLogic(true);
        newTimestamp.setEnabledClearTimestamp(false);
        // Only a case-insensitive "true" enables the GUI, so "1", a blank value or a missing
        // parameter all leave it disabled.
        if (null != enableInGui && enableInGui.equalsIgnoreCase("true")) {
            newTimestamp.setEnabledGUI(true);
        } else {
            newTimestamp.setEnabledGUI(false);
        }
        newTimestamp.setEnabledSignatureChange(false);
        newTimestamp.setTimestampId(timestampId);

        // The handler receives the resolved case, which may be a freshly loaded main or creating
        // case rather than the caseData passed in.
        caseServiceHandler._createNewTimestamp(caseToChangeData, newTimestamp);

    }
}
