/*
 * Command that finds the cases on the installation of a given case whose status is not 4 or 3, and
 * processes each one by case type, skipping type 162. setCase must be called before execution,
 * since myExecute reads the stored field. Each found case is reloaded in full and its sub cases
 * are fetched as its workorders. Types 189, 183/237/184/185, 157, 36 and 200 each set their own
 * mix of timestamps, destroy the case or throw a LogicException. Other types are left unchanged.
 */
package com.lannezo.wms.casehandling.operation.function.workorder;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.service.cases.CaseServiceBean;

public class EndRelatedDismantleCaseCommand extends WMSEJBCommandBase {

    /**
     * Case whose installation id drives the search; it is null until setCase is called.
     */
    BaseCaseData subCase;

    @Override
    protected void myExecute() throws ApplicationException {
        endRelatedCasesForInstallation();
    }
    
    /**
     * Returns this so the case can be set in the same expression that runs the command.
     */
    protected EndRelatedDismantleCaseCommand setCase(BaseCaseData subCase){
        this.subCase = subCase;
        return this;
    }

    protected void endRelatedCasesForInstallation() throws ApplicationException {

        BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        // With a blank installation id no search runs and no case is changed.
        if (!StringUtil.isBlank(subCase.getInstallationId())) {

            searchData.setInstallationId(subCase.getInstallationId());
            searchData.setCaseStatusNotIn("4,3,3");
            // Each result is used as a SimpleCaseData for its id and type only.
            Collection relatedCases = getCaseService().searchCase(searchData);


            Iterator iter = relatedCases.iterator();
            while (iter.hasNext()) {
                SimpleCaseData simpleCase = (SimpleCaseData) iter.next();

                /* Demontera ska inte påverkas */
                if(String.valueOf(162).equals(simpleCase.getCaseTypeId()))
                   continue;

                // The full case is loaded because every branch below reads its timestamps through
                // getLatestTimestamp.
                BaseCaseData theCase = getCaseService().getCaseDataAll(simpleCase.getCaseId());

                FocusGetCaseFilter newFilter = new FocusGetCaseFilter();
                newFilter.setGetNone();
                newFilter.setGetSubCases(true);
                newFilter.setGetWorkorders(true);
                newFilter.setGetRelations(true);
                newFilter.setGetTimestampList(true);
                // Fetched for every case, even those whose branch never reads it; the sub cases
                // returned are treated as workorders below.
                Collection workorders = getCaseService().getSubCases(theCase.getCaseId(), newFilter);

                // Type 189: only the case's 456 timestamp is set, when present. Its workorders are
                // not touched.
                if(theCase.getCaseTypeId().equals(String.valueOf(189))){
                //connection case handling
                    BaseTimestampData cancelCaseTS = (BaseTimestampData)theCase.getLatestTimestamp("456");
                    if(null != cancelCaseTS){
                        getCaseService().setTimestamp(theCase, cancelCaseTS);
                    }

                }else if (theCase.getCaseTypeId().equals(String.valueOf(183)) ||
                        theCase.getCaseTypeId().equals(String.valueOf(237)) ||
                        theCase.getCaseTypeId().equals(String.valueOf(184)) ||
                        theCase.getCaseTypeId().equals(String.valueOf(185))) {
                    // For these four types, each workorder in status 1, 7 or 2 with a 444 entry
                    // gets it set, and then the case's 456 is set. Example: two workorders in
                    // status 2 and 3, both with 444, lead to one 444 save before 456.
                    if(workorders.size() != 0){
                        Iterator woIt = workorders.iterator();
                        while(woIt.hasNext()){
                            BaseCaseData workorder = (BaseCaseData)woIt.next();
                            BaseTimestampData notPerformedTS =
                                    (BaseTimestampData)
                                    workorder.getLatestTimestamp("444");
                            // A workorder in status "1", "7" or "2" has the "444" timestamp set
                            // when that timestamp exists.
                            if(null != notPerformedTS &&
                                    (workorder.getStatus().equals("1") || workorder.getStatus().equals("7" ) ||
                                    workorder.getStatus().equals("2"))){
                                getCaseService().setTimestamp(workorder,notPerformedTS);
                            }
                        }
                    }
                    BaseTimestampData cancelCaseTS = (BaseTimestampData)theCase.getLatestTimestamp("456");
                    if(null != cancelCaseTS){
                        getCaseService().setTimestamp(theCase,cancelCaseTS);
                    }
                } else if(theCase.getCaseTypeId().equals(String.valueOf(157))){
                    /** EG-mätare*/
                    if(workorders.size() !=0){
                        Iterator woIt = workorders.iterator();
                        while(woIt.hasNext()){
                            BaseCaseData workorder = (BaseCaseData)woIt.next();
                            // Type 157: for each workorder of type 203 or 151 in status 6, 7 or 2,
                            // the case's 467 is set. The workorder's 589 is then made visible and
                            // saved. With two such workorders, 467 is saved twice on the case.
                            if((workorder.getCaseTypeId().equals(String.valueOf(203)) ||
                                    workorder.getCaseTypeId().equals(String.valueOf(151))) &&
                                    (workorder.getStatus().equals("6")||
                                    workorder.getStatus().equals("7")||
                                    workorder.getStatus().equals("2"))){

                                BaseTimestampData recallWoTS = (BaseTimestampData)theCase.getLatestTimestamp("467");
                                if(null != recallWoTS){
                                    getCaseService().setTimestamp(theCase,recallWoTS);
                                }

                                /*unhide workorder timestamp cancel*/
                                BaseTimestampData forceCancelCaseTS =
                                        (BaseTimestampData)workorder.getLatestTimestamp("589");
                                if(null != forceCancelCaseTS){
                                    // setHidden(false) comes before the save so the 589 entry is
                                    // stored visible.
                                    forceCancelCaseTS.setHidden(false);
                                    getCaseService().setTimestamp(workorder,forceCancelCaseTS);
                                }
                            }
                        }
                    }
                    // cancelCase starts true, and only the comment check below can turn it false.
                    boolean cancelCase = true;
                    BaseTimestampData  activateChangesTS  = (BaseTimestampData) theCase.getLatestTimestamp("336");
                    // The 456 branch runs only when 336 has neither a date nor a signature. A date
                    // without a signature, or the reverse, leads to the 541 branch.
                    if(null == activateChangesTS.getTimestampDate() && StringUtil.isBlank(activateChangesTS.getTimestampSignature())) {
                        /* changes not activated: cancel unless the latest dismantle workorder was closed with another comment */
                        BaseCaseData latestWO =
                                CaseUtil.getLatestWorkorder(
                                    workorders,
                                    151);

                       // When getLatestWorkorder returns null for type 151, cancelCase stays true.
                       if(latestWO != null) {
                            BaseTimestampData tsWOClosed = (BaseTimestampData) latestWO.getLatestTimestamp("25");
                            String commentId = tsWOClosed.getCommentId();
                            // Only a comment id other than 1000 and 1005 blocks the cancel. A null
                            // id, 1000 or 1005 keeps it. Example: comment 1003 sets cancelCase to
                            // false, so 456 is not saved.
                            if (commentId != null && !commentId.equals("1000") &&
                                    !commentId.equals("1005")) {
                                cancelCase = false;
                            }
                        }

                        BaseTimestampData cancelCaseTS = (BaseTimestampData)theCase.getLatestTimestamp("456");
                        if(cancelCase && null != cancelCaseTS){
                            getCaseService().setTimestamp(theCase,cancelCaseTS);
                        }
                    }else{
                        // When 336 has a date or a signature, the case gets 541 instead of 456.
                        BaseTimestampData closeWithoutActivateServiceTS =(BaseTimestampData) theCase.getLatestTimestamp("541");
                        if(null != closeWithoutActivateServiceTS){
                            getCaseService().setTimestamp(theCase,closeWithoutActivateServiceTS);
                        }
                    }
                } else if(theCase.getCaseTypeId().equals(String.valueOf(36))) {

                    // Type 36 cases are destroyed by id through a newly created CaseServiceBean,
                    // not through getCaseService.
                    CaseServiceBean csb = new CaseServiceBean();
                    csb.destroyCase(theCase.getCaseId());
                } else if(theCase.getCaseTypeId().equals(String.valueOf(200)))
                {
                    if (workorders.size() != 0) {
                        Iterator woIt = workorders.iterator();
                        while (woIt.hasNext()) {
                            BaseCaseData workorder = (BaseCaseData) woIt.next();

                            BaseTimestampData activateChangesTS = (BaseTimestampData) theCase.getLatestTimestamp("336");
                            // Type 200: a workorder in status 3 or 2, or a 336 on the case with
                            // both a date and a signature, throws a LogicException. This stops the
                            // loop over the remaining workorders and the remaining related cases.
                            if (workorder.getStatus().equals("3") ||
                                    workorder.getStatus().equals("2")
                                    || (null != activateChangesTS.getTimestampDate() && !StringUtil.isBlank(activateChangesTS.getTimestampSignature()))


                                    )
                            {
                                throw new LogicException ("Contact performer "+workorder.getPerformerUnitId() + ", there is an ongoing errand of type "+theCase.getCaseTypeId());
                            }

                            // 467 is saved once for every workorder that passes the check, so
                            // three workorders save it three times on the case.
                            BaseTimestampData recallWoTS = (BaseTimestampData)theCase.getLatestTimestamp("467");
                            if(null != recallWoTS){
                                getCaseService().setTimestamp(theCase, recallWoTS);
                            }
                        }
                    }
                    /*cancel case*/
                    BaseTimestampData cancelCaseTS = (BaseTimestampData) theCase.getLatestTimestamp("456");
                    // Reached only if no workorder threw; 456 is saved even when the case has no
                    // workorders.
                    if(null != cancelCaseTS){
                        getCaseService().setTimestamp(theCase,cancelCaseTS);
                    }
                }
            }
        }
    }
}
