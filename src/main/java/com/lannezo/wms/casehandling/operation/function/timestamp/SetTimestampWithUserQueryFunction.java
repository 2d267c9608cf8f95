package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

/**
 * Sets Timestamp with the date of the initiating timestamp and its signature or the current user. If allready set - do nothing.
 * If the timestamp CHECK_TIMESTAMP_ID is not set, the user has to confirm with a query box (QUERY_MESSAGE or a generated
 * message). Parameters: TIMESTAMP_ID - The timestamp id to set. CHECK_TIMESTAMP_ID - The timestamp id to be checked.
 * QUERY_MESSAGE - The message shown to the user.
 */
public class SetTimestampWithUserQueryFunction extends WMSBaseCaseFunction implements CaseFunction {

    /**
     * Default constructor
     */
    public SetTimestampWithUserQueryFunction() {
        //NOP
    }

    /**
     * Constructor for case operations
     */

    public SetTimestampWithUserQueryFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        final String paramTimestampIdToSet = this.getParameter("TIMESTAMP_ID");
        final String paramTimestampIdToCheck = this.getParameter("CHECK_TIMESTAMP_ID");
        String queryMessage = this.getParameter("QUERY_MESSAGE");
        // Forced type 18 answered with 2 means the user has already confirmed the query
        boolean checkTimestampOk = (2 == caseData.getForcedType(18));

        if ((paramTimestampIdToSet == null) || (paramTimestampIdToSet.equals(""))) {
            throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tom parameter skickades in i SetTimestampWithUserQueryFunction");
        }

        //Check if selected timestamp can be set
        if ((paramTimestampIdToCheck != null) && (!paramTimestampIdToCheck.equals(""))) {
            // If the query has already been confirmed then no need to check
            if (!checkTimestampOk) {
                TimestampData timestampToCheck = caseData.getTimestampList().getLatestTimestampOfType(paramTimestampIdToCheck);

                // A missing check timestamp also triggers the query when QUERY_MESSAGE is
                // configured; without it, a missing one is a configuration error.
                if ((timestampToCheck == null) || (timestampToCheck.getTimestampDate() == null) || (timestampToCheck.getTimestampDate().equals(""))) {
                    //If queryMesage is not set, create a message.
                    if ((queryMessage == null) || (queryMessage.equals(""))) {
                        if (timestampToCheck == null) {
                            throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tidsläge " + paramTimestampIdToCheck + " kunde inte hittas i SetTimestampWithUserQueryFunction");
                        }
                        queryMessage = "Vill du verkligen sätta tidsläge " + initiatedByTimestamp.getHeader() + " utan att tidsläge " + timestampToCheck.getHeader() + " är satt?";
                    }
                    // Thrown with forced type 18 so the confirmed answer comes back through
                    // getForcedType(18).
                    throw new QueryForceCaseException(queryMessage, 18);
                }
                checkTimestampOk = true;
            }
        } else {
            checkTimestampOk = true;
        }

        if (checkTimestampOk) {
            // Get timestamp to set
            TimestampData timestampToSet = caseData.getTimestampList().getLatestTimestampOfType(paramTimestampIdToSet);

            // Set timestamp date
            if (timestampToSet != null) {
                //If the timestamp date isn't set
                if ((timestampToSet.getTimestampDate() == null) && (getTimestampDate(caseData, initiatedByTimestamp) != null)) {
                    timestampToSet.setTimestampDate(getTimestampDate(caseData, initiatedByTimestamp));
                    timestampToSet.setTimestampSignature(getTimestampSignature(caseData,initiatedByTimestamp));
                    this.getCaseService().setTimestamp(caseData, timestampToSet);
                }
            }
        }
    }

    /**
     * Overridable source of the date; returning null makes the function do nothing.
     */
    public Date getTimestampDate(BaseCaseData caseData, TimestampData initiatedByTimestamp) {
        return initiatedByTimestamp.getTimestampDate();
    }

    public String getTimestampSignature(BaseCaseData caseData, TimestampData initiatedByTimestamp) {
        if(initiatedByTimestamp != null && initiatedByTimestamp.getTimestampSignature() !=null &&
                !initiatedByTimestamp.getTimestampSignature().equals("")){
            return initiatedByTimestamp.getTimestampSignature();
        }
        // Falls back to the current user when the initiating timestamp is null or has no
        // signature.
        return caseServiceHandler.getUser();
    }

}
