package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.ejb.TransactionRolledbackLocalException;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Set a timestamp on a subcase. Configuration is dictated by the following parameters: The timestamp type
 * is specified together with the subcase type in the parameter TIMESTAMP_ID and SUBCASE_TYPE_ID respectively.
 * It is also possible to specify the case reasons for which the function should launch. This is done with
 * the parameter CASE_REASON_ID. Two more optional parameters are available: TIMESTAMP_COMMENT and
 * TIMESTAMP_SIGNATURE that will set the timestamp_comment and timestamp_signature of the subcases' timestamp
 * The "PERFORMER_UNIT" parameter specifies a unitID. The timestamp will only be set if the performer unit on
 * the subcase is the same as the value in the "PERFORMER_UNIT" parameter.
 *
 * If the parameter IGNORE_CLOSE_CANCEL is true then the timestamp on a subcase with status close or canceled will also have its timestamp set.
 *
 * If USE_CREATED_BY_CASE_ID is set to true then created_by_case_id instead of main_case_id will be used to look for subcases.
 *
 * If the parameter COPY_COMMENT_FROM_TS is set to true then timestamp_comment in the timestamp object that is initiating this
 * function is copied to the subcases timestamp object. Note that this is done after the TIMESTAMP_COMMENT parameter is
 * evaluated, so it overwrites the value from the TIMESTAMP_COMMENT parameter.
 *
 * If COLLECT_EXCEPTIONS is set (true) then will the function collect the exceptions produced in the subcases and throw a
 * ParameterException with a human readable message at the end of the function. A timestamp can be set on the subcase when
 * an exception is thrown. The function needs to be configured with TIMESTAMP_ID_EXCEPTION and ERROR_MESSAGE. The
 * ERROR_MESSAGE text will be written into timestamp_comment in the set timestamp when setting TIMESTAMP_ID_EXCEPTION.
 * Exceptions caused by a rolled back transaction are not collected.
 *
 * If parameter SET_IN_NEW_TX is set to true then timestamp will be set in a new transaction.
 *
 * If parameter TIMESTAMP_ON_SUB_CASE_MUST_NOT_BE_SET is set then the timestamp specified in TIMESTAMP_ID is only set on
 * subcases where the timestamp with this id is not set. If id is not set then use of this parameter will be ignored.
 */
public class SetTimestampOnSubCaseFunction extends WMSBaseCaseFunction {

    private static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
    private static final String PARAM_TIMESTAMP_SIGNATURE = "TIMESTAMP_SIGNATURE";
    private static final String PARAM_TIMESTAMP_COMMENT = "TIMESTAMP_COMMENT";
    private static final String PARAM_SUBCASE_TYPE_ID = "SUBCASE_TYPE_ID";
    private static final String PARAM_CASE_REASON_ID = "CASE_REASON_ID";
    private static final String PARAM_PERFORMER_UNIT = "PERFORMER_UNIT";
    private static final String PARAM_IGNORE_CLOSE_CANCEL = "IGNORE_CLOSE_CANCEL";
    private static final String PARAM_USE_CREATED_BY_CASE_ID = "USE_CREATED_BY_CASE_ID";
    private static final String PARAM_COPY_COMMENT_FROM_TS = "COPY_COMMENT_FROM_TS";
    private static final String PARAM_TIMESTAMP_ON_SUB_CASE_MUST_NOT_BE_SET = "TIMESTAMP_ON_SUB_CASE_MUST_NOT_BE_SET";
    private static final String PARAM_COLLECT_EXCEPTIONS = "COLLECT_EXCEPTIONS";
    private static final String PARAM_TIMESTAMP_ID_EXCEPTION = "TIMESTAMP_ID_EXCEPTION";
    private static final String PARAM_ERROR_MESSAGE = "ERROR_MESSAGE";
    private static final String DEFAULT_ERROR_MESSAGE = "Error";
    private static final String PARAM_SET_IN_NEW_TX = "SET_IN_NEW_TX";

    private List<String> errorMessages = new ArrayList<String>();

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // Read before the configuration check, so the mode is fixed even when the loop never runs.
        boolean collectExceptions = "true".equalsIgnoreCase(this.getParameter(PARAM_COLLECT_EXCEPTIONS));
        // Fails with LogicException before any subcase is touched when TIMESTAMP_ID or
        // SUBCASE_TYPE_ID is blank.
        checkConfiguration(caseData);

