/*
 * Implements the dismantle case on top of MainConnectionCaseImpl, storing its dates in misc info
 * and judging workorder state from timestamps on the case and its subcases. isCanSendWorkorder
 * runs a fixed chain of checks that includes isInInvestigationMode and hasNewOrOngingWorkorders,
 * and it records the first failure as text that getSendWorkOrderMessage then returns.
 * isCanAddInstallation walks each subcase's workorder list and caches its answer in a field.
 * isWorkorderReceived and isServiceWorkorderPerformed count a timestamp as set only when it exists
 * with a non-blank signature and a date.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Iterator;

public class DismantleMainCaseImpl extends MainConnectionCaseImpl implements DismantleMainCase {
    /**
     * Null means not yet computed; once isCanAddInstallation has walked the subcases, later calls
     * return the stored answer without rechecking, even if the subcases change.
     */
    private Boolean canAddInstallation = null;
    /**
     * Written only by isCanSendWorkorder when a check fails; a passing call leaves the previous
     * text in place, and the value is null before any failure.
     */
    private String sendWorkOrderMessage;

    public DismantleMainCaseImpl() {
    }

    public void setPreferredDismantleDate(String preferredDismantleDate) {
        // Both dismantle dates are plain strings kept in the inherited misc info under their own
        // keys, and no format is checked here.
        this.setMiscInfoValue("32", preferredDismantleDate);
    }

    public String getPreferredDismantleDate() {
        return this.getMiscInfoValue("32");
    }

    public void setDismantleDate(String dismantleDate) {
        this.setMiscInfoValue("33", dismantleDate);
    }

    public String getDismantleDate() {
        return this.getMiscInfoValue("33");
    }

    public boolean isWorkorderReceived() {
        boolean workorderRecevied = false;
        // Only the latest timestamp of type 578 is checked; it must exist and carry both a
        // non-blank signature and a date, otherwise the result is false.
        TimestampData woReceviedTS = this.getLatestTimestamp("578");
        if (null == woReceviedTS || StringUtil.isBlank(woReceviedTS.getTimestampSignature()) || null == woReceviedTS.getTimestampDate()) {
            workorderRecevied = false;
        } else {
            workorderRecevied = true;
        }
        return workorderRecevied;
    }

    public boolean isServiceWorkorderPerformed() {
        boolean serviceWOPerformed = false;
        Collection subcases = this.getSubCases();
        Iterator it = subcases.iterator();

        // The nested loops skip subcases whose type id is not 152 and reset the flag from each one
        // that matches, so the last matching subcase in iteration order decides the result; with
        // no matching subcase the result is false.
        while(true) {
            while(true) {
                BaseCaseData subCase;
                do {
                    if (!it.hasNext()) {
                        return serviceWOPerformed;
                    }

                    subCase = (BaseCaseData)it.next();
                } while(!String.valueOf(152).equals(subCase.getCaseTypeId()));

                // Uses the same rule as isWorkorderReceived: the latest type 25 timestamp needs a
                // non-blank signature and a date.
                TimestampData serviceWOPerformedTS = subCase.getLatestTimestamp("25");
                if (null != serviceWOPerformedTS && !StringUtil.isBlank(serviceWOPerformedTS.getTimestampSignature()) && null != serviceWOPerformedTS.getTimestampDate()) {
                    serviceWOPerformed = true;
                } else {
                    serviceWOPerformed = false;
                }
            }
        }
    }

    public boolean isCanSendWorkorder() {
        // Reason 77 adds two checks, on the performer and on the service number, that cases with
        // other reasons skip.
        boolean isEndEntranceCableReason = "77".equals(this.getCaseReasonId());
        // The checks run in this order and stop at the first failure, so the stored message names
        // only that failure; for example, a reason 77 case with no performer and no preferred date
        // reports the missing performer.
        TimestampData tsSendWO = this.getTimestampList().getLatestTimestampOfType("575");
        if (tsSendWO == null) {
            // A missing type 575 timestamp stops sending at once; the case type id and 575 are
            // passed as message arguments.
            this.sendWorkOrderMessage = Lang.getText("Can not send Workorders as MainCase {0} is missing Timestamp {1} for sending the Workoders, to make this possible update configuration with new Timestamp and functions", (new Object[]{this.getCaseTypeId(), "575"}));
            return false;
        } else if (isEndEntranceCableReason && StringUtil.isBlank(this.getPerformerServis())) {
            this.sendWorkOrderMessage = Lang.getText("Can not sent Workorder, performer not set");
            return false;
        } else if (isEndEntranceCableReason && StringUtil.isBlank(this.getCaseServisInfo().getServisNo())) {
            this.sendWorkOrderMessage = Lang.getText("Can not sent Workorder, service is blank");
            return false;
        } else if (StringUtil.isBlank(this.getPreferredDismantleDate())) {
            this.sendWorkOrderMessage = Lang.getText("Can not sent Workorder, dismantle date not set");
            return false;
        } else if (this.isInInvestigationMode()) {
            this.sendWorkOrderMessage = Lang.getText("Can not sent Workorder, has ongoing investigation");
            return false;
        } else if (this.hasNewOrOngingWorkorders()) {
            this.sendWorkOrderMessage = Lang.getText("Can not sent Workorder, has ongoing workorders");
            return false;
        } else {
            return true;
        }
    }

    /**
     * True as soon as one subcase has a latest type 319 timestamp with neither signature nor date;
     * subcases without such a timestamp, or with a completed one, do not make it true.
     */
    public boolean isInInvestigationMode() {
        boolean notInInvestigationMode = false;
        Collection subcases = this.getSubCases();
        Iterator it = subcases.iterator();

        while(it.hasNext()) {
            BaseCaseData subCase = (BaseCaseData)it.next();
            TimestampData investigationTS = subCase.getLatestTimestamp("319");
            // A subcase without the timestamp does not end the loop, and a timestamp that has a
            // signature or a date leaves the flag unchanged and moves on.
            if (null == investigationTS) {
                notInInvestigationMode = false;
            } else if (StringUtil.isBlank(investigationTS.getTimestampSignature()) && null == investigationTS.getTimestampDate()) {
                notInInvestigationMode = true;
                break;
            }
        }

        return notInInvestigationMode;
    }

    public boolean hasNewOrOngingWorkorders() {
        // The main case counts as having an open workorder when its latest type 446 timestamp is
        // set and neither its latest 108 nor its latest 218 timestamp is, each judged by
        // CaseUtil.isTimestampSet.
        TimestampData createTS = this.getLatestTimestamp("446");
        TimestampData finishedTS;
        TimestampData notFinishedTS;
        if (CaseUtil.isTimestampSet(createTS)) {
            finishedTS = this.getLatestTimestamp("108");
            notFinishedTS = this.getLatestTimestamp("218");
            if (!CaseUtil.isTimestampSet(finishedTS) && !CaseUtil.isTimestampSet(notFinishedTS)) {
                return true;
            }
        }

        Collection subcases = this.getSubCases();
        Iterator it = subcases.iterator();

        while(it.hasNext()) {
            BaseCaseData subCase = (BaseCaseData)it.next();
            // Subcases use type 443 instead of 446 as the creation timestamp but the same 108 and
            // 218 end timestamps, and the first open subcase found returns true.
            createTS = subCase.getLatestTimestamp("443");
            if (CaseUtil.isTimestampSet(createTS)) {
                finishedTS = subCase.getLatestTimestamp("108");
                notFinishedTS = subCase.getLatestTimestamp("218");
                if (!CaseUtil.isTimestampSet(finishedTS) && !CaseUtil.isTimestampSet(notFinishedTS)) {
                    return true;
                }
            }
        }

        // Reached only when neither the main case nor any subcase has a created workorder without
        // an end timestamp.
        return false;
    }

    public boolean isCanAddInstallation() {
        if (this.canAddInstallation != null) {
            return this.canAddInstallation;
        } else if (StringUtil.isBlank(this.getCaseServisInfo().getServisNo())) {
            return false;
        } else {
            Collection subcases = this.getSubCases();
            Iterator iter = subcases.iterator();
            // Starts as true and turns false at the first workorder whose status id is neither 4
            // nor 3; null entries and null workorder lists are skipped.
            this.canAddInstallation = Boolean.TRUE;

            while(iter.hasNext()) {
                BaseCaseData subCase = (BaseCaseData)iter.next();
                Collection workorders = subCase.getWorkorderList();
                if (null != workorders) {
                    Iterator iter2 = workorders.iterator();

                    while(iter2.hasNext()) {
                        BaseCaseData workorder = (BaseCaseData)iter2.next();
                        if (workorder != null && !"4".equals(workorder.getStatusId()) && !"3".equals(workorder.getStatusId())) {
                            this.canAddInstallation = Boolean.FALSE;
                            // The break leaves only the inner loop, so the outer loop still visits
                            // the remaining subcases, but nothing sets the flag back to true.
                            break;
                        }
                    }
                }
            }

            return this.canAddInstallation;
        }
    }

    public String getSendWorkOrderMessage() {
        return this.sendWorkOrderMessage;
    }
    
    
    @Override
    public String getPerformerMeter() {
    	return getMiscInfoValue("18");
    }
}
