/*
 * Parameter-driven function that moves a workorder from one performer unit to another. It acts
 * only when the case's performer unit equals PERFORMER_UNIT_FROM and its reason passes the
 * CASE_REASON_ID filter. It may first sign a timestamp on the main case, then sets
 * PERFORMER_UNIT_TO on a reloaded copy of the workorder and saves its 101 timestamp with the
 * chosen signature. In every other case nothing is changed.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.StringTokenizer;

public class FowardWOToPerformerFunction extends WMSBaseCaseFunction {

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {
        /**
         * Ensure required parameters are listed 
         */

        String performerUnitTo = getParameter("PERFORMER_UNIT_TO");
        String performerUnitFrom = getParameter("PERFORMER_UNIT_FROM");
        String parentCaseTypeId = getParameter("PARENT_CASE_ID");
        String timestampSet = getParameter("TIMESTAMP_SET");
        // A non-blank SIGNATURE parameter wins; if it is blank, the initiating timestamp's
        // signature is used.
        String signature = StringUtil.isBlank(
            getParameter("SIGNATURE")) ?
            initiatedByTimestamp.getTimestampSignature() :
            getParameter("SIGNATURE");

        // TIMESTAMP_SET, SIGNATURE and CASE_REASON_ID may be left out, but these three must be
        // non-blank or the function fails before touching any case. PARENT_CASE_ID is compared
        // with the main case's type id below.
        if (StringUtil.isBlank(performerUnitTo) || StringUtil.isBlank(parentCaseTypeId) || StringUtil.isBlank(performerUnitFrom)) {
            throw new LogicException(
                "Ärendet är felkonfigurerat. Parametrar saknas.");
        }
        // Both the source unit and the reason filter must match; otherwise the workorder keeps its
        // current unit.
        if (performerUnitFrom.equals(caseData.getPerformerUnitId()) && validateReasonCondistion(caseData)) {
            /**
             * Resolve main case timestamp to sign
             */
            if (parentCaseTypeId.equals(caseData.getMainCaseTypeId())) {
                // The main case's latest TIMESTAMP_SET entry gets the signature only if it has
                // none yet, so an already signed entry keeps its signature.
                BaseCaseData subCase = getCaseService().
                    getCaseDataAll(caseData.getMainCaseId());
                TimestampData tsData =  subCase.getTimestampList().
                    getLatestTimestampOfType(timestampSet);

                /**
                 * Set timestamp signature on main case
                 */
                if (tsData != null && StringUtil.isBlank(tsData.getTimestampSignature())) {
                    tsData.setTimestampSignature(signature);
                    getCaseService().setTimestamp(subCase, tsData);
                }
            }

            // The workorder is reloaded by id; the unit change and the 101 signature are applied
            // to this copy, which is then passed to setTimestamp.
            BaseCaseData woData = getCaseService().
                getCaseDataAll(caseData.getCaseId());

            /**
             * Change performer unit id on workorder
             */
            woData.setPerformerUnitId(performerUnitTo);
            TimestampData tsSend = woData.getTimestampList().getLatestTimestampOfType("101");

            /**
             * Set send timestamp to forward workorder
             */
            tsSend.setTimestampSignature(signature);
            getCaseService().setTimestamp(woData, tsSend);
        }
    }

    /**
     * Returns true when CASE_REASON_ID is absent. Otherwise it returns true only when the case
     * reason id equals one of its #-separated values. Example: "12#15" gives true for reason 15
     * and false for 14. An empty value has no tokens and gives false.
     */
    protected boolean validateReasonCondistion(BaseCaseData caseData) {
        String reasonIds = getParameter("CASE_REASON_ID");
        if (reasonIds == null)
            return true;
        StringTokenizer st = new StringTokenizer(reasonIds, "#");

        while (st.hasMoreElements()) {
            String reasonId = (String) st.nextElement();
            if (caseData.getCaseReasonId().equals(reasonId))
                return true;
        }
        return false;
    }
}
