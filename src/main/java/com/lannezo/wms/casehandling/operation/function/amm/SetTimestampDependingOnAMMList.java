/*
 * Sets one of two configured timestamps on a case, depending on whether its installation counts as
 * read remotely, appears on a configured AMM list, or is of the T7 designation type. The AMM_LIST
 * parameter names one of three lists, which getAmmList turns into a case reason code. A case is on
 * the list when the first open case of type 157 for the same installation and network has that
 * reason. TIMESTAMP_CRITERIA_TRUE or TIMESTAMP_CRITERIA_FALSE then names the timestamp type whose
 * latest instance is passed to the inherited setTimestamp.
 */
package com.lannezo.wms.casehandling.operation.function.amm;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.operation.function.timestamp.SetTimestampFunction;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;

import java.util.Collection;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class SetTimestampDependingOnAMMList extends SetTimestampFunction {
    private static BaseLogHandler logger = BaseLogHandler.getInstance(SetTimestampDependingOnAMMList.class);
    /**
     * Highest fuse value that still counts as remote read; isRemoteRead accepts values equal to
     * it.
     */
    protected static final int MAX_FUSE_FOR_AMM = 63;

    /**
     * Parameter name and the three values getAmmList accepts for it, matched ignoring case.
     */
    public static final String AMM_LIST = "AMM_LIST";
    public static final String AMM_LIST_PLANNED = "PLANNED";
    public static final String AMM_LIST_EXLUDED = "EXLUDED";
    public static final String AMM_LIST_EXCEPTION = "EXCEPTION";

    /**
     * Parameter names holding the timestamp type ids to set when the criteria do or do not hold.
     */
    public static final String TIMESTAMP_CRITERIA_TRUE = "TIMESTAMP_CRITERIA_TRUE";
    public static final String TIMESTAMP_CRITERIA_FALSE = "TIMESTAMP_CRITERIA_FALSE";

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // An unknown or missing AMM_LIST value yields null and stops processing with a
        // configuration error naming the initiating timestamp and the case type.
        String ammList = getAmmList();

        if (ammList == null) {   
            throw new ApplicationException("Incorrect configuration of parameter " + AMM_LIST + "= on timestamp " + initiatedByTimestamp.getTimestampId() + " for process " + caseData.getCaseTypeId() + ".");
        }
    	
        InstallationBeanData instData = caseData.getInstallationInfo();
        // The checks short-circuit left to right, so the case search in isOnAmmList runs only when
        // the installation is not remote read. If a criterion holds but TIMESTAMP_CRITERIA_TRUE is
        // blank, control falls to the else branch and the false timestamp is set instead.
        if ((isRemoteRead(instData) || isOnAmmList(caseData, ammList) || InstallationDesignationTypeUtil.isT7(instData))
                && !StringUtil.isBlank(getParameter(TIMESTAMP_CRITERIA_TRUE))) {
            TimestampData tsData = caseData.getLatestTimestamp(getParameter(TIMESTAMP_CRITERIA_TRUE));
            setTimestamp(caseData, tsData);
        } else {
            // When this parameter is blank too, the method returns without setting any timestamp.
            if (!StringUtil.isBlank(getParameter(TIMESTAMP_CRITERIA_FALSE))) {
                TimestampData tsData = caseData.getLatestTimestamp(getParameter(TIMESTAMP_CRITERIA_FALSE));
                setTimestamp(caseData, tsData);
            }
        }
    }

    /**
     * Compares the mapped list code, such as "72" for PLANNED, with the reason id of the remote
     * meter change case; without such a case the answer is false.
     */
    private boolean isOnAmmList(BaseCaseData caseData, String ammList) throws ApplicationException {
        boolean result = false;
        BaseCaseData remoteMeterChange = getRemoteMeterChangeCase(caseData);
        if (remoteMeterChange != null) {
            result = ammList.equals(remoteMeterChange.getCaseReasonId());
        }	
        return result;
    }

    /**
     * Remote read means fuse at most 63, reading method "2" and calculation method Z31 in any
     * letter case. Example: fuse "40", method "2", calculation "z31" gives true; fuse "64" gives
     * false; a fuse that does not parse, null included, is logged and gives false.
     */
    protected boolean isRemoteRead(InstallationBeanData instData) {
        int fuseSize;
        try {
            fuseSize = Integer.parseInt(instData.getIFuse());
        } catch (NumberFormatException e) {
            logger.error("Unable to parse fuse: '" + instData.getIFuse() + "'", e);
            return false; 
        }
        return (fuseSize <= MAX_FUSE_FOR_AMM) &&
            "2".equals(instData.getIReadingMethod()) && 
            "Z31".equalsIgnoreCase(instData.getICalculationMethod());
    }

    /**
     * Same rule applied to the field names of the case's own installation info.
     */
    protected boolean isRemoteRead(CaseInstallationInfoData instData) {
        int fuseSize;
        try {
            fuseSize = Integer.parseInt(instData.getFuse());
        } catch (NumberFormatException e) {
            logger.error("Unable to parse fuse: '" + instData.getFuse() + "'", e);
            return false;
        }
        return (fuseSize <= MAX_FUSE_FOR_AMM) && 
            "2".equals(instData.getReadingMethod()) &&
            "Z31".equalsIgnoreCase(instData.getCalculationMethod());
    }

    /**
     * PLANNED maps to "72", EXCEPTION to "73" and EXLUDED to "74"; anything else, including an
     * absent parameter, maps to null.
     */
    protected String getAmmList() {
        String ammList = getParameter("AMM_LIST");
        if ("PLANNED".equalsIgnoreCase(ammList))
            return "72";
        if ("EXLUDED".equalsIgnoreCase(ammList))
                return "74";
        if ("EXCEPTION".equalsIgnoreCase(ammList))
                    return "73";
        return null;
     }

    /**
     * Searches for cases of type 157 on the same installation and network with status 1 or 2 and
     * loads the first one the search returns in full; a null or empty result gives null.
     */
    private BaseCaseData getRemoteMeterChangeCase(BaseCaseData caseData) throws ApplicationException {
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setCaseTypeId(String.valueOf(157));
        caseFilter.setInstallationId(caseData.getInstallationId());
        caseFilter.setNetwork(caseData.getNetwork());
        caseFilter.setStatusId("1, 2");

        Collection result = getCaseService().searchCase(caseFilter);
		
        if ((result != null) && (result.size() > 0)) {
            BaseSearchCaseData caseSearch = (BaseSearchCaseData) result.iterator().next();
            return getCaseDataAll(caseSearch.getCaseId(), caseData);
        }
		
        return null;
    }
}
