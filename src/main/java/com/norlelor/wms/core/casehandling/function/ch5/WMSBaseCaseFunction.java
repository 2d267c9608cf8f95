/*
 * Adds parameter-driven guard rules in front of a case function's process step. preProcess first
 * defers to the inherited preProcess, then processBaseRules runs a series of timestamp checks on
 * the case, its creating parent and the initiating timestamp, and processing continues only if all
 * pass. Several rules accept a leading '!' that turns a failed check into a LogicException instead
 * of a quiet false. Helpers pick the target case from CHANGE_ON_CASE, supply a timestamp
 * signature, and give access to the case handling and relation services.
 */
package com.norlelor.wms.core.casehandling.function.ch5;

import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.casehandling.ErrandTimestampList;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.service.CaseHandlingRelationService;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.casehandling.service.function.casehandling.operation.NamedParameter;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.util.List;
import java.util.StringTokenizer;

public class WMSBaseCaseFunction<T extends ErrandInfo> extends BaseCaseFunction<T> {

    /**
     * Fallback signature returned by getTimestampSignature when the initiating timestamp has none.
     */
    protected static final String WMS_SIGNATURE = "WMS";
    /**
     * SELF, PARENT and CREATED_BY are the recognised CHANGE_ON_CASE values, compared
     * case-insensitively in getTargetCase.
     */
    protected static final String CURRENT_CASE = "SELF";
    protected static final String PARENT_CASE = "PARENT";
    protected static final String CREATED_BY_CASE = "CREATED_BY";
    /***
     * Looked up lazily unless set through the setter.
     */
    private CaseHandlingRelationService caseHandlingRelationService;

    /**
     * Keys for the rule and targeting parameters this class reads through getParameter and
     * getMandatoryParameter.
     */
    public enum Parameter implements NamedParameter {
        MANDATORY_TS_LIST_ERROR_MSG, IF_INIT_TIMESTAMP_IN_GROUP, IF_ANY_TIMESTAMP_IN_GROUP, MANDATORY_TS_ON_CREATEDBYCASE_LIST, CHANGE_ON_CASE, DATE, TIMESTAMP_ID
    }

    /**
     * Runs every rule in a fixed order and returns true only if all pass. The error-message list
     * runs first and throws rather than returning false. The remaining checks are all evaluated
     * before the result is combined, so a later check set to throw still throws even when an
     * earlier one already returned false.
     */
    public boolean processBaseRules(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
        checkParameterMandatoryTsListErrorMsg(caseData);
        boolean isInTSGroup = checkParamIfInitTimestampInGroup(caseData, initiatedByTimestamp);

        boolean mandatoryOK = checkParameterMandatoryTsList(caseData);
        boolean atLeastOneOK = checkParameterAtLeastOneMandatoryTsList(caseData);
        boolean mandatoryCreatedByCaseOK = checkParameterMandatoryTsOnCreatedByCaseList(caseData);
        boolean noProhibitedTsIsSet = checkParameterProhibitedTsList(caseData);
        boolean anyTimestampInGroup = checkParamIfAnySetTimestampInGroup(caseData);
        return mandatoryOK && atLeastOneOK && noProhibitedTsIsSet && mandatoryCreatedByCaseOK && isInTSGroup && anyTimestampInGroup;
    }

    /**
     * A blank parameter means no rule. With a leading '!', as in "!101#102", the prefix is
     * stripped and a failed check throws instead of returning false.
     */
    private boolean checkParameterMandatoryTsOnCreatedByCaseList(ErrandInfo caseData) throws LogicException {
        boolean mandatoryCreatedByCaseOK = true;
        String mandatoryTsOnCreatedByCaseList = getParameter(Parameter.MANDATORY_TS_ON_CREATEDBYCASE_LIST);
        if (!StringUtil.isBlank(mandatoryTsOnCreatedByCaseList)) {
            boolean throwExceptionIfRuleIsNotValid = false;
            // Set check if there is ! in begin of parameter MANDATORY_TS_ON_CREATEDBYCASE_LIST
            if (mandatoryTsOnCreatedByCaseList.startsWith("!")) {
                mandatoryTsOnCreatedByCaseList = mandatoryTsOnCreatedByCaseList.substring("!".length());
                throwExceptionIfRuleIsNotValid = true;
            }
            mandatoryCreatedByCaseOK = checkMandatoryTimestampsOnCreatedByCase(mandatoryTsOnCreatedByCaseList, caseData);
            if (!mandatoryCreatedByCaseOK && throwExceptionIfRuleIsNotValid) {
                throw new LogicException("Mandatory timestamp on parent case is not set.");
            }
        }
        return mandatoryCreatedByCaseOK;
    }

