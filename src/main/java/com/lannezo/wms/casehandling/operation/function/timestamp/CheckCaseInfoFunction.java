/*
 * Validates the case information text against a regular expression taken from the
 * VALIDATION_STRING parameter. It throws a LogicException when the case information is missing or
 * does not match.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes a regexp validation of the caseinfo.
 */
public class CheckCaseInfoFunction extends WMSBaseCaseFunction implements CaseFunction {

    /**
     * Hands the case service handler and the operation info to the base class; the no-argument
     * constructor below passes nothing up.
     */
    public CheckCaseInfoFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public CheckCaseInfoFunction() {
    }

    @Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        final String validationString = getParameter("VALIDATION_STRING");
        final String caseInfo = caseData.getCaseInfo();

        // The blank test on the joined text fails only when both parts are blank. A blank case
        // info with a non-blank pattern falls through to the final else and throws the same
        // message.
        if (StringUtil.isBlank(caseInfo+validationString)) {
            throw new LogicException("Ärendeinformation är obligatoriskt för " + caseData.getCaseName());
        }
        else if (!StringUtil.isBlank(caseInfo)) {
        	// The pattern is compiled on every call, and an invalid expression makes
        	// Pattern.compile throw PatternSyntaxException. matches() requires the whole case info
        	// to match, not just part of it.
        	Pattern validationPattern = Pattern.compile(validationString);
        	Matcher validation = validationPattern.matcher(caseInfo);
        	if (!validation.matches()) {
        		throw new LogicException("Ärendeinformationen matchar inte \"Verifiering ej utförd <datum>, referensärende <Uppsäkringsärendet>\" för " + caseData.getCaseDate());
        	}
        } else {
            throw new LogicException("Ärendeinformation är obligatoriskt för " + caseData.getCaseName());
        }

    }
    
    /**
     * Standalone check that prints whether a sample text matches a sample pattern; process does
     * not call it.
     */
    public static void main (String[] args) {
    	Pattern p = Pattern.compile("[\\w ]+[ ]+[\\d]{4}.[\\d]{2}.[\\d]{2}[ ]+[\\w]+[ ]+[\\d]+");
    	Matcher m = p.matcher("Yadayada   2000/08/23 yadayada  18231232");
    	System.out.println("Matches: " + m.matches());
    }

}
