package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.constants.TimestampConstants;
import com.lannezo.wms.casehandling.data.constants.TimestampConstantsImpl;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceLocal;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Function for a new WorkOrder that copies the timestamps set on the original WorkOrder, whose case id is
 * stored in the comment of the initiating timestamp.
 * 
 * Parameters:
 * ORIGINAL_CASE_ID_PREFIX - Will be displayed before the original case id
 * ORIGINAL_CASE_ID_SUFFIX - Will be displayed after the original case id
 * 
 * REPLACE_CASE_INFO - When true, will replace all information in caseInfo field with information about
 * original service. False by default.
 * 
 * CASE_INFO_DELIMITER - This text will be placed between current caseInfo and information about original
 * service when REPLACE_CASE_INFO is false
 * 
 */
public class CopyTimestampsFromOriginalServiceFunction extends WMSBaseCaseFunction {

    /**
     * Prefix text placed before the case id of the old WorkOrder.
     */
    protected final static String PARAM_TEXT_PREFIX = "ORIGINAL_CASE_ID_PREFIX";
    /**
     * Suffix text placed after the case id of the old WorkOrder.
     */
    protected final static String PARAM_TEXT_SUFFIX = "ORIGINAL_CASE_ID_SUFFIX";

    /**
     * Determines if the texts before and after the case id should be added to case info or replace the case info.
     * Default value is no (false).
     */
    protected final static String PARAM_REPLACE = "REPLACE_CASE_INFO";

    /**
     * In case PARAM_REPLACE  is set to "false" (default value) then this parameter defines delimiter which will be
     * placed between existing case info and text about the Original WorkOrder
     */
    protected final static String PARAM_CASE_INFO_DELIMITER = "CASE_INFO_DELIMITER";

    /**
     * Compared case-sensitively against the REPLACE_CASE_INFO parameter, so only the exact
     * lowercase text "true" turns replacement on.
     */
    protected final static String TRUE_VALUE = "true";

    /**
     * Used when CASE_INFO_DELIMITER is missing or blank, so existing case info and the original
     * case id are always separated.
     */
    protected final static String DEFAULT_DELIMITER = " / ";

    public CopyTimestampsFromOriginalServiceFunction() {

    }

