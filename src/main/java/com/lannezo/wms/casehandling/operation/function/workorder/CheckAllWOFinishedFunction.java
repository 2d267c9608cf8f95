package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.handler.TimestampHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Iterator;

/**
 * Operation that checks all set timestamps that create work orders on this case.
 * When every such work order has a set finish timestamp, timestamp 455 is set on the case.
 */
public class CheckAllWOFinishedFunction extends WMSBaseCaseFunction implements CaseFunction {

    public CheckAllWOFinishedFunction() {
    }

    public CheckAllWOFinishedFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Only work-order-creating timestamps that have a date count. If there are none, allFinished
     * stays true and 455 is still set.
     */
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        Iterator it = caseData.getTimestampList().iterator();
        boolean allFinished = true;

        while (it.hasNext()) {
            TimestampData tsData = (TimestampData) it.next();
            if (TimestampHandler.getInstance().isCreateWorkorderTimestamp(tsData)
                    && (tsData.getTimestampDate() != null)) {

                String finTSId = TimestampHandler.getInstance().getCorrespondingWorkorderFinishedTimestampId(tsData.getTimestampId());
                // A creating timestamp with no finish timestamp type mapped for it can never be
                // finished, so 455 is blocked.
                if (finTSId == null) {
                    //This timestamp creates wo's but has no corresponding finished timestamp, so it counts as not finished
                    allFinished = false;
                    // Skips the sub-timestamp search, which would be pointless without a finish
                    // type.
                    continue;
                }

                //Check if the finish timestamp is set
                if (!isWorkOrderCloseTimestampSet(caseData, tsData)) {
                    allFinished = false;
                }
            }
        }


        // 455 must already exist on the case. It is only filled in, never created, and a 455 that
        // is already dated is left as it is.
        if (allFinished) {
            TimestampData allFinTS = caseData.getTimestampList().getLatestTimestampOfType("455");
            if (allFinTS != null) {
                if (allFinTS.getTimestampDate() == null) {
                    // Takes its date and signature from the initiating timestamp, so it matches
                    // the event that completed the last work order.
                    allFinTS.setTimestampDate(initiatedByTimestamp.getTimestampDate());
                    allFinTS.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
                    getCaseService().setTimestamp(caseData, allFinTS);
                }
            }
        }
    }

    /**
     * Check this work order if it has a set timestamp that finished it.
     *
     * @param timestamp the timestamp that have created the work order for this case
     * @return true if a finish timestamp below the given timestamp is set
     */
    private boolean isWorkOrderCloseTimestampSet(BaseCaseData caseData, TimestampData timestamp) throws ApplicationException {

        TimestampList woTimestamps = new TimestampList();
        woTimestamps.setTimestampList(caseData.getTimestampList().getSubTimestamps(timestamp)); //Get all subtimestamps under this timestamp
        Iterator timestampIterator = woTimestamps.iterator();
        while (timestampIterator.hasNext()) {
            TimestampData timestampData = (TimestampData) timestampIterator.next();
            if (TimestampHandler.getInstance().isFinishWorkorderTimestamp(timestampData.getTimestampId())
                    && timestampData.getTimestampDate() != null) {
                return true;
            }
        }
        return false;
    }
}
