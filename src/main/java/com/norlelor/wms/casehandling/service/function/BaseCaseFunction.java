package com.norlelor.wms.casehandling.service.function;

import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.LogicException;
import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.CaseOperation;
import com.norlelor.wms.casehandling.service.function.casehandling.operation.NamedParameter;
import com.norlelor.wms.casehandling.util.DateExpressionUtil;
import com.norlelor.wms.casehandling.util.DateUtil;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the case engine's functions (operations run when a timestamp is set). Parameters are configured as "NAME=value" pairs separated by ":"; timestamp lists in parameters are separated by "#".
 */
public abstract class BaseCaseFunction<T extends ErrandInfo>  implements CaseOperation {

    /**
     * Values cannot contain ':' because the whole parameter string is split on it.
     */
    public static final String PARAMETER_SEPARATOR = ":";

    /** '#'-separated timestamp ids that must all be set; a leading "!" makes a failure throw. */
    public static final String MANDATORY_TS_LIST = "MANDATORY_TS_LIST";
    /** '#'-separated timestamp ids of which at least one must be set; a leading "!" makes a failure throw. */
    public static final String AT_LEAST_ONE_MANDATORY_TS_LIST = "AT_LEAST_ONE_MANDATORY_TS_LIST";
    /** '#'-separated timestamp ids of which none may be set; a leading "!" makes a failure throw. */
    public static final String PROHIBITED_TS_LIST = "PROHIBITED_TS_LIST";

    /**
     * Group 1 is the base date and group 2 the rest. "CASEDATE+3" gives CASEDATE and "+3"; the
     * rest is passed to rollDate as it is.
     */
    private static final Pattern DATE_PARAMETER = Pattern.compile("(NOW|TODAY|CASEDATE|\\d{4}-\\d{2}-\\d{2})(.*)", Pattern.CASE_INSENSITIVE);

    /**
     * The configuration of the operation; holds its parameters.
     */
    protected CaseOperationInfo coInfo = new CaseOperationInfo();
    /**
     * The case engine's errand service, set by the engine before the function runs.
     */
    protected CaseHandlingService caseServiceHandler;
    private boolean errorHandler;
    /**
     * Transient, so a serialized function does not carry the error.
     */
    private transient Throwable throwable;

    /**
     * The configured parameters, "NAME=value" pairs separated by ":".
     */
    public void setParameters(String parameters) {
        coInfo.setParameters(parameters);
    }

    /**
     * The configuration of the operation (run order, failOnError ...), set by the engine.
     */
    public CaseOperationInfo getCaseOperationInfo() {
        return coInfo;
    }

    /**
     * Set by the engine before the function runs.
     */
    public void setCaseServiceHandler(CaseHandlingService caseServiceHandler) {
        this.caseServiceHandler = caseServiceHandler;
    }

    public void setErrorHandler(boolean errorHandler) {
        this.errorHandler = errorHandler;
    }

    public boolean isErrorHandler() {
        return errorHandler;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * The name of the operation used in messages.
     */
    public String getOperationName() {
        // Ends in ": " so messages append their text directly.
        return getClass().getSimpleName() + ": ";
    }

    /**
     * The value of the named parameter, null when it is not configured.
     */
    public String getParameter(String name) {
        String parameters = coInfo.getParameters();
        if (parameters == null || name == null) {
            return null;
        }
        // Keys are trimmed and compared case-sensitively; the first match wins. "A=1: B" gives A =
        // "1" and B = "", because a pair without '=' is present with an empty value.
        String[] pairs = parameters.split(PARAMETER_SEPARATOR);
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            String key = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
            if (key.trim().equals(name)) {
                // Only the first '=' splits, so later '=' signs stay in the value.
                return eq < 0 ? "" : pairs[i].substring(eq + 1).trim();
            }
        }
        return null;
    }

    public String getParameter(NamedParameter parameter) {
        return getParameter(parameter.name());
    }

    /**
     * The value of the named parameter.
     *
     * @throws IllegalStateException when the parameter is not configured or blank (an error in
     *         the case configuration)
     */
    public String getMandatoryParameter(NamedParameter parameter) {
        String value = getParameter(parameter);
        // A blank value counts as missing.
        if (value == null || value.trim().length() == 0) {
            throw new IllegalStateException(getOperationName() + "Mandatory parameter " + parameter.name() + " is not set.");
        }
        return value;
    }