        if (!this.isCaseReasonValid(caseData)) {
            return;
        }
        List<BaseSearchCaseData> subCases = searchSubcases(caseData);
        int size = subCases.size();
        for (int i = 0; i < size; i++) {
            BaseCaseData subCaseData = getCaseDataAll(subCases.get(i).getCaseId(), caseData);
            try {
                setTimestamp(subCaseData, initiatedByTimestamp);
            } catch (Exception e) {
                // The exception timestamp is written before the message is queued; if that write
                // throws, the original error is not collected.
                setTimestampWhenException(subCaseData);
                collectExceptions(subCaseData, e);
                // The continue still runs the finally block, so the throw decisions above apply to
                // failing subcases too.
                continue;
            } finally {
                // With collection on, errors from every subcase pile up and one ParameterException
                // is thrown after the last one; if the last subcase throws, the catch has already
                // queued its message, so it is included.
                if (collectExceptions) {
                    if (isLastSubCase(i, size)) {
                        // Throw exception and reset errorMessage
                        throwException();
                    }
                } else {
                    // Without collection, the first failing subcase stops the loop here, because
                    // the finally block throws after the catch has queued the message.
                    throwException();
                }
            }
        }
    }

    /**
     * Adds one line per failed subcase: its case id, main case id, installation id and the
     * exception message.
     */
    private void collectExceptions(BaseCaseData subCaseData, Exception e) throws ApplicationException {
        // Rolled-back transactions are skipped whether thrown directly or wrapped one level deep;
        // a deeper wrap is still collected.
        if ((e instanceof TransactionRolledbackLocalException) || (e.getCause() instanceof TransactionRolledbackLocalException)) {
            return;
        }
        String caseId = subCaseData.getCaseId();
        String mainCaseId = subCaseData.getMainCaseId();
        String installationId = subCaseData.getInstallationId();

        String error = MessageFormat.format(Lang.getText("Errand {0}, Main errand {1}, Delivery site {2} {3}"), caseId, mainCaseId,
                installationId, e.getMessage());
        errorMessages.add(error);
    }

    /**
     * No-op when nothing is queued, so calling it on every iteration costs nothing for subcases
     * that succeeded.
     */
    private void throwException() throws ApplicationException {
        if (errorMessages.isEmpty()) {
            return;
        }
        String paramErrorMessage = StringUtil.isBlank(this.getParameter(PARAM_ERROR_MESSAGE)) ? DEFAULT_ERROR_MESSAGE : this
                .getParameter(PARAM_ERROR_MESSAGE);
        StringBuilder humanErrorMessage = new StringBuilder(Lang.getText(paramErrorMessage) + ": ");
        for (String errorMessage : errorMessages) {
            humanErrorMessage.append("\n");
            humanErrorMessage.append(errorMessage);
        }

        String humanErrorMessageStr = humanErrorMessage.toString();
        // The list is replaced before throwing so a reused instance does not carry old messages
        // into the next run.
        cleanTheStuff();
        // The text is passed to MessageFormat as a pattern with no arguments, so braces or
        // apostrophes in messages are treated as format syntax.
        log(humanErrorMessageStr);
        throw new ParameterException(humanErrorMessageStr);
    }

    /**
     * True only on the final index, e.g. i = 4 with size = 5.
     */
    private boolean isLastSubCase(int i, int size) {
        return i + 1 == size;
    }

    private void cleanTheStuff() {
        errorMessages = new ArrayList<String>();
    }

    private void checkConfiguration(BaseCaseData caseData) throws LogicException {
        String timestampToSet = getParameter(PARAM_TIMESTAMP_ID);
        String subCaseTypeId = getParameter(PARAM_SUBCASE_TYPE_ID);
        if (StringUtil.isBlank(timestampToSet) || StringUtil.isBlank(subCaseTypeId)) {
            throw new LogicException(
                    "Errand [{0}]:[{1}] has wrong configuration. Parameter TIMESTAMP_ID [{2}] or SUBCASE_TYPE_ID [{3}] is not set.",
                    caseData.getCaseTypeId(), caseData.getCaseId(), timestampToSet, subCaseTypeId);
        }
    }

    /**
     * CASE_REASON_ID holds '#'-separated ids, e.g. "A#B" accepts reason A or B; blank accepts
     * every case.
     */
    protected boolean isCaseReasonValid(BaseCaseData caseData) {
        String reasonIds = this.getParameter(PARAM_CASE_REASON_ID);
        if (StringUtil.isBlank(reasonIds)) {
            return true;
        }
        StringTokenizer st = new StringTokenizer(reasonIds, "#");
        while (st.hasMoreElements()) {
            String reasonId = (String) st.nextElement();
            if (caseData.getCaseReasonId().equals(reasonId)) {
                return true;
            }
        }
        return false;
    }

    private List<BaseSearchCaseData> searchSubcases(BaseCaseData caseData) throws ApplicationException {
        boolean useCreatedByCaseId = "true".equalsIgnoreCase(this.getParameter(PARAM_USE_CREATED_BY_CASE_ID));
        String subCaseTypeId = this.getParameter(PARAM_SUBCASE_TYPE_ID);
        boolean ignoreCloseOrCancelled = "true".equalsIgnoreCase(this.getParameter(PARAM_IGNORE_CLOSE_CANCEL));
        // Search subcases
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        if (useCreatedByCaseId) {
            filter.setCreatedByCaseId(caseData.getCaseId());
        } else {
            filter.setMainCaseId(caseData.getCaseId());
        }
        // SUBCASE_TYPE_ID must parse as a long, otherwise NumberFormatException escapes before the
        // search; the same string is also used as the case type.
        filter.setWorkOrderGroupId(Long.parseLong(subCaseTypeId));
        filter.setCaseTypeId(subCaseTypeId);
        if (!ignoreCloseOrCancelled) {
            // Exclude closed and cancelled subcases
            filter.setCaseStatusNotIn("3,4");
        }
        return (List<BaseSearchCaseData>) this.getCaseService().searchCase(filter);
    }

    private void setTimestamp(BaseCaseData subCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String timestampToSet = getParameter(PARAM_TIMESTAMP_ID);
        String timestampOnSubCaseMustNotBeSetId = getParameter(PARAM_TIMESTAMP_ON_SUB_CASE_MUST_NOT_BE_SET);
        String timestampComment = getParameter(PARAM_TIMESTAMP_COMMENT);
        String timestampSign = getParameter(PARAM_TIMESTAMP_SIGNATURE);
        String performerUnit = getParameter(PARAM_PERFORMER_UNIT);
        String copyCommentFromTS = getParameter(PARAM_COPY_COMMENT_FROM_TS);

        TimestampData timestamp = subCaseData.getTimestampList().getLatestTimestampOfType(timestampToSet);
        TimestampData timestampOnSubMustNotBeSet = null;

        // Blank TIMESTAMP_ON_SUB_CASE_MUST_NOT_BE_SET leaves the guard null, so the next check
        // always passes.
        if (!StringUtil.isBlank(timestampOnSubCaseMustNotBeSetId)) {
            timestampOnSubMustNotBeSet = subCaseData.getTimestampList().getLatestTimestampOfType(timestampOnSubCaseMustNotBeSetId);
        }
        // If TIMESTAMP_ON_SUB_CASE_MUST_NOT_BE_SET != null and not in a missing timestamp state then just continue
        if (timestampOnSubMustNotBeSet != null && CaseUtil.isTimestampSet(timestampOnSubMustNotBeSet)) {
            return;
        }
        // Only set timestamp if missing.
        if (CaseUtil.isTimestampSet(timestamp)) {
            return;
        }
        // Only set the timestamp if performer unit on subcase equals PERFORMER_UNIT
        if (StringUtil.isBlank(performerUnit) || subCaseData.getPerformerUnitId().equals(performerUnit)) {
            if (!StringUtil.isBlank(timestampComment)) {
                timestamp.setComment(timestampComment);
            }
            if (!StringUtil.isBlank(timestampSign)) {
                timestamp.setTimestampSignature(timestampSign);
            } else {
                // Without TIMESTAMP_SIGNATURE, the signature of the initiating timestamp is
                // reused.
                timestamp.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
            }
            timestamp.setTimestampDate(initiatedByTimestamp.getTimestampDate());
            /*
             * If copyTimestampCommentFromTS is equals true then copy timestamp comment
             * from the timestamp that is initiating this function.
             */
            if ("true".equals(copyCommentFromTS)) {
                // Runs after TIMESTAMP_COMMENT, so it wins; only the exact lowercase "true"
                // enables it, unlike the other flags.
                timestamp.setComment(initiatedByTimestamp.getComment());
            }
            if ("true".equalsIgnoreCase(this.getParameter(PARAM_SET_IN_NEW_TX))) {
                this.getCaseService().setTimestampInNewTransaction(subCaseData, timestamp);
            } else {
                this.getCaseService().setTimestamp(subCaseData, timestamp);
            }
        }
    }

    private void setTimestampWhenException(BaseCaseData subCaseData) throws ApplicationException {
        String timestampToSetException = getParameter(PARAM_TIMESTAMP_ID_EXCEPTION);
        // A blank ERROR_MESSAGE is passed unchanged to Lang.getText here, unlike throwException
        // which uses the default "Error".
        String paramErrorMessage = Lang.getText(getParameter(PARAM_ERROR_MESSAGE));

        if (!StringUtil.isBlank(timestampToSetException)) {
            TimestampData timestamp = subCaseData.getTimestampList().getLatestTimestampOfType(timestampToSetException);
            // Nothing is written when the subcase has no timestamp of the exception type.
            if (timestamp != null) {
                timestamp.setComment(paramErrorMessage);
                this.getCaseService().setTimestamp(subCaseData, timestamp);
            }
        }
    }

    private void log(String message, Object... params) {
        BaseLogHandler.error(this.getClass(), MessageFormat.format(message, params));
    }
}
