/*
 * Rejects a case whose case date is blank by throwing a LogicException, using the ERROR_TEXT
 * function parameter as the message or the default text when that parameter is blank.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class CheckCaseDateFunction extends WMSBaseCaseFunction {
    
    private static String PARAMETER_ERROR_TEXT = "ERROR_TEXT";
    private static String DEFAULT_ERROR_TEXT = "Error, case date is mandatory!!";
    
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // A blank parameter, not only a missing one, falls back to DEFAULT_ERROR_TEXT.
        String errorText = this.getParameter(PARAMETER_ERROR_TEXT);
        if (StringUtil.isBlank(errorText)) {
            errorText = DEFAULT_ERROR_TEXT;
        }
        if (StringUtil.isBlank(caseData.getCaseDate())) {
            throw new LogicException(errorText);
        }
    }
}
