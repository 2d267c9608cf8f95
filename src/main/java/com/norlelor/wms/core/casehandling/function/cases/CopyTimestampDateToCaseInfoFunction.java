package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

/**
 * Class to copy the date of a timestamp to the case info field.
 * 
 * Parameters:
 * 
 * CASE_INFO_SEPARATOR (optional): The parameter CASE_INFO_SEPARATOR
 * controls the separator which is used in the case_info. Default refers to
 * DEFAULT_CASE_INFO_SEPARATOR otherwise whatever value the parameter
 * CASE_INFO_SEPARATOR has, it will be used as separator. If the
 * parameter CASE_INFO_SEPARATOR equals SPACE, the separator will be a
 * single space " ".
 * 
 * PUT_TO_FRONT (optional): The parameter PUT_TO_FRONT controls if the
 * information is inserted in the beginning or the end of the case info field.
 * If not specified means the information is inserted at the end of the case
 * info field.
 * 
 * REPLACE (optional): This parameter decides whether the new entry replaces the
 * previous one or not. If not specified the default value of the parameter is
 * false and new entry is added on to the existing value.
 */
public class CopyTimestampDateToCaseInfoFunction extends WMSBaseCaseFunction {

    protected static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
    protected static final String PARAM_TEXT = "TEXT";
    protected static final String PARAM_CASE_INFO_SEPARATOR = "CASE_INFO_SEPARATOR";
    protected static final String PARAM_PUT_TO_FRONT = "PUT_TO_FRONT";
    protected static final String PARAM_REPLACE = "REPLACE";

    protected static final String TRUE_VALUE = "true";
    protected static final String COLON_VALUE = ":";

    protected static final String REPLACE_SYMBOL = "{Date}";
    protected static final String COLON_REPLACE_SYMBOL = "{Colon}";
    protected static final String DEFAULT_CASE_INFO_SEPARATOR = " / ";

    protected static final String SPACE_SEPARATOR = "SPACE";
    protected static final String SPACE_SEPARATOR_VALUE = " ";

    public CopyTimestampDateToCaseInfoFunction() {
        super();
    }

    public CopyTimestampDateToCaseInfoFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        String timestampId = getParameter(PARAM_TIMESTAMP_ID);
        String text = getParameter(PARAM_TEXT);
        boolean replace = TRUE_VALUE.equals(getParameter(PARAM_REPLACE));
        boolean putToFront = TRUE_VALUE.equalsIgnoreCase(getParameter(PARAM_PUT_TO_FRONT));

        if (StringUtil.isBlank(timestampId)) {
            if (initiatedByTimestamp == null) {
                throw new LogicException("Timestamp id not specified");
            } else {
                timestampId = initiatedByTimestamp.getTimestampId();
            }
        }

        BaseTimestampData tsData = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(
                timestampId);

        // Nothing is written when the case has no timestamp of that type or it carries no date.
        if (tsData != null) {

            if (tsData.getTimestampDate() != null) {

                String message = insertDateToMessage(text, tsData.getTimestampDate(), REPLACE_SYMBOL);
                addTextToCaseInfo(caseData, message, putToFront, replace);
            }
        }
    }

    /**
     * Writes the message into case info in the database and on caseData. With REPLACE or blank
     * existing info the message alone is stored; otherwise it is joined to the existing info with
     * the separator, in front or behind per putToFront.
     */
    protected void addTextToCaseInfo(BaseCaseData caseData, String message, boolean putToFront, boolean replace)
            throws ApplicationException {
        String caseInfoSeparator = DEFAULT_CASE_INFO_SEPARATOR;

        // Use the CASE_INFO_SEPARATOR parameter if it has been set
        if (!StringUtil.isBlank(getParameter(PARAM_CASE_INFO_SEPARATOR))) {

            // The keyword SPACE exists because a lone space would count as blank and fall back to
            // the default separator.
            if (SPACE_SEPARATOR.equalsIgnoreCase(getParameter(PARAM_CASE_INFO_SEPARATOR))) {
                caseInfoSeparator = SPACE_SEPARATOR_VALUE;
            } else {
                caseInfoSeparator = getParameter(PARAM_CASE_INFO_SEPARATOR);
            }
        }

        String infoToUpdate = caseData.getCaseInfo();
        StringBuilder sb = new StringBuilder();

        // The separator is only needed when the message is combined with
        // existing case info: after the message when put to front, before it
        // otherwise.
        if (putToFront) {
            sb.append(message);
            if (!StringUtil.isBlank(infoToUpdate) && !replace) {
                sb.append(caseInfoSeparator);
            }
        } else {
            if (!StringUtil.isBlank(infoToUpdate) && !replace) {
                sb.append(caseInfoSeparator);
            }
            sb.append(message);
        }

        // Example, put to front with info "A" and message "B": sb is "B / " and the result is "B /
        // A".
        if (replace || StringUtil.isBlank(infoToUpdate)) {
            infoToUpdate = sb.toString();
        } else if (putToFront) {
            infoToUpdate = sb.toString() + infoToUpdate;
        } else {
            infoToUpdate += sb.toString();
        }

        // Cut to 1900 characters plus "...", at most 1903 stored.
        if (infoToUpdate.length() > 1900) {
            infoToUpdate = infoToUpdate.substring(0, 1900) + "...";
        }

        getCaseService().updateCaseFieldInDB(caseData.getCaseId(), "case_info", infoToUpdate);

        caseData.setCaseInfo(infoToUpdate);

    }

    /**
     * Replaces the replaceSymbol placeholder in the message (if the placeholder
     * exists) with a string representation of date.
     * 
     * @param message
     * @param date
     * @param replaceSymbol
     * @return the message with the date inserted, or only the date if the
     *         message is blank
     */
    protected String insertDateToMessage(String message, Date date, String replaceSymbol) {
        // With a blank message only the formatted date is returned, so TEXT is optional.
        String dateString = DateUtil.formatDate(date);

        if (StringUtil.isBlank(message)) {
            return dateString;
        }

        // {Colon} is replaced first; a literal ":" is presumably hard to give as a parameter
        // value, so the placeholder stands in for it.
        message = message.replace(COLON_REPLACE_SYMBOL, COLON_VALUE);
        return message.replace(replaceSymbol, dateString);
    }
}
