/*
 * Always aborts the case step with a LogicException whose text is the EXCEPTION_MESSAGE parameter
 * passed through Lang.getText.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * Throws a logic exception whose message text is configured as parameter.
 */

public class ThrowLogicExceptionFunction extends WMSBaseCaseFunction {

    private static final String PARAM_EXCEPTION_MESSAGE = "EXCEPTION_MESSAGE";

    public ThrowLogicExceptionFunction() {
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // A blank or missing parameter skips the lookup and throws with an empty message.
        String message = StringUtil.isBlank(getParameter(PARAM_EXCEPTION_MESSAGE)) ? "" : Lang.getText(getParameter(PARAM_EXCEPTION_MESSAGE));
        throw new LogicException(message);
    }

}
