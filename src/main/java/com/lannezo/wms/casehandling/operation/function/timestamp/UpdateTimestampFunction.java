/*
 * Applies parameter-driven changes to one timestamp of a case and saves it. process first gates on
 * three "#"-separated timestamp lists read from the triggering case: every mandatory timestamp
 * must be set, no prohibited one may be set, and at least one from the one-of list must be set. It
 * then resolves the target case from CHANGE_ON_CASE and picks the timestamp to change. Each
 * parameter present is copied onto that timestamp, and one updateTimestamp call saves it.
 * getTimestampDate and getDate turn a date parameter plus DATE_OFFSET into a Date. A parameter
 * that is absent (null) leaves its field unchanged.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;

public class UpdateTimestampFunction extends WMSBaseCaseFunction implements CaseFunction {

    private static final String SELF = "SELF";
    private static final String PARENT = "PARENT";
    private static final String CREATED_BY = "CREATED_BY";
    private static final String DATE_PARAM_PARENT_CASE_DATE = "PARENT_CASE_DATE";
    private static final String DATE_PARAM_TODAY = "TODAY";
    private static final String DATE_EMPTY = "DATE_EMPTY";

    protected static final String PARAM_MANDATORY_TS_LIST = "MANDATORY_TS_LIST";
    protected static final String PARAM_PROHIBITED_TS_LIST = "PROHIBITED_TS_LIST";
    protected static final String PARAM_CHANGE_ON_CASE = "CHANGE_ON_CASE";

    /**
     * Separates entries in MANDATORY_TS_LIST, PROHIBITED_TS_LIST and ONE_OF_MANDATORY_TS_LIST.
     */
    protected static final String LIST_SEPARATOR = "#";

    protected static final String PARAM_ONE_OF_MANDATORY_TS_LIST = "ONE_OF_MANDATORY_TS_LIST";
    private static final String PARAM_APPEND_COMMENT = "APPEND_COMMENT";
    private static final String PARAM_PARENT_TIMESTAMP_ID = "PARENT_TIMESTAMP_ID";
    private static final String PARAM_PARENT_NOT_SET_TIMESTAMP_ID = "PARENT_NOT_SET_TIMESTAMP_ID";

    public UpdateTimestampFunction() {

    }

    public UpdateTimestampFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        String mandatoryTsList = getParameter(PARAM_MANDATORY_TS_LIST);
        String prohibitedTsList = getParameter(PARAM_PROHIBITED_TS_LIST);
        String oneOfMandatoryTsList = getParameter(PARAM_ONE_OF_MANDATORY_TS_LIST);

        // All three checks read the triggering case, not the target case, and a blank list passes
        // its check. All three are evaluated before the combined gate below.
        boolean mandatoryOK = checkMandatoryTimestamps(mandatoryTsList, caseData);
        boolean noProhibitedTsIsSet = checkNoProhibitedTimestampIsSet(prohibitedTsList, caseData);
        boolean oneOfMandatoryOK = checkOneOfMandatoryTimestamps(oneOfMandatoryTsList, caseData);

        if (noProhibitedTsIsSet && mandatoryOK && oneOfMandatoryOK) {
            String changeOnCase = getParameter(PARAM_CHANGE_ON_CASE);
            BaseCaseData caseToChangeData = null;
            // Blank or SELF keeps the triggering case, PARENT loads the main case and CREATED_BY
            // the creating case; any other value leaves the target null and raises the exception
            // below.
            if (!StringUtil.isBlank(changeOnCase) && !changeOnCase.equalsIgnoreCase(SELF)) {
                if (changeOnCase.equalsIgnoreCase(PARENT)) {
                    caseToChangeData = getCaseDataAll(caseData.getMainCaseId(), caseData);
                } else if (changeOnCase.equalsIgnoreCase(CREATED_BY)) {
                    caseToChangeData = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
                }
            } else {
                caseToChangeData = caseData;
            }

            if (caseToChangeData == null) {
                throw new LogicException("Errand " + caseData.getCaseName() + " (" + caseData.getCaseTypeId()
                                + ") is not correctly configured. Could not find errand data. Check parameters!");
            }

            String timestampId = getParameter("TIMESTAMP_ID");
            BaseTimestampData tsData = (BaseTimestampData) caseToChangeData.getTimestampList()
                            .getLatestTimestampOfType(timestampId);

            // The test is != null, so even an empty value takes this branch. It replaces tsData
            // with the latest set timestamp of that type on the main case whose parent is the
            // target case's created-on-case timestamp. The final save still passes
            // caseToChangeData.
            if (getParameter(PARAM_PARENT_TIMESTAMP_ID) != null) {
            	String createdOnCaseTimestampId = caseToChangeData.getCreatedOnCaseTimestamp();
                tsData = (BaseTimestampData) getCaseDataAll(caseData.getMainCaseId(), caseData).getTimestampList()
                                .getLatestSetTimestampOfTypeAndParent(getParameter(PARAM_PARENT_TIMESTAMP_ID), createdOnCaseTimestampId);
            } else if (getParameter(PARAM_PARENT_NOT_SET_TIMESTAMP_ID) != null) {
            	String createdOnCaseTimestampId = caseToChangeData.getCreatedOnCaseTimestamp();
                tsData = (BaseTimestampData) getCaseDataAll(caseData.getMainCaseId(), caseData).getTimestampList()
                                .getLatestTimestampOfTypeAndParent(getParameter(PARAM_PARENT_NOT_SET_TIMESTAMP_ID), createdOnCaseTimestampId);
            }

            // When no timestamp is found, nothing is changed or saved and no error is raised.
            if (tsData != null) {
                // COMMENT is a text key resolved through Lang.getText. With APPEND_COMMENT "1"
                // (any case), the text follows the existing comment after a space: existing "A"
                // and text "B" give "A B". A null existing comment gives "null B" by string
                // concatenation. Any other APPEND_COMMENT value replaces the comment.
                if (getParameter("COMMENT") != null) {
                    String commentLoc = Lang.getText(getParameter("COMMENT"));
                    if (getParameter(PARAM_APPEND_COMMENT) != null) {
                        if (getParameter(PARAM_APPEND_COMMENT).equalsIgnoreCase("1")) {
                            String comment_new = tsData.getComment() + " " + commentLoc;
                            tsData.setComment(comment_new);
                        } else {
                            tsData.setComment(commentLoc);
                        }
                    } else {
                        tsData.setComment(commentLoc);
                    }
                }

                if (getParameter("COMMENT_ID") != null) {
                    tsData.setCommentId(getParameter("COMMENT_ID"));
                }
                // The value is stored as a one-element array without splitting, and it replaces
                // any existing dependents.
                if (getParameter("DEPENDENT_TIMESTAMP") != null) {
                    tsData.setDependentTimestamps(new String[] { getParameter("DEPENDENT_TIMESTAMP") });
                }
                if (getParameter("PROHIBITED_TIMESTAMP") != null) {
                    tsData.setProhibitedDependentTimestamps(new String[] { getParameter("PROHIBITED_TIMESTAMP") });
                }
                // A non-numeric SORT_ORDER makes Integer.parseInt throw NumberFormatException.
                if (getParameter("SORT_ORDER") != null) {
                    tsData.setSortOrder(Integer.parseInt(getParameter("SORT_ORDER")));
                }
                // This flag and the ones below become true only for the exact value "1". Any other
                // value, such as "true", sets them to false.
                if (getParameter("ENABLED_BUSINESS_LOGIC") != null) {
                    tsData.setEnabledBusinessLogic(getParameter("ENABLED_BUSINESS_LOGIC").equals("1"));
                }
                if (getParameter("ENABLED_CLEAR_TIMESTAMP") != null) {
                    tsData.setEnabledClearTimestamp(getParameter("ENABLED_CLEAR_TIMESTAMP").equals("1"));
                }
                if (getParameter("ENABLED_GUI") != null) {
                    tsData.setEnabledGUI(getParameter("ENABLED_GUI").equals("1"));
                }
                if (getParameter("ENABLED_SIGNATURE_CHANGE") != null) {
                    tsData.setEnabledSignatureChange(getParameter("ENABLED_SIGNATURE_CHANGE").equals("1"));
                }
                if (getParameter("GROUP_ID") != null) {
                    tsData.setGroupId(getParameter("GROUP_ID"));
                }
                if (getParameter("GROUP_NAME") != null) {
                    tsData.setGroupName(getParameter("GROUP_NAME"));
                }
                if (getParameter("HIDDEN") != null) {
                    tsData.setHidden(getParameter("HIDDEN").equals("1"));
                }
                // DATE_EMPTY, in any case, clears the schedule date. Any other value is parsed as
                // a date string.
                if (getParameter("SCHEDULE_DATE") != null) {
                    if (getParameter("SCHEDULE_DATE").equalsIgnoreCase(DATE_EMPTY)) {
                        tsData.setScheduleDate(null);
                    } else {
                        tsData.setScheduleDate(XDINUtil.formatStringToDate(getParameter("SCHEDULE_DATE")));
                    }
                }
                // The value can be a keyword (PARENT_CASE_DATE, TODAY) or a literal date, shifted
                // by DATE_OFFSET in getTimestampDate.
                if (getParameter("TIMESTAMP_DATE") != null) {
                    tsData.setTimestampDate(getTimestampDate(caseData, getParameter("TIMESTAMP_DATE")));
                }
                if (getParameter("TIMESTAMP_SIGNATURE") != null) {
                    tsData.setTimestampSignature(getParameter("TIMESTAMP_SIGNATURE"));
                }

                // The keyword PERFORMER_FROM_THIS_TS copies the performer unit of the initiating
                // timestamp, which must then be a BaseTimestampData. Any other value is stored as
                // the unit id itself.
                if (getParameter("PERFORMER_UNIT") != null) {
                    String performerUnit = getParameter("PERFORMER_UNIT");
                    if (getParameter("PERFORMER_UNIT").equals("PERFORMER_FROM_THIS_TS")) {
                        performerUnit = ((BaseTimestampData) initiatedByTimestamp).getPerformerUnitId();
                    }
                    tsData.setPerformerUnitId(performerUnit);
                }

                // A single save covers all the field changes made above.
                getCaseService().updateTimestamp(caseToChangeData, tsData);
            }
        }
    }

    /**
     * DATE_OFFSET defaults to 0; a non-numeric value throws NumberFormatException.
     * PARENT_CASE_DATE loads the main case with a minimal filter and returns null when its case
     * date is blank, which clears the timestamp date. Other values are rolled by the offset and
     * parsed. For example, TODAY with DATE_OFFSET "2" rolls the current date string by 2 through
     * XDINUtil.rollDateString.
     */
    private Date getTimestampDate(BaseCaseData caseData, String dateParameter) throws ApplicationException {
        int dateOffset = 0;
        if (getParameter("DATE_OFFSET") != null) {
            dateOffset = Integer.parseInt(getParameter("DATE_OFFSET"));
        }
        if (DATE_PARAM_PARENT_CASE_DATE.equals(dateParameter)) {
            FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
            BaseCaseData mainCase = (BaseCaseData) getCaseService().getCaseData(caseData.getMainCaseId(), filter);
            if (StringUtil.isBlank(mainCase.getCaseDate())) {
                return null;
            }
            return getDate(mainCase.getCaseDate(), dateOffset);
        }

        if (DATE_PARAM_TODAY.equals(dateParameter)) {
            return getDate(XDINUtil.getCurrentDateAsString(), dateOffset);
        }
        return getDate(dateParameter, dateOffset);

    }

    /**
     * A timestamp counts as set when its latest instance exists and has a timestamp date. The
     * method returns false at the first set entry: "A#B" with only B dated gives false.
     */
    private boolean checkNoProhibitedTimestampIsSet(String prohibitedTsList, BaseCaseData caseData) {
        if (!StringUtil.isBlank(prohibitedTsList)) {
            String[] prohibitedTsArray = prohibitedTsList.split(LIST_SEPARATOR);
            for (String prohibitedTS : prohibitedTsArray) {
                if (caseData.getLatestTimestamp(prohibitedTS) != null
                                && caseData.getLatestTimestamp(prohibitedTS).getTimestampDate() != null) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Returns false at the first entry that is missing or has no timestamp date. With "A#B" where
     * only A is dated, the result is false.
     */
    private boolean checkMandatoryTimestamps(String mandatoryTsList, BaseCaseData caseData) {
        if (!StringUtil.isBlank(mandatoryTsList)) {
            String[] mandatoryTsArray = mandatoryTsList.split(LIST_SEPARATOR);
            for (String mandatoryTS : mandatoryTsArray) {
                if (caseData.getLatestTimestamp(mandatoryTS) == null
                                || caseData.getLatestTimestamp(mandatoryTS).getTimestampDate() == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rolls the date string by the offset first, then parses the result; a parse failure surfaces
     * as ParameterException.
     */
    private Date getDate(String date, int dateOffset) throws ParameterException {
        String rolledDateString = XDINUtil.rollDateString(date, dateOffset);
        return XDINUtil.formatStringToDate(rolledDateString);
    }

    /**
     * The loop does not stop early, but the result is the same: true once any entry's latest
     * timestamp has a date. With "A#B" where only B is dated, the result is true; a blank list
     * also gives true.
     */
    private boolean checkOneOfMandatoryTimestamps(String oneOfMandatoryTsList, BaseCaseData caseData) {
        boolean atLeastOneTsSet = false;
        if (!StringUtil.isBlank(oneOfMandatoryTsList)) {
            String[] oneOfMandatoryTsArray = oneOfMandatoryTsList.split(LIST_SEPARATOR);
            for (String oneOfMandatoryTS : oneOfMandatoryTsArray) {
                if (caseData.getLatestTimestamp(oneOfMandatoryTS) != null
                                && caseData.getLatestTimestamp(oneOfMandatoryTS).getTimestampDate() != null) {
                    atLeastOneTsSet = true;
                }
            }
            return atLeastOneTsSet;
        } else {
            return true;
        }
    }
}
