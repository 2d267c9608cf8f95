/*
 * Sends a CC notification through the parameter-driven mail function, keeping the inherited flow
 * and only replacing the body with a fixed Swedish text naming the case id and its translated case
 * type name.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;

public class NotifyCCByEmailFunction extends ParameterNotifyByEmailFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        super.process(caseData, initiatedByTimestamp);
    }

    @Override 
    protected String getBody(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String body = "Utföraren har avslutat sin arbetorder i följande ärende: ";
        // Example: a case with id 1234 gives the fixed text, then "1234 - " and the translated
        // type name, then " /WMS" and two "\n\r" pairs.
        body += caseData.getCaseId() + " - " + Lang.getText(CaseUtil.getCaseTypeName(caseData.getCaseTypeId()));
        body += " /WMS";
        body += "\n\r\n\r";
        return body;
    }
}