    /**
     * Unlike the other rules, this one never returns false: a missing timestamp throws the
     * configured message at once.
     */
    private void checkParameterMandatoryTsListErrorMsg(ErrandInfo caseData) throws ParameterException {
        String mandatoryTsListErrorMsg = getParameter(Parameter.MANDATORY_TS_LIST_ERROR_MSG);
        if (!StringUtil.isBlank(mandatoryTsListErrorMsg)) {
            checkMandatoryTimestampsWithErrorMsg(mandatoryTsListErrorMsg, caseData);
        }
    }

    private boolean checkParamIfInitTimestampInGroup(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws LogicException {
        // check if TS group of Init TS is not different from group Id set in IF_INIT_TIMESTAMP_IN_GROUP parameter
        boolean isInTSGroup = true;
        String initTimestampGroup = getParameter(Parameter.IF_INIT_TIMESTAMP_IN_GROUP);
        if (!StringUtil.isBlank(initTimestampGroup)) {
            boolean throwExceptionIfRuleIsNotValid = false;
            // Set check if there is ! in begin of parameter IF_INIT_TIMESTAMP_IN_GROUP
            if (initTimestampGroup.startsWith("!")) {
                initTimestampGroup = initTimestampGroup.substring("!".length());
                throwExceptionIfRuleIsNotValid = true;
            }
            if (!StringUtil.isBlank(initTimestampGroup)) {
                // initiatedByTimestamp must be non-null whenever this parameter holds a group id,
                // and the group ids are compared with exact equals. A bare "!" leaves no group, so
                // the check passes.
                if (!initiatedByTimestamp.getGroupId().equals(initTimestampGroup)) {
                    isInTSGroup = false;
                }
            }
            if (!isInTSGroup && throwExceptionIfRuleIsNotValid) {
                throw new LogicException("It is mandatory to set timestamp with group {1} on case type {0}.", caseData.getErrandTypeId().toString(),
                        initTimestampGroup);
            }
        }
        return isInTSGroup;
    }

    private boolean checkParamIfAnySetTimestampInGroup(ErrandInfo caseData) throws LogicException {
        // check if any set timestamp in case is in given timestamp group
        boolean isInTSGroup = true;
        String initTimestampGroup = getParameter(Parameter.IF_ANY_TIMESTAMP_IN_GROUP);
        if (!StringUtil.isBlank(initTimestampGroup)) {
            // With the parameter set, the result starts false and becomes true only when a
            // timestamp of that group has a date.
            isInTSGroup = false;
            boolean throwExceptionIfRuleIsNotValid = false;
            if (initTimestampGroup.startsWith("!")) {
                initTimestampGroup = initTimestampGroup.substring("!".length());
                throwExceptionIfRuleIsNotValid = true;
            }
            String mandatoryTimestampList = null;
            ErrandTimestampList errandTimestampList = caseData.getErrandTimestampList();
            StringBuilder sb = new StringBuilder();
            // Walks the case's timestamps, skipping other groups. It stops at the first dated
            // timestamp of the group, and otherwise collects the headers of the undated ones for
            // the message; for example, group "G" with undated "Start" and "End" yields "Start,
            // End".
            for (ErrandTimestampInfo timestamp : errandTimestampList.getTimestampList()) {
                if (!initTimestampGroup.equals(timestamp.getGroupId())) {
                    continue;
                }
                if (timestamp.getTimestampDate() != null) {
                    isInTSGroup = true;
                    break;
                }
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(timestamp.getHeader());
            }
            mandatoryTimestampList = sb.toString().trim();
            // A group with no timestamps at all also fails, leaving an empty list in the message.
            if (!isInTSGroup && throwExceptionIfRuleIsNotValid) {
                throw new LogicException("It is mandatory to set any timestamp of '{1}' on case type {0}.", caseData.getErrandTypeId().toString(),
                        mandatoryTimestampList);
            }
        }
        return isInTSGroup;
    }

    /**
     * The base rules only run when the inherited preProcess returns true; otherwise its false is
     * returned unchanged.
     */
    @Override
    public boolean preProcess(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
        boolean continueProcessing = super.preProcess(caseData, initiatedByTimestamp);
        if (continueProcessing) {
            continueProcessing = processBaseRules(caseData, initiatedByTimestamp);
        }
        return continueProcessing;
    }

    /**
     * Does nothing here; a function that does work overrides it.
     */
    public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {

    }

    /**
     * Checks a '#'-separated list of 'timestampId|errorMessage' pairs and throws the given error message
     * when the timestamp is not set.
     */
    protected void checkMandatoryTimestampsWithErrorMsg(String mandatoryTsListErrorMsg, ErrandInfo caseData) throws ParameterException {
        if (mandatoryTsListErrorMsg != null && !StringUtil.isBlank(mandatoryTsListErrorMsg)) {
            // Entries are split on '#' and each entry on '|', for example "101|Start not
            // set#102|End not set". An entry without '|' makes nextElement throw
            // NoSuchElementException, and a non-numeric id makes Integer.valueOf throw
            // NumberFormatException.
            StringTokenizer st = new StringTokenizer(mandatoryTsListErrorMsg, "#");
            while (st.hasMoreElements()) {
                String tsErrorMsg = (String) st.nextElement();
                StringTokenizer st2 = new StringTokenizer(tsErrorMsg, "|");
                String mandatoryTS = (String) st2.nextElement();
                String errorMsg = (String) st2.nextElement();
                // Fails both when the case has no timestamp with that id and when the latest one
                // has no date; the first failing entry throws its own message.
                if ((caseData.getLatestTimestamp(Integer.valueOf(mandatoryTS)) == null)
                        || (caseData.getLatestTimestamp(Integer.valueOf(mandatoryTS)).getTimestampDate() == null)) {
                    throw new ParameterException(errorMsg);
                }
            }
        }
    }

    /*
     * Check mandatory timestamps on created by case e.g. CREATE_CASE_FOR_CASE_TYPE_ID=SP on meter search case, and mandatory timestamp to run create sub case is set on parent
     * case
     */
    protected boolean checkMandatoryTimestampsOnCreatedByCase(String mandatoryTsOnCreatedByCaseList, ErrandInfo caseData) {
        // Returns true when the list is blank, the case has no parent id, the parent cannot be
        // obtained, or the parent is the case itself. Otherwise every '#'-separated id must have a
        // dated latest timestamp on the parent.
        if (!StringUtil.isBlank(mandatoryTsOnCreatedByCaseList) && (caseData.getParentId() != null)) {
            ErrandInfo createdByCase = caseData.getParent();
            if ((createdByCase != null) && !caseData.getId().equals(createdByCase.getId())) {
                StringTokenizer st = new StringTokenizer(mandatoryTsOnCreatedByCaseList, "#");
                while (st.hasMoreElements()) {
                    String mandatorySubCaseTS = (String) st.nextElement();
                    ErrandTimestampInfo tsData = createdByCase.getLatestTimestamp(Integer.valueOf(mandatorySubCaseTS));
                    if ((tsData == null) || (tsData.getTimestampDate() == null)) {
                        // Stops at the first missing or undated timestamp, so ids after it are not
                        // looked at.
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Chooses the case a function should change from CHANGE_ON_CASE. Blank, SELF, CREATED_BY or
     * any unknown value gives the case itself. PARENT gives the loaded parent, fetched through
     * caseServiceHandler when it is not yet loaded, and null when the case has no parent.
     */
    protected ErrandInfo getTargetCase(ErrandInfo caseData) {
        ErrandInfo targetCaseData = caseData;
        String caseToChange = getParameter(Parameter.CHANGE_ON_CASE);

        if (!StringUtil.isBlank(caseToChange) && !caseToChange.equalsIgnoreCase(CURRENT_CASE)) {
            if (caseToChange.equalsIgnoreCase(PARENT_CASE)) {
                targetCaseData = caseData.getParent();
                if (targetCaseData == null && caseData.getParentId() != null) {
                    targetCaseData = caseServiceHandler.getErrand(caseData.getParentId());
                }
            } else if (caseToChange.equalsIgnoreCase(CREATED_BY_CASE)) {
                // not handled; the case itself is used
            }
        } else {
            targetCaseData = caseData;
        }

        return targetCaseData;
    }

    /**
     * An empty or missing signature on the initiating timestamp, or no timestamp at all, yields
     * "WMS".
     */
    protected String getTimestampSignature(ErrandTimestampInfo initiatedByTimestamp) {
        if (initiatedByTimestamp != null && initiatedByTimestamp.getTimestampSignature() != null && !initiatedByTimestamp.getTimestampSignature().equals("")) {
            return initiatedByTimestamp.getTimestampSignature();
        }
        return WMS_SIGNATURE;
    }

    /**
     * Replaces the inherited handler that getTargetCase uses to fetch a parent that is not yet
     * loaded.
     */
    public void setCaseHandlingService(CaseHandlingService caseHandlingService) {
        this.caseServiceHandler = caseHandlingService;
    }

    public CaseHandlingService getCaseHandlingService() {
        return this.caseServiceHandler;
    }

    /**
     * TIMESTAMP_ID is read as a mandatory parameter, unlike the optional rule parameters above.
     */
    protected String getTimestampId() {
        return getMandatoryParameter(Parameter.TIMESTAMP_ID);
    }

    /**
     * Looks the service up once through CaseHandlingServiceLocator and caches it; a value injected
     * through the setter is kept.
     */
    public CaseHandlingRelationService getCaseHandlingRelationService() {
        if (caseHandlingRelationService == null) {
            caseHandlingRelationService = CaseHandlingServiceLocator.getService(CaseHandlingRelationService.class);
        }
        return caseHandlingRelationService;
    }

    public void setCaseHandlingRelationService(CaseHandlingRelationService caseHandlingRelationService) {
        this.caseHandlingRelationService = caseHandlingRelationService;
    }

}
