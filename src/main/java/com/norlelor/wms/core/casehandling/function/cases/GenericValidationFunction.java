/*
 * Validates a case against "$"-separated "condition*throw(message)" pairs taken from the
 * CONDITIONS parameter. Each condition is evaluated with CaseExpressionParser. For every condition
 * that holds, the message inside throw( ) is appended to a shared buffer. Once all pairs are
 * checked, a single ApplicationException carries the collected messages.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.casehandling.function.generic.CaseExpressionParser;
import com.norlelor.wms.core.casehandling.function.generic.Expression;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.StringTokenizer;

import se.melritix.kss.logging.BaseLogHandler;

public class GenericValidationFunction extends WMSBaseCaseFunction implements CaseFunction {
    protected static final String PARAM_CONDITIONS = "CONDITIONS";
    protected static final String DELIMETER = "$";
    protected static final String CONDITION_SPLIT = "*";
    private static final String THROW = "throw(";
    private static final String RIGHT_PR = ")";
    private String leftPart;
    private String rightPart;
    /**
     * Collects messages during one process call, each followed by ". ".
     */
    private StringBuilder exception = new StringBuilder();

    public GenericValidationFunction() {
        super();
    }

    public GenericValidationFunction(final CaseServiceHandler caseServiceHandler, final CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        BaseLogHandler.debug(this.getClass().getName(), "process", "Running operation");
        // Reset on every call so that text from an earlier process call on the same instance is
        // not carried over.
        leftPart = "";
        rightPart = "";
        exception = new StringBuilder();
        String conditions = getParameter(PARAM_CONDITIONS);
        if (!StringUtil.isBlank(conditions)) {
            StringTokenizer st = new StringTokenizer(conditions, DELIMETER);
            while (st.hasMoreElements()) {
                splitLeftRight((String) st.nextElement());
                if (parseEndEvaluate(caseData, leftPart)) {
                    parseException(caseData);
                }
            }
            // All pairs are checked before throwing. For example, two matching pairs "throw(No
            // date)" and "throw(No owner)" give the message "No date. No owner. ".
            if (exception.length() > 0) {
                throw new ApplicationException(exception.toString());
            }
        }

    }


    protected void splitLeftRight(String condition) {
        // Unlike String.split, the tokenizer drops empty tokens, so a pair needs a non-empty
        // condition and a non-empty right part; otherwise nextElement throws
        // NoSuchElementException. Any parts after the second are ignored.
        StringTokenizer conSt = new StringTokenizer(condition, CONDITION_SPLIT);
        leftPart = (String) conSt.nextElement();
        rightPart = (String) conSt.nextElement();
    }

    /**
     * Parses expre against caseData and returns its boolean result; parse may throw
     * ApplicationException.
     */
    protected boolean parseEndEvaluate(BaseCaseData caseData, String expre) throws ApplicationException {
        CaseExpressionParser parser = new CaseExpressionParser();
        Expression expression = parser.parse(expre, caseData);
        return expression.evaluate();
    }

    private void parseException(BaseCaseData caseData) throws ApplicationException {
        // A right part that does not start with "throw(" adds nothing. The message runs from just
        // after "throw(" to the first ")", so "throw(Bad value)" gives "Bad value" and a message
        // cannot contain ")".
        StringBuilder expressionBuilder = new StringBuilder(rightPart.trim());

        if (expressionBuilder.toString().startsWith(THROW)) {
            int endIndex = expressionBuilder.indexOf(RIGHT_PR);
            if (expressionBuilder.toString().startsWith(THROW)) {
                exception.append(expressionBuilder.substring(THROW.length(), endIndex));
                exception.append(". ");
            }
            expressionBuilder.delete(0, endIndex + RIGHT_PR.length());

            // Any text after the closing parenthesis must be empty or start with "$". Otherwise
            // the pair is rejected with an error naming the case type.
            if (expressionBuilder.length() != 0 && !expressionBuilder.toString().startsWith(DELIMETER)) {
                throw new ApplicationException("Cannot parse the expression ["
                        + expressionBuilder.toString()
                        + "]: Wrong syntax on case type: [" + caseData.getCaseTypeId() + "]!");
            }
        }
    }

}
