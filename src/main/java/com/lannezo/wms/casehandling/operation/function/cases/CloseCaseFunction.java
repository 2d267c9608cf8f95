/*
 * Closes a case in four steps: it validates the case, records completion on the case it was
 * created from, saves the close status, then applies the close rules stored on case-timestamp
 * relations in both directions. Relations where this case is the second side lead to main cases.
 * These can block the close, or be closed themselves once no other sub-case is ongoing. Relations
 * where this case is the first side lead to sub-cases, which can block the close or be closed
 * along with it. An ApplicationException restores the original status unless
 * DISABLE_STATUS_ROLLBACK is true, rolls back the transaction and is rethrown.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;

public class CloseCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

    /**
     * These are parameter names read through getParameter, and TRUE_VALUE is compared with
     * equalsIgnoreCase.
     */
    public static final String DISABLE_STATUS_ROLLBACK = "DISABLE_STATUS_ROLLBACK";
    public static final String PARAM_CLOSE_STATUS_ID = "CLOSE_STATUS_ID";
    public static final String PARAM_EXCLUDE_CASE_TYPE_FROM_CLOSE_RULE = "EXCLUDE_CASE_TYPE_FROM_CLOSE_RULE";
    public static final String PARAM_CLOSE_PARENT_TS = "CLOSE_PARENT_TS";
    public static final String PARAM_MAIN_CASE_BLOCKER_TIMESTAMPS = "MAIN_CASE_BLOCKER_TIMESTAMPS";
    public static final String PARAM_CUSTOMER_SPECIFIC_ONGOING_STATUS = "CUSTOMER_SPECIFIC_ONGOING_STATUS";
    public static final String TRUE_VALUE = "true";

    public CloseCaseFunction() {
    }

    public CloseCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // Kept so the catch block can put the status back after a failure.
        String originalStatus = caseData.getStatus();
        // A missing parameter compares as false, so the status rollback is on by default.
        boolean disableStatusRollback = TRUE_VALUE.equalsIgnoreCase(getParameter(DISABLE_STATUS_ROLLBACK));
        CaseHandlingServiceLocal caseHandlingService = getCaseService();
        WMSCaseDatabaseHandler fCaseDBHandler = (WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler();

        try {


            // For a case in type group 6, only a case date equal to the empty string is rejected.
            if (caseData.getCaseTypeGroupId().equals(String.valueOf(6)) && "".equals(caseData.getCaseDate())) {
                throw new LogicException("Ärendedatum är obligatoriskt för att arbetsorder med ID: " + caseData.getCaseId() + ", " + CaseUtil.getCaseTypeName(caseData) + " ska få avslutas");
            }

            //load timestamps....
            caseData.setTimestampList(getDBHandler().getTimestampList(caseData, false));

            // A type-319 timestamp with a date, combined with a type-320 timestamp without one,
            // blocks the close.
            if ((caseData.getTimestampList().getLatestTimestampOfType("319") != null) &&
                    (caseData.getTimestampList().getLatestTimestampOfType("319").getTimestampDate() != null) &&
                    (caseData.getTimestampList().getLatestTimestampOfType("320").getTimestampDate() == null)) {
                throw new LogicException("Ärendet är under utredning och får ej avslutas");
            }

            // Under created relation 4, the parent's type-320 timestamp is stamped with the
            // initiating date and signature. It is the one under the same parent timestamp as the
            // timestamp that created this case: that timestamp's parent id, or its own id when the
            // parent id is null or empty.
            if (caseData.getCreatedRelation() != null && caseData.getCreatedRelation().equals("4")) {
                BaseCaseData parentCase = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
                TimestampData invCreateCaseTS = parentCase.getTimestampList().getTimestamp(caseData.getCreatedOnCaseTimestamp());
                String parentCaseTimestamp = invCreateCaseTS.getParentCaseTimestampId();
                if (parentCaseTimestamp == null || parentCaseTimestamp.equals(""))
                    parentCaseTimestamp = invCreateCaseTS.getCaseTimestampId();
                TimestampData invFinishedTS = parentCase.getTimestampList().getLatestTimestampOfTypeAndParent("320", parentCaseTimestamp);
                invFinishedTS.setTimestampDate(initiatedByTimestamp.getTimestampDate());
                invFinishedTS.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
                caseHandlingService.setTimestamp(parentCase, invFinishedTS);
            }
            // Created relation 3 does the same with the parent's type-442 timestamp.
            if (caseData.getCreatedRelation() != null && caseData.getCreatedRelation().equals("3")) {
                BaseCaseData parentCase = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
                TimestampData invCreateCaseTS = parentCase.getTimestampList().getTimestamp(caseData.getCreatedOnCaseTimestamp());
                String parentCaseTimestamp = invCreateCaseTS.getParentCaseTimestampId();
                if (parentCaseTimestamp == null || parentCaseTimestamp.equals(""))
                    parentCaseTimestamp = invCreateCaseTS.getCaseTimestampId();
                TimestampData finishedTS = parentCase.getTimestampList().getLatestTimestampOfTypeAndParent("442", parentCaseTimestamp);
                finishedTS.setTimestampDate(initiatedByTimestamp.getTimestampDate());
                finishedTS.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
                caseHandlingService.setTimestamp(parentCase, finishedTS);
            }

            // CLOSE_STATUS_ID, when not blank, replaces the default close status 3.
            if (!StringUtil.isBlank(getParameter(PARAM_CLOSE_STATUS_ID))) {
                caseData.setStatus(getParameter(PARAM_CLOSE_STATUS_ID));
            } else {
                caseData.setStatus("3");
            }
            // The status is saved before the relations are read, so the ongoing-case count below
            // sees this case's new status. caseData now refers to the returned object.
            caseData = (BaseCaseData) caseHandlingService.updateOrCreateCase(caseData);

            //Kontrollera relationer
            //kontrollera ONCLOSE2, alltså huvudärenden till detta ärende
            CaseTimestampRelationData filter = new CaseTimestampRelationData();
            filter.setCaseId2(caseData.getCaseId());
            Collection relations = fCaseDBHandler.getCaseTimestampRelations(filter);
            Iterator it = relations.iterator();
            while (it.hasNext()) {
                CaseTimestampRelationData ctrData = (CaseTimestampRelationData) it.next();
                // Relations that point back to this same case are skipped.
                if (!ctrData.getCaseId1().equals(caseData.getCaseId())) {
                    // With OnClose2 set to 2, this case cannot close while the main case's status
                    // is neither 3 nor 4.
                    if (ctrData.getOnClose2().equals("2") && !ctrData.getCaseStatus1().equals("3") && !ctrData.getCaseStatus1().equals("4")) {
                        throw new LogicException("Ärendet kan inte avslutas före huvudärende: " +
                                ctrData.getCaseId1() + " (" + CaseUtil.getCaseTypeName(ctrData.getCaseTypeId1()) + ")");
                    } else if (ctrData.getOnClose2().equals("1") && !ctrData.getCaseStatus1().equals("3") && !ctrData.getCaseStatus1().equals("4")) {
                        // With OnClose2 set to 1, the main case is closed once no case under it
                        // except itself has an ongoing status. Customer-specific statuses are
                        // appended to the list with ", ".
                        BaseSearchCaseData searchFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
                        searchFilter.setMainCaseId(ctrData.getCaseId1());
                        String allOngoingStatuses = CaseUtil.getAllOngoingStatusIdsCommaSeparated();
                        if (!StringUtil.isBlank(getParameter(PARAM_CUSTOMER_SPECIFIC_ONGOING_STATUS)))
                            allOngoingStatuses += ", " + getParameter(PARAM_CUSTOMER_SPECIFIC_ONGOING_STATUS);
                        searchFilter.setStatusId(allOngoingStatuses);
                        searchFilter.setCaseIdNotIn(ctrData.getCaseId1());
                        // Zero means no other sub-case is ongoing. If one is still ongoing, the
                        // count is 1 and the main case is left untouched.
                        if (caseHandlingService.countCasesBySearch(searchFilter) == 0) {
                            BaseCaseData caseToClose = getCaseDataAll(ctrData.getCaseId1(), caseData);
                            //parameter tells which TS to close
                            String tsCloseParent = getParameter(PARAM_CLOSE_PARENT_TS);
                            // A main case loaded without a timestamp list is reloaded in full,
                            // because the timestamps below are read from it.
                            if (caseToClose.getTimestampList() == null) caseToClose = caseHandlingService.getCaseDataAll(ctrData.getCaseId1());
                            TimestampData closeTS;
                            // CLOSE_PARENT_TS picks the timestamp type to set on the main case,
                            // and type 25 is used otherwise.
                            if(!StringUtil.isBlank(tsCloseParent)){
                                closeTS = caseToClose.getLatestTimestamp(tsCloseParent);
                            } else {
                                closeTS = caseToClose.getLatestTimestamp("25");
                            }                            
                            TimestampData clearDependentTS = null;
                            String blockerTimestampsParam = getParameter(PARAM_MAIN_CASE_BLOCKER_TIMESTAMPS);
                            String[] blockerTimestamps = new String[]{};
                            boolean blockerTimestampSet = false;
                            // The comma-separated entries are used as they stand, and the first
                            // type whose timestamp has a date blocks the close. For example, "A,B"
                            // with only B set blocks the close and names B.
                            if (!StringUtil.isBlank(blockerTimestampsParam)) blockerTimestamps = blockerTimestampsParam.split(",");
                            for (String blockerTimestampType : blockerTimestamps) {
                                TimestampData blockerTimestamp = caseToClose.getLatestTimestamp(blockerTimestampType);
                                if (blockerTimestamp != null && blockerTimestamp.getTimestampDate() != null) {
                                    clearDependentTS = blockerTimestamp;
                                    blockerTimestampSet = true;
                                    break;
                                }
                            }
                            boolean hasClearDepTimestamps = false;
                            if (closeTS != null) {
                                //läs ut dependent timestamps i en array
                                String[] depTimestamps = closeTS.getDependentTimestamps();
                                for (int i = 0; depTimestamps != null && i < depTimestamps.length; i++) {
                                    TimestampData dependentTS = caseToClose.getLatestTimestamp((depTimestamps[i]));
                                    if (dependentTS != null && dependentTS.getTimestampDate() == null) {
                                        clearDependentTS = dependentTS;
                                        hasClearDepTimestamps = true;
                                        break;
                                    }
                                }
                            }

                            // Without a blocker the close timestamp is set. Otherwise it is only
                            // enabled in the GUI, given a comment naming the blocking timestamp's
                            // header, and stored through updateTimestamp.
                            if (closeTS != null && !hasClearDepTimestamps && !blockerTimestampSet) {
                                caseHandlingService.setTimestamp(caseToClose, closeTS);
                            } else if (closeTS != null) {
                                closeTS.setEnabledGUI(true);
                                closeTS.setComment("Tidsläget ej satt p.g.a. beroende tidsläge: " + clearDependentTS.getHeader());
                                caseHandlingService.updateTimestamp(caseToClose, closeTS);
                            }
                        }
                    }
                }
            }
            //Kontrollera ONCLOSE1, alltså underärenden till detta ärende
            filter = new CaseTimestampRelationData();
            // The second pass reads relations where this case is the first side, which lead to its
            // sub-cases.
            filter.setCaseId1(caseData.getCaseId());
            relations = fCaseDBHandler.getCaseTimestampRelations(filter);
            it = relations.iterator();
            while (it.hasNext()) {
                CaseTimestampRelationData ctrData = (CaseTimestampRelationData) it.next();
                if (!ctrData.getCaseId2().equals(caseData.getCaseId())) {
                    // Case types listed in EXCLUDE_CASE_TYPE_FROM_CLOSE_RULE skip both rules
                    // below.
                    boolean isCaseExcludedFromCloseRule = isExcludedFromCloseRule(ctrData.getCaseTypeId2());
                    boolean isCloseRestricted = ctrData.getOnClose1().equals("2");
                    boolean isCloseCascaded = ctrData.getOnClose1().equals("1");
                    // Forced item 11 at 2, which CloseAllSubCasesFunction can set, lifts the
                    // restriction but not the cascade.
                    boolean isCloseForced = caseData.getForcedType(11) == 2;
                    // The restriction treats status 16 as closed, but isCaseNotClosed excludes
                    // only 3 and 4. So a status-16 sub-case is still cascaded.
                    boolean isCaseClosed = ctrData.getCaseStatus2().equals("16") || ctrData.getCaseStatus2().equals("3") || ctrData.getCaseStatus2().equals("4");
                    boolean isCaseNotClosed = !ctrData.getCaseStatus2().equals("3") && !ctrData.getCaseStatus2().equals("4");

                    if (isCaseExcludedFromCloseRule) {
                        continue;
                    } else if (isCloseRestricted && !isCloseForced && !isCaseClosed) {
                        // A restricted sub-case whose type-25 timestamp is already set does not
                        // block the close. Its status is set to 3 if it is still not closed.
                        BaseCaseData caseToCheck = getCaseDataAll(ctrData.getCaseId2(), caseData);
                        if (CaseUtil.isTimestampSet(caseToCheck.getLatestTimestamp("25"))) {
                            if (CaseUtil.checkCaseNotClosed(caseToCheck.getStatus())) {
                                caseToCheck.setStatus("3");
                                fCaseDBHandler.updateChangedCaseData(caseToCheck);
                            }
                            continue;
                        }
                        // A restricted sub-case also passes when this case has an undated type-75
                        // timestamp, or when the sub-case's type-1179 timestamp is set. Any other
                        // restricted open sub-case aborts the close.
                        if ((caseData.getLatestTimestamp("75") != null && !CaseUtil.isTimestampSet(caseData.getLatestTimestamp("75"))) || CaseUtil.isTimestampSet(caseToCheck.getLatestTimestamp("1179")))
                            continue;
                        throw new LogicException("Ärendet kan inte avslutas före underärende: " +
                                ctrData.getCaseId2() + " (" + CaseUtil.getCaseTypeName(ctrData.getCaseTypeId2()) + ")");

                    } else if (isCloseCascaded && isCaseNotClosed) {
                        // With OnClose1 set to 1, the open sub-case is closed along with this one
                        // by setting its type-25 timestamp to the initiating date.
                        SimpleCaseData caseToCheck = getCaseDataAll(ctrData.getCaseId2(), caseData);

                        caseHandlingService.setTimestamp(caseToCheck, "25",
                                initiatedByTimestamp.getTimestampDate());
                    }
                }
            }

            // A type-457 timestamp that has a date is cleared on the closed case.
            TimestampData rbTS = caseData.getTimestampList().getLatestTimestampOfType("457");
            if ((rbTS != null) && (rbTS.getTimestampDate() != null)) {
                caseHandlingService.clearTimestamp(caseData, rbTS);
            }

            // Enqueue a case closed event for eDIEL
            EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
            command.setCaseEvent(caseData, "3");
            command.execute();

        } catch (ApplicationException e) {
            BaseLogHandler.error(this.getClass(), "CloseCaseFunction-Exception was thrown when closing caseId=" + caseData.getCaseId(), e);
            if (!disableStatusRollback) {
                caseData.setStatus(originalStatus);
            }
            // The exception is rethrown after the rollback so the caller still sees the failure.
            caseServiceHandler.rollbackTransaction();
            throw e;
        }
    }

    /**
     * Splits the parameter on "#" and matches each entry exactly, so "12#34" excludes types 12 and
     * 34. A blank parameter excludes nothing.
     */
    private boolean isExcludedFromCloseRule(String caseTypeId) {
        String excludedCaseTypes = getParameter(PARAM_EXCLUDE_CASE_TYPE_FROM_CLOSE_RULE);
        if (!StringUtil.isBlank(excludedCaseTypes)) {
            for (String excludedCaseType : excludedCaseTypes.split("#")) {
                if (excludedCaseType.equals(caseTypeId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