    /**
     * The date given by the named parameter, null when it is not configured. The value is a base
     * date, optionally followed by a rolling expression (see {@link DateExpressionUtil}): "NOW" or
     * "TODAY" (the current date), "CASEDATE" (the errand date) or a date as yyyy-MM-dd; for example
     * "CASEDATE+3" or "TODAY-1". Working days (WDAY) are counted as calendar days here.
     *
     * @throws IllegalStateException when the value cannot be read as such a date
     */
    public Date getDateParameter(String name, ErrandInfo caseData) {
        String value = getParameter(name);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        // Trimmed, and the base keyword matches in any case, so "casedate+1" is accepted.
        Matcher matcher = DATE_PARAMETER.matcher(value.trim());
        if (!matcher.matches()) {
            throw new IllegalStateException(getOperationName() + "Invalid date parameter " + name + "=" + value);
        }
        String base = matcher.group(1);
        Date date;
        if (base.equalsIgnoreCase("NOW") || base.equalsIgnoreCase("TODAY")) {
            date = new Date();
        } else if (base.equalsIgnoreCase("CASEDATE")) {
            date = caseData.getErrandDate();
        } else {
            // The pattern only checks the shape of the digits; parseSimpleDate decides whether the
            // date is valid and reports failure as null.
            date = DateUtil.parseSimpleDate(base);
            if (date == null) {
                throw new IllegalStateException(getOperationName() + "Invalid date parameter " + name + "=" + value);
            }
        }
        // The rest may be empty.
        return DateExpressionUtil.rollDate(date, matcher.group(2), null);
    }

    /**
     * Reads the function's own parameters before it runs; does nothing unless overridden.
     */
    protected void getParameters() {
    }

    /**
     * Runs before process; process runs only when this returns true. Reads the parameters and
     * checks the timestamp rules of the MANDATORY_TS_LIST, AT_LEAST_ONE_MANDATORY_TS_LIST and
     * PROHIBITED_TS_LIST parameters.
     */
    public boolean preProcess(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
        getParameters();
        return true;
    }

    public abstract void process(T caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception;

    protected boolean checkParameterMandatoryTsList(ErrandInfo caseData) throws LogicException {
        return checkTimestampRule(caseData, MANDATORY_TS_LIST, "It is mandatory to set timestamp(s) {1} on case type {0}.");
    }

    protected boolean checkParameterAtLeastOneMandatoryTsList(ErrandInfo caseData) throws LogicException {
        return checkTimestampRule(caseData, AT_LEAST_ONE_MANDATORY_TS_LIST, "It is mandatory to set one of the timestamps {1} on case type {0}.");
    }

    protected boolean checkParameterProhibitedTsList(ErrandInfo caseData) throws LogicException {
        return checkTimestampRule(caseData, PROHIBITED_TS_LIST, "The timestamp(s) {1} must not be set on case type {0}.");
    }

    private boolean checkTimestampRule(ErrandInfo caseData, String parameterName, String message) throws LogicException {
        String list = getParameter(parameterName);
        if (list == null || list.trim().length() == 0) {
            return true;
        }
        // The '!' must be the first character of the trimmed value; it is removed before the ids
        // are read.
        boolean throwIfNotValid = list.startsWith("!");
        if (throwIfNotValid) {
            list = list.substring(1);
        }
        int set = 0;
        int count = 0;
        // Empty tokens are skipped, so "1##2#" counts two ids.
        StringTokenizer tokens = new StringTokenizer(list, "#");
        while (tokens.hasMoreTokens()) {
            String id = tokens.nextToken().trim();
            if (id.length() == 0) {
                continue;
            }
            count++;
            // A non-numeric id throws NumberFormatException. A timestamp counts as set only when
            // it has a date.
            ErrandTimestampInfo timestamp = caseData.getLatestTimestamp(Integer.valueOf(id));
            if (timestamp != null && timestamp.getTimestampDate() != null) {
                set++;
            }
        }
        boolean valid;
        // For ids 1#2 with only 1 set: mandatory fails, at least one passes, prohibited fails.
        if (MANDATORY_TS_LIST.equals(parameterName)) {
            valid = set == count;
        } else if (AT_LEAST_ONE_MANDATORY_TS_LIST.equals(parameterName)) {
            // A list of separators only has no ids and passes.
            valid = count == 0 || set > 0;
        } else {
            valid = set == 0;
        }
        if (!valid && throwIfNotValid) {
            // {0} is the errand type id and {1} the list without its '!'.
            throw new LogicException(message, String.valueOf(caseData.getErrandTypeId()), list);
        }
        // Without '!' a failed rule only returns false.
        return valid;
    }

}
