/*
 * Copies the free-text comment, the fixed comment id, or both, from the latest timestamp of type
 * TIMESTAMP_ID into the processed case's case info. When COPY_TO_CASE_NAME_ONLY is true it writes
 * to the case name instead, and either field is written straight to the database. With MAIN_CASE
 * the timestamp is read from the case that created the processed case, while the text is still
 * written to the processed case. The PREFIX text also serves to detect an earlier copy. A blank
 * TIMESTAMP_ID or a creating case that cannot be found throws LogicException.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.HashMap;

import se.melritix.kss.util.ListBoxCacheManager;

public class CopyTimestampCommentToCaseInfoFunction extends WMSBaseCaseFunction {

    protected static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
    protected static final String PARAM_TEXT_PREFIX = "PREFIX";
    protected static final String PARAM_TEXT_SUFFIX = "SUFFIX";
    protected static final String PARAM_FIXED_COMMENT_PREFIX = "FC_PREFIX";
    protected static final String PARAM_FIXED_COMMENT_SUFFIX = "FC_SUFFIX";
    protected static final String PARAM_COPY_TO_CASE_NAME = "COPY_TO_CASE_NAME_ONLY";
    protected static final String PARAM_REPLACE = "REPLACE";
    protected static final String PARAM_COPY_COMMENT_ID = "COPY_COMMENT_ID";
    protected static final String PARAM_COPY_COMMENT_ID_ONLY = "COPY_COMMENT_ID_ONLY";
    protected static final String PARAM_MAIN_CASE = "MAIN_CASE";
    protected static final String TRUE_VALUE = "true";

    public CopyTimestampCommentToCaseInfoFunction() {
        super();
    }

    public CopyTimestampCommentToCaseInfoFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        String timestampId = getParameter(PARAM_TIMESTAMP_ID);
        String prefix = getParameter(PARAM_TEXT_PREFIX);
        String suffix = getParameter(PARAM_TEXT_SUFFIX);

        boolean replace = TRUE_VALUE.equals(getParameter(PARAM_REPLACE));
        boolean copyCommentId = TRUE_VALUE.equals(getParameter(PARAM_COPY_COMMENT_ID));
        boolean copyCommentIdOnly = TRUE_VALUE.equals(getParameter(PARAM_COPY_COMMENT_ID_ONLY));
        boolean copyToCaseName = TRUE_VALUE.equals(getParameter(PARAM_COPY_TO_CASE_NAME));

        String fcPrefix = getParameter(PARAM_FIXED_COMMENT_PREFIX);
        String fcSuffix = getParameter(PARAM_FIXED_COMMENT_SUFFIX);

        // MAIN_CASE is compared ignoring case, unlike the other flags, which need exactly "true".
        boolean getFromMainCase = TRUE_VALUE.equalsIgnoreCase(getParameter(PARAM_MAIN_CASE));
        BaseCaseData backupData = null;

        if (StringUtil.isBlank(timestampId)) {
            throw new LogicException("Timestamp id not specified");
        }

        // Asking for the id only implies copying the id, so the later checks can test
        // copyCommentId alone.
        if (copyCommentIdOnly) {
            copyCommentId = true;
        }

        // From here caseData points at the creating case and backupData at the processed one. The
        // timestamp is read through caseData, and the text is written through backupData.
        if (getFromMainCase) {
            backupData = caseData;
            caseData = getCaseService().getCaseDataAll(caseData.getCreatedByCaseId());

            if (caseData == null) {
                throw new LogicException("Cannot find main case!");
            }
        }

        // Only the latest timestamp of the given type is used; if there is none, nothing changes.
        BaseTimestampData tsData = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(
                timestampId);

        if (tsData != null) {

            String tsComment = tsData.getComment();
            String tsCommentId = tsData.getCommentId();

            // Work is done only when there is something to copy: a non-blank comment when the
            // comment is wanted, or a non-blank comment id when ids are wanted.
            if ((!StringUtil.isBlank(tsComment) && !copyCommentIdOnly)
                    || (copyCommentId && !StringUtil.isBlank(tsCommentId))) {

                String caseIdToUpdate;
                String infoToUpdate;
                if (getFromMainCase) {
                    caseIdToUpdate = backupData.getCaseId();
                    infoToUpdate = backupData.getCaseInfo();
                }
                else {
                    caseIdToUpdate = caseData.getCaseId();
                    infoToUpdate = caseData.getCaseInfo();
                }

                // With REPLACE set, the already-copied test is skipped and the text is rebuilt.
                if (prefix != null && infoToUpdate != null && infoToUpdate.contains(prefix) && !replace) {
                    // allready copied timestamp
                    return;
                }

                StringBuilder sb = new StringBuilder();
                // The leading newline puts each appended copy on its own line; an id-only copy
                // gets none.
                if (!copyCommentIdOnly) {
                    sb.append('\n');
                }

                if (!StringUtil.isBlank(prefix)) {
                    sb.append(prefix);
                    sb.append(": ");
                }

                if (!StringUtil.isBlank(tsComment) && !copyCommentIdOnly) {
                    sb.append(tsComment);
                }

                if (!StringUtil.isBlank(tsCommentId) && copyCommentId) {
                    // Fixed comment ids are shown by their name from the cached
                    // TIMESTAMP_COMMENT_LIST, and the raw id is used when the cache has no entry.
                    @SuppressWarnings("unchecked")
                    HashMap<String, ListBoxBeanData> timestampCommentMap = ListBoxCacheManager
                        .getInstance().getCachedObjectAsHash("TIMESTAMP_COMMENT_LIST");

                    ListBoxBeanData fixedComment = timestampCommentMap.get(tsCommentId);

                    // Example: PREFIX "Note", comment "late", id "C3" cached as "Customer absent"
                    // and COPY_COMMENT_ID true build "\nNote: late(Customer absent)". With
                    // COPY_COMMENT_ID_ONLY the result is "Note: Customer absent".
                    if (!copyCommentIdOnly) {
                        sb.append("(");
                    }

                    if (!StringUtil.isBlank(fcPrefix)) {
                        sb.append(fcPrefix);
                        sb.append(": ");
                    }
                    if (fixedComment != null) {
                        sb.append(fixedComment.getName());
                    }
                    else {
                        sb.append(tsCommentId);
                    }

                    // FC_SUFFIX and SUFFIX are appended without a separating space.
                    if (!StringUtil.isBlank(fcSuffix)) {
                        sb.append(fcSuffix);
                    }

                    if (!copyCommentIdOnly) {
                        sb.append(")");
                    }
                }

                if (!StringUtil.isBlank(suffix)) {
                    sb.append(suffix);
                }

                if (!copyToCaseName) {

                    // With REPLACE or empty info the new text is used alone; otherwise it is
                    // appended to the current info.
                    if (replace || StringUtil.isBlank(infoToUpdate)) {
                        infoToUpdate = sb.toString();
                    }
                    else {
                        infoToUpdate += sb.toString();
                    }

                    // Case info over 1900 characters is cut to 1900 and gets "...", which gives
                    // 1903.
                    if (infoToUpdate.length() > 1900) {
                        infoToUpdate = infoToUpdate.substring(0, 1900) + "...";
                    }

                    getCaseService().updateCaseFieldInDB(caseIdToUpdate, "case_info", infoToUpdate);

                    if (getFromMainCase) {
                        backupData.setCaseInfo(infoToUpdate);
                    }
                    else {
                        caseData.setCaseInfo(infoToUpdate);
                    }
                }
                else { // copy to case name
                    // The case name is always overwritten, so REPLACE has no effect here, and it
                    // is limited to 299 characters (296 plus "...").
                    infoToUpdate = sb.toString();

                    if (infoToUpdate.length() > 300) {
                        infoToUpdate = infoToUpdate.substring(0, 296) + "...";
                    }

                    if (getFromMainCase) {
                        backupData.setCaseName(infoToUpdate);
                    }
                    else {
                        caseData.setCaseName(infoToUpdate);
                    }
                    getCaseService().updateCaseFieldInDB(caseIdToUpdate, "case_name", infoToUpdate);
                }
            }
        }
    }
}
