/*
 * Converts a case from the older case model into the WMS form and is driven by process. process
 * guards the input, loads the timestamp list when it is absent, and sends customer-contact cases
 * (type group 3) to convertOldCustomerContactCase and every other case to convertOldCase. Both
 * paths create or update timestamps before converting old work orders, record the converted info,
 * reload the case through the case service with a get-all filter, and then copy related data into
 * the wms_ tables from that reloaded object. Each database helper opens its own connection on the
 * ArendeDB datasource and closes it in finally. Each helper rethrows ApplicationException
 * unchanged and wraps other failures in ClientException. convertOldCase then sets chosen
 * timestamps with a fixed conversion signature and comment, depending on case type, installation
 * status and contract state.
 */
package com.lannezo.wms.casehandling.operation.function.cases.oldcase;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.dao.casecounterinfo.CaseCounterInfoDAO;
import com.lannezo.wms.casehandling.dao.casecounterinfo.OracleCaseCounterInfoDAO;
import com.lannezo.wms.casehandling.dao.casemeterinfo.CaseMeterInfoDAO;
import com.lannezo.wms.casehandling.dao.casemeterinfo.OracleCaseMeterInfoDAO;
import com.lannezo.wms.casehandling.dao.casemiscinfo.CaseMiscInfoDAO;
import com.lannezo.wms.casehandling.dao.casemiscinfo.OracleCaseMiscInfoDAO;
import com.lannezo.wms.casehandling.dao.cases.FocusCaseDAO;
import com.lannezo.wms.casehandling.dao.cases.OracleCaseDAO;
import com.lannezo.wms.casehandling.dao.cases.OracleCaseData;
import com.lannezo.wms.casehandling.dao.casetimestampconnection.CaseTimestampConnectionDAO;
import com.lannezo.wms.casehandling.dao.timestamp.CaseTimestampDAO;
import com.lannezo.wms.casehandling.dao.timestamp.CaseTimestampData;
import com.lannezo.wms.casehandling.dao.timestamp.OracleCaseTimestampDAO;
import com.lannezo.wms.casehandling.data.ConvertToWMSGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.ActivationCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.handler.TimestampHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.contract.HandleHourlyInstallationsFunction;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.casehandling.operation.function.meterreading.CalculateMeterReadingFunction;
import com.lannezo.wms.casehandling.operation.function.meterreading.SetMeterReadingTimestampFunction;
import com.lannezo.wms.casehandling.operation.function.movemanagement.AddOldCustomerInfoToActivationFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseCompositeVO;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Converts an old case to a WMS case. This function creates the WMS
 * entities corresponding to the old case and registers that the case
 * has been converted.
 */
public class ConvertToWMSCaseFunction extends WMSBaseCaseFunction implements CaseFunction
{
    /**
     * Signature written on each timestamp that this class dates itself, always together with
     * WMS_CONVERTED_COMMENT. This happens in convertOldCase, convertOldWorkOrder,
     * hideObsoleteTimestamps, createUpdateRequiredTimestamps and copyOldTSInfo. copyOldTSInfo also
     * falls back to it when the installation-change source timestamp for "458" has no signature of
     * its own.
     */
    private final String WMS_CONVERTED_SIGN     = "WMSConv";
    /**
     * Comment text written next to WMS_CONVERTED_SIGN; in Swedish it says the value was set
     * automatically at conversion. copyOldTSInfo uses it as the fallback comment for "458" when
     * the chosen source timestamp carries no comment.
     */
    private final String WMS_CONVERTED_COMMENT  = "Automatiskt satt vid konvertering";

    public ConvertToWMSCaseFunction() {
        super();
    }

