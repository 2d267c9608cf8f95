/*
 * Creates up to three new timestamps on the same case, all under one shared parent. The optional
 * change-status-reason timestamp comes first, then 445, then 320, created in that order through
 * _createNewTimestamp. After that the case's handler is set to the signer of the initiating
 * timestamp and the case responsible is set to "2".
 */
package com.lannezo.wms.casehandling.operation.function.investigation;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.handler.CaseResponsibleHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Creates the timestamps investigating (445) and report error (320) on the case item, optionally preceded by a change status reason timestamp.
 * 
 */
public class CreateInvestigationFunction extends WMSBaseCaseFunction implements CaseFunction
{
    private static final String PARAM_CREATE_CHANGE_STATUS_REASON_TS = "CREATE_CHANGE_STATUS_REASON_TS";
    private static final String PARAM_CHANGE_STATUS_REASON_TS_ID = "CHANGE_STATUS_REASON_TS_ID";
    
    public CreateInvestigationFunction()
    {
    }
    
    public CreateInvestigationFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }
    
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // Only "true", in any letter case, enables the optional first timestamp; a missing
        // parameter means it is not created.
        boolean createChangeStatusReasonTS = "true".equalsIgnoreCase(getParameter(PARAM_CREATE_CHANGE_STATUS_REASON_TS));
        // A blank or missing CHANGE_STATUS_REASON_TS_ID falls back to type "875"; otherwise the
        // configured value is used as given.
        String changeStatusReasonTSId = StringUtil.isBlank(getParameter(PARAM_CHANGE_STATUS_REASON_TS_ID)) ? "875" : getParameter(PARAM_CHANGE_STATUS_REASON_TS_ID);
        String parentTimestampId = initiatedByTimestamp.getParentCaseTimestampId();
        
        // The shared parent is the initiating timestamp's parent, or the initiating timestamp
        // itself when it has no parent. For example, a null parent and own id "9001" put all new
        // timestamps under "9001".
        if ((parentTimestampId == null || parentTimestampId.equals("")))
        {
            parentTimestampId = initiatedByTimestamp.getCaseTimestampId();
        }
        
        BaseTimestampData newTimestamp;
        
        if (createChangeStatusReasonTS)
        {
            // Each timestamp is a fresh instance from the factory, with its type set later through
            // setTimestampId. All three get the same flags: business logic and GUI on, clearing
            // and signature change off.
            newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
            newTimestamp.setCaseId(caseData.getCaseId()); // same caseitem
            newTimestamp.setEnabledBusinessLogic(true);
            newTimestamp.setEnabledClearTimestamp(false);
            newTimestamp.setEnabledGUI(true);
            newTimestamp.setEnabledSignatureChange(false);
            // The reason timestamp and 320 copy the initiating timestamp's group, while 445 uses
            // the fixed group "10".
            newTimestamp.setGroupId(initiatedByTimestamp.getGroupId());
            newTimestamp.setParentCaseTimestampId(parentTimestampId);
            newTimestamp.setTimestampId(changeStatusReasonTSId);
            
            caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
        }
        
        // Skapa timestamp 445 INVESTIGATING CASE
        newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
        newTimestamp.setCaseId(caseData.getCaseId()); // same caseitem
        newTimestamp.setEnabledBusinessLogic(true);
        newTimestamp.setEnabledClearTimestamp(false);
        newTimestamp.setEnabledGUI(true);
        newTimestamp.setEnabledSignatureChange(false);
        newTimestamp.setGroupId("10");
        newTimestamp.setParentCaseTimestampId(parentTimestampId);
        newTimestamp.setTimestampId("445");
        
        caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
        
        // Skapa timestamp 320 REPORT ERROR
        newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
        newTimestamp.setCaseId(caseData.getCaseId()); // same caseitem
        newTimestamp.setEnabledBusinessLogic(true);
        newTimestamp.setEnabledClearTimestamp(false);
        newTimestamp.setEnabledGUI(true);
        newTimestamp.setEnabledSignatureChange(false);
        newTimestamp.setGroupId(initiatedByTimestamp.getGroupId());
        newTimestamp.setParentCaseTimestampId(parentTimestampId);
        newTimestamp.setTimestampId("320");
        
        caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
        
        // Set the handler to the signer of the initiating timestamp.
        caseData.setHandlerUserId(initiatedByTimestamp.getTimestampSignature());
        
        // Skapa ansvarig 2
        CaseResponsibleHandler.setCaseResponsibleId(caseData, "2", caseServiceHandler);
    }
}