    public CopyTimestampsFromOriginalServiceFunction(CaseServiceHandler caseServiceHandler,
            CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Timestamp ids of the INSTALLATION_CHANGE interface, resolved once when the class loads and
     * shared by all instances.
     */
    protected static final Collection<String> activationTss = TimestampConstantsImpl
            .getTimestampsInInterface(TimestampConstants.INSTALLATION_CHANGE.class);

    @Override
    @SuppressWarnings("unchecked")
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
            throws ApplicationException {

        // the case id of the original work order must be stored in the timestamp comment
        if (StringUtil.isBlank(initiatedByTimestamp.getComment())) {
            // Fails before any lookup, because without a case id in the comment there is no
            // original work order to copy from.
            throw new LogicException("Case id of the original case is not stored on timestamp {0}",
                    initiatedByTimestamp.getTimestampId());
        }

        // finds the 'WO' that was created on the initiating timestamp - it corresponds to the new WO.
        final List<BaseCaseData> woList = (List) caseData.getWorkorderList();
        // Stays null unless a work order in the list was created on the initiating timestamp.
        BaseCaseData newWOBaseCaseData = null;
        for (BaseCaseData wo : woList) {
            // Matches on the case timestamp id of the initiating timestamp, not on its timestamp
            // type, so the first work order created by this exact timestamp event wins.
            if (wo.getCreatedOnCaseTimestamp().equals(initiatedByTimestamp.getCaseTimestampId())) {
                // Reloads the full case data because the list entry is not used for timestamps or
                // updates.
                newWOBaseCaseData = getCaseService().getCaseDataAll(wo.getCaseId());
                break;
            }
        }

        if (newWOBaseCaseData == null) {
            throw new LogicException("Something went horribly wrong and the new WO wasn't created.",
                    initiatedByTimestamp.getTimestampId());
        }

        // retrieves the newly created work order and maps its timestamps by timestamp type id.
        WorkOrder newWoData = (WorkOrder) this.getPerformerIntegrationService().getWorkOrder(
                newWOBaseCaseData.getCaseId());
        // Keyed by timestamp type id; if the new work order holds several timestamps of one type,
        // the last one listed is kept.
        Map<Integer, TimestampInfo> newTsMap = new HashMap<>();
        for (TimestampInfo ti : newWoData.getData().getTimestampList().getTimestampInfo()) {
            newTsMap.put(ti.getTimestampTypeId(), ti);
        }

        // -------------------------------------------------------------
        // Now that all the information needed from the new work order is
        // here we get the old work order's timestamps and set
        // the caseInfo field of the new work order...

        // loads the ID of the 'WO' case from which the new WO was created
        String originalWOCaseId = initiatedByTimestamp.getComment().trim();

        // get the data for the original work order corresponding to the case ID
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        // Only the case id of the original case is needed here, so the filter asks for no related
        // data.
        filter.setGetNone();
        BaseCaseData originalWOBaseCaseData = (BaseCaseData) getCaseService().getCaseData(originalWOCaseId, filter);

        // retrieves the original work order and parses it to get the list
        // of timestamps.
        WorkOrder originalWoData = (WorkOrder) this.getPerformerIntegrationService().getWorkOrder(
                originalWOBaseCaseData.getCaseId());
        TimestampInfo[] origWoTsArray = originalWoData.getData().getTimestampList().getTimestampInfo();

        // for every timestamp in the original work order that is also found in the
        // new work order we create the equivalent timestamp.
        for (TimestampInfo origTsInfo : origWoTsArray) {

            // The same type id is used both to look up the new work order's timestamp and, as a
            // string, the case's latest timestamp.
            int timestampId = origTsInfo.getTimestampTypeId();

            TimestampInfo newTS = newTsMap.get(timestampId);
            TimestampData caseTimestamp = newWOBaseCaseData.getLatestTimestamp(String.valueOf(timestampId));

            // A timestamp is created only when the new work order's timestamps include this type
            // and the case has none of it yet, so a rerun does not duplicate timestamps.
            if (newTS != null && caseTimestamp == null) {
                this.createTimestamp(newWOBaseCaseData, String.valueOf(timestampId));
            }
        }

        // Must be set before the case info is built, since copyOriginalCaseIdToCaseInfo reads the
        // original case id back from the case data.
        newWOBaseCaseData.setOriginalCaseId(originalWOBaseCaseData.getCaseId());
        this.copyOriginalCaseIdToCaseInfo(newWOBaseCaseData);
        // Persists both the original case id and the changed case info in one update.
        getCaseService().updateOrCreateCase(newWOBaseCaseData);
    }

    /**
     * Adds to the older value of the CaseInfo a string which says which original WorkOrder this WorkOrder is
     * based on.
     * 
     * The parameters PARAM_TEXT_PREFIX, PARAM_TEXT_SUFFIX and PARAM_REPLACE configure the look and behaviour.
     * 
     * @param woCaseData data to update
     */
    protected void copyOriginalCaseIdToCaseInfo(BaseCaseData woCaseData) {
        String prefix = getParameter(PARAM_TEXT_PREFIX);
        String suffix = getParameter(PARAM_TEXT_SUFFIX);
        // The parameter is read twice; a blank value falls back to " / ".
        String delimiter =
                StringUtil.isBlank(getParameter(PARAM_CASE_INFO_DELIMITER)) ? DEFAULT_DELIMITER : getParameter(PARAM_CASE_INFO_DELIMITER);
        boolean replace = TRUE_VALUE.equals(getParameter(PARAM_REPLACE));
        String infoToUpdate = woCaseData.getCaseInfo();
        StringBuilder sb = new StringBuilder();
        // The delimiter is put first and only when there is existing info; in replace mode it is
        // still put first when info exists.
        if (!StringUtil.isBlank(infoToUpdate)) {
            sb.append(delimiter);
        }

        if (!StringUtil.isBlank(prefix)) {
            sb.append(prefix);
            sb.append(" ");
        }
        sb.append(woCaseData.getOriginalCaseId());
        if (!StringUtil.isBlank(suffix)) {
            sb.append(" ");
            sb.append(suffix);
        }
        // With blank existing info the text has no leading delimiter, so assigning it is the same
        // in both modes.
        if (replace || StringUtil.isBlank(infoToUpdate)) {
            infoToUpdate = sb.toString();
        } else {
            infoToUpdate += sb.toString();
        }
        // Caps the case info below 1900 characters: a 2000-character value becomes its first 1896
        // characters plus "...", 1899 in all.
        if (infoToUpdate.length() >= 1900) {
            infoToUpdate = infoToUpdate.substring(0, 1896) + "...";
        }
        woCaseData.setCaseInfo(infoToUpdate);
    }

    /**
     * The PerformerIntegrationService. Overrides the inherited lookup.
     * 
     * @return the PerformerIntegrationService.
     * @throws ApplicationException
     */
    @Override
    protected PerformerIntegrationServiceLocal getPerformerIntegrationService()
            throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PerformerIntegrationServiceHomeLocal home = (PerformerIntegrationServiceHomeLocal) hFact
                    .lookUpLocalHome(PerformerIntegrationServiceHomeLocal.class,
                            "java:comp/env/ejb/PerformerIntegrationServiceBeanLocal");
            // A new local bean is looked up and created on every call; any failure is wrapped in a
            // ClientException.
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Cannot get PerformerIntegrationService.", "", "", "", e);
        }
    }

    /**
     * Creates a new timestamp with the given id on the case.
     */
    protected void createTimestamp(BaseCaseData caseData, String tsId) throws ApplicationException {
        // The factory is called with null; the case id and timestamp id are set on the returned
        // object before it is created.
        final BaseTimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
        newTimestamp.setCaseId(caseData.getCaseId());
        newTimestamp.setHidden(false);
        newTimestamp.setEnabledBusinessLogic(true);
        // Created timestamps are visible but marked not enabled for the GUI, while business logic,
        // signature change and clearing stay enabled.
        newTimestamp.setEnabledGUI(false);
        newTimestamp.setEnabledSignatureChange(true);
        newTimestamp.setEnabledClearTimestamp(true);
        newTimestamp.setTimestampId(tsId);
        caseServiceHandler._createNewTimestamp(caseData, newTimestamp);
    }
}
