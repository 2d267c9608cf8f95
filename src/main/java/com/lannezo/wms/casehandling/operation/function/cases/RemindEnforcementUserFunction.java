/*
 * Supplies the hooks of NotifyByEmailFunction for an enforcement reminder mail about a case.
 * Subject and body are translated fixed texts with the case id appended. The recipient is the
 * email of the user whose id is the signature on the case's latest timestamp "709", and no CC is
 * given.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;

public class RemindEnforcementUserFunction extends NotifyByEmailFunction
{

    public RemindEnforcementUserFunction()
    {
        super();
    }
    
    public RemindEnforcementUserFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
    {
        super(caseServiceHandler, coInfo);
    }
    
    @Override
    protected String getSubject(BaseCaseData caseData) throws ApplicationException
    {
        String subject = Lang.getText("WMS, Reminder on Enforcement") + " " + caseData.getCaseId();
        return subject;
    }
    
    @Override
    protected String getBody(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // The 14 days are only part of the text; no period is computed or checked here.
        String body = Lang.getText("No work order has been created within 14 days after the customer has been sent a notification letter. Enforcement errand")
            + " " + caseData.getCaseId() + ". "
            + Lang.getText("Please forward the errand to Enforcement.");
        return body;
    }
    
    @Override
    protected String getMailTo(BaseCaseData caseData) throws ApplicationException
    {
        // The latest timestamp 709 must exist with both a date and a signature; otherwise a
        // LogicException is thrown and no recipient is returned.
        TimestampData timestamp = caseData.getTimestampList().getLatestTimestampOfType("709");
        if (timestamp == null || timestamp.getTimestampDate() == null || timestamp.getTimestampSignature() == null)
        {
            throw new LogicException("Timestamp Letter sent to customer is not set");
        }
        String userId = timestamp.getTimestampSignature();
        AcsUserServicesLocal userService = getAcsUserServices();
        AcsUserBeanData searchData = new AcsUserBeanData();
        searchData.setUserId(userId);
        // The user is looked up with the signature as user id; a found user with a blank email
        // causes a LogicException naming that user.
        AcsUserBeanData foundData = userService.getAcsUserByUserName(searchData);
        if (StringUtil.isBlank(foundData.getEmail()))
        {
            throw new LogicException("User " + foundData.getFirstName() + " " + foundData.getLastName() + " has no email");
        }
        return foundData.getEmail();
    }
    
    @Override
    protected String getMailToCC(BaseCaseData caseData) throws ApplicationException
    {
        // An empty string means no CC recipients.
        return "";
    }
}