    /**
     * Passes the handler and operation info to WMSBaseCaseFunction. The handler is later reached
     * as caseServiceHandler for the rollback in process, for relation creation in
     * createParentCaseRelations and convertOldWorkOrder, and for new timestamps in
     * createTimestamp.
     */
    public ConvertToWMSCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    /**
     * Entry point of the function. The case id is registered in ConvertedCasesStack for the length
     * of the call. Input without an id or type, or a case that already has a created-by case,
     * returns without any change. The call then ensures a timestamp list and dispatches by case
     * type group. An ApplicationException from any step triggers the handler's rollbackTransaction
     * and is rethrown unchanged. Exceptions of other types leave without that call. The
     * initiatedByTimestamp argument is not used by this function.
     */
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        try {
            // Registration comes before every guard below, and the finally block calls
            // removeCaseUnderConversion with the same expression. Each exit path, including the
            // early returns, therefore pairs this add with a remove.
            ConvertedCasesStack.addCaseUnderConversion(caseData.getCaseId());

            if (caseData == null) {
                return;
            }
            // An empty or missing id or case type ends the call quietly: no exception is raised
            // and nothing is written or rolled back.
            String caseId = caseData.getCaseId();
            if (caseId == null || caseId.equals("")) {
                return;
            }
            String caseTypeId = caseData.getCaseTypeId();
            if (caseTypeId == null || caseTypeId.equals("")) {
                return;
            }

            // If this is already a sub case, just return
            if (caseData.getCreatedByCaseId() != null && !caseData.getCreatedByCaseId().equals("")) {
                return;
            }

            BaseLogHandler.debug(this.getClass().getName(), "ConvertToWMSCaseFunction", caseId);
            // The list is fetched from the database only when the caller did not supply one. Later
            // steps read caseData.getTimestampList() directly, for example hideObsoleteTimestamps
            // for installation change cases and copyOldTSInfo for "458".
            if (caseData.getTimestampList() == null) {
                caseData.setTimestampList(getDatabaseHandler().getTimestampList(caseData, false));
            }

            // Customer contact cases are converted separately
            if (CaseUtil.getCaseTypeGroupId(caseTypeId).equals(String.valueOf(3)))
                convertOldCustomerContactCase(caseData);
            else
                convertOldCase(caseData);

        } catch (ApplicationException ae) {
            // The rollback happens before the same exception object is rethrown, so the caller
            // sees the original error after the handler has been told to roll back.
            caseServiceHandler.rollbackTransaction();
            throw (ae);
        } finally {
            ConvertedCasesStack.removeCaseUnderConversion(caseData.getCaseId());
        }
    }


    /**
     * Shorter conversion path used for customer-contact cases. It skips the case-type exclusion
     * list, getInitiatingTSId, sibling conversion, parent relations and the closing timestamp
     * logic of convertOldCase. Timestamps and work orders are converted first, the converted info
     * is written, and the case is reloaded before copyAllRelatedInfo runs on that reloaded copy.
     */
    private void convertOldCustomerContactCase(BaseCaseData caseData) throws ApplicationException {
        // Create all required timestamps based on casetype
        BaseLogHandler.debug(this.getClass().getName(), "convertOldCustomerContactCase", "handleTimestamps");
        // The initiating timestamp id is fixed to "101" for these cases, and the same id is passed
        // to handleWorkorders below. handleTimestamps itself does not use the id;
        // createUpdateRequiredTimestamps receives it but builds its timestamps from the case
        // type's configuration.
        handleTimestamps(caseData, "101");

        // Create and save all WorkOrders for this case
        BaseLogHandler.debug(this.getClass().getName(), "convertOldCustomerContactCase", "handleWorkorders");
        // Unlike convertOldCase, this call is unconditional because the initiating id here is
        // never null.
        handleWorkorders(caseData, "101");

        // Register that the case is converted
        BaseLogHandler.debug(this.getClass().getName(), "convertOldCustomerContactCase", "setCaseConvertedInfo");
        // The case is recorded as its own creator, with its own type as parent type; both values
        // go to memory and to the case row in one update.
        setCaseConvertedInfo(caseData, caseData.getCaseId(), caseData.getCaseTypeId());

        // Reload the case with all data
        BaseLogHandler.debug(this.getClass().getName(), "convertOldCustomerContactCase", "getCaseDataAll");
        // The top-level reload uses conversion function type 0, while every nested load in this
        // class (sub cases, main case, work orders) uses 2.
        ConvertToWMSGetCaseFilter filter = new ConvertToWMSGetCaseFilter();
        filter.setGetAll();
        filter.setConversionFunctionType(0);

        // The parameter is reassigned to the reloaded object. copyAllRelatedInfo therefore works
        // on the state written by the steps above, not on the object the caller passed in.
        caseData = (BaseCaseData)getCaseService().getCaseData(caseData.getCaseId(), filter);

        // Copy all related info from old BaseCaseData to all related WMS entities
        BaseLogHandler.debug(this.getClass().getName(), "convertOldCustomerContactCase", "copyAllRelatedInfo");
        copyAllRelatedInfo(caseData);
    }


    /**
     * Full conversion for every case type outside group 3. After the type check it derives the
     * work-order initiating timestamp id, converts timestamps and work orders, writes the
     * converted info, converts sub cases, links the parent case, reloads the case and copies
     * related data. Unless the reloaded status is "4", it then dates chosen timestamps per case
     * type: disconnect types 183, 237, 184 and 185; activation types 186, 187 and 188; and move
     * types 181 and 182.
     */
    private void convertOldCase(BaseCaseData caseData) throws ApplicationException {
        CaseHandlingServiceLocal caseService = getCaseService();

        // Types rejected by checkConvertCaseType end the conversion here, before anything is
        // written. The registration in ConvertedCasesStack is still undone by process.
        if (!checkConvertCaseType(caseData.getCaseTypeId()))
            return;

        // The id can be null; for example a case of type 182 outside group 6 maps to null.
        // Timestamps are then still converted, but handleWorkorders is skipped below.
        String newWOInitiatingTSId = getInitiatingTSId(caseData);

        // Create all required timestamps based on casetype
        BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "handleTimestamps");
        // Timestamps must exist before work orders are converted. convertOldWorkOrder looks up the
        // initiating timestamp in caseData's timestamp list, and createUpdateRequiredTimestamps
        // refreshes that list after it creates rows.
        handleTimestamps(caseData, newWOInitiatingTSId);

        // Create and save all WorkOrders for this case
        BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "handleWorkorders");
        if (newWOInitiatingTSId != null)
            handleWorkorders(caseData, newWOInitiatingTSId);

        // Register that the case is converted
        BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "setCaseConvertedInfo");
        // This writes the case's own id as creator and its own type as parent type.
        // createParentCaseRelations may later replace the creator with the main case id for some
        // types, and may replace the parent type with the main case's type.
        setCaseConvertedInfo(caseData, caseData.getCaseId(), caseData.getCaseTypeId());

        BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "convertSiblingCases");
        // Sub cases are handled before parent relations and before the reload below. The reload is
        // therefore the last read and comes after every write made by these steps.
        convertSiblingCases(caseData);

        BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "createParentCaseRelations");
        createParentCaseRelations(caseData);

        // Reload the case with all data
        BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "getCaseDataAll");
        ConvertToWMSGetCaseFilter filter = new ConvertToWMSGetCaseFilter();
        filter.setGetAll();
        filter.setConversionFunctionType(0);
        // caseData points to the reloaded object from here on. Every status, installation and
        // timestamp check below reads the reloaded data.
        caseData = (BaseCaseData)caseService.getCaseData(caseData.getCaseId(), filter);

        // Copy all related info from old BaseCaseData to all related WMS entities
        BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "copyAllRelatedInfo");
        copyAllRelatedInfo(caseData);

        // Status "4" skips all the timestamp work that follows; for such cases only the steps
        // above take effect.
        if (! "4".equals(caseData.getStatusId())) {

            // Set the disconnect timestamp if the installation is disconnected
            if (caseData.getCaseTypeId().equals(String.valueOf(183)) || caseData.getCaseTypeId().equals(String.valueOf(237))
                    || caseData.getCaseTypeId().equals(String.valueOf(184)) || caseData.getCaseTypeId().equals(String.valueOf(185))) {
                // The disconnect timestamp is set only when the installation status starts with
                // "Från.". Its id is "111", or "42" for type 184. It is set only if such an entry
                // exists and checkLatestTimestampSet reports it unset, so an already signed entry
                // is left as it is.
                if (caseData.getInstallationInfo().getIStatus().startsWith("Från.")) {
                    String disTSStr = "111";
                    if (caseData.isCaseType(184)) {
                        disTSStr = "42";
                    }
                    if (caseData.getLatestTimestamp(disTSStr) != null && !caseData.checkLatestTimestampSet(disTSStr)) {
                        TimestampData disTS = caseData.getLatestTimestamp(disTSStr);
                        // Pattern used for every timestamp this method sets: raise the
                        // ignore-operations flag, use the current date, the conversion signature
                        // and comment, then hand the timestamp to caseService.setTimestamp
                        // together with the case.
                        disTS.setIgnoreOperations(true);
                        disTS.setTimestampDate(new Date());
                        disTS.setTimestampSignature(WMS_CONVERTED_SIGN);
                        disTS.setComment(WMS_CONVERTED_COMMENT);
                        caseService.setTimestamp(caseData, disTS);
                    }
                }

                // SetMeterReadingTimestampFunction runs for every case in this type group, whether
                // or not the disconnect timestamp was set. It gets a fresh CaseOperationInfo and
                // no initiating timestamp.
                SetMeterReadingTimestampFunction func =
                    (SetMeterReadingTimestampFunction) caseService.getCaseFunction(SetMeterReadingTimestampFunction.class);
                BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "Process SetMeterReadingTimestampFunction");
                CaseOperationInfo coInfo = new CaseOperationInfo();
                func.setCaseOperationInfo(coInfo);
                func.process(caseData, null);
            }
            // Set the activate timestamp if the installation is active
            if (caseData.getCaseTypeId().equals(String.valueOf(186)) || caseData.getCaseTypeId().equals(String.valueOf(187))
                    || caseData.getCaseTypeId().equals(String.valueOf(188))) {
                // Only when the comparator matches the installation status to "Active" is "495"
                // considered, and only if CaseUtil reports that "495" is not yet set.
                if (InstallationStatusLangComparator.compare(caseData.getInstallationInfo().getIStatus(), "Active")) {
                    String recTSStr = "495";
                    if (!CaseUtil.isTimestampSet(recTSStr, caseData)) {
                        // Set MR received...
                        if ("3".equals(caseData.getStatusId())) {
                            TimestampData tsMRRec = caseData.getTimestampList().getLatestTimestampOfType("27");
                            if (tsMRRec != null && (tsMRRec.getTimestampDate() == null || tsMRRec.getTimestampDate().equals("")) && (tsMRRec.getTimestampSignature() == null || tsMRRec.getTimestampSignature().equals(""))) {
                                BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "Set ts METER_READING_RECEIVED");
                                tsMRRec.setIgnoreOperations(true);
                                tsMRRec.setTimestampDate(new Date());
                                tsMRRec.setTimestampSignature(WMS_CONVERTED_SIGN);
                                tsMRRec.setComment(WMS_CONVERTED_COMMENT);
                                caseService.setTimestamp(caseData, tsMRRec);
                            }
                        }

                        // "495" is dated whenever an entry exists, whether or not "27" was set
                        // above.
                        TimestampData recTS = caseData.getLatestTimestamp(recTSStr);
                        if (recTS != null) {
                            BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "Set ts ACTIVATE_INSTALLATION");
                            recTS.setIgnoreOperations(true);
                            recTS.setTimestampDate(new Date());
                            recTS.setTimestampSignature(WMS_CONVERTED_SIGN);
                            recTS.setComment(WMS_CONVERTED_COMMENT);
                            caseService.setTimestamp(caseData, recTS);
                        }
                    }
                }

                // As in the disconnect group, the meter-reading timestamp function runs for every
                // activation type, active or not, with a fresh CaseOperationInfo.
                SetMeterReadingTimestampFunction func =
                    (SetMeterReadingTimestampFunction) caseService.getCaseFunction(SetMeterReadingTimestampFunction.class);
                BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "Process SetMeterReadingTimestampFunction");
                CaseOperationInfo coInfo = new CaseOperationInfo();
                func.setCaseOperationInfo(coInfo);
                func.process(caseData, null);
            }
            // MOVE_OUT or MOVE_IN
            if (caseData.getCaseTypeId().equals(String.valueOf(181)) || caseData.getCaseTypeId().equals(String.valueOf(182))) {
                BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "Handle move in/out");

                // Check if contract exists
                boolean             contractExists      = false;
                // contractExists means the case's contract info matches the latest contract of the
                // installation. newerContractExists is computed only for 182 and means the latest
                // contract starts later than the case's contract start date. Both stay false when
                // no contract or no contract info is found.
                boolean             newerContractExists = false;
                ContractVO latestContract = null;
                try {
                    // ObjectNotFoundException means the installation has no contract;
                    // latestContract then stays null and the block below is skipped.
                    latestContract = getContractService().getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
                } catch (ObjectNotFoundException enfe) {
                    // Do nothing here
                }
                if (latestContract != null) {
                    // For a ContractCase other than 189, copyAllRelatedInfo has just written this
                    // row through copyCaseContractInfo, built from the case date. That is where
                    // its start or end date comes from.
                    CaseContractInfoData contactInfo = getDBHandler().getCaseContractInfo((ContractCase)caseData);
                    if (contactInfo != null) {
                        if (caseData.getCaseTypeId().equals(String.valueOf(181))) {
                            // For 181 the contract counts as existing when the end dates are
                            // equal. It also counts when getDateSpanInDays between the case end
                            // date and the latest contract's start date is zero or more. A parse
                            // failure here is not caught locally and leaves through the outer
                            // wrappers.
                            if (contactInfo.getEndDate().equals(latestContract.getEndDate()) ||
                                (XDINUtil.getDateSpanInDays(XDINUtil.formatStringToDate(contactInfo.getEndDate()),
                                                            XDINUtil.formatStringToDate(latestContract.getStartDate())) >= 0) ) {
                                contractExists = true;
                            }
                        }
                        if (caseData.getCaseTypeId().equals(String.valueOf(182))) {
                            // For 182 the start dates must be equal strings to count as existing;
                            // the day span below only decides newerContractExists.
                            if (contactInfo.getStartDate().equals(latestContract.getStartDate()))
                                contractExists = true;

                            // Check if newer contract exists for move in cases
                            try {
                                // A span greater than zero from the case start date to the latest
                                // contract start sets newerContractExists. A span of zero does
                                // not. Parse or date errors are swallowed and leave the flag
                                // false.
                                if (XDINUtil.getDateSpanInDays(XDINUtil.formatStringToDate(contactInfo.getStartDate()), XDINUtil.formatStringToDate(latestContract.getStartDate())) > 0) {
                                    newerContractExists = true;
                                }
                            } catch (Exception e) {
                                // parse/date errors -> handle as if no new contract exists
                            }
                        }
                    }
                }

                // Check if hourly installation
                boolean hourlyInstallation = caseData.getInstallationInfo().getIMeasureMethod().equals("Z02");

                // Special handling if hourly installation
                if (hourlyInstallation) {
                    // Measure method "Z02" is treated as hourly here. For such installations "27"
                    // is dated whenever an entry exists, even if it already has a date or
                    // signature.
                    TimestampData mrReceivedTS = caseData.getTimestampList().getLatestTimestampOfType("27");
                    if (mrReceivedTS != null) {
                        mrReceivedTS.setIgnoreOperations(true);
                        mrReceivedTS.setTimestampDate(new Date());
                        mrReceivedTS.setComment(WMS_CONVERTED_COMMENT);
                        mrReceivedTS.setTimestampSignature(WMS_CONVERTED_SIGN);
                        caseService.setTimestamp(caseData, mrReceivedTS);
                    }
                }

                // If contract exists, make sure timestamp for contract creation is set
                if (contractExists) {
                    // "486" is dated only when an entry exists. For status "3", an empty "27" is
                    // dated first, the same order as in the activation branch.
                    TimestampData tsContr = caseData.getTimestampList().getLatestTimestampOfType("486");
                    if (tsContr != null) {
                        // If planned, set meter reading received timestamp before setting create contract timestamp
                        if ("3".equals(caseData.getStatusId())) {
                            TimestampData tsMRRec = caseData.getTimestampList().getLatestTimestampOfType("27");
                            if (tsMRRec != null && (tsMRRec.getTimestampDate() == null || tsMRRec.getTimestampDate().equals("")) && (tsMRRec.getTimestampSignature() == null || tsMRRec.getTimestampSignature().equals(""))) {
                                BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "Set ts METER_READING_RECEIVED");
                                tsMRRec.setIgnoreOperations(true);
                                tsMRRec.setTimestampDate(new Date());
                                tsMRRec.setTimestampSignature(WMS_CONVERTED_SIGN);
                                tsMRRec.setComment(WMS_CONVERTED_COMMENT);
                                caseService.setTimestamp(caseData, tsMRRec);
                            }
                        }

                        BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "Set ts CREATE_CONTRACT");
                        tsContr.setIgnoreOperations(true);
                        tsContr.setTimestampDate(new Date());
                        tsContr.setTimestampSignature(WMS_CONVERTED_SIGN);
                        tsContr.setComment(WMS_CONVERTED_COMMENT);
                        caseService.setTimestamp(caseData, tsContr);
                    }
                }

                // Contract does not exist
                else {
                    //Check if the installation belongs to pomax system
                    boolean pomaxInstallation = false;
                    try {
                        // The installation counts as pomax only when getDebitSystem returns "0".
                        // Any exception, including a null result meeting equals, leaves the flag
                        // false.
                        pomaxInstallation = getContractService().getDebitSystem(caseData.getInstallationId(), caseData.getNetwork()).equals("0");
                    } catch (Exception e) { // DO nothing here
                    }

                    // For pomax installations move-out case, set all necessary actions for a hourly installation.
                    if (pomaxInstallation && caseData.isCaseType(181)) {
                        HandleHourlyInstallationsFunction func1 =
                            (HandleHourlyInstallationsFunction) caseService.getCaseFunction(HandleHourlyInstallationsFunction.class);
                        BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "Process HandleHourlyInstallationsFunction");
                        CaseOperationInfo coInfo = new CaseOperationInfo();
                        coInfo.setParameters("CREATE_NET_CONTRACT_CASE=false");
                        func1.setCaseOperationInfo(coInfo);
                        func1.process(caseData, null);
                    }
                    // other installations move-in or move-out
                    else {
                        // if NET_CONTRACT_EFFECT timestamp exist, set it
                        TimestampData netContractTS = caseData.getTimestampList().getLatestTimestampOfType("237");
                        // "237" is dated whenever an entry exists, regardless of its current date
                        // or signature.
                        if (netContractTS != null) {
                            BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "Set ts NET_CONTRACT_EFFECT");
                            netContractTS.setIgnoreOperations(true);
                            netContractTS.setTimestampDate(new Date());
                            netContractTS.setTimestampSignature(WMS_CONVERTED_SIGN);
                            netContractTS.setComment(WMS_CONVERTED_COMMENT);
                            caseService.setTimestamp(caseData, netContractTS);
                        }

                        // For move-in or move-out cases, set the regular work order finished timestamp if it exists
                        if (caseData.isCaseType(182) || caseData.isCaseType(181)) {
                            TimestampData woFinishedTS = caseData.getTimestampList().getLatestTimestampOfType("324");
                            // "324" is handled the same way as "237": dated whenever an entry
                            // exists.
                            if (woFinishedTS != null) {
                                BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "Set ts WORK_ORDER.REGULAR_WORKORDER_FINISHED");
                                woFinishedTS.setIgnoreOperations(true);
                                woFinishedTS.setTimestampDate(new Date());
                                woFinishedTS.setTimestampSignature(WMS_CONVERTED_SIGN);
                                woFinishedTS.setComment(WMS_CONVERTED_COMMENT);
                                caseService.setTimestamp(caseData, woFinishedTS);
                            }
                        }
                    }
                }

                // Run calculation function has not MR Recieved timestamp been set
                if (caseData.getTimestampList() != null && caseData.getTimestampList().getLatestTimestampOfType("27") != null) {
                    TimestampData tsTmp = caseData.getTimestampList().getLatestTimestampOfType("27");
                    if ((tsTmp.getTimestampDate() == null || tsTmp.getTimestampDate().equals("")) && (tsTmp.getTimestampSignature() == null || tsTmp.getTimestampSignature().equals(""))) {
                        CalculateMeterReadingFunction func2 =
                            (CalculateMeterReadingFunction) caseService.getCaseFunction(CalculateMeterReadingFunction.class);
                        BaseLogHandler.debug(this.getClass().getName(), "convertOldCase", "Process SetMeterReadingTimestampFunction");
                        func2.process(caseData, null);
                    }
                }
                // For a move-in without a matching contract, once "27", "237" and "324" are all
                // set and "486" has no date, "486" is dated too. The ignore-operations flag is
                // raised only when a newer contract exists; otherwise setTimestamp receives "486"
                // with the flag left as it was.
                if (caseData.isCaseType(182) && !contractExists && caseData.checkLatestTimestampSet("27") &&
                    caseData.checkLatestTimestampSet("237") && caseData.checkLatestTimestampSet("324")) {
                    TimestampData createTS = caseData.getLatestTimestamp("486");
                    if (createTS != null && (createTS.getTimestampDate() == null || "".equals(createTS.getTimestampDate()))) {
                        if (newerContractExists)
                            createTS.setIgnoreOperations(true);

                        createTS.setTimestampDate(new Date());
                        createTS.setTimestampSignature(WMS_CONVERTED_SIGN);
                        createTS.setComment(WMS_CONVERTED_COMMENT);
                        caseService.setTimestamp(caseData, createTS);
                    }
                }
                // Close move in cases when all steps are done
                if (caseData.isCaseType(182) && caseData.checkLatestTimestampSet("27") && caseData.checkLatestTimestampSet("237")
                    && caseData.checkLatestTimestampSet("324") && caseData.checkLatestTimestampSet("486")) {
                    // This check is made after the "486" step. When "27", "237", "324" and "486"
                    // are all set and "25" has no date, "25" is dated. Unlike the other timestamps
                    // in this method, it is passed on without raising the ignore-operations flag.
                    TimestampData closeTS = caseData.getLatestTimestamp("25");
                    if (closeTS != null && (closeTS.getTimestampDate() == null || "".equals(closeTS.getTimestampDate()))) {
                        closeTS.setTimestampDate(new Date());
                        closeTS.setTimestampSignature(WMS_CONVERTED_SIGN);
                        closeTS.setComment(WMS_CONVERTED_COMMENT);
                        caseService.setTimestamp(caseData, closeTS);
                    }
                }
            }

        } // end check for not completed
    }


    // Convert all sub cases whose parent is this case
    private void convertSiblingCases(BaseCaseData caseData) throws ApplicationException {
        // Reads the sub cases of caseData through the focus CaseDAO on a connection of its own.
        // Each qualifying sub case is handed to the case service's getCaseData with a get-all
        // filter of conversion type 2 and caseData as the third argument. Rows that name
        // themselves as parent, and rows in case type group 6, are skipped. Any failure other than
        // ApplicationException becomes a ClientException.
        ConnectionFactory connFty = null;
        Connection conn = null;
        // cbData first serves as the query template holding the parent id, then is reused as the
        // loop variable for each returned sub case.
        CaseBeanData cbData = new CaseBeanData();

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            cbData.setParentCaseId(caseData.getCaseId());
            Collection subCases = dao.getCasesByParentCaseId(cbData, conn);

            Iterator subCaseIter = subCases.iterator();
            while (subCaseIter.hasNext()) {
                cbData = (CaseBeanData)subCaseIter.next();

                if (cbData.getCaseId().equals(cbData.getParentCaseId()) || cbData.getCaseTypeGroupId().equals(String.valueOf(6)))
                    continue;

                // Sub cases of type 181 are always converted, others only when not in status 4 or 3
                if (caseData.getCaseTypeId().equals(String.valueOf(181)) ||
                    ((!"4".equals(cbData.getStatusId())) && (!"3".equals(cbData.getStatusId())))) {
                    // When the converted case itself is type 181, every sub case passes the status
                    // test; otherwise only sub cases whose status is neither "4" nor "3" are
                    // loaded.
                    ConvertToWMSGetCaseFilter filter = new ConvertToWMSGetCaseFilter();
                    filter.setGetAll();
                    filter.setConversionFunctionType(2);

                    getCaseService().getCaseData(cbData.getCaseId(), filter, caseData);
                }
            }
        } catch (ApplicationException ae) {
            throw (ae);
        } catch (Exception ce) {
            throw new ClientException("Fel uppstod vid försök att konvertera relaterat ärende (t.ex. subärende)", "", "", "", ce);
        } finally {
            try {
                // A failure on close, including a connection that was never obtained, is swallowed
                // so it cannot replace the exception from the try block. The same close pattern
                // recurs in every helper below.
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    // Create relations to the parent case if there is one
    private void createParentCaseRelations(BaseCaseData caseData) throws ApplicationException {
        // Runs only when the case is outside group 6 and its main case id differs from its own id.
        // It loads the main case, may record it as creator, and picks an initiating timestamp and
        // relation type by case type. It then writes a type "1" relation and, for any other
        // relation type, a second relation of that type. Both relations are also appended to the
        // parent's in-memory relation list.
        BaseCaseData        parentData          = null;
        SimpleCaseData      scData              = null;
        TimestampData       initiatedByTimestamp= null;
        String              relationType        = null;

        try {
            if (caseData.getCaseTypeGroupId().equals(String.valueOf(6)))
                return;

            if (!caseData.getCaseId().equals(caseData.getMainCaseId())) {
                ConvertToWMSGetCaseFilter filter = new ConvertToWMSGetCaseFilter();
                filter.setGetAll();
                filter.setConversionFunctionType(2);
                // The main case is loaded with conversion type 2, the same filter used for every
                // nested load in this class.
                parentData = (BaseCaseData)getCaseService().getCaseData(caseData.getMainCaseId(), filter);

                // Register that the case is created by the main case
                if (caseData.getCaseId().equals(caseData.getCreatedByCaseId()) &&
                    (caseData.getCaseTypeId().equals(String.valueOf(162)) || caseData.getCaseTypeId().equals(String.valueOf(184)) ||
                     caseData.getCaseTypeId().equals(String.valueOf(189)) || caseData.getCaseTypeId().equals(String.valueOf(166)) ||
                     caseData.getCaseTypeId().equals(String.valueOf(180)) || caseData.getCaseTypeId().equals(String.valueOf(160)) ||
                     caseData.getCaseTypeId().equals(String.valueOf(174)))) {
                    setCreatedByCase(caseData, caseData.getMainCaseId());
                }

                // Selection by case type: 182 uses its own "1" with relation "5"; 189 uses the
                // parent's "21" with "6"; 184 uses the parent's "76" with "1"; any other type uses
                // its own "1" with "1". For example, a 189 case whose parent has a "21" entry gets
                // a type "1" relation plus a type "6" relation created on that entry.
                if (parentData.getTimestampList() != null) {
                    if (caseData.getCaseTypeId().equals(String.valueOf(182))) {
                        initiatedByTimestamp = caseData.getTimestampList().getLatestTimestampOfType("1");
                        relationType = "5";
                    } else if (caseData.getCaseTypeId().equals(String.valueOf(189))) {
                        initiatedByTimestamp = parentData.getTimestampList().getLatestTimestampOfType("21");
                        relationType = "6";
                    } else if (caseData.getCaseTypeId().equals(String.valueOf(184))) {
                        initiatedByTimestamp = parentData.getTimestampList().getLatestTimestampOfType("76");
                        relationType = "1";
                    } else {
                        initiatedByTimestamp = caseData.getTimestampList().getLatestTimestampOfType("1");
                        relationType = "1";
                    }
                    // relationType is always assigned above. The guard therefore only stops when
                    // the chosen timestamp is missing, and then neither the parent case type nor
                    // any relation is written.
                    if (initiatedByTimestamp != null && relationType != null) {
                        setParentCaseType(caseData, parentData.getCaseTypeId());

                        CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
                        ctrData.setCaseId1(parentData.getCaseId());
                        ctrData.setCaseId2(caseData.getCaseId());
                        // For relation type "1", the created-on timestamp is put on the single
                        // relation. For other types the first relation carries no created-on
                        // timestamp and the second relation carries it.
                        if (relationType.equals("1")) {
                            ctrData.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
                        }
                        ctrData.setCaseRelationTypeId("1");
                        // The relation object is added to the parent's list before its case type
                        // ids are filled in. Because the list holds the same reference, the entry
                        // carries those ids too.
                        parentData.getRelations().add(ctrData);
                        ctrData.setCaseTypeId1(parentData.getCaseTypeId());
                        ctrData.setCaseTypeId2(caseData.getCaseTypeId());
                        caseServiceHandler._createCaseTimestampRelation(ctrData, caseData, initiatedByTimestamp);

                        if (! relationType.equals("1")) {
                            ctrData = new CaseTimestampRelationData();
                            ctrData.setCaseId1(parentData.getCaseId());
                            ctrData.setCaseId2(caseData.getCaseId());
                            ctrData.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
                            ctrData.setCaseRelationTypeId(relationType);
                            parentData.getRelations().add(ctrData);
                            ctrData.setCaseTypeId1(parentData.getCaseTypeId());
                            ctrData.setCaseTypeId2(caseData.getCaseTypeId());
                            caseServiceHandler._createCaseTimestampRelation(ctrData, caseData, initiatedByTimestamp);
                        }
                    }
                }
            }
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception ce) {
            // Failures are wrapped with the case id in the message and the method name as
            // location; ApplicationException passes through unchanged.
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".createParentCaseRelations()", "Ärendedatabasen", ce);
        }
    }


    // Convert the old work orders of the case
    private void handleWorkorders(BaseCaseData caseData, String initatingTimestampId) throws ApplicationException {
        // Converts up to four old work orders found under this case's id, each selected by an old
        // type value: "60", "61", "62" and, for type 184 only, "63". "60" and "63" build their
        // timestamps on caseData. "61" and "62" build them on the converted "60" work order and
        // run only if "60" was found. "62" and "63" use the fixed initiating timestamps "447" and
        // "453".
        BaseCaseData        woData              = null;
        BaseCaseData        tmpData             = null;
        int                 mainSequence        = 0;
        int                 woSequence          = 0;

        // mainSequence and woSequence rise to 1 after a successful call. Example: if "60" and "61"
        // are both found, "62" gets sequence 1, and for type 184 "63" gets sequence 1. If "60" is
        // missing, "63" gets sequence 0. Sequence 0 lets convertOldWorkOrder update existing
        // timestamps; above 0 it creates new ones.
        woData = convertOldWorkOrder(caseData, caseData.getCaseId(), caseData.getCaseTypeId(), "60", initatingTimestampId, mainSequence);
        if (woData != null) {
            mainSequence++;
            // This call must come before the "62" call because it decides the sequence that "62"
            // receives.
            tmpData = convertOldWorkOrder(woData, caseData.getCaseId(), caseData.getCaseTypeId(), "61", initatingTimestampId, woSequence);
            if (tmpData != null) {
                woSequence++;
            }
        }

        if (woData != null) {
            tmpData = convertOldWorkOrder(woData, caseData.getCaseId(), caseData.getCaseTypeId(), "62", "447", woSequence);
        }

        if (caseData.getCaseTypeId().equals(String.valueOf(184))){
            tmpData = convertOldWorkOrder(caseData, caseData.getCaseId(), caseData.getCaseTypeId(), "63", "453", mainSequence);
        }
    }


    /**
     * Runs three steps in a fixed order. Required timestamps are created or updated first.
     * Timestamps not configured for the case type are then hidden, based on the refreshed database
     * state. Document links are copied last, by case id and timestamp id, so they also reach the
     * timestamp rows created in the first step.
     */
    private void handleTimestamps(BaseCaseData caseData, String newWOInitiatingTSId) throws ApplicationException {
        // Create all timestamps defined within this case
        createUpdateRequiredTimestamps(caseData, newWOInitiatingTSId);

        // Hide obsolete timestamps for old entries
        hideObsoleteTimestamps(caseData);

        // Copy document connections to the case timestamps
        copyCaseTimestampDoc(caseData);
    }


    /**
     * Returns false for the ten listed old case types, which convertOldCase then leaves
     * unconverted, and true for every other type. A null id would raise NullPointerException,
     * turned into ClientException by the catch. process returns early before that on a null or
     * empty type.
     */
    private boolean checkConvertCaseType(String caseTypeId) throws ApplicationException {
        try {
            // These case types are not converted
            if (caseTypeId.equals("27") ||
                caseTypeId.equals("36") ||
                caseTypeId.equals("37") ||
                caseTypeId.equals("42") ||
                caseTypeId.equals("50") ||
                caseTypeId.equals("60") ||
                caseTypeId.equals("61") ||
                caseTypeId.equals("126") ||
                caseTypeId.equals("128") ||
                caseTypeId.equals("131")) {

                return false;
            } else {
                return true;
            }
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av ärende med ärendetyp " + caseTypeId, ce.getMessage(),
                                      this.getClass().getName() + ".checkConvertCaseType()", "WMS", ce);
        }
    }


    /**
     * Writes parentType to the in-memory case as main case type and to the stored case row as
     * parent case type. The row is read through OracleCaseDAO, changed and updated on a connection
     * of its own. The in-memory value is set before the database read, so it stays set even if the
     * read or update fails.
     */
    private void setParentCaseType(BaseCaseData caseData, String parentType) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;

        FocusCaseDAO caseDAO = new OracleCaseDAO();
        OracleCaseData tmpCaseData = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            caseData.setMainCaseTypeId(parentType);

            tmpCaseData = caseDAO.getBaseCaseData(caseData.getCaseId(), conn);
            tmpCaseData.setParentCaseTypeId(parentType);
            caseDAO.updateCase(tmpCaseData, conn);

        } catch (ApplicationException ae) {
            throw (ae);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".setParentCaseType()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".setParentCaseType()", "Ärendedatabasen", ce);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    
    
    /**
     * Same read-change-update pattern as setParentCaseType, applied to the created-by case id.
     * createParentCaseRelations calls it to point a sub case at its main case.
     */
    private void setCreatedByCase(BaseCaseData caseData, String caseId) throws ApplicationException {
        ConnectionFactory connFty           =   null;
        Connection        conn              =   null;
        
        FocusCaseDAO      caseDAO           =   new OracleCaseDAO();
        OracleCaseData    tmpCaseData       =   null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");
            caseData.setCreatedByCaseId(caseId);

            tmpCaseData = caseDAO.getBaseCaseData(caseData.getCaseId(), conn);
            tmpCaseData.setCreatedByCaseId(caseId);
            caseDAO.updateCase(tmpCaseData, conn);

        } catch (ApplicationException ae) {
            throw (ae);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".setCreatedByCase()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".setCreatedByCase()", "Ärendedatabasen", ce);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Writes created-by id and parent case type in one update. convertOldCase passes the case's
     * own id and type. convertOldWorkOrder passes the case whose timestamps it rebuilt and the
     * parent case type, which for "61" and "62" means the "60" work order's id.
     */
    private void setCaseConvertedInfo(BaseCaseData caseData, String parentCaseId, String parentCaseTypeId) throws ApplicationException {
        ConnectionFactory connFty    =   null;
        Connection        conn       =   null;

        FocusCaseDAO      caseDAO    =   new OracleCaseDAO();
        OracleCaseData    tmpCaseData=   null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");
            caseData.setCreatedByCaseId(parentCaseId);
            caseData.setMainCaseTypeId(parentCaseTypeId);

            tmpCaseData = caseDAO.getBaseCaseData(caseData.getCaseId(), conn);
            tmpCaseData.setCreatedByCaseId(parentCaseId);
            tmpCaseData.setParentCaseTypeId(parentCaseTypeId);
            caseDAO.updateCase(tmpCaseData, conn);

        } catch (ApplicationException ae) {
            throw (ae);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".setCaseConvertedInfo()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".setCaseConvertedInfo()", "Ärendedatabasen", ce);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Hides each stored timestamp of the case whose timestamp id is not in the case type's
     * configured list. For InstallationChangeCase, such hidden timestamps are attached to a
     * grouping timestamp, "458", "460" or "461", according to three id lists. Separately, every
     * prepared ("Y") timestamp without a date is dated now with the conversion signature. Rows are
     * written only when they have a real case timestamp id, and the in-memory list is reloaded if
     * any row was written.
     */
    private void hideObsoleteTimestamps(BaseCaseData caseData) throws ApplicationException {
        ConnectionFactory   connFty                 = null;
        Connection          conn                    = null;

        boolean             update                  = false;
        boolean             refresh                 = false;
        
        CaseTimestampConnectionDAO    ctcDAO                  = SimpleContainer.getObject(CaseTimestampConnectionDAO.class);
        CaseTimestampConnectionData   ctcData                 = new CaseTimestampConnectionData();

        CaseTimestampDAO    tsDAO                   = new OracleCaseTimestampDAO();
        CaseTimestampData   tsData                  = new CaseTimestampData();

        TimestampData       tsParentData            = null;

        // The three lists hold the same ids copyOldTSInfo reads when filling "458", "460" and
        // "461". The lists are filled only for installation change cases and stay empty otherwise.
        ArrayList           arrInstallationDataChgs = new ArrayList();
        ArrayList           arrCurrentMeterChgs     = new ArrayList();
        ArrayList           arrCurrentMeasurandChgs = new ArrayList();

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            // Find all timestamps that should be set for this case type
            ctcData.setCaseTypeId(caseData.getCaseTypeId());
            List ctcTSList = ctcDAO.findCaseTimestampConnectionsByData(ctcData);

            // Find all timestamps that are present for this case
            tsData.setCaseId(caseData.getCaseId());
            List tsList = tsDAO.findCaseTimestampByData(tsData, conn);

            if (caseData instanceof InstallationChangeCase) {
                arrInstallationDataChgs.add("240");
                arrInstallationDataChgs.add("228");
                arrInstallationDataChgs.add("229");
                arrInstallationDataChgs.add("340");
                arrInstallationDataChgs.add("343");
                arrInstallationDataChgs.add("234");
                arrInstallationDataChgs.add("227");
                arrInstallationDataChgs.add("206");
                arrInstallationDataChgs.add("231");
                arrInstallationDataChgs.add("223");
                arrInstallationDataChgs.add("208");
                arrInstallationDataChgs.add("338");
                arrInstallationDataChgs.add("203");
                arrInstallationDataChgs.add("230");
                arrInstallationDataChgs.add("235");
                arrInstallationDataChgs.add("236");
                arrCurrentMeterChgs.add("204");
                arrCurrentMeterChgs.add("222");
                arrCurrentMeasurandChgs.add("211");
                arrCurrentMeasurandChgs.add("226");
                arrCurrentMeasurandChgs.add("224");
            }

            for (int tsIx = 0; tsIx < tsList.size(); tsIx++) {
                tsData = (CaseTimestampData)tsList.get(tsIx);

                // update starts true and is cleared when the id appears in the configured list. A
                // case type with no configured timestamps therefore has every stored timestamp
                // hidden.
                update = true;
                for (int i=0; i<ctcTSList.size(); i++) {
                    ctcData = (CaseTimestampConnectionData)ctcTSList.get(i);

                    if (ctcData.getTimestampId().equals(tsData.getTimestampId())) {
                        update = false;
                        break;
                    }
                }

                if (update) {
                    tsData.setTimestampHidden("1");

                    // Match suitable parent field for installation data/current meter/... changes
                    if (caseData instanceof InstallationChangeCase) {
                        String  parentTS    = null;

                        if (arrInstallationDataChgs.contains(tsData.getTimestampId()))
                            parentTS = "458";
                        else if (arrCurrentMeterChgs.contains(tsData.getTimestampId()))
                            parentTS = "460";
                        else if (arrCurrentMeasurandChgs.contains(tsData.getTimestampId()))
                            parentTS = "461";

                        if (parentTS != null) {
                            // The grouping timestamp comes from the in-memory list, which
                            // createUpdateRequiredTimestamps refreshed after creating "458", "460"
                            // or "461".
                            tsParentData = caseData.getTimestampList().getLatestTimestampOfType(parentTS);
                            if (tsParentData != null) {
                                // A grouping timestamp whose case timestamp id starts with "-1" is
                                // not linked as parent, but its group id is still copied.
                                if (tsParentData.getCaseTimestampId() != null && !tsParentData.getCaseTimestampId().equals("") && ! tsParentData.getCaseTimestampId().startsWith("-1")) {
                                    tsData.setParentCaseTimestampId(tsParentData.getCaseTimestampId());
                                }

                                tsData.setGroupId(tsParentData.getGroupId());
                            }
                        }
                    }
                }

                // This dating applies to every stored timestamp, hidden or not. It also forces a
                // write for a configured timestamp that would otherwise be left alone.
                if (tsData.getPrepared() != null && tsData.getPrepared().equals("Y") && (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals("")) ) {
                    tsData.setTimestampDate(new Date());
                    tsData.setTimestampSign(WMS_CONVERTED_SIGN);
                    tsData.setTimestampComment(WMS_CONVERTED_COMMENT);
                    update = true;
                }

                // A case timestamp id that is null, empty or starts with "-1" is never written,
                // even when update is true.
                if (update && (tsData.getCaseTimestampId() != null && !tsData.getCaseTimestampId().equals("") && ! tsData.getCaseTimestampId().startsWith("-1"))) {
                    tsDAO.updateCaseTimestamp(tsData, conn);
                    refresh = true;
                }
            }

            // Reload only after a write, so the in-memory list shows the hidden flags and new
            // dates.
            if (refresh) {
                caseData.setTimestampList(getDBHandler().getTimestampList(caseData, false));
            }

        } catch (ApplicationException ae) {
            throw (ae);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".hideObsoleteTimestamps()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".hideObsoleteTimestamps()", "Ärendedatabasen", ce);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * For each timestamp configured for the case type, the first stored row with that id and a
     * real case timestamp id is updated in place. Configuration flags, hidden state, group and
     * order are copied onto it, and blanks are filled by copyOldTSInfo. A configured id without a
     * match is created only if creation is not limited to needed timestamps, or TimestampHandler
     * flags the id as a work-order creation timestamp, or the id is "458", "460" or "461". The
     * in-memory list is reloaded after any write.
     */
    private void createUpdateRequiredTimestamps(BaseCaseData caseData, String newWOInitiatingTSId) throws ApplicationException {
        ConnectionFactory   connFty     = null;
        Connection          conn        = null;

        boolean             found       = false;
        boolean             refresh     = false;

        CaseTimestampConnectionDAO    ctcDAO      = SimpleContainer.getObject(CaseTimestampConnectionDAO.class);
        CaseTimestampConnectionData   ctcData     = new CaseTimestampConnectionData();

        CaseTimestampDAO  tsDAO       = new OracleCaseTimestampDAO();
        CaseTimestampData tsData      = new CaseTimestampData();

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            // Find all timestamps that should be set for this case type
            ctcData.setCaseTypeId(caseData.getCaseTypeId());
            List ctcTSList = ctcDAO.findCaseTimestampConnectionsByData(ctcData);

            // Find all timestamps that are present for this case
            tsData.setCaseId(caseData.getCaseId());
            List tsList = tsDAO.findCaseTimestampByData(tsData, conn);

            for (int i=0; i<ctcTSList.size(); i++) {
                ctcData = (CaseTimestampConnectionData)ctcTSList.get(i);

                found = false;
                for (int tsIx = 0; tsIx < tsList.size(); tsIx++) {
                    tsData = (CaseTimestampData)tsList.get(tsIx);

                    // Rows whose case timestamp id is null, empty or starts with "-1" never match.
                    // A configured id whose only stored row is like that is treated as missing and
                    // may be created again.
                    if (ctcData.getTimestampId().equals(tsData.getTimestampId()) && (tsData.getCaseTimestampId() != null && !tsData.getCaseTimestampId().equals("") && ! tsData.getCaseTimestampId().startsWith("-1"))) {
                        found = true;
                        // Existing matches get the string "-1" in the same five flag fields that
                        // newly created rows receive below.
                        tsData.setDependentTimestamp("-1");
                        tsData.setEnabledBusinessLogic("-1");
                        tsData.setEnabledGui("-1");
                        tsData.setEnableClear("-1");
                        tsData.setEnableSignatureChange("-1");
                        tsData.setTimestampHidden(ctcData.getTimestampHidden());
                        tsData.setGroupId(ctcData.getCaseTimestampGroupId());
                        tsData.setTimestampOrder(ctcData.getTimestampOrder());

                        // A row without a parent link is made its own parent by pointing the link
                        // at its own case timestamp id.
                        if (tsData.getParentCaseTimestampId() == null || tsData.getParentCaseTimestampId().equals(""))
                            tsData.setParentCaseTimestampId(tsData.getCaseTimestampId());

                        // Blank sign, date and comment are filled from the related old timestamps
                        // before the prepared check, so only a prepared row still undated after
                        // that gets the current date.
                        tsData = copyOldTSInfo(caseData, tsData, conn);

                        if (tsData.getPrepared() != null && tsData.getPrepared().equals("Y") && (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))) {
                            tsData.setTimestampDate(new Date());
                            tsData.setTimestampSign(WMS_CONVERTED_SIGN);
                            tsData.setTimestampComment(WMS_CONVERTED_COMMENT);
                        }

                        if (tsData.getCaseTimestampId() != null && !tsData.getCaseTimestampId().equals("") && ! tsData.getCaseTimestampId().startsWith("-1")) {
                            tsDAO.updateCaseTimestamp(tsData, conn);
                            refresh = true;
                        }
                        // Only the first matching stored row is handled for each configured id;
                        // any further rows with the same id are left unchanged.
                        break;
                    }
                }
                if (! found) {
                    // Create timestamp if it is a WO creation or dependency timestamp for installation data/current meter/... chages and defined as to be created
                    if (! WMSConfig.getCaseHandlingProperty().doOnlyCreateTimestampsWhenNeeded() ||
                        TimestampHandler.getInstance().isCreateWorkorderTimestamp(ctcData.getTimestampId()) ||
                        ctcData.getTimestampId().equals("458") ||
                        ctcData.getTimestampId().equals("460") ||
                        ctcData.getTimestampId().equals("461")) {

                        // New rows start with sequence "0" and take hidden state, group, id and
                        // order from the configuration entry.
                        CaseTimestampData ctData = new CaseTimestampData();
                        ctData.setCaseId(caseData.getCaseId());
                        ctData.setSequence("0");
                        ctData.setDependentTimestamp("-1");
                        ctData.setEnabledBusinessLogic("-1");
                        ctData.setEnabledGui("-1");
                        ctData.setEnableClear("-1");
                        ctData.setEnableSignatureChange("-1");
                        ctData.setTimestampHidden(ctcData.getTimestampHidden());
                        ctData.setGroupId(ctcData.getCaseTimestampGroupId());
                        ctData.setTimestampId(ctcData.getTimestampId());
                        ctData.setTimestampOrder(ctcData.getTimestampOrder());

                        // New rows also pass through copyOldTSInfo before insertion. A newly
                        // created "458", for instance, already carries the date of the first
                        // installation-change timestamp that has one.
                        ctData = copyOldTSInfo(caseData, ctData, conn);

                        tsDAO.createCaseTimestamp(ctData, conn);
                        refresh = true;
                    }
                }
            }

            if (refresh) {
                caseData.setTimestampList(getDBHandler().getTimestampList(caseData, false));
            }

        } catch (ApplicationException ae) {
            throw (ae);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",
                                      this.getClass().getName() + ".createUpdateRequiredTimestamps()", "Ärendedatabasen", cfe);
        } catch (Exception e) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), e.getMessage(),
                                      this.getClass().getName() + ".createUpdateRequiredTimestamps()", "Ärendedatabasen", e);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Copies related data into WMS tables depending on the case class. Several checks can apply to
     * one case. Active installation change cases run MoveInstallationDataToCaseFunction and seven
     * table copies. Activation cases add old customer info, main connection cases copy three
     * tables, and contract cases other than 189 get contract info. Customer contact, connection
     * and active installation change cases also write misc info rows. A misc info row is inserted
     * only when the lookup finds none of that type for the case.
     */
    private void copyAllRelatedInfo(BaseCaseData caseData) throws ApplicationException  {
        ConnectionFactory           connFty             = null;
        Connection                  conn                = null;
        EJBHomeFactory              hFact               = null;
        CaseBeanData cbData              = new CaseBeanData();

        CaseMiscInfoDAO             miscInfoDAO         = new OracleCaseMiscInfoDAO();
        CaseMiscInfoData            miscInfoData        = new CaseMiscInfoData();
        List                        miscInfoList        = null;

        try {
            // Both factories are obtained before the id checks, so an empty id or type still opens
            // a connection, which the finally block closes.
            hFact = EJBHomeFactory.getFactory();
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            String  caseId      = caseData.getCaseId();
            if (caseId == null || caseId.equals(""))
                return;

            String  caseTypeId  = caseData.getCaseTypeId();
            if (caseTypeId == null || caseTypeId.equals(""))
                return;

            // Copy installation info
            if (caseData.isActiveInstallationChangeCase()) {
                // MoveInstallationDataToCaseFunction runs before the table copies.
                // copyCaseMeterInfo precedes copyCaseCounterInfo, which reads meter info through
                // CaseMeterInfoDAO and links each counter row to a meter info id.
                // copyCaseCounterInfo in turn precedes copyCaseMeterReadingInfo, which links
                // readings to counter info ids.
                MoveInstallationDataToCaseFunction func =
                    (MoveInstallationDataToCaseFunction) getCaseService().getCaseFunction(MoveInstallationDataToCaseFunction.class);
                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "MoveInstallationDataToCaseFunction");
                func.process(caseData, null);

                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "copyCaseInstallationInfo");
                copyCaseInstallationInfo(caseData);

                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "copyCaseClockInfo");
                copyCaseClockInfo(caseData);

                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "copyCaseMeterInfo");
                copyCaseMeterInfo(caseData);

                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "copyCaseCounterInfo");
                copyCaseCounterInfo(caseData);

                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "copyCaseMeterReadingInfo");
                copyCaseMeterReadingInfo(caseData);

                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "copyCaseCurrentTransfInfo");
                copyCaseCurrentTransfInfo(caseData);

                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "copyCaseVoltageTransInfo");
                copyCaseVoltageTransInfo(caseData);
            }

            // Copy old customer info to the activation
            if (caseData instanceof ActivationCase) {
                AddOldCustomerInfoToActivationFunction func =
                    (AddOldCustomerInfoToActivationFunction) getCaseService().getCaseFunction(AddOldCustomerInfoToActivationFunction.class);
                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "AddOldCustomerInfoToActivationFunction");
                func.process(caseData, null);
            }
            // CustomerContact
            if (caseData instanceof CustomerContactCase) {
                // Copy supervise case info (copy case id, terminal owners)
                SuperviseCaseServiceHomeLocal           superviseCaseHome           = null;
                SuperviseCaseServiceLocal               superviseCaseService        = null;
                SuperviseCaseCompositeVO                superviseCaseCompositeVO    = null;

                // The supervise case service is resolved as a local EJB home through its
                // java:comp/env name and created for this call only.
                superviseCaseHome = (SuperviseCaseServiceHomeLocal)hFact.lookUpLocalHome(SuperviseCaseServiceHomeLocal.class, "java:comp/env/ejb/SuperviseCaseServiceBeanLocal");
                superviseCaseService = superviseCaseHome.create();

                cbData.setCaseId(caseId);
                superviseCaseCompositeVO = superviseCaseService.getSuperviseCase(cbData);

                if (superviseCaseCompositeVO != null) {
                    if (superviseCaseCompositeVO.getCaseBeanData() != null && superviseCaseCompositeVO.getCaseBeanData().getCopyCaseId() != null && !superviseCaseCompositeVO.getCaseBeanData().getCopyCaseId().equals("")) {
                        BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "COPY_CASE_ID");

                        // Misc info type "9" stores the copy case id. The same miscInfoData object
                        // is reused for types "12", "13", "2", "1" and "8" below. Case id and type
                        // are reset before each lookup, and the value is set after it.
                        miscInfoData.setCaseId(caseData.getCaseId());
                        miscInfoData.setCaseMiscInfoType("9");
                        miscInfoList = miscInfoDAO.findCaseMiscInfosByData(miscInfoData, conn);
                        miscInfoData.setValue(superviseCaseCompositeVO.getCaseBeanData().getCopyCaseId());
                        if (miscInfoList == null || miscInfoList.size() == 0)
                            miscInfoDAO.createCaseMiscInfo(miscInfoData, conn);
                    }
                    // Types "12" and "13" store the terminal owner and terminal phone owner from
                    // the supervise case's installation data. Each is written only when non-empty.
                    if (superviseCaseCompositeVO.getCaseInstallationData() != null) {
                        if (superviseCaseCompositeVO.getCaseInstallationData().getTerminalOwner() != null && !superviseCaseCompositeVO.getCaseInstallationData().getTerminalOwner().equals("")) {
                            BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "TERMINAL_OWNER");

                            miscInfoData.setCaseId(caseId);
                            miscInfoData.setCaseMiscInfoType("12");
                            miscInfoList = miscInfoDAO.findCaseMiscInfosByData(miscInfoData, conn);
                            miscInfoData.setValue(superviseCaseCompositeVO.getCaseInstallationData().getTerminalOwner());
                            if (miscInfoList == null || miscInfoList.size() == 0)
                                miscInfoDAO.createCaseMiscInfo(miscInfoData, conn);
                        }
                        if (superviseCaseCompositeVO.getCaseInstallationData().getTerminalPhoneOwner() != null && !superviseCaseCompositeVO.getCaseInstallationData().getTerminalPhoneOwner().equals("")) {
                            BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "TERMINAL_PHONE_OWNER");

                            miscInfoData.setCaseId(caseId);
                            miscInfoData.setCaseMiscInfoType("13");
                            miscInfoList = miscInfoDAO.findCaseMiscInfosByData(miscInfoData, conn);
                            miscInfoData.setValue(superviseCaseCompositeVO.getCaseInstallationData().getTerminalPhoneOwner());
                            if (miscInfoList == null || miscInfoList.size() == 0)
                                miscInfoDAO.createCaseMiscInfo(miscInfoData, conn);
                        }
                    }
                }
            }

            // Connection
            if (caseData instanceof ConnectionCase) {
                CaseServiceHomeLocal    csHome          = null;
                CaseServiceLocal        serviceBean     = null;

                // For connection cases, type "2" stores the new customer id from the old case bean
                // when it is non-empty.
                csHome = (CaseServiceHomeLocal)hFact.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
                serviceBean = csHome.create();

                // Get CaseBean Data
                cbData = serviceBean.getCase(caseId);
                if (cbData != null && cbData.getNewCustomerId() != null && !cbData.getNewCustomerId().equals("")) {
                    BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "NEW_CUSTOMER_ID");

                    miscInfoData.setCaseId(caseId);
                    miscInfoData.setCaseMiscInfoType("2");
                    miscInfoList = miscInfoDAO.findCaseMiscInfosByData(miscInfoData, conn);
                    miscInfoData.setValue(cbData.getNewCustomerId());
                    if (miscInfoList == null || miscInfoList.size() == 0)
                        miscInfoDAO.createCaseMiscInfo(miscInfoData, conn);
                }
            }

            // Main connection
            if (caseData instanceof MainConnectionCase) {
                // Copy connection info
                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "copyCaseInspectionInfo");
                copyCaseInspectionInfo(caseData);

                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "copyCaseInstNotification");
                copyCaseInstNotification(caseData);

                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "copyCaseServisInfo");
                copyCaseServisInfo(caseData);
            }
            // Contract
            if (caseData instanceof ContractCase && !caseData.getCaseTypeId().equals(String.valueOf(189))) {
                // Copy contract info
                BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "copyCaseContractInfo");
                copyCaseContractInfo(caseData);
            }

            // Only active
            if (caseData.isActiveInstallationChangeCase()) {
                // Get CaseInstallation Data
                CaseServiceHomeLocal    csHome          = null;
                CaseServiceLocal        serviceBean     = null;

                // The case service home is looked up a second time here, since the earlier lookup
                // lives only inside the connection-case block.
                csHome = (CaseServiceHomeLocal)hFact.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
                serviceBean = csHome.create();

                // Type "1" stores the net contract mail value from the old case installation; type
                // "8" stores the installation's property number.
                CaseInstallationBeanData  cibData = serviceBean.getCaseInstallation(caseId);
                if (cibData != null && cibData.getNetcontractMail() != null && !cibData.getNetcontractMail().equals("")) {
                    BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "NET_CONTRACT_MAIL_SENT");

                    miscInfoData.setCaseId(caseId);
                    miscInfoData.setCaseMiscInfoType("1");
                    miscInfoList = miscInfoDAO.findCaseMiscInfosByData(miscInfoData, conn);
                    miscInfoData.setValue(cibData.getNetcontractMail());
                    if (miscInfoList == null || miscInfoList.size() == 0)
                        miscInfoDAO.createCaseMiscInfo(miscInfoData, conn);
                }

                // Get Installation Data
                InstallationBeanData    instBean        = new InstallationBeanData();
                instBean.setIInstallationId(caseData.getInstallationId());
                instBean.setINetwork(caseData.getNetwork());
                instBean = serviceBean.getInstallationByPK(instBean);
                if (instBean != null && instBean.getIPropertyNo() != null && !instBean.getIPropertyNo().equals("")) {
                    BaseLogHandler.debug( this.getClass().getName() , "copyAllRelatedInfo", "PROPERTY_NO");

                    miscInfoData.setCaseId(caseId);
                    miscInfoData.setCaseMiscInfoType("8");
                    miscInfoList = miscInfoDAO.findCaseMiscInfosByData(miscInfoData, conn);
                    miscInfoData.setValue(instBean.getIPropertyNo());
                    if (miscInfoList == null || miscInfoList.size() == 0)
                        miscInfoDAO.createCaseMiscInfo(miscInfoData, conn);
                }

            }

        } catch (ApplicationException e) {
            throw (e);
        } catch (Exception e) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), e.getMessage(),
                                      this.getClass().getName() + ".copyAllRelatedInfo()", "Ärendedatabasen", e);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Finds the newest old case under parentCaseId whose converted_to_wms column equals
     * woOldCaseTypeId. It returns null when there is none, when caseData has no timestamp list, or
     * when the initiating timestamp is missing. Otherwise it loads the work order and converts its
     * timestamps. It links the work order to caseData in memory and through two relations, then
     * rebuilds caseData's work-order timestamps under the initiating timestamp. Finally it may
     * date "469" on the work order, refreshes caseData's list, records the converted info and
     * returns the work order.
     */
    private BaseCaseData convertOldWorkOrder(BaseCaseData caseData, String parentCaseId, String parentCaseTypeId, String woOldCaseTypeId, String initatingTimestampId, int sequence) throws ApplicationException {
        ConnectionFactory   connFty         = null;
        Connection          conn            = null;

        TimestampData       initiatedByTimestamp = null;
        BaseCaseData        woCase          = null;
        String              woCaseId        = null;

        CaseTimestampDAO                tsDAO                   = new OracleCaseTimestampDAO();
        CaseTimestampData               tsData                  = new CaseTimestampData();
        CaseTimestampData               ts97                    = null;
        CaseTimestampData               ts101                   = null;
        CaseTimestampData               ts107                   = null;
        CaseTimestampData               ts108                   = null;
        CaseTimestampData               ts129                   = null;
        CaseTimestampData               ts218                   = null;
        CaseTimestampData               tsWO218                 = null;
        CaseTimestampData               ts467                   = null;
        CaseTimestampData               ts511                   = null;
        CaseTimestampData               ts115                   = null;
        CaseTimestampData               ts300                   = null;
        CaseTimestampData               ts304                   = null;
        CaseTimestampData               copyTS                  = null;

        BaseTimestampData               newTimestamp            = null;

        PreparedStatement   pst             = null;
        ResultSet           rs              = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            // Find the work order of the parent case with the given old case type
            try {
                // Rows are sorted by case_id descending and only the first is read, so with
                // several matches the highest case id wins. Any query failure is swallowed and
                // treated like no match.
                pst = conn.prepareStatement("SELECT case_id FROM arendeadm.case_info WHERE parent_case_id = ? AND converted_to_wms = ? ORDER BY case_id DESC");
                pst.setString(1, parentCaseId);
                pst.setString(2, woOldCaseTypeId);
                rs = pst.executeQuery();
                if (rs != null && rs.next()) {
                    woCaseId = rs.getString(1);
                }
            } catch (Exception e) {
            }

            if (woCaseId == null || woCaseId.equals(""))
                return null;

            if (caseData.getTimestampList() == null)
                return null;

            initiatedByTimestamp = caseData.getTimestampList().getLatestTimestampOfType(initatingTimestampId);
            if (initiatedByTimestamp == null)
                return null;

            // fCaseData and ftsData are aliases of caseData and the initiating timestamp. Changes
            // made through ftsData, such as the group id below, are seen by every later
            // createTimestamp and updateTimestamp call.
            BaseCaseData fCaseData  = caseData;
            BaseTimestampData ftsData = (BaseTimestampData)initiatedByTimestamp;

            ConvertToWMSGetCaseFilter filter = new ConvertToWMSGetCaseFilter();
            filter.setGetAll();
            filter.setConversionFunctionType(2);
            // The work order is loaded with conversion type 2 and converted through the same three
            // timestamp steps as the main case before any relation is created.
            woCase = (BaseCaseData)getCaseService().getCaseData(woCaseId, filter);

            handleTimestamps(woCase, null);

            // The work order and caseData are registered as related in both directions, and the
            // work order joins caseData's work-order list when that list exists.
            woCase.addRelatedCase(caseData);
            caseData.addRelatedCase(woCase);
            if (caseData.getWorkorderList() != null) {
                caseData.getWorkorderList().add(woCase);
            }

            // Koppla huvudärendena med arbetsordern
            CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
            // First relation: parentCaseId to the work order, type "1", with no created-on
            // timestamp. The second runs from caseData to the work order, type "2", created on the
            // initiating timestamp. For the "61" and "62" calls caseData is the "60" work order,
            // so the two relations start from different cases.
            ctrData.setCaseId1(parentCaseId);
            ctrData.setCaseId2(woCase.getCaseId());
            ctrData.setCaseRelationTypeId("1");
            caseData.getRelations().add(ctrData);
            ctrData.setCaseTypeId1(parentCaseTypeId);
            ctrData.setCaseTypeId2(woCase.getCaseTypeId());
            caseServiceHandler._createCaseTimestampRelation(ctrData, woCase, initiatedByTimestamp);

            ctrData = new CaseTimestampRelationData();
            ctrData.setCaseId1(fCaseData.getCaseId());
            ctrData.setCaseId2(woCase.getCaseId());
            ctrData.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
            ctrData.setCaseRelationTypeId("2");
            caseData.getRelations().add(ctrData);
            ctrData.setCaseTypeId1(fCaseData.getCaseTypeId());
            ctrData.setCaseTypeId2(woCase.getCaseTypeId());
            caseServiceHandler._createCaseTimestampRelation(ctrData, woCase, initiatedByTimestamp);

            // Collect the case timestamps and the ones whose sort order should be increased
            tsData.setCaseId(caseData.getCaseId());
            // One pass over caseData's stored timestamps keeps the last row seen for each of the
            // ids 97, 101, 107, 108, 115, 129, 218, 300, 304, 467 and 511. For work orders of type
            // 155, "101" and "108" are not kept and fall into the last branch instead.
            List tsList = tsDAO.findCaseTimestampByData(tsData, conn);
            List soToIncrease = new ArrayList();
            int tsSOIx = 0;
            for (int tsIx = 0; tsIx < tsList.size(); tsIx++) {
                tsData = (CaseTimestampData)tsList.get(tsIx);

                if (tsData.getTimestampId().equals("97")) {
                    ts97 = tsData;
                } else if (!woCase.getCaseTypeId().equals(String.valueOf(155)) && tsData.getTimestampId().equals("101")) {
                    ts101 = tsData;
                } else if (tsData.getTimestampId().equals("107")) {
                    ts107 = tsData;
                    // tsSOIx is still 0 during this pass, so any row with a numeric order of 0 or
                    // more is queued. "107", "218", "467" and "511" are queued only when sequence
                    // is above 0, all uncaptured ids always. A non-numeric order throws
                    // NumberFormatException, which becomes a ClientException.
                    if (sequence > 0 && tsData.getTimestampOrder() != null && !tsData.getTimestampOrder().equals("") && Integer.parseInt(tsData.getTimestampOrder()) >= tsSOIx) {
                        TimestampData tmpTS = TimestampDataFactory.getInstance().getTimestampData(null);
                        tmpTS.setCaseTimestampId(tsData.getCaseTimestampId());
                        soToIncrease.add(tmpTS);
                    }
                } else if (!woCase.getCaseTypeId().equals(String.valueOf(155)) && tsData.getTimestampId().equals("108")) {
                    ts108 = tsData;
                } else if (tsData.getTimestampId().equals("115")) {
                    ts115 = tsData;
                } else if (tsData.getTimestampId().equals("129")) {
                    ts129 = tsData;
                } else if (tsData.getTimestampId().equals("218")) {
                    ts218 = tsData;
                    if (sequence > 0 && tsData.getTimestampOrder() != null && !tsData.getTimestampOrder().equals("") && Integer.parseInt(tsData.getTimestampOrder()) >= tsSOIx) {
                        TimestampData tmpTS = TimestampDataFactory.getInstance().getTimestampData(null);
                        tmpTS.setCaseTimestampId(tsData.getCaseTimestampId());
                        soToIncrease.add(tmpTS);
                    }
                } else if (tsData.getTimestampId().equals("300")) {
                    ts300 = tsData;
                } else if (tsData.getTimestampId().equals("304")) {
                    ts304 = tsData;
                } else if (tsData.getTimestampId().equals("467")) {
                    ts467 = tsData;
                    if (sequence > 0 && tsData.getTimestampOrder() != null && !tsData.getTimestampOrder().equals("") && Integer.parseInt(tsData.getTimestampOrder()) >= tsSOIx) {
                        TimestampData tmpTS = TimestampDataFactory.getInstance().getTimestampData(null);
                        tmpTS.setCaseTimestampId(tsData.getCaseTimestampId());
                        soToIncrease.add(tmpTS);
                    }
                } else if (tsData.getTimestampId().equals("511")) {
                    ts511 = tsData;
                    if (sequence > 0 && tsData.getTimestampOrder() != null && !tsData.getTimestampOrder().equals("") && Integer.parseInt(tsData.getTimestampOrder()) >= tsSOIx) {
                        TimestampData tmpTS = TimestampDataFactory.getInstance().getTimestampData(null);
                        tmpTS.setCaseTimestampId(tsData.getCaseTimestampId());
                        soToIncrease.add(tmpTS);
                    }
                } else {
                    if (tsData.getTimestampOrder() != null && !tsData.getTimestampOrder().equals("") && Integer.parseInt(tsData.getTimestampOrder()) >= tsSOIx) {
                        TimestampData tmpTS = TimestampDataFactory.getInstance().getTimestampData(null);
                        tmpTS.setCaseTimestampId(tsData.getCaseTimestampId());
                        soToIncrease.add(tmpTS);
                    }
                }
            }

            // Runs only when creation is not limited to needed timestamps. The queued rows get
            // updateCaseTimestampSortOrder five times, plus a sixth time for sequence 0 of a 181
            // or 182 case. These counts equal the number of order positions tsSOIx hands out
            // below: five, or six when the extra "108" slot is used.
            if (! WMSConfig.getCaseHandlingProperty().doOnlyCreateTimestampsWhenNeeded() && soToIncrease.size() > 0) {
                tsDAO.updateCaseTimestampSortOrder(soToIncrease, conn);
                tsDAO.updateCaseTimestampSortOrder(soToIncrease, conn);
                tsDAO.updateCaseTimestampSortOrder(soToIncrease, conn);
                tsDAO.updateCaseTimestampSortOrder(soToIncrease, conn);
                tsDAO.updateCaseTimestampSortOrder(soToIncrease, conn);

                if (sequence == 0 && (caseData.getCaseTypeId().equals(String.valueOf(181)) || caseData.getCaseTypeId().equals(String.valueOf(182)))) {
                    tsDAO.updateCaseTimestampSortOrder(soToIncrease, conn);
                }
            }

            // For a work order of the same case type, find its own 218 timestamp
            if (woCase.getCaseTypeId().equals(caseData.getCaseTypeId())) {
                tsData = new CaseTimestampData();
                tsData.setCaseId(woCase.getCaseId());
                tsList = tsDAO.findCaseTimestampByData(tsData, conn);
                for (int tsIx = 0; tsIx < tsList.size(); tsIx++) {
                    tsData = (CaseTimestampData)tsList.get(tsIx);

                    if (tsData.getTimestampId().equals("218")) {
                        tsWO218 = tsData;
                        break;
                    }
                }
            }

            // For sequence 0 of a move case, the initiating timestamp's group is set to "8" in
            // memory first, so every timestamp created or updated below gets group "8". "108" then
            // takes order position 0.
            if (sequence == 0 && (caseData.getCaseTypeId().equals(String.valueOf(181)) || caseData.getCaseTypeId().equals(String.valueOf(182)))) {
                ftsData.setGroupId("8");
                if (ts108 == null) {
                    newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                    createTimestamp(newTimestamp, fCaseData, ftsData, tsSOIx++, "108", sequence);
                } else {
                    updateTimestamp(ts108, ftsData, tsSOIx++, conn);
                }
            }

            // Pattern for each slot: with sequence 0 an existing timestamp is updated and placed
            // under the initiating timestamp; otherwise, or when none exists, a new one is created
            // with this sequence. tsSOIx++ hands out consecutive positions. For a non-move case
            // with sequence 0 they are 467=0, 107=1, 218=2, 108=3 and 511=4.
            if (ts467 != null && sequence <= 0) {
                updateTimestamp(ts467, ftsData, tsSOIx++, conn);
            } else {
                newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                createTimestamp(newTimestamp, fCaseData, ftsData, tsSOIx++, "467", sequence);
            }

            // Timestamp 107, copied from 115, 300 or 97 depending on work order type
            copyTS = null;
            // Source for "107": "115" for work order type 155, "300" for 153, otherwise "97". An
            // existing "107" takes the source's sign, date and comment when any of them is null or
            // differs. A new "107" takes them whenever the source exists.
            if (woCase.getCaseTypeId().equals(String.valueOf(155))) {
                copyTS = ts115;
            } else if (woCase.getCaseTypeId().equals(String.valueOf(153))) {
                copyTS = ts300;
            } else {
                copyTS = ts97;
            }
            if (ts107 != null && sequence <= 0) {
                if (copyTS != null && (ts107.getTimestampSign() == null || !ts107.getTimestampSign().equals(copyTS.getTimestampSign()) ||
                                       ts107.getTimestampDate() == null || !ts107.getTimestampDate().equals(copyTS.getTimestampDate()) ||
                                       ts107.getTimestampComment() == null || !ts107.getTimestampComment().equals(copyTS.getTimestampComment())) ) {
                    ts107.setTimestampSign(copyTS.getTimestampSign());
                    ts107.setTimestampDate(copyTS.getTimestampDate());
                    ts107.setTimestampComment(copyTS.getTimestampComment());
                }
                updateTimestamp(ts107, ftsData, tsSOIx++, conn);

            } else {
                newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                if (copyTS != null) {
                    newTimestamp.setTimestampSignature(copyTS.getTimestampSign());
                    newTimestamp.setTimestampDate(copyTS.getTimestampDate());
                    newTimestamp.setComment(copyTS.getTimestampComment());
                }
                createTimestamp(newTimestamp, fCaseData, ftsData, tsSOIx++, "107", sequence);
            }

            // Timestamp 218
            if (woCase.getCaseTypeId().equals(String.valueOf(153))) {
                if (ts218 != null && sequence <= 0) {
                    if (ts304 != null && (ts218.getTimestampSign() == null || !ts218.getTimestampSign().equals(ts304.getTimestampSign()) ||
                                          ts218.getTimestampDate() == null || !ts218.getTimestampDate().equals(ts304.getTimestampDate()) ||
                                          ts218.getTimestampComment() == null || !ts218.getTimestampComment().equals(ts304.getTimestampComment())) ) {
                        ts218.setTimestampSign(ts304.getTimestampSign());
                        ts218.setTimestampDate(ts304.getTimestampDate());
                        ts218.setTimestampComment(ts304.getTimestampComment());
                    }
                    updateTimestamp(ts218, ftsData, tsSOIx++, conn);
                } else {
                    newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                    if (ts304 != null) {
                        newTimestamp.setTimestampSignature(ts304.getTimestampSign());
                        newTimestamp.setTimestampDate(ts304.getTimestampDate());
                        newTimestamp.setComment(ts304.getTimestampComment());
                    }
                    createTimestamp(newTimestamp, fCaseData, ftsData, tsSOIx++, "218", sequence);
                }
            } else {
                // For other types, "218" takes sign, date and comment from the work order's own
                // "218", but only when the work order has caseData's case type and that row was
                // found.
                if (ts218 != null && sequence <= 0) {
                    if (woCase.getCaseTypeId().equals(caseData.getCaseTypeId()) && tsWO218 != null) {
                        ts218.setTimestampSign(tsWO218.getTimestampSign());
                        ts218.setTimestampDate(tsWO218.getTimestampDate());
                        ts218.setTimestampComment(tsWO218.getTimestampComment());
                    }
                    updateTimestamp(ts218, ftsData, tsSOIx++, conn);
                } else {
                    newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                    if (woCase.getCaseTypeId().equals(caseData.getCaseTypeId()) && tsWO218 != null) {
                        newTimestamp.setTimestampSignature(tsWO218.getTimestampSign());
                        newTimestamp.setTimestampDate(tsWO218.getTimestampDate());
                        newTimestamp.setComment(tsWO218.getTimestampComment());
                    }
                    createTimestamp(newTimestamp, fCaseData, ftsData, tsSOIx++, "218", sequence);
                }
            }


            // Timestamp 108, copied from 129 for work order type 155
            copyTS = null;
            if (woCase.getCaseTypeId().equals(String.valueOf(155))) {
                copyTS = ts129;
            }

            if (ts108 != null && sequence <= 0) {
                if (copyTS != null && (ts108.getTimestampSign() == null || !ts108.getTimestampSign().equals(copyTS.getTimestampSign()) ||
                                       ts108.getTimestampDate() == null || !ts108.getTimestampDate().equals(copyTS.getTimestampDate()) ||
                                       ts108.getTimestampComment() == null || !ts108.getTimestampComment().equals(copyTS.getTimestampComment()) )) {
                    ts108.setTimestampSign(copyTS.getTimestampSign());
                    ts108.setTimestampDate(copyTS.getTimestampDate());
                    ts108.setTimestampComment(copyTS.getTimestampComment());
                }
                updateTimestamp(ts108, ftsData, tsSOIx++, conn);
            } else {
                newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                if (copyTS != null) {
                    newTimestamp.setTimestampSignature(copyTS.getTimestampSign());
                    newTimestamp.setTimestampDate(copyTS.getTimestampDate());
                    newTimestamp.setComment(copyTS.getTimestampComment());
                }

                createTimestamp(newTimestamp, fCaseData, ftsData, tsSOIx++, "108", sequence);
            }

            // Timestamp 511
            if (ts511 != null && sequence <= 0) {
                updateTimestamp(ts511, ftsData, tsSOIx++, conn);
            } else {
                newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
                createTimestamp(newTimestamp, fCaseData, ftsData, tsSOIx++, "511", sequence);
            }

            // Set timestamp 469 on open work orders that are not yet ended
            if (woCase.getStatusId().equals("1")) {
                TimestampData tmpTSData = woCase.getLatestTimestamp("2");
                if (tmpTSData == null || tmpTSData.getTimestampDate() == null || tmpTSData.getTimestampDate().equals("")) {
                    tmpTSData = woCase.getLatestTimestamp("469");
                    if (tmpTSData != null && (tmpTSData.getTimestampDate() == null || tmpTSData.getTimestampDate().equals("")) ) {
                        tmpTSData.setIgnoreOperations(true);
                        tmpTSData.setTimestampDate(new Date());
                        tmpTSData.setTimestampSignature(WMS_CONVERTED_SIGN);
                        tmpTSData.setComment(WMS_CONVERTED_COMMENT);
                        getCaseService().setTimestamp(woCase, tmpTSData);
                    }
                }
            }

            // Refresh timestamplist for case
            caseData.setTimestampList(getDBHandler().getTimestampList(caseData, false));

            // Set information about original parent case and such
            setCaseConvertedInfo(woCase, caseData.getCaseId(), parentCaseTypeId);

            return woCase;

        } catch (ApplicationException ae) {
            throw (ae);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".convertOldWorkOrder()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception e) {
            }
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                if (conn != null) conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Builds a new timestamp under ftsData. It copies ftsData's group, sets ftsData's case
     * timestamp id as parent, sets the given timestamp id and sequence and clears the four enabled
     * flags, then creates the timestamp through caseServiceHandler. It returns null without
     * creating anything when ftsData's parent case timestamp id starts with "-1" and differs from
     * ftsData's own case timestamp id.
     */
    private TimestampData createTimestamp(BaseTimestampData newTimestamp, BaseCaseData fCaseData, BaseTimestampData ftsData,
                                          int tsSOIx, String tsId, int sequence) throws Exception {

        if (ftsData.getParentCaseTimestampId() != null && ftsData.getParentCaseTimestampId().startsWith("-1") &&
            !ftsData.getParentCaseTimestampId().equals(ftsData.getCaseTimestampId()))
            return null;

        newTimestamp.setCaseId(fCaseData.getCaseId());
        newTimestamp.setSequence(sequence);
        newTimestamp.setEnabledBusinessLogic(false);
        newTimestamp.setEnabledClearTimestamp(false);
        newTimestamp.setEnabledGUI(false);
        newTimestamp.setEnabledSignatureChange(false);
        newTimestamp.setGroupId(ftsData.getGroupId());
        newTimestamp.setParentCaseTimestampId(ftsData.getCaseTimestampId());
        newTimestamp.setTimestampId(tsId);
        return caseServiceHandler._createNewTimestamp(fCaseData, newTimestamp);
    }


    /**
     * Moves an existing stored timestamp under initTSsData. It sets four flag fields to "-1",
     * clears hidden, copies the group, links the initiating case timestamp id as parent, writes
     * tsSOIx as order and updates the row on the caller's connection. It does nothing when the
     * initiating id starts with "-1" and differs from the target's id, or when the target's id is
     * null, empty or starts with "-1".
     */
    private void updateTimestamp(CaseTimestampData tsData, BaseTimestampData initTSsData, int tsSOIx, Connection conn) throws Exception {

        if (initTSsData.getCaseTimestampId() != null && initTSsData.getCaseTimestampId().startsWith("-1") &&
            !initTSsData.getCaseTimestampId().equals(tsData.getCaseTimestampId()))
            return;

        if (tsData.getCaseTimestampId() == null || tsData.getCaseTimestampId().equals("") || tsData.getCaseTimestampId().startsWith("-1"))
            return;

        CaseTimestampDAO                tsDAO   = new OracleCaseTimestampDAO();

        tsData.setEnabledBusinessLogic("-1");
        tsData.setEnableClear("-1");
        tsData.setEnabledGui("-1");
        tsData.setEnableSignatureChange("-1");
        tsData.setTimestampHidden(null);
        tsData.setGroupId(initTSsData.getGroupId());
        tsData.setParentCaseTimestampId(initTSsData.getCaseTimestampId());
        tsData.setTimestampOrder(String.valueOf(tsSOIx));
        tsDAO.updateCaseTimestamp(tsData, conn);
    }


    // Fill empty sign, date and comment of the timestamp from corresponding old timestamps
    private CaseTimestampData copyOldTSInfo(BaseCaseData caseData, CaseTimestampData tsData, Connection conn) throws Exception {
        // Each rule below maps the target's timestamp id to a source id looked up among the case's
        // stored timestamps. Only the first returned row is used, and only empty sign, date and
        // comment fields are filled, except "459" and the final prepared rule. A target id matches
        // at most one mapping rule. tsTmp starts with just the case id; once a lookup returns a
        // row, that row object becomes the template for later lookups, with only its timestamp id
        // changed.
        CaseTimestampDAO                tsDAO               = new OracleCaseTimestampDAO();

        CaseTimestampData               tsTmp               = new CaseTimestampData();
        List                            tsTmpList           = null;

        TimestampData                   tsTmpData           = null;
        Iterator                        tsListIter          = null;

        String                          tmpSign             = null;
        Date                            tmpDate             = null;
        String                          tmpComment          = null;
        boolean                         tsDataSet           = false;

        try {
            tsTmp.setCaseId(caseData.getCaseId());

            // "444" copies from "304" on a type 153 case and from "218" on any other case.
            if (tsData.getTimestampId().equals("444")) {
                if (caseData.getCaseTypeId().equals(String.valueOf(153))) {
                    tsTmp.setTimestampId("304");
                    tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                    if (tsTmpList.size() > 0) {
                        tsTmp = (CaseTimestampData)tsTmpList.get(0);

                        if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                            tsData.setTimestampSign(tsTmp.getTimestampSign());
                        if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                            tsData.setTimestampDate(tsTmp.getTimestampDate());
                        if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                            tsData.setTimestampComment(tsTmp.getTimestampComment());
                    }
                } else {
                    tsTmp.setTimestampId("218");
                    tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                    if (tsTmpList.size() > 0) {
                        tsTmp = (CaseTimestampData)tsTmpList.get(0);

                        if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                            tsData.setTimestampSign(tsTmp.getTimestampSign());
                        if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                            tsData.setTimestampDate(tsTmp.getTimestampDate());
                        if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                            tsData.setTimestampComment(tsTmp.getTimestampComment());
                    }
                }
            }

            // "101", "443" and "446" copy from "303" in case type group 6 and from "101"
            // otherwise. "446" on a type 162 case is left alone. Example: an undated "443" on a
            // group 6 case receives the date of the first "303" row.
            if ((!caseData.getCaseTypeId().equals(String.valueOf(162)) || !tsData.getTimestampId().equals("446"))
                && (tsData.getTimestampId().equals("101") || tsData.getTimestampId().equals("443") || tsData.getTimestampId().equals("446"))) {
                if (caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
                    tsTmp.setTimestampId("303");
                } else {
                    tsTmp.setTimestampId("101");
                }
                tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                if (tsTmpList.size() > 0) {
                    tsTmp = (CaseTimestampData)tsTmpList.get(0);

                    if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                        tsData.setTimestampSign(tsTmp.getTimestampSign());
                    if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                        tsData.setTimestampDate(tsTmp.getTimestampDate());
                    if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                        tsData.setTimestampComment(tsTmp.getTimestampComment());
                }
            }

            // "324", "449" and "450" copy from "108", again except "450" on a type 162 case.
            if ((!caseData.getCaseTypeId().equals(String.valueOf(162)) || !tsData.getTimestampId().equals("450"))
                && (tsData.getTimestampId().equals("324") || tsData.getTimestampId().equals("449") || tsData.getTimestampId().equals("450"))) {
                tsTmp.setTimestampId("108");
                tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                if (tsTmpList.size() > 0) {
                    tsTmp = (CaseTimestampData)tsTmpList.get(0);

                    if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                        tsData.setTimestampSign(tsTmp.getTimestampSign());
                    if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                        tsData.setTimestampDate(tsTmp.getTimestampDate());
                    if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                        tsData.setTimestampComment(tsTmp.getTimestampComment());
                }
            }

            // "447" copies from "301". The rules that follow pair "451" with "302", "453" with
            // "102", "454" with "129", "487" with "127" and "488" with "128".
            if (tsData.getTimestampId().equals("447")) {
                tsTmp.setTimestampId("301");
                tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                if (tsTmpList.size() > 0) {
                    tsTmp = (CaseTimestampData)tsTmpList.get(0);

                    if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                        tsData.setTimestampSign(tsTmp.getTimestampSign());
                    if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                        tsData.setTimestampDate(tsTmp.getTimestampDate());
                    if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                        tsData.setTimestampComment(tsTmp.getTimestampComment());
                }
            }

            if (tsData.getTimestampId().equals("451")) {
                tsTmp.setTimestampId("302");
                tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                if (tsTmpList.size() > 0) {
                    tsTmp = (CaseTimestampData)tsTmpList.get(0);

                    if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                        tsData.setTimestampSign(tsTmp.getTimestampSign());
                    if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                        tsData.setTimestampDate(tsTmp.getTimestampDate());
                    if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                        tsData.setTimestampComment(tsTmp.getTimestampComment());
                }
            }

            if (tsData.getTimestampId().equals("453")) {
                tsTmp.setTimestampId("102");
                tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                if (tsTmpList.size() > 0) {
                    tsTmp = (CaseTimestampData)tsTmpList.get(0);

                    if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                        tsData.setTimestampSign(tsTmp.getTimestampSign());
                    if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                        tsData.setTimestampDate(tsTmp.getTimestampDate());
                    if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                        tsData.setTimestampComment(tsTmp.getTimestampComment());
                }
            }

            if (tsData.getTimestampId().equals("454")) {
                tsTmp.setTimestampId("129");
                tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                if (tsTmpList.size() > 0) {
                    tsTmp = (CaseTimestampData)tsTmpList.get(0);

                    if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                        tsData.setTimestampSign(tsTmp.getTimestampSign());
                    if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                        tsData.setTimestampDate(tsTmp.getTimestampDate());
                    if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                        tsData.setTimestampComment(tsTmp.getTimestampComment());
                }
            }

            if (tsData.getTimestampId().equals("487")) {
                tsTmp.setTimestampId("127");
                tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                if (tsTmpList.size() > 0) {
                    tsTmp = (CaseTimestampData)tsTmpList.get(0);

                    if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                        tsData.setTimestampSign(tsTmp.getTimestampSign());
                    if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                        tsData.setTimestampDate(tsTmp.getTimestampDate());
                    if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                        tsData.setTimestampComment(tsTmp.getTimestampComment());
                }
            }

            if (tsData.getTimestampId().equals("488")) {
                tsTmp.setTimestampId("128");
                tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                if (tsTmpList.size() > 0) {
                    tsTmp = (CaseTimestampData)tsTmpList.get(0);

                    if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                        tsData.setTimestampSign(tsTmp.getTimestampSign());
                    if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                        tsData.setTimestampDate(tsTmp.getTimestampDate());
                    if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                        tsData.setTimestampComment(tsTmp.getTimestampComment());
                }
            }

            // "458" walks the in-memory timestamp list rather than the database. For each
            // installation-change id, every field empty on the target gets the source value, or
            // else the conversion signature, the current date or the conversion comment. The walk
            // stops at the first match that supplied a date. If the target's date was already set,
            // tsDataSet never becomes true and the walk goes on, so the last match decides sign
            // and comment.
            if (tsData.getTimestampId().equals("458")) {
                // Take the values from the first installation data change timestamp
                tsDataSet = false;
                tsTmpData = null;
                tsListIter = caseData.getTimestampList().iterator();
                while(tsListIter.hasNext()) {
                    tsTmpData = (TimestampData)tsListIter.next();
                    if (tsTmpData.getTimestampId().equals("240") || tsTmpData.getTimestampId().equals("228") || tsTmpData.getTimestampId().equals("229") ||
                        tsTmpData.getTimestampId().equals("340") || tsTmpData.getTimestampId().equals("343") || tsTmpData.getTimestampId().equals("234") ||
                        tsTmpData.getTimestampId().equals("227") || tsTmpData.getTimestampId().equals("206") || tsTmpData.getTimestampId().equals("231") ||
                        tsTmpData.getTimestampId().equals("223") || tsTmpData.getTimestampId().equals("208") || tsTmpData.getTimestampId().equals("338") ||
                        tsTmpData.getTimestampId().equals("203") || tsTmpData.getTimestampId().equals("230") || tsTmpData.getTimestampId().equals("235") ||
                        tsTmpData.getTimestampId().equals("236") ) {
                        if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals("")) {
                            if (tsTmpData.getTimestampSignature() != null && !tsTmpData.getTimestampSignature().equals("")) {
                                tmpSign = tsTmpData.getTimestampSignature();
                            } else {
                                tmpSign = WMS_CONVERTED_SIGN;
                            }
                        }
                        if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals("")) {
                            if (tsTmpData.getTimestampDate() != null && !tsTmpData.getTimestampDate().equals("")) {
                                tmpDate = tsTmpData.getTimestampDate();
                            } else {
                                tmpDate = new Date();
                            }
                            tsDataSet = true;
                        }
                        if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals("")) {
                            if (tsTmpData.getComment() != null && !tsTmpData.getComment().equals("")) {
                                tmpComment = tsTmpData.getComment();
                            } else {
                                tmpComment = WMS_CONVERTED_COMMENT;
                            }
                        }
                    }
                    if (tsDataSet) {
                        break;
                    }
                }
                if (tmpSign != null && !tmpSign.equals("")) {
                    tsData.setTimestampSign(tmpSign);
                }
                if (tmpDate != null && !tmpDate.equals("")) {
                    tsData.setTimestampDate(tmpDate);
                }
                if (tmpComment != null && !tmpComment.equals("")) {
                    tsData.setTimestampComment(tmpComment);
                }
            }

            // "460" copies from the first "204" row, and only when no "204" row exists from the
            // first "222" row.
            if (tsData.getTimestampId().equals("460")) {
                // Take the values from 204, otherwise from 222
                tsTmp.setTimestampId("204");

                tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                if (tsTmpList.size() > 0) {
                    tsTmp = (CaseTimestampData)tsTmpList.get(0);

                    if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                        tsData.setTimestampSign(tsTmp.getTimestampSign());
                    if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                        tsData.setTimestampDate(tsTmp.getTimestampDate());
                    if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                        tsData.setTimestampComment(tsTmp.getTimestampComment());
                } else {
                    tsTmp.setTimestampId("222");

                    tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                    if (tsTmpList.size() > 0) {
                        tsTmp = (CaseTimestampData)tsTmpList.get(0);
                        if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                            tsData.setTimestampSign(tsTmp.getTimestampSign());
                        if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                            tsData.setTimestampDate(tsTmp.getTimestampDate());
                        if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                            tsData.setTimestampComment(tsTmp.getTimestampComment());
                    }
                }
            }

            // "461" tries "211", then "226", then "224", stopping at the first id that has rows.
            // Values are collected first and applied only when they are non-null.
            if (tsData.getTimestampId().equals("461")) {
                // Take the values from 211, otherwise from 226, otherwise from 224
                tsTmp.setTimestampId("211");
                tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                if (tsTmpList.size() > 0) {
                    tsTmp = (CaseTimestampData)tsTmpList.get(0);
                    if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                        tmpSign = tsTmp.getTimestampSign();
                    if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                        tmpDate = tsTmp.getTimestampDate();
                    if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                        tmpComment = tsTmp.getTimestampComment();
                } else {
                    tsTmp.setTimestampId("226");
                    tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                    if (tsTmpList.size() > 0) {
                        tsTmp = (CaseTimestampData)tsTmpList.get(0);
                        if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                            tmpSign = tsTmp.getTimestampSign();
                        if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                            tmpDate = tsTmp.getTimestampDate();
                        if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                            tmpComment = tsTmp.getTimestampComment();
                    } else {
                        tsTmp.setTimestampId("224");
                        tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                        if (tsTmpList.size() > 0) {
                            tsTmp = (CaseTimestampData)tsTmpList.get(0);
                            if (tsData.getTimestampSign() == null || tsData.getTimestampSign().equals(""))
                                tmpSign = tsTmp.getTimestampSign();
                            if (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals(""))
                                tmpDate = tsTmp.getTimestampDate();
                            if (tsData.getTimestampComment() == null || tsData.getTimestampComment().equals(""))
                                tmpComment = tsTmp.getTimestampComment();
                        }
                    }
                }
                if (tmpSign != null && !tmpSign.equals("")) {
                    tsData.setTimestampSign(tmpSign);
                }
                if (tmpDate != null && !tmpDate.equals("")) {
                    tsData.setTimestampDate(tmpDate);
                }
                if (tmpComment != null && !tmpComment.equals("")) {
                    tsData.setTimestampComment(tmpComment);
                }
            }

            // "459" is dated now with the conversion signature whenever the first "20" row is
            // prepared. This overwrites any existing date, sign and comment, unlike the rules
            // above.
            if (tsData.getTimestampId().equals("459")) {
                // Set the timestamp if timestamp 20 is prepared
                tsTmp.setTimestampId("20");
                tsTmpList = tsDAO.findCaseTimestampByData(tsTmp, conn);
                if (tsTmpList.size() > 0) {
                    tsTmp = (CaseTimestampData)tsTmpList.get(0);
                    if (tsTmp.getPrepared() != null && tsTmp.getPrepared().equals("Y")) {
                        tsData.setTimestampDate(new Date());
                        tsData.setTimestampSign(WMS_CONVERTED_SIGN);
                        tsData.setTimestampComment(WMS_CONVERTED_COMMENT);
                    }
                }
            }

            // Set prepared timestamps
            if (tsData.getPrepared() != null && tsData.getPrepared().equals("Y") && (tsData.getTimestampDate() == null || tsData.getTimestampDate().equals("")) ) {
                tsData.setTimestampDate(new Date());
                tsData.setTimestampSign(WMS_CONVERTED_SIGN);
                tsData.setTimestampComment(WMS_CONVERTED_COMMENT);
            }

            return tsData;

        } catch (Exception e) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), e.getMessage(),
                                      this.getClass().getName() + ".copyOldTSInfo()", "Ärendedatabasen", e);
        }
    }


    /**
     * Maps a case type to the timestamp id that initiates its work orders: "443", "446", "447" or
     * "101", or null when none. Group 6 cases other than 153 use the main case's type, read from
     * case_info. If that query fails or finds nothing, caseTypeId stays 0 and the default yields
     * null. Example: a group 6 case of type 155 whose main case is type 186 gets "443".
     */
    private String getInitiatingTSId(BaseCaseData caseData) {
        String       newWOInitiatingTSId = null;

        int caseTypeId = 0;

        // For work orders (group 6, except type 153) use the case type of the main case
        if (caseData.getCaseTypeGroupId().equals(String.valueOf(6)) && !caseData.getCaseTypeId().equals(String.valueOf(153))) {
            Connection conn   = null;
            PreparedStatement pst = null;
            ResultSet         rs  = null;

            try {
                ConnectionFactory connFty = ConnectionFactory.getFactory();
                conn    = connFty.getConnection("ArendeDB");

                pst = conn.prepareStatement("SELECT case_type_id FROM arendeadm.case_info WHERE case_id = ?");
                pst.setString(1, caseData.getMainCaseId());
                rs = pst.executeQuery();
                if (rs != null && rs.next()){
                    caseTypeId = rs.getInt(1);
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (rs != null) rs.close();
                } catch (Exception e) {
                }
                try {
                    if (pst != null) pst.close();
                } catch (Exception e) {
                }
                try {
                    if (conn != null) conn.close();
                } catch (Exception e) {
                }
            }
        } else {
            // A non-numeric type id throws NumberFormatException here, and it is not caught in
            // this method.
            caseTypeId = Integer.parseInt(caseData.getCaseTypeId());
        }

        // Types 156, 161, 163, 164, 165, 179, 182, 189 and every unlisted type yield null, which
        // makes convertOldCase skip handleWorkorders.
        switch (caseTypeId) {
            case 153:
                newWOInitiatingTSId = "447";
                break;

            case 156:
                newWOInitiatingTSId = null;
                break;

            case 157:
                newWOInitiatingTSId = "443";
                break;

            case 159:
                newWOInitiatingTSId = "446";
                break;

            case 160:
                newWOInitiatingTSId = "443";
                break;

            case 161:
                newWOInitiatingTSId = null;
                break;

            case 162:
                newWOInitiatingTSId = "443";
                break;

            case 163:
                newWOInitiatingTSId = null;
                break;

            case 164:
                newWOInitiatingTSId = null;
                break;

            case 165:
                newWOInitiatingTSId = null;
                break;

            case 166:
                newWOInitiatingTSId = "443";
                break;

            case 167:
                newWOInitiatingTSId = "446";
                break;

            case 168:
                newWOInitiatingTSId = "443";
                break;

            case 169:
                newWOInitiatingTSId = "446";
                break;

            case 170:
                newWOInitiatingTSId = "443";
                break;

            case 171:
                newWOInitiatingTSId = "446";
                break;

            case 172:
                newWOInitiatingTSId = "443";
                break;

            case 173:
                newWOInitiatingTSId = "446";
                break;

            case 174:
                newWOInitiatingTSId = "443";
                break;

            case 178:
                newWOInitiatingTSId = "101";
                break;

            case 179:
                break;

            case 180:
                newWOInitiatingTSId = "443";
                break;

            case 181:
                newWOInitiatingTSId = "101";
                break;

            case 182:
                newWOInitiatingTSId = null;
                break;

            case 183:
                newWOInitiatingTSId = "443";
                break;

            case 184:
                newWOInitiatingTSId = "443";
                break;

            case 185:
                newWOInitiatingTSId = "443";
                break;

            case 186:
                newWOInitiatingTSId = "443";
                break;

            case 187:
                newWOInitiatingTSId = "443";
                break;

            case 188:
                newWOInitiatingTSId = "443";
                break;

            case 189:
                newWOInitiatingTSId = null;
                break;

            case 197:
                newWOInitiatingTSId = "101";
                break;

            case 198:
                newWOInitiatingTSId = "101";
                break;

            case 199:
                newWOInitiatingTSId = "101";
                break;

            case 200:
                newWOInitiatingTSId = "443";
                break;

            case 201:
                newWOInitiatingTSId = "101";
                break;

            case 202:
                newWOInitiatingTSId = "101";
                break;

            case 209:
                newWOInitiatingTSId = "443";
                break;

            case 237:
                newWOInitiatingTSId = "443";
                break;

            default:
                newWOInitiatingTSId = null;
                break;
        }

        return newWOInitiatingTSId;
    }



    /**
     * Copies the case's rows from CASE_CLOCK_INFO into wms_case_clock_info with one INSERT ...
     * SELECT. Ids come from the sequence, before_change is fixed to 0, start_date is parsed from a
     * 'YYYY-MM-DD' string with null kept as null, and end_clock 'Y' becomes 1 and any other value
     * 0. A case without old rows inserts nothing.
     */
    private void copyCaseClockInfo(BaseCaseData caseData) throws ApplicationException {
        ConnectionFactory   connFty         = null;
        Connection          conn            = null;

        PreparedStatement   pst             = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            pst = conn.prepareStatement(
                "INSERT INTO arendeadm.wms_case_clock_info " +
                "(CASE_CLOCK_INFO_ID, CASE_ID, CLOCK_ID, BEFORE_CHANGE, START_DATE, END_CLOCK, FUNCTION_ID) " +
                "(SELECT arendeadm.WMS_CASE_CLOCK_INFO_ID_SEQ.NEXTVAL," +
                "case_id," +
                "clock_id," +
                "0 as before_change," +
                "DECODE(start_date, NULL, NULL, TO_DATE(start_date, 'YYYY-MM-DD')) AS start_date," +
                "DECODE(end_clock, 'Y', 1, 0) as end_clock," +
                "function_id " +
                " FROM arendeadm.CASE_CLOCK_INFO WHERE case_id = ? )");

            pst.setString(1, caseData.getCaseId());
            pst.executeUpdate();

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",
                                      this.getClass().getName() + ".checkCopyCaseClockInfo()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".checkCopyCaseClockInfo()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Builds the contract info row for a contract case from the case date and the installation's
     * contract. It stores the row through the DB handler and attaches it to the case. Types 182,
     * 186, 187 and 188 use the case date as start date; other types use the case date rolled by -1
     * as end date. An empty case date leaves both dates unset.
     */
    private void copyCaseContractInfo(BaseCaseData caseData) throws ApplicationException {
        CaseContractInfoData        cciData             = new CaseContractInfoData();
        ContractVO        contractVO          = null;

        String                      caseTypeId          = caseData.getCaseTypeId();

        // Fill date fields
        if (caseData.getCaseDate() != null && !caseData.getCaseDate().equals("")) {
            if (caseTypeId.equals(String.valueOf(182)) || caseTypeId.equals(String.valueOf(186)) ||
                caseTypeId.equals(String.valueOf(187)) || caseTypeId.equals(String.valueOf(188))) {
                cciData.setStartDate(caseData.getCaseDate());
            } else {
                cciData.setEndDate(XDINUtil.rollDateString(caseData.getCaseDate(), -1));
            }
        }
        cciData.setCustomerId(caseData.getCustomerId());

        // Try to find correct contract using date period
        try {
            // Type 181 looks up the contract by that end date, all other types the latest
            // contract. A missing contract leaves contractVO null.
            if (caseTypeId.equals(String.valueOf(181))) {
                contractVO = getContractService().getContractByEndDate(caseData.getInstallationId(), caseData.getNetwork(), cciData.getEndDate());
            } else {
                contractVO = getContractService().getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
            }
        } catch (ObjectNotFoundException enfe) {
            // It is possible that there is no contract
            // Do nothing here
        }

        // For the four start-date types, the product id is the tariff from case_installation_info
        // when it is non-empty, otherwise the contract's product. A failed tariff query is
        // swallowed and falls back the same way.
        if (caseTypeId.equals(String.valueOf(182)) || caseTypeId.equals(String.valueOf(186)) ||
            caseTypeId.equals(String.valueOf(187)) || caseTypeId.equals(String.valueOf(188))) {

            // Use the tariff from the case installation info if there is one
            String tariff = null;
            Connection        conn           =   null;
            PreparedStatement pst           =   null;
            ResultSet         rs            =   null;
            ConnectionFactory connFty       =   null;

            try  {
                connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("ArendeDB");
                pst = conn.prepareStatement("SELECT tariff FROM arendeadm.case_installation_info WHERE case_id = ?");
                pst.setString(1, caseData.getCaseId());
                rs = pst.executeQuery();

                if (rs != null && rs.next()){
                    tariff = rs.getString(1);
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (rs != null) rs.close();
                } catch (Exception e) {
                }
                try {
                    if (pst != null) pst.close();
                } catch (Exception e) {
                }
                try {
                    conn.close();
                } catch (Exception e) {
                }
            }
            if (tariff != null && !tariff.equals("")) {
                cciData.setProductId(tariff);
            } else if (contractVO != null) {
                cciData.setProductId(contractVO.getProductId());
            }
        } else {
            if (contractVO != null) {
                cciData.setProductId(contractVO.getProductId());
            }
        }
        cciData.setInstallationId(caseData.getInstallationId());
        cciData.setNetwork(caseData.getNetwork());

        // Without a contract, the contract id comes from the installation info's contract number,
        // and address type and sequence stay unset.
        if (contractVO != null) {
            cciData.setAddressType(contractVO.getAddressType());
            cciData.setAddressSeq(contractVO.getAddressSeq());
            cciData.setContractId(contractVO.getContractId());
        } else {
            cciData.setContractId(caseData.getInstallationInfo().getIContractNo());
        }

        cciData.setCaseId(caseData.getCaseId());

        // Create
        getDBHandler().createCaseContractInfo(cciData);
        ((ContractCase)caseData).setCaseContract(cciData);
    }


    /**
     * For each meter info row with before_change "0", the old CASE_COUNTER_INFO rows of that meter
     * are grouped by counter and measurand. One wms counter row is inserted per group, linked to
     * the meter info id. When a group has more than one row, only the row with no end reading is
     * copied. Example: measurand M on counter 1 appearing twice, once closed with an end reading,
     * copies only the open row.
     */
    private void copyCaseCounterInfo(BaseCaseData caseData) throws ApplicationException {
        ResultSet           rs                  = null;
        ConnectionFactory   connFty             = null;
        Connection          conn                = null;

        PreparedStatement   pst                 = null;

        CaseMeterInfoDAO    caseMeterDAO        = new OracleCaseMeterInfoDAO();
        CaseMeterInfoData            caseMeterData       = new CaseMeterInfoData();

        StringBuffer        buff                = null;
        boolean             includeMeasurand    = true;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            // Measurand is not copied if timestamp 460 is set
            if (caseData.getTimestampList().getLatestTimestampOfType("460") != null &&
                (caseData.getTimestampList().getLatestTimestampOfType("460").getTimestampDate() != null  ||
                 caseData.getTimestampList().getLatestTimestampOfType("460").getTimestampSignature() != null)) {
                includeMeasurand = false;
            }

            // Find all case meter info
            caseMeterData.setCaseId(caseData.getCaseId());
            List cmList = caseMeterDAO.findCaseMeterInfosByData(caseMeterData, conn);

            Iterator listIter = cmList.iterator();
            while(listIter.hasNext()) {
                caseMeterData = (CaseMeterInfoData)listIter.next();

                // Only case meter data after change
                if (caseMeterData.getBeforeChange().equals("0")) {

                    pst = conn.prepareStatement(
                        "select count(*), measurand_id, counterno " +
                        "FROM arendeadm.CASE_COUNTER_INFO cci " +
                        "WHERE case_id = ? " +
                        "AND meterno = ? " +
                        "group by case_id, meterno, counterno, measurand_id, counterno");

                    pst.setString(1, caseData.getCaseId());
                    pst.setString(2, caseMeterData.getMeterno());
                    rs = pst.executeQuery();

                    while (rs.next()) {
                        buff = new StringBuffer(1280);
                        buff.append("INSERT INTO arendeadm.wms_case_counter_info " +
                                    "(CASE_COUNTER_INFO_ID, CASE_ID, METER_NO, FUNCTION_ID, COUNTER_NO, MEASURAND_ID, MEASURAND_NAME, CONSUMPTION, " +
                                    "CONSUMPTION_PATT, DEBIT_CONSTANT, COUNTERNO_DESC, MEASURE_UNIT, MEASURAND_UNIT, COUNTER_CODE, START_DATE, END_COUNTER, " +
                                    "BEFORE_CHANGE, CASE_METER_INFO_ID) " +
                                    "(SELECT arendeadm.WMS_CASE_COUNTER_INFO_ID_SEQ.NEXTVAL," +
                                    "case_id," +
                                    "meterno," +
                                    "function_id," +
                                    "counterno,");

                        if (!includeMeasurand) {
                            buff.append("NULL AS measurand_id,");
                            buff.append("NULL AS measurand_name,");
                        } else {
                            buff.append("measurand_id,");
                            buff.append("measurand_name,");
                        }

                        buff.append("consumption,consmpt_patt,debit_constant,counterno_desc,measure_unit,measurand_unit,counter_code,start_date," +
                                    "0 as end_counter,0 as before_chage,? as case_meter_info_id " +
                                    "FROM arendeadm.CASE_COUNTER_INFO cci " +
                                    "WHERE case_id = ? " +
                                    "AND meterno = ? ");

                        // A null measurand makes the SQL test IS NULL instead of binding a value.
                        // Parameter positions shift with it: with a measurand, 4 is the measurand
                        // and 5 the counter number; without one, 4 is the counter number.
                        if (rs.getString(2) != null)
                            buff.append("AND measurand_id = ? ");
                        else
                            buff.append("AND measurand_id IS NULL ");
                        buff.append("AND counterno = ?");

                        // Several rows for the same counter: take the one without end reading
                        if (rs.getInt(1) > 1) {
                           buff.append(" AND end_reading IS NULL");
                        }
                        buff.append(")");

                        pst = conn.prepareStatement(buff.toString());
                        pst.setString(1, caseMeterData.getCaseMeterInfoId());
                        pst.setString(2, caseData.getCaseId());
                        pst.setString(3, caseMeterData.getMeterno());
                        if (rs.getString(2) != null) {
                            pst.setString(4, rs.getString(2));
                            pst.setString(5, rs.getString(3));
                        } else {
                            pst.setString(4, rs.getString(3));
                        }

                        pst.executeUpdate();
                    }
                }
            }

        } catch (ApplicationException ae) {
            throw (ae);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".copyCaseCounterInfo()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage()  ,
                                      this.getClass().getName() + ".copyCaseCounterInfo()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception e) {
            }
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Copies current transformer rows into wms_case_current_transf_info. start_date is parsed from
     * a 'YYYY-MM-DD' string, null kept, end_current_transf 'Y' becomes 1 and any other value 0,
     * and before_change is 0.
     */
    private void copyCaseCurrentTransfInfo(BaseCaseData caseData) throws ApplicationException {
        ConnectionFactory   connFty         = null;
        Connection          conn            = null;

        PreparedStatement   pst             = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            pst = conn.prepareStatement(
                "INSERT INTO arendeadm.wms_case_current_transf_info " +
                "(CASE_CURRENT_TRANSF_INFO_ID, CASE_ID, CURRENT_TRANSF_ID, START_DATE, END_CURRENT_TRANSF, METER_NO, PRIMARY_CURRENT, MEASURE_CONSTANT, STATUS, BEFORE_CHANGE) " +
                "(SELECT arendeadm.WMS_CASE_CURR_T_INFO_ID_SEQ.NEXTVAL," +
                "case_id," +
                "current_transf_id," +
                "DECODE(start_date, NULL, NULL, TO_DATE(start_date, 'YYYY-MM-DD')) AS start_date," +
                "DECODE(end_current_transf, 'Y', 1, 0) as end_current_transf," +
                "meterno," +
                "primary_current," +
                "measure_constant," +
                "status," +
                "0 as before_chage " +
                "FROM arendeadm.CASE_CURRENT_TRANSF_INFO WHERE case_id = ? )");
            pst.setString(1, caseData.getCaseId());
            pst.executeUpdate();

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",
                                      this.getClass().getName() + ".copyCaseCurrentTransfInfo()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".copyCaseCurrentTransfInfo()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    
    /**
     * Copies the case's con_inspection rows column for column into wms_case_inspection_info, with
     * new ids from the sequence.
     */
    private void copyCaseInspectionInfo(BaseCaseData caseData) throws ApplicationException {
        ConnectionFactory   connFty         = null;
        Connection          conn            = null;

        PreparedStatement   pst             = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            pst = conn.prepareStatement(
                "INSERT INTO arendeadm.wms_case_inspection_info " +
                "(CASE_INSPECTION_INFO_ID, CASE_ID, INSPECTED, UNINSPECTED, UNAPPROVED, PLACEDMETER, SEALEDMETER, COLLECTEDMETER, SECURITYCONTROL, " +
                "RESERVEDMETERJOB, INSPECTEDSERVIS, POSTINSPECTION, NOTE, INSPECTIONDATE, INSPECTIONRESP, REMINDER, LASTDELIVERYDATE, SEALBREAK, " +
                "SEALWATCH, RECORDDELIVERED) " +
                "(SELECT arendeadm.WMS_CASE_INSP_INFO_ID_SEQ.NEXTVAL," +
                "case_id," +
                "inspected," +
                "uninspected," +
                "unapproved," +
                "placedmeter," +
                "sealedmeter," +
                "collectedmeter," +
                "securitycontrol," +
                "reservedmeterjob," +
                "inspectedservis," +
                "postinspection," +
                "note," +
                "inspectiondate," +
                "inspectionresp," +
                "reminder," +
                "lastdeliverydate," +
                "sealbreak," +
                "sealwatch," +
                "recorddelivered " +
                "FROM arendeadm.con_inspection WHERE case_id = ? )");

            pst.setString(1, caseData.getCaseId());
            pst.executeUpdate();

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",
                                      this.getClass().getName() + ".copyCaseInspectionInfo()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".copyCaseInspectionInfo()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Copies CASE_INSTALLATION_INFO rows into wms_case_installation_info with before_change 0.
     * Status and status date are inserted as NULL rather than copied.
     */
    private void copyCaseInstallationInfo(BaseCaseData caseData) throws ApplicationException {
        ConnectionFactory   connFty         = null;
        Connection          conn            = null;

        PreparedStatement   pst            = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            pst = conn.prepareStatement(
                "INSERT INTO arendeadm.wms_case_installation_info " +
                "(CASE_INSTALLATION_INFO_ID, CASE_ID, CALCULATION_METHOD, READING_METHOD, MEASURE_METHOD, READING_INTERVAL, FUSE, THREAD, TARIFF, " +
                "METER_BOARD, METER_PLACEMENT, METER_STREET, METER_STREETNO, METER_LETTER, METER_STAIRS, METER_ENTRANCE, " +
                "STREET, STREETNO, LETTER, STAIRS, ENTRANCE, APARTMENTNO, PHASENO, SELF_READING, " +
                "FUSE_CLASS, APARTMENT_EXEMPTION, APARTMENT_FUSE_EXEMPTION, " +
                "BEFORE_CHANGE, STATUS, STATUS_DATE) " +
                "(SELECT arendeadm.WMS_CASE_INST_INFO_ID_SEQ.NEXTVAL," +
                "case_id," +
                "calculation_method," +
                "reading_method," +
                "measure_method," +
                "reading_interval," +
                "fuse," +
                "thread," +
                "tariff," +
                "meter_board," +
                "meter_placement," +
                "meter_street," +
                "meter_streetno," +
                "meter_letter," +
                "meter_stairs," +
                "meter_entrance, " +
                "street, " +
                "streetno, " +
                "letter, " +
                "stairs, " +
                "entrance, " +
                "apartmentno, " +
                "phaseno, " +
                "self_reading, " +
                "fuse_class, " +
                "apartment_exemption, " +
                "apartment_fuse_exemption, " +
                "0 as before_chage, " +
                "NULL as status, " +
                "NULL as status_date " +
                "FROM arendeadm.CASE_INSTALLATION_INFO WHERE case_id = ? )");

            pst.setString(1, caseData.getCaseId());
            pst.executeUpdate();

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",
                                      this.getClass().getName() + ".copyCaseInstallationInfo()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".copyCaseInstallationInfo()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Copies the case's pre_inst_notification rows column for column into
     * wms_case_inst_notification, with new ids from the sequence.
     */
    private void copyCaseInstNotification(BaseCaseData caseData) throws ApplicationException {
        ConnectionFactory   connFty         = null;
        Connection          conn            = null;

        PreparedStatement   pst             = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            pst = conn.prepareStatement(
                "INSERT INTO arendeadm.wms_case_inst_notification " +
                "(CASE_INST_NOTIFICATION_ID, CASE_ID, NETWORK, STREET, STREETNO, LETTER, STAIRS, APARTMENTNO, POSTCODE, POSTADDRESS, " +
                "BLOCK, PLOT, METER_BOARD, CONCESSION_AREA, NO_OF_SUBSCRIPTION, CONSUMERGROUP, METER_PLACEMENT, " +
                "FUSE, ILLUMINATION, HEATING, INSTALLED_POWER, " +
                "TOTAL_ENGINE, LARGEST_ENGINE, ANNUALCONSUMPTION, SERVIS_OPERATION, HEATINGOPTION, CONNECTIONDATE, " +
                "INFORMATION, COMPLEMENTARYINFO, CUSTOMER_ID) " +
                "(SELECT arendeadm.WMS_CASE_INST_NOT_ID_SEQ.NEXTVAL," +
                "case_id," +
                "network," +
                "street," +
                "streetno," +
                "letter," +
                "stairs," +
                "apartmentno," +
                "postcode," +
                "postaddress," +
                "block," +
                "plot," +
                "meter_board," +
                "concession_area," +
                "no_of_subscription," +
                "consumergroup," +
                "meter_placement," +
                "fuse," +
                "illumination," +
                "heating," +
                "installed_power," +
                "total_engine," +
                "largest_engine," +
                "annualconsumption," +
                "servis_operation," +
                "heatingoption," +
                "connectiondate," +
                "information," +
                "complementaryinfo," +
                "customer_id " +
                "FROM arendeadm.pre_inst_notification WHERE case_id = ? )");

            pst.setString(1, caseData.getCaseId());
            pst.executeUpdate();

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",
                                      this.getClass().getName() + ".copyCaseInstNotification()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".copyCaseInstNotification()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Copies meter rows into wms_case_meter_info. end_meter 'Y' or '1' becomes '1' and anything
     * else '0', start_date is copied as stored, and before_change is 0.
     */
    private void copyCaseMeterInfo(BaseCaseData caseData) throws ApplicationException {
        ConnectionFactory   connFty         = null;
        Connection          conn            = null;

        PreparedStatement   pst             = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            pst = conn.prepareStatement(
                "INSERT INTO arendeadm.wms_case_meter_info " +
                "(CASE_METER_INFO_ID, CASE_ID, PHASE_NO, COUNTERS, METER_SORT, METERNO, CAPACITY, CONSTANT, " +
                "FUNCTION_ID, START_DATE, END_METER, PRESENT, CAPACITY_DECIMAL, NEW_METERNO, DONE, STATUS, BEFORE_CHANGE) " +
                "(SELECT arendeadm.WMS_CASE_METER_INFO_ID_SEQ.NEXTVAL," +
                "case_id," +
                "phase_no," +
                "counters," +
                "meter_sort," +
                "meterno," +
                "capacity," +
                "constant," +
                "function_id," +
                "start_date," +
                "DECODE(end_meter, 'Y', '1', '1', '1', '0') as end_meter," +
                "present," +
                "capacity_decimal," +
                "new_meterno," +
                "done," +
                "status," +
                "0 as before_chage " +
                "FROM arendeadm.CASE_METER_INFO WHERE case_id = ? )");

            pst.setString(1, caseData.getCaseId());
            pst.executeUpdate();

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",
                                      this.getClass().getName() + ".copyCaseMeterInfo()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".copyCaseMeterInfo()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Handles each counter info row of the case. A before-change row ("1") first gets its old
     * readings copied from CASE_METER_READING_INFO. When neither "201" nor "202" has a date, it
     * then gets one start_reading row from an open counter and stops there. When either timestamp
     * has a date, it goes on to the after-change insert. Every row other than "1" goes straight to
     * the after-change insert.
     */
    private void copyCaseMeterReadingInfo(BaseCaseData caseData) throws ApplicationException {
        ConnectionFactory           connFty                 = null;
        Connection                  conn                    = null;

        PreparedStatement           pst                     = null;

        CaseCounterInfoDAO          caseCounterDAO          = new OracleCaseCounterInfoDAO();
        CaseCounterInfoData         caseCounterData         = new CaseCounterInfoData();
        ResultSet                   rs                      = null;

        StringBuffer                buff                    = new StringBuffer(1280);
        String                      measurandId             = null;
        boolean                     execAfterChangeInsert   = true;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            // Find all case counter info
            caseCounterData.setCaseId(caseData.getCaseId());
            List cmList = caseCounterDAO.findCaseCounterInfosByData(caseCounterData, conn);

            Iterator listIter = cmList.iterator();
            while(listIter.hasNext()) {
                caseCounterData = (CaseCounterInfoData)listIter.next();
                execAfterChangeInsert = true;

                // Get case counter data before change
                if (caseCounterData.getBeforeChange().equals("1")) {
                    execAfterChangeInsert = false;

                    pst = conn.prepareStatement(
                        "INSERT INTO arendeadm.wms_case_meter_reading_info " +
                        "(CASE_METER_READING_INFO_ID, CASE_ID, METERNO, FUNCTION_ID, COUNTERNO, MEASURAND_ID, METER_READING, VOLUME_READING, " +
                        "READING_TYPE, DONE, COUNTER_CODE, START_DATE, METER_READING_LL, MEASURAND_ID_LL, NUMBER_OF_LAPS, BEFORE_CHANGE, CASE_COUNTER_INFO_ID) " +
                        "(SELECT arendeadm.WMS_CASE_MR_ID_SEQ.NEXTVAL," +
                        "case_id," +
                        "meterno," +
                        "NULL AS function_id," +
                        "counterno," +
                        "NULL AS measurand_id," +
                        "meter_reading," +
                        "NULL AS volume_reading," +
                        "reading_type," +
                        "NULL as done," +
                        "counter_code," +
                        "start_date," +
                        "NULL AS meter_reading_ll," +
                        "NULL AS measurand_id_ll," +
                        "NULL AS number_of_laps," +
                        "NULL as before_chage," +
                        "? as case_counter_info_id " +
                        "FROM arendeadm.CASE_METER_READING_INFO cmr WHERE case_id = ? AND meterno = ? AND counterno = ?)");

                    pst.setString(1, caseCounterData.getCaseCounterInfoId());
                    pst.setString(2, caseData.getCaseId());
                    pst.setString(3, caseCounterData.getMeterNo());
                    pst.setString(4, caseCounterData.getCounterNo());
                    pst.executeUpdate();

                    // If timestamp 201 or 202 is set, the after change reading is copied too
                    if ((caseData.getTimestampList().getLatestTimestampOfType("201") != null &&
                          caseData.getTimestampList().getLatestTimestampOfType("201").getTimestampDate() != null &&
                          !caseData.getTimestampList().getLatestTimestampOfType("201").getTimestampDate().equals("")) ||
                        (caseData.getTimestampList().getLatestTimestampOfType("202") != null &&
                          caseData.getTimestampList().getLatestTimestampOfType("202").getTimestampDate() != null &&
                          !caseData.getTimestampList().getLatestTimestampOfType("202").getTimestampDate().equals(""))) {
                        execAfterChangeInsert = true;
                    } else {

                        buff = new StringBuffer(1280);
                        buff.append("INSERT INTO arendeadm.wms_case_meter_reading_info " +
                                    "(CASE_METER_READING_INFO_ID, CASE_ID, METERNO, FUNCTION_ID, COUNTERNO, MEASURAND_ID, METER_READING, VOLUME_READING, " +
                                    "READING_TYPE, DONE, COUNTER_CODE, START_DATE, METER_READING_LL, MEASURAND_ID_LL, NUMBER_OF_LAPS, BEFORE_CHANGE, CASE_COUNTER_INFO_ID) " +
                                    "(SELECT arendeadm.WMS_CASE_MR_ID_SEQ.NEXTVAL," +
                                    "case_id," +
                                    "meterno," +
                                    "NULL AS function_id," +
                                    "counterno," +
                                    "NULL AS measurand_id,");

                        buff.append("start_reading AS meter_reading,");

                        buff.append("NULL AS volume_reading," +
                                    "reading_type," +
                                    "NULL AS done," +
                                    "counter_code," +
                                    "start_date," +
                                    "NULL AS meter_reading_ll," +
                                    "NULL AS measurand_id_ll," +
                                    "NULL AS number_of_laps," +
                                    "NULL AS before_chage," +
                                    "? AS case_counter_info_id " +
                                    "FROM arendeadm.case_counter_info cmr WHERE case_id = ? AND meterno = ? AND counterno = ?");

                        buff.append(" AND start_reading IS NOT NULL" );
                        buff.append(" AND end_reading IS NULL" );
                        buff.append(")");

                        pst = conn.prepareStatement(buff.toString());
                        pst.setString(1, caseCounterData.getCaseCounterInfoId());
                        pst.setString(2, caseData.getCaseId());
                        pst.setString(3, caseCounterData.getMeterNo());
                        pst.setString(4, caseCounterData.getCounterNo());

                        pst.executeUpdate();
                    }

                }

                if (execAfterChangeInsert) {
                    buff = new StringBuffer(1280);

                    // Find end reading for a function change (none if not found), otherwise start reading is used
                    pst = conn.prepareStatement(
                        "SELECT end_reading FROM arendeadm.case_counter_info cci," +
                        "(SELECT measurand_id FROM (SELECT count(*) cnt, measurand_id FROM arendeadm.CASE_COUNTER_INFO WHERE case_id = ? AND meterno = ? AND counterno = ? GROUP BY case_id, meterno, counterno, measurand_id) WHERE cnt > 1) tmp " +
                        "WHERE case_id = ? AND meterno = ? " +
                        "AND DECODE(cci.measurand_id, NULL, 0, cci.measurand_id) = DECODE(tmp.measurand_id, NULL, 0, tmp.measurand_id) " +
                        "AND counterno = ? " +
                        "AND cci.end_reading IS NOT NULL");

                    pst.setString(1, caseCounterData.getCaseId());
                    pst.setString(2, caseCounterData.getMeterNo());
                    pst.setString(3, caseCounterData.getCounterNo());
                    pst.setString(4, caseCounterData.getCaseId());
                    pst.setString(5, caseCounterData.getMeterNo());
                    pst.setString(6, caseCounterData.getCounterNo());

                    rs = pst.executeQuery();
                    String functionChangeEndReading = null;
                    Object functionChangeEndReadingValue = null;
                    if (rs.next()) {
                        functionChangeEndReading = rs.getString(1);
                        // getObject keeps the value's JDBC type for setObject below; the string
                        // copy only serves as the found-or-not test.
                        functionChangeEndReadingValue = rs.getObject(1);
                    }

                    buff.append("INSERT INTO arendeadm.wms_case_meter_reading_info " +
                                "(CASE_METER_READING_INFO_ID, CASE_ID, METERNO, FUNCTION_ID, COUNTERNO, MEASURAND_ID, METER_READING, VOLUME_READING, " +
                                "READING_TYPE, DONE, COUNTER_CODE, START_DATE, METER_READING_LL, MEASURAND_ID_LL, NUMBER_OF_LAPS, BEFORE_CHANGE, CASE_COUNTER_INFO_ID) " +
                                "(SELECT arendeadm.WMS_CASE_MR_ID_SEQ.NEXTVAL," +
                                "case_id," +
                                "meterno," +
                                "NULL AS function_id," +
                                "counterno," +
                                "NULL AS measurand_id,");
                    if (functionChangeEndReading != null) {
                        buff.append("? AS meter_reading,");
                    } else {
                        buff.append("DECODE(start_reading, NULL, end_reading, start_reading) AS meter_reading,");
                    }
                    buff.append("NULL AS volume_reading," +
                                "reading_type," +
                                "NULL AS done," +
                                "counter_code," +
                                "start_date," +
                                "NULL AS meter_reading_ll," +
                                "NULL AS measurand_id_ll," +
                                "NULL AS number_of_laps," +
                                "NULL AS before_chage," +
                                "? AS case_counter_info_id " +
                                "FROM arendeadm.case_counter_info cmr WHERE case_id = ? AND meterno = ? AND counterno = ?");

                    if (functionChangeEndReading != null) {
                        buff.append(" AND end_reading IS NOT NULL");
                    } else {
                        buff.append(" AND (start_reading IS NOT NULL" );
                        buff.append(" OR end_reading IS NOT NULL)" );
                    }
                    buff.append(")");

                    pst = conn.prepareStatement(buff.toString());
                    // paramIx starts at 1, and binding the end reading moves every later parameter
                    // up by one position.
                    int paramIx = 1;
                    if (functionChangeEndReading != null) {
                        pst.setObject(paramIx++, functionChangeEndReadingValue);
                    }
                    pst.setString(paramIx++, caseCounterData.getCaseCounterInfoId());
                    pst.setString(paramIx++, caseData.getCaseId());
                    pst.setString(paramIx++, caseCounterData.getMeterNo());
                    pst.setString(paramIx++, caseCounterData.getCounterNo());

                    pst.executeUpdate();
                }
            }

        } catch (ApplicationException ae) {
            throw (ae);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".copyCaseMeterReadingInfo()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage()  ,
                                      this.getClass().getName() + ".copyCaseMeterReadingInfo()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (rs != null) rs.close();
            } catch (Exception e) {
            }
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Copies the case's CON_SERVISINFO rows column for column into wms_case_servis_info, with new
     * ids from the sequence.
     */
    private void copyCaseServisInfo(BaseCaseData caseData) throws ApplicationException {
        ConnectionFactory   connFty         = null;
        Connection          conn            = null;

        PreparedStatement   pst            = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            pst = conn.prepareStatement(
                "INSERT INTO arendeadm.wms_case_servis_info " +
                "(CASE_SERVIS_INFO_ID, CASE_ID, SERVISNR, INITIALCOST, UTLCONTRACTOR, INSTALLATIONSTARTED, NOTE, INVOICEPAYED, " +
                "VAT_ID, SERVISRESP, CONTRACTOR_ID, SERVIS_TYPE, NEW_SERVIS_TYPE, NEW_CABLE_TYPE, NEW_FUSE, " +
                "NEW_CABLE_FUSE, CONNECTIONCOSTWITHVAT, CONNECTIONCOSTWITHOUTVAT, CONTRACTORCOST, " +
                "ADDINGCOST, CONNECTIONDATE, ORDERNR, NEW_SERVISNR, NEW_TOTAL_LENGTH, NEW_REPLACEMENT_FOR, NEW_STREET, " +
                "NEW_MAXSCC, NEW_SCIMP, NEW_CONNECTIONPOINT, NEW_CONNECTIONCAPACITY, NEW_MAXSCCDATE, " +
                "NEW_SCIMPDATE, METERFUSE, CUSTOMERCATEGORY, IADDRESS, IPROPERTYNO, IMETERPLACEMENT, " +
                "WORKDIRECTOR, ASSEMBLER, TECHNICALNO, " +
                "NEW_NO_OF_CABLES, DISTRICT, NEW_DISTRICT, GIS_SERVER_ID, NEW_GIS_SERVER_ID, SCHEMA_NR) " +
                "(SELECT arendeadm.WMS_CASE_SERV_INFO_ID_SEQ.NEXTVAL," +
                "case_id," +
                "servisnr," +
                "initialcost," +
                "utlcontractor," +
                "installationstarted," +
                "note," +
                "invoicepayed," +
                "vat_id," +
                "servisresp," +
                "contractor_id," +
                "servis_type," +
                "new_servis_type," +
                "new_cable_type," +
                "new_fuse," +
                "new_cable_fuse," +
                "connectioncostwithvat," +
                "connectioncostwithoutvat," +
                "contractorcost," +
                "addingcost," +
                "connectiondate," +
                "ordernr," +
                "new_servisnr," +
                "new_total_length," +
                "new_replacement_for," +
                "new_street," +
                "new_maxscc," +
                "new_scimp," +
                "new_connectionpoint," +
                "new_connectioncapacity," +
                "new_maxsccdate," +
                "new_scimpdate," +
                "meterfuse," +
                "customercategory," +
                "iaddress," +
                "ipropertyno," +
                "imeterplacement," +
                "workdirector," +
                "assembler," +
                "technicalno," +
                "new_no_of_cables," +
                "district," +
                "new_district," +
                "gis_server_id," +
                "new_gis_server_id," +
                "schema_nr " +
                "FROM arendeadm.CON_SERVISINFO WHERE case_id = ? )");

            pst.setString(1, caseData.getCaseId());
            pst.executeUpdate();

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",
                                      this.getClass().getName() + ".copyCaseServisInfo()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".copyCaseServisInfo()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * The case timestamp table name comes from WMSConfig, so the join uses whichever table is
     * configured. Each document link on an old timestamp is copied to every row of that table with
     * the same case id and timestamp id.
     */
    private void copyCaseTimestampDoc(BaseCaseData caseData) throws ApplicationException {
        ConnectionFactory   connFty         = null;
        Connection          conn            = null;

        PreparedStatement   pst             = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            pst = conn.prepareStatement(new StringBuilder()
                                        .append("INSERT INTO arendeadm.wms_case_timestamp_doc (CASE_TIMESTAMP_ID, DOC_ID) ")
                                        .append("(SELECT ct.case_timestamp_id, ctd.doc_id ")
                                        .append("FROM arendeadm.case_timestamp_doc ctd, ")
                                        .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
                                        .append(" ct ")
                                        .append("WHERE ct.case_id = ctd.case_id")
                                        .append("   AND ct.timestamp_id = ctd.timestamp_id ")
                                        .append("   AND ctd.case_id = ?)")
                                        .toString());

            pst.setString(1, caseData.getCaseId());
            pst.executeUpdate();

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas", this.getClass().getName() + ".copyCaseTimestampDoc()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".copyCaseTimestampDoc()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Copies voltage transformer rows into wms_case_voltage_transf_info. start_date is copied as
     * stored, unlike the clock and current transformer copies, end_voltage_transf 'Y' becomes '1'
     * and any other value '0', and before_change is 0.
     */
    private void copyCaseVoltageTransInfo(BaseCaseData caseData) throws ApplicationException {
        ConnectionFactory   connFty         = null;
        Connection          conn            = null;

        PreparedStatement   pst            = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("ArendeDB");

            pst = conn.prepareStatement(
                "INSERT INTO arendeadm.wms_case_voltage_transf_info " +
                "(CASE_VOLTAGE_TRANS_INFO_ID, CASE_ID, VOLTAGE_TRANSF_ID, START_DATE, END_VOLTAGE_TRANSF, METERNO, PRIMARY_VOLTAGE, " +
                "STATUS, BEFORE_CHANGE) " +
                "(SELECT arendeadm.WMS_CASE_VOLT_T_INFO_ID_SEQ.NEXTVAL," +
                "case_id," +
                "voltage_transf_id," +
                "start_date," +
                "DECODE(end_voltage_transf, 'Y', '1', '0') as end_voltage_transf," +
                "meterno," +
                "primary_voltage," +
                "status," +
                "0 as before_chage " +
                "FROM arendeadm.CASE_VOLTAGE_TRANSF_INFO WHERE case_id = ? )");

            pst.setString(1, caseData.getCaseId());
            pst.executeUpdate();

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databas",
                                      this.getClass().getName() + ".copyCaseVoltageTransInfo()", "Ärendedatabasen", cfe);
        } catch (Exception ce) {
            throw new ClientException("Ett fel uppstod vid konvertering av gammalt ärende " + caseData.getCaseId(), ce.getMessage(),
                                      this.getClass().getName() + ".copyCaseVoltageTransInfo()", "Ärendedatabasen", ce);
        } finally {
            try {
                if (pst != null) pst.close();
            } catch (Exception e) {
            }
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }
}
