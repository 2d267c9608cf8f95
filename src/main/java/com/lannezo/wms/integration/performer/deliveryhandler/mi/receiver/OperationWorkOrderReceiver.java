/*
 * Applies an operation work order report from a performer to the stored work order case and to its
 * main case. handleWorkOrderReport loads both cases, links them to each other, resolves the
 * message version and fetches the performer timestamp configuration for that case type and
 * version. The main case is filled in per configured timestamp and saved first. Each configured
 * timestamp's WMS-ok id picks validators and populate helpers, which mostly write into the case's
 * ORIGINAL, CHANGED and NEW sections or run installation and meter commands. Then the work order
 * case gets task info, materials and result codes and is saved, and the reported timestamps go to
 * the delivery handler. The workOrderCase and workOrderVersion fields carry per-report state
 * between these calls, so one instance handles one report at a time.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.mi.receiver;

import com.norlelor.wms.core.model.additional.ResourceAllocationItem;
import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderReport;
import com.norlelor.wms.core.model.meterreading.MeterReadingForHourlyMeasured;
import com.norlelor.wms.core.model.meterreading.WorkOrderMeterReadingVO;
import com.norlelor.wms.core.model.workorder.WorkorderResultListItem;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.additional.MeterReadingForHourlyMeasuredService;
import com.norlelor.wms.core.service.internal.additional.ResourceAllocationService;
import com.norlelor.wms.core.service.internal.additional.WorkorderResultListDAOService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WorkOrderChangeServiceRemote;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.utils.DeliverySiteUtils;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.cache.FunctionCounterNoMappingCache;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.dsm.command.installation.CreateOrUpdateInstallationCommand;
import com.lannezo.dsm.command.meter.UpdateMeterCommand;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.command.ammservice.GetAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.amm.command.ammservice.UpdateAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CustomerData;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteInfoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Key;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.KeyList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Material;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MaterialList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewDeliverySiteConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ResourceAllocationList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ResourceAllocationListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ResultCodeList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ResultCodeListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ServiceList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ServiceListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.TrafoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.VoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.converter.WorkorderConverter;
import com.lannezo.wms.integration.messagehandler.util.MeterPlacementUtil;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderReceiverUtil;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;
import com.lannezo.wms.material.data.CaseMaterialData;
import com.lannezo.wms.material.data.MaterialData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Receives work order info from master interface - kicks off different services
 * to save data
 */
public class OperationWorkOrderReceiver implements IOperationWorkOrderReceiver {

    /**
     * Static logger shared by every instance. It records truncated task info, unknown material
     * codes, failed material saves and wrapped handler errors.
     */
    private static BaseLogHandler logger = BaseLogHandler.getInstance(OperationWorkOrderReceiver.class);

    /**
     * Fixed prefix of the external user written on both cases. getUser adds "/" and the requesting
     * user or system, so a header with requesting user X gives "MI/X", and a header with neither
     * gives plain "MI".
     */
    private static final String USER_PREFIX = "MI";
    /**
     * Config type names accepted by existsMeterConfig. Any other string makes that method return
     * false.
     */
    private static final String TYPE_CURRENT = "current";
    private static final String TYPE_NEW = "new";

    /**
     * EJB session context. It is passed to CommandUtil when commands are built, and
     * getFirstFunctionId reads the caller principal's name from it for the DAO user.
     */
    private SessionContext context;
    /**
     * Delivery handler that owns the timestamp side of the flow. It supplies the timestamp
     * configuration, applies the reported timestamps at the end, forces case items and checks
     * reading types on the meter.
     */
    private BaseWorkOrderDeliveryHandler deliveryHandler;
    /**
     * Work order case loaded by handleWorkOrderReport. handleWorkOrderTimestamp reads its status
     * for the permission check, and the service-list branch writes services for its installation.
     * It stays null until handleWorkOrderReport has run, so the protected helpers that read it
     * depend on that call coming first.
     */
    private BaseCaseData workOrderCase;
    /**
     * Message version of the report being processed, filled by getWorkOrderVersion. It selects
     * both the timestamp configuration and the version handed to handlePerformerTimestamps.
     */
    private String workOrderVersion;

    /**
     * Public constructor
     * 
     * @param ctx
     *            session context
     * @throws ApplicationException
     *             if something goes wrong
     */
    public OperationWorkOrderReceiver(BaseWorkOrderDeliveryHandler deliveryHandler, SessionContext ctx)
            throws ApplicationException {
        // Only stores the two collaborators. No service lookups happen here, so construction does
        // no I/O.
        this.context = ctx;
        this.deliveryHandler = deliveryHandler;
    }

    /**
     * Handles work order report
     * 
     * @param workorderReport
     *            report
     * @throws Exception
     *             if an error occured
     */
    public void handleWorkOrderReport(OperationWorkOrderReport workorderReport) throws Exception {
        CaseHandlingServiceLocal caseService = ServiceProvider.getCaseHandlingServiceLocal();
        // The report's task id is the work order case id. getCaseDataAll loads the full case, and
        // the work order's main case id is then used to load the parent.
        workOrderCase = caseService.getCaseDataAll(String.valueOf(workorderReport.getData().getTaskId()));
        BaseCaseData mainCase = caseService.getCaseDataAll(workOrderCase.getMainCaseId());
        // Links the cases both ways before any helper runs, so helpers and the save calls see the
        // related case from either side.
        mainCase.addRelatedCase(workOrderCase);
        workOrderCase.addRelatedCase(mainCase);
        // Must run before the timestamp configuration is fetched, because the resolved version
        // chooses which configuration applies.
        getWorkOrderVersion(workorderReport);
        // get the configuration for timestamps for current version
        Collection<CasePerformerTimestampData> performerTimestamps = deliveryHandler.getCasePerformerTimestamps(
                workOrderCase.getCaseTypeId(), workOrderVersion, false);
        // The main case is populated and saved before the work order case. If a timestamp handler
        // throws an InvalidWorkorderException, neither case is saved and no timestamps are handed
        // on.
        Date performedDate = populateAndSaveMainCase(workorderReport, mainCase, performerTimestamps);
        // When no performed date can be derived, the work order case keeps its stored date instead
        // of being cleared.
        if (performedDate != null) {
            workOrderCase.setCaseDateTime(performedDate);
        }

        populateAndSaveWorkOrderCase(workorderReport, workOrderCase, mainCase);

        // The reported timestamps are read from the report only after both cases are saved. The
        // delivery handler then applies them to both cases under the same version.
        TimestampList timestampsFromPerformer = OperationWorkOrderUtil
                .getTimestampListFromWorkOrderReport(workorderReport);
        deliveryHandler.handlePerformerTimestamps(mainCase, workOrderCase, timestampsFromPerformer, workOrderVersion);
    }

    /**
     * Reads version of work order
     * 
     * @param workorderReport
     */
    private void getWorkOrderVersion(OperationWorkOrderReport workorderReport) {
        // A header version wins. A blank or missing one falls back to the configured current work
        // order version, so older messages without a version are handled as the current format.
        workOrderVersion = workorderReport.getHeader().getMessageVersion();
        if (StringUtil.isBlank(workOrderVersion)) {
            // message version not found use current
            workOrderVersion = WMSConfig.getMasterInterfaceProperty().getCurrentWorkOrderVersion();
        }
    }

    /**
     * Populates detail - work order detail
     * 
     * @param workOrderReport
     *            message
     * @param workOrderCase
     * @param mainCase
     * @throws ApplicationException
     *             if something goes wrong
     */
    private void populateAndSaveWorkOrderCase(OperationWorkOrderReport workOrderReport, BaseCaseData workOrderCase,
            BaseCaseData mainCase) throws ApplicationException {
        // Task info only overwrites the case info when it is non-blank. Longer text is cut to its
        // first 2000 characters with an error log, so a 2500-character note is saved as its first
        // 2000 characters.
        if (!StringUtil.isBlank(workOrderReport.getData().getTaskInfo())) {
            String taskInfo = workOrderReport.getData().getTaskInfo();
            if (taskInfo.length() > 2000) {
                logger.error("Case info is bigger than 2000 chars, cutting it to length, that can be saved (2000 chars).");
                taskInfo = taskInfo.substring(0, 2000);
            }
            workOrderCase.setCaseInfo(taskInfo);
        }
        // Materials are written straight to the material service per item, so they are stored even
        // if the later case update fails. Result codes are written the same way.
        handleMaterialList(workOrderReport, workOrderCase);
        handleResultCodeList(workOrderReport, workOrderCase, mainCase);
        workOrderCase.setExternalUser(getUser(workOrderReport));
        // Saved in its own transaction, after the main case's own new-transaction save has already
        // finished.
        ServiceProvider.getCaseHandlingServiceLocal().updateOrCreateCaseInNewTX(workOrderCase);
    }

    /**
     * Populates detail - work order detail >------ MAIN CASE
     * 
     * @param workOrderReport
     *            data from work order report
     * @param mainCase
     *            object to save data in
     * @param performerTimestampConfiguration
     *            - timestamp configuration from WMS system
     * @return performed date
     * @throws ApplicationException
     *             if something goes wrong
     */
    private Date populateAndSaveMainCase(OperationWorkOrderReport workOrderReport, BaseCaseData mainCase,
            Collection<CasePerformerTimestampData> performerTimestampConfiguration) throws ApplicationException {
        // Derived from the report and the timestamp configuration. A null result means no
        // configured timestamp yielded a date, and the main case date is then left alone.
        Date performedDate = OperationWorkOrderUtil.getPerformedDate(workOrderReport, performerTimestampConfiguration);
        if (performedDate != null) {
            updateCaseDate(mainCase, performedDate);
        }
        // Runs after updateCaseDate and before the timestamp handlers. Registers without a reading
        // date therefore take the main case date as just updated, and the later reading handlers
        // and reconnection date checks see a date on every reading.
        addDateToMeterReading(workOrderReport, mainCase);
        // Timestamps are handled in configuration order, each against the same report. The first
        // exception stops the loop, so later timestamps are not applied and the main case is not
        // saved.
        for (CasePerformerTimestampData performerTimestamp : performerTimestampConfiguration) {
            handleWorkOrderTimestamp(workOrderReport, mainCase, performerTimestamp);
        }
        mainCase.setExternalUser(getUser(workOrderReport));
        ServiceProvider.getCaseHandlingServiceLocal().updateOrCreateCaseInNewTX(mainCase);
        return performedDate;
    }

    /**
     * Returns user from work order report header
     * 
     * @param workorderReport
     *            report to read user from
     * @return user
     */
    private String getUser(OperationWorkOrderReport workorderReport) {
        // Requesting user takes precedence over requesting system. For example, a blank user and a
        // system of S gives "MI/S".
        String user = USER_PREFIX;
        if (!StringUtil.isBlank(workorderReport.getHeader().getRequestingUser())) {
            user = user + "/" + workorderReport.getHeader().getRequestingUser();
        } else if (!StringUtil.isBlank(workorderReport.getHeader().getRequestingSystem())) {
            user = user + "/" + workorderReport.getHeader().getRequestingSystem();
        }
        return user;
    }

    /**
     * Handles case data
     * 
     * @param caseData
     * @param performedDate
     */
    private void updateCaseDate(BaseCaseData caseData, Date performedDate) {
        // An active installation change that is not a reconnection only takes the performed date
        // when its latest "336" timestamp is missing or undated. Its items are forced either way.
        if (caseData.isActiveInstallationChangeCase() && !caseData.isReconnectionCase()) {
            TimestampData activateTS = caseData.getTimestampList().getLatestTimestampOfType("336");
            if ((activateTS == null) || (activateTS.getTimestampDate() == null)) {
                caseData.setCaseDateTime(performedDate);
            }
            deliveryHandler.forceItems(caseData);
        } else if (caseData.isDisconnectionCase()
                || (caseData.isReconnectionCase() && !WMSConfig.getServerProperty().getUseInternalResources())) {
            caseData.setCaseDateTime(performedDate);
        }
    }

    /**
     * Creates one case material row per reported material. The material id comes from the first
     * catalogue match on the material code. An unknown code is logged and still saved without an
     * id. A failed save of one item is logged and the loop goes on with the next, so one bad row
     * does not stop the others. Null arguments or a missing material list do nothing.
     */
    protected void handleMaterialList(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        if (workorder == null || caseData == null)
            return;
        MaterialList materialList = workorder.getData().getMaterialList();
        if (materialList != null) {
            Enumeration enumerationMaterial = materialList.enumerateMaterial();
            while (enumerationMaterial.hasMoreElements()) {
                CaseMaterialData caseMaterialData = new CaseMaterialData();
                try {
                    Material material = (Material) enumerationMaterial.nextElement();
                    caseMaterialData.setMaterialCode(material.getMaterialCode());
                    caseMaterialData.setMaterialQuantity(material.getMaterialQuantity());
                    caseMaterialData.setCaseId(caseData.getCaseId());
                    MaterialData materialData = new MaterialData();
                    materialData.setMaterialCode(material.getMaterialCode());
                    List<MaterialData> foundMaterials = ServiceProvider.getMaterialServiceLocal().findMaterialsByData(
                            materialData);
                    if (!foundMaterials.isEmpty()) {
                        // add material id if material was found
                        caseMaterialData.setMaterialId(foundMaterials.get(0).getMaterialId());
                    } else {
                        logger.info("Wrong material code: " + caseMaterialData.getMaterialCode()
                                + " does not exists in WMS_MATERIAL_INFO");
                    }
                    ServiceProvider.getMaterialServiceLocal().createCaseMaterial(caseMaterialData);
                    logger.debug("CaseMaterial added. CaseId: " + caseMaterialData.getCaseId() + " MaterialCode:"
                            + caseMaterialData.getMaterialCode());
                } catch (ApplicationException e) {
                    logger.error("Cannot save in DB material.id: " + caseMaterialData.getCaseMaterialId() + " case:"
                            + caseMaterialData.getCaseId());
                }
            }
        }
    }

    /**
     * Rebuilds the AMM service availability of the case's installation from the first delivery
     * site's new configuration. Only services flagged available are sent, each carrying its
     * activated flag, installation and network. When the list is missing or empty no command runs
     * and the stored services stay as they are. A non-empty list where nothing is available sends
     * an empty list to the update command.
     */
    protected void handleServiceList(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        ArrayList<AmmAvailableServiceData> avaialbleServices = new ArrayList<>();
        ServiceList serviceList = null;

        if ((workorder.getData().getDeliverySiteList() != null)
                && (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null)
                && (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig() != null)) {
            serviceList = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig()
                    .getServiceList();
        }

        if ((serviceList != null) && (serviceList.getServiceListItemCount() > 0)) {
            for (int i = 0; i < serviceList.getServiceListItemCount(); i++) {
                ServiceListItem service = serviceList.getServiceListItem(i);
                if (service.getServiceAvailable()) {
                    AmmAvailableServiceData ammAvailableServiceData = new AmmAvailableServiceData();
                    ammAvailableServiceData.setAmmServiceId(String.valueOf(service.getServiceId()));
                    ammAvailableServiceData.setInstallationId(caseData.getInstallationId());
                    ammAvailableServiceData.setNetwork(caseData.getNetwork());
                    ammAvailableServiceData.setActive(Boolean.valueOf(service.getActivated()));
                    avaialbleServices.add(ammAvailableServiceData);
                }
            }
            UpdateAvailableAmmServicesForInstallationCommand command = (UpdateAvailableAmmServicesForInstallationCommand) CommandUtil
                    .getCommand(UpdateAvailableAmmServicesForInstallationCommand.class, context);
            command.setAvailableServices(avaialbleServices);
            command.setInstallationId(caseData.getInstallationId());
            command.execute();
        }

    }

    /**
     * Result Code list
     * 
     * @param workorder
     * @param caseData
     */
    protected void handleResultCodeList(OperationWorkOrderReport workorder, BaseCaseData caseData,
            BaseCaseData mainCase) throws ApplicationException {

        // Result codes are only recorded for case type group "6". Every other group returns
        // without writing anything.
        if (caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
            ActionInfo closedTimestamp = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(workorder, "910");

            // Scans the main case's work orders for one of case type "235". Its presence blocks
            // the "910"-based path further down.
            boolean wo235Exists = false;
            if ((mainCase != null) && (mainCase.getWorkorderList() != null) && !mainCase.getWorkorderList().isEmpty()) {
                Collection<BaseCaseData> wos = mainCase.getWorkorderList();
                for (BaseCaseData wo : wos) {
                    if (wo.getCaseTypeId().equals(String.valueOf(235))) {
                        wo235Exists = true;
                        break;
                    }
                }
            }

            // A reported "1028" timestamp decides on its own: it needs an action date and
            // isDataUpdateAllowed. Only when "1028" is absent does a dated "910" timestamp allow
            // the update, and then only if no type "235" work order exists.
            ActionInfo reasonCodeTs = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(workorder, "1028");
            boolean updateReasonCodes = false;
            if (reasonCodeTs != null) {
                if (reasonCodeTs.getActionDate() != null && isDataUpdateAllowed(caseData, "1028", workorder)) {
                    updateReasonCodes = true;
                }
            }
            else {
                if (null != closedTimestamp && null != closedTimestamp.getActionDate()) {
                    if (!wo235Exists) {
                        updateReasonCodes = true;
                    }
                }
            }
            if (updateReasonCodes) {
                // One WorkorderResultListItem is reused across the loop. Each createWOR call gets
                // the task id with the current code and description overwritten in place.
                WorkorderResultListDAOService woResultListService = ServiceLocator
                        .getLocalService(WorkorderResultListDAOService.class);
                WorkorderResultListItem woItem = new WorkorderResultListItem();
                // The task id must parse as a long here, or a NumberFormatException escapes.
                woItem.setCaseId(Long.parseLong(workorder.getData().getTaskId()));
                ResultCodeList resultCodeList = new ResultCodeList();
                // Without a result code list on the first delivery site, a freshly constructed
                // ResultCodeList is iterated instead of reading from a null list.
                if ((null != workorder.getData().getDeliverySiteList())
                        && (null != workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0))
                        && (null != workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                                .getResultCodeList())) {
                    resultCodeList = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                            .getResultCodeList();
                }
                for (ResultCodeListItem item : resultCodeList.getResultCodeListItem()) {
                    woItem.setResultCode(item.getResultCode());
                    woItem.setResultCodeDesc(item.getResultCodeDesc());
                    woResultListService.createWOR(woItem);
                }
            }
        }
    }

    /**
     * Returns true if it is possible to update data - if current action is not
     * allowed to happen, nothing will be performed, no error will be reported
     * 
     * @param workOrderCase
     * @return true if update is allowed
     */
    private boolean isDataUpdateAllowed(BaseCaseData workOrderCase, String timestampId,
            OperationWorkOrderReport workOrderReport) {
        // The checks run in order and the first match allows the update. Work order status "2" or
        // "10" allows every timestamp. Otherwise a dated "2" timestamp in the report allows every
        // timestamp. Otherwise only the ids "784", "1202", "500", "208" and "501" pass. For
        // example, status "5", no "2" timestamp and id "229" returns false, and the caller then
        // skips the action without any error.
        if (workOrderCase.getStatusId().equals("2")
                || (workOrderCase.getStatusId().equals("10"))) {
            return true; // update status if workorder is ready to be updated
        }
        // check if received is set - if received is set in case allow to update
        // data
        // otherwise check timestampId and apply if allowed
        ActionInfo receivedTimestamp = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(workOrderReport, "2");
        if ((receivedTimestamp != null) && (receivedTimestamp.getActionDate() != null)) {
            return true;
        }
        if ("784".equals(timestampId)) {
            return true;
        }
        if ("1202".equals(timestampId)) {
            return true;
        }
        if ("500".equals(timestampId)) {
            return true;
        }
        if ("208".equals(timestampId)) {
            return true;
        }
        if ("501".equals(timestampId)) {
            return true;
        }

        return false;
    }

    /**
     * Handles work order timestamp
     * 
     * @param workOrderReport
     *            work order report
     * @param caseData
     *            currently processed case
     * @param performerTimestamp
     *            timestamp from performer configuration
     * @throws ApplicationException
     *             if error occured
     */
    protected void handleWorkOrderTimestamp(OperationWorkOrderReport workOrderReport, BaseCaseData caseData,
            CasePerformerTimestampData performerTimestamp) throws ApplicationException {
        // Permission is checked against the workOrderCase field's status even though the changes
        // are written to caseData, the main case. The reported timestamp is looked up by the
        // configured timestamp id, while the branches below are chosen by the configuration's
        // WMS-ok timestamp id.
        if (isDataUpdateAllowed(workOrderCase, performerTimestamp.getTimestampId(), workOrderReport)) {
            // get action info from MI
            ActionInfo reportedTimestamp = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(workOrderReport,
                    performerTimestamp.getTimestampId());
            // if the action date is set then perform the action
            if ((reportedTimestamp != null) && (reportedTimestamp.getActionDate() != null)
                    && (OperationWorkOrderUtil.isRecievedFixedCommentPositive(reportedTimestamp
                            .getActionFixedComment()))) {
                // For task type "151", a "202" meter change has its new meter validated before the
                // try block. A missing new meter config, meter id or register list is then raised
                // unwrapped, ahead of any other work.
                if (String.valueOf(151).equals(workOrderReport.getData().getTaskTypeId())) {
                    if (performerTimestamp.getWmsOkTimestampId().equals("202")) {
                        validateNewMeter(workOrderReport, caseData);
                    }
                }

                // Each WMS-ok id is compared by its own if statement rather than an else-if chain,
                // so the id is tested against every branch below. Exceptions from any branch are
                // handled by the two catch clauses at the end.
                try {
                    if (performerTimestamp.getWmsOkTimestampId().equals("235")) {
                        populateInstallationAddress(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("236")) {
                        populateMeterAddress(workOrderReport, caseData);
                    }
                    // Kapacitet
                    if (performerTimestamp.getWmsOkTimestampId().equals("222")) {
                        populateMeterCapacityChange(workOrderReport, caseData);
                    }
                    // Mätarkoppling
                    if (performerTimestamp.getWmsOkTimestampId().equals("229")) {
                        populateMeterPlacement(workOrderReport, caseData);
                    }
                    // Mätarbrytarplacering
                    if (performerTimestamp.getWmsOkTimestampId().equals("228")) {
                        populateMeterBoard(workOrderReport, caseData);
                    }
                    // Avläsnings information
                    if (performerTimestamp.getWmsOkTimestampId().equals("991")) {
                        populateMeterReadingInfo(workOrderReport, caseData);
                    }
                    // Kunduppgifter
                    if (performerTimestamp.getWmsOkTimestampId().equals("462")) {
                        populateAndSaveCustomerInfo(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("500")) {
                        populateAndSavePhase(workOrderReport, caseData);
                    }
                    // Huvudsäkring
                    if (performerTimestamp.getWmsOkTimestampId().equals("208")) {
                        populateAndSaveFuse(workOrderReport, caseData);
                    }
                    // Huvudsäkring
                    if (performerTimestamp.getWmsOkTimestampId().equals("501")) {
                        populateAndSaveFuse(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("562")) {
                        populateAndSaveKeyNumber(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("234")) {
                        OperationWorkOrderReceiverUtil.populateAndSaveSelfRead(workOrderReport, caseData);
                    }
                    // Sätt naturtyp
                    if (performerTimestamp.getWmsOkTimestampId().equals("563")) {
                        populateAndSavePremisesType(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("204")) {
                        // "204" requires every current register to carry a reading of category
                        // type 2 before the new meter function and counters are written.
                        validateReading(workOrderReport, caseData, 2);
                        populateAndSaveNewFunction(workOrderReport, caseData);
                    }
                    // Byta registrerintervaller
                    if (performerTimestamp.getWmsOkTimestampId().equals("498")) {
                        populateAndSaveNewReadingInterval(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("201")) {
                        // "201" ends the current meter first and then writes the end readings onto
                        // the original meter's counters.
                        populateEndCurrentMeter(caseData);
                        populateAndSaveEndReading(workOrderReport, caseData);
                    }
                    // For "202" all three validations run before anything is written, so an
                    // invalid report changes nothing. populateEndCurrentMeter runs last so it can
                    // link the NEW meter created by the preceding steps as the replacement meter
                    // number.
                    if (performerTimestamp.getWmsOkTimestampId().equals("202")) {
                        validateReading(workOrderReport, caseData, 2);
                        validateNewMeter(workOrderReport, caseData);
                        validateStartReading(workOrderReport, caseData);
                        populateAndSaveEndReading(workOrderReport, caseData);
                        OperationWorkOrderReceiverUtil.populateAndSaveNewMeter(workOrderReport, caseData);
                        populateAndSaveNewReadingConfiguration(workOrderReport, caseData);
                        populateAndSaveNewRegisterList(workOrderReport, caseData);
                        populateEndCurrentMeter(caseData);
                    }
                    // "528" performs the same writes as "202" but without the reading and new
                    // meter validations.
                    if (performerTimestamp.getWmsOkTimestampId().equals("528")) {
                        populateAndSaveEndReading(workOrderReport, caseData);
                        OperationWorkOrderReceiverUtil.populateAndSaveNewMeter(workOrderReport, caseData);
                        populateAndSaveNewReadingConfiguration(workOrderReport, caseData);
                        populateAndSaveNewRegisterList(workOrderReport, caseData);
                        populateEndCurrentMeter(caseData);
                    }
                    // "502" writes end readings only, after requiring category type 2 readings on
                    // every current register.
                    if (performerTimestamp.getWmsOkTimestampId().equals("502")) {
                        validateReading(workOrderReport, caseData, 2);
                        populateAndSaveEndReading(workOrderReport, caseData);
                    }
                    // "459" adds a new meter, its reading configuration and its counters without
                    // ending the current meter or writing end readings.
                    if (performerTimestamp.getWmsOkTimestampId().equals("459")) {
                        OperationWorkOrderReceiverUtil.populateAndSaveNewMeter(workOrderReport, caseData);
                        populateAndSaveNewReadingConfiguration(workOrderReport, caseData);
                        populateAndSaveNewRegisterList(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("581")) {
                        // The dismantle date comes from the reported timestamp's action date and
                        // only applies to dismantle main cases.
                        populateAndSaveDismantelDate(caseData, reportedTimestamp);
                    }
                    // Name plate of voltage transf change
                    if (performerTimestamp.getWmsOkTimestampId().equals("212")) {
                        populateAndSaveVoltageTrafo(workOrderReport, caseData);
                    }
                    // Name plate of current transf change
                    if (performerTimestamp.getWmsOkTimestampId().equals("213")) {
                        populateAndSaveCurrentTrafo(workOrderReport, caseData);
                    }
                    // chage anntenna
                    if (performerTimestamp.getWmsOkTimestampId().equals("249")) {
                        // "249", "250" and "251" share one helper. The id passed along decides
                        // which of antenna, load control or rolbas must be present and, outside
                        // installation change cases, which meter field is updated.
                        populateCaseMeterAmmInfo(workOrderReport, caseData,
                                performerTimestamp.getWmsOkTimestampId());
                    }
                    // change load control
                    if (performerTimestamp.getWmsOkTimestampId().equals("250")) {
                        populateCaseMeterAmmInfo(workOrderReport, caseData,
                                performerTimestamp.getWmsOkTimestampId());
                    }
                    // Terminal id
                    if (performerTimestamp.getWmsOkTimestampId().equals("597")) {
                        populateAndSaveTerminal(workOrderReport, caseData);
                    }
                    // Activate local interface
                    if (performerTimestamp.getWmsOkTimestampId().equals("760")) {
                        // "760" and "761" replace the CHANGED installation's service info with one
                        // activated "Y" or "N" respectively.
                        activateLocalInterface(caseData, true);
                    }
                    // De-activate local interface
                    if (performerTimestamp.getWmsOkTimestampId().equals("761")) {
                        activateLocalInterface(caseData, false);
                    }
                    // change rolbas
                    if (performerTimestamp.getWmsOkTimestampId().equals("251")) {
                        populateCaseMeterAmmInfo(workOrderReport, caseData,
                                performerTimestamp.getWmsOkTimestampId());
                    }
                    // Servis Address
                    if (performerTimestamp.getWmsOkTimestampId().equals("759")) {
                        populateAndSaveServisDetails(workOrderReport, caseData);
                    }

                    // ThreadValue
                    if (performerTimestamp.getWmsOkTimestampId().equals("230")) {
                        populateThread(workOrderReport, caseData);
                    }

                    // CHANGED COMPONENTS
                    if (performerTimestamp.getWmsOkTimestampId().equals("784")) {
                        // "784" stores changed components with the reported timestamp's action
                        // date. The report must include a component list and an actual component
                        // change.
                        populateAndSaveWOComponentsChange(workOrderReport, reportedTimestamp);
                    }

                    // RESOURCES ALLOCATION
                    if (performerTimestamp.getWmsOkTimestampId().equals("1202")) {
                        // "1202" replaces every stored resource allocation of the task with the
                        // reported list.
                        populateAndSaveResourceAllocationList(workOrderReport);
                    }

                    // UPDATE END READING ON INDEPENDENT METERING POINTS
                    if (performerTimestamp.getWmsOkTimestampId().equals("225")) {
                        // "225" passes a null reading type, so validateReading only demands that a
                        // reading exists on each register and skips the category check.
                        validateReading(workOrderReport, caseData, null);
                        populateAndSaveReading(workOrderReport, caseData, reportedTimestamp);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("1015")) {
                        OperationWorkOrderReceiverUtil.updateCategoryLevel(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("1016")) {
                        OperationWorkOrderReceiverUtil.updateReadingInfo(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("1020")) {
                        OperationWorkOrderReceiverUtil.updatePrimaryAligned(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("1021")) {
                        OperationWorkOrderReceiverUtil.updateHeatedMeterPlacement(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("1017")) {
                        OperationWorkOrderReceiverUtil.updateMeterConstant(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("1018")) {
                        OperationWorkOrderReceiverUtil.disconnectCurrentTrafos(workOrderReport, caseData);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("1019")) {
                        OperationWorkOrderReceiverUtil.disconnectVoltageTrafos(workOrderReport, caseData);
                    }
                    
                    if (performerTimestamp.getWmsOkTimestampId().equals("1027")) {
                        handleServiceList(workOrderReport,workOrderCase);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("1027")) {
                        handleServiceList(workOrderReport,workOrderCase);
                    }
                    if (performerTimestamp.getWmsOkTimestampId().equals("1014")) {
                        // Looks the same configured timestamp up again and hands it to the
                        // verification handler together with the main case.
                        ActionInfo verificationTS = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(
                                workOrderReport, performerTimestamp.getTimestampId());
                        OperationWorkOrderReceiverUtil.handleVerificationResult(verificationTS, caseData);
                    }
                } catch (InvalidWorkorderException e) {
                    throw e;
                } catch (Exception e) {
                    logger.error("Error handling work order!", e);
                    String message = "";
                    if (!StringUtil.isBlank(e.getLocalizedMessage())) {
                        message = " " + e.getLocalizedMessage();
                    }
                    InvalidWorkorderException iex = new InvalidWorkorderException("Wrong or missing data for action "
                            + reportedTimestamp.getActionTypeId() + " " + reportedTimestamp.getActionName() + "."
                            + message, 999920000);
                    iex.setStackTrace(e.getStackTrace());
                    throw iex;
                }
            }
        }
    }

    private void activateLocalInterface(BaseCaseData caseData, boolean activate) {
        // The cast assumes an installation change case. Any other case type raises a
        // ClassCastException, which handleWorkOrderTimestamp wraps as an invalid work order.
        CaseInstallationInfoData instChanged = ((InstallationChangeCase) caseData)
                .getCaseInstallationInfo("CHANGED");
        InstServiceInfo localInterface = new InstServiceInfo();
        if (activate) {
            localInterface.setActivated("Y");
        } else {
            localInterface.setActivated("N");
        }
        instChanged.setInstServiceInfo(localInterface);
    }

    /**
     * populates and saves new terminal id
     * 
     * @param workorder
     * @param caseData
     * @throws ApplicationException
     */
    private void populateAndSaveTerminal(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        // Only installation change cases are handled. The terminal id comes from the current meter
        // config when present, otherwise from the new meter config. A blank id changes nothing.
        if (caseData.isActiveInstallationChangeCase()) {
            String terminalId = null;
            if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig() != null) {
                terminalId = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getCurrentMeterConfig().getTerminalId();
            } else if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig() != null) {
                terminalId = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()
                        .getTerminalId();
            }

            if (!StringUtil.isBlank(terminalId)) {
                // The terminal id is set on the in-memory installation info before the AMM service
                // check, so it is set even when no installation command follows.
                caseData.getInstallationInfo().setITerminalId(terminalId);
                String installationId = caseData.getInstallationInfo().getIInstallationId();
                // Reads the installation's available AMM services. The installation is saved
                // through the update command only when service id "6" is listed for this same
                // installation id.
                GetAvailableAmmServicesForInstallationCommand availableServicesCommand = (GetAvailableAmmServicesForInstallationCommand) CommandUtil
                        .getCommand(GetAvailableAmmServicesForInstallationCommand.class);
                availableServicesCommand.setInstallationId(installationId);
                availableServicesCommand = (GetAvailableAmmServicesForInstallationCommand) availableServicesCommand
                        .execute();
                Collection<AmmAvailableServiceData> availableServicesCollection = availableServicesCommand
                        .getAvailableServices();

                boolean localInterfaceAvailable = false;
                if (!availableServicesCollection.isEmpty()) {
                    for (AmmAvailableServiceData availableService : availableServicesCollection) {
                        if (availableService.getAmmServiceId().equals("6")
                                && availableService.getInstallationId().equals(installationId)) {
                            localInterfaceAvailable = true;
                            break;
                        }
                    }
                }
                if (localInterfaceAvailable) {
                    CreateOrUpdateInstallationCommand command = (CreateOrUpdateInstallationCommand) CommandUtil
                            .getCommand(CreateOrUpdateInstallationCommand.class, context, 3);
                    command.setInstallationData(caseData.getInstallationInfo());
                    command.execute();
                }
            }
        }
    }

    /**
     * Current transformator reel in number and value.
     * 
     * @param workorder
     * @param caseData
     * @throws ApplicationException
     */
    private void populateAndSaveCurrentTrafo(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {

        // Old transformers come from the current delivery site config, and every old one with an
        // id gets a CHANGED record under the old meter number. Its end flag is "0" when the same
        // id is in the new list and "1" when it is not. For example, old {A, B} and new {B, C}
        // gives CHANGED A ending "1" and B ending "0".
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CurrentTrafoList newTrafoList;
            CurrentTrafoList oldTrafoList = null;

            if (null != workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                    .getCurrentDeliverySiteConfig()) {
                oldTrafoList = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getCurrentDeliverySiteConfig().getCurrentTrafoList();
            }
            newTrafoList = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                    .getNewDeliverySiteConfig().getCurrentTrafoList();
            String oldMeterno = "";
            if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig() != null) {
                oldMeterno = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getCurrentMeterConfig().getMeterId();
            }

            if (null != oldTrafoList) {
                for (TrafoList oldTrafo : oldTrafoList.getTrafoList()) {
                    if (oldTrafo.getTrafoId() != null) {

                        // keep the old current transf by default
                        CaseCurrentTransfInfoData data = icCase.getCaseCurrentTransfInfoData(
                                "CHANGED", oldMeterno, oldTrafo.getTrafoId());
                        data.setEndCurrentTransf("0");
                        // try to find a matching new transformator
                        boolean found = false;
                        for (TrafoList newTrafo : newTrafoList.getTrafoList()) {
                            if (oldTrafo.getTrafoId().equals(newTrafo.getTrafoId())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // no matching new transformator - the old one is taken off
                            data.setEndCurrentTransf("1");
                        }
                    }
                }
            }
            // New transformer records are keyed by the new meter id when the report gives a
            // non-empty one, otherwise by the old meter id, which is itself "" when no current
            // meter config exists.
            String meterNo;
            if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig() != null
                    && !workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()
                            .getMeterId().equals("")) {
                meterNo = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()
                        .getMeterId();
            } else {
                meterNo = oldMeterno;
            }
            if (null != newTrafoList) {
                // Each new transformer gets a NEW record. Primary current and measure constant are
                // copied from the stored transformer of that id when one is found, and left as
                // they are otherwise.
                for (int i = 0; i < newTrafoList.getTrafoListCount(); i++) {
                    TrafoList trafo = newTrafoList.getTrafoList(i);
                    CaseCurrentTransfInfoData caseTransformer = icCase.getCaseCurrentTransfInfoData(
                            "NEW", meterNo, trafo.getTrafoId());
                    CurrentTransfBeanData currentTransf = ServiceProvider.getInstallationChangeServiceLocal()
                            .getCurrentTransf(trafo.getTrafoId());
                    if (null != currentTransf) {
                        caseTransformer.setPrimaryCurrent(currentTransf.getCtPrimaryCurrent());
                        caseTransformer.setMeasureConstant(currentTransf.getCtMeasureConstant());
                    }
                }
            }
        }
    }

    /**
     * Voltage transformator reel in number and value.
     * 
     * @param workorder
     * @param caseData
     * @throws ApplicationException
     */
    private void populateAndSaveVoltageTrafo(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        // Delivery site
        if (caseData.isActiveInstallationChangeCase()) {
            // Unlike the current transformer handling, only old voltage transformers missing from
            // the new list get a CHANGED record, flagged "1". Kept ones get no CHANGED record at
            // all. For example, old {A, B} and new {B, C} creates CHANGED A only, then NEW B and
            // C.
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            VoltageTrafoList newTrafoList;
            VoltageTrafoList oldTrafoList = null;

            if ((null != workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                    .getCurrentDeliverySiteConfig())) {
                oldTrafoList = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getCurrentDeliverySiteConfig().getVoltageTrafoList();
            }
            newTrafoList = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                    .getNewDeliverySiteConfig().getVoltageTrafoList();
            String oldMeterno = "";
            if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig() != null) {
                oldMeterno = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getCurrentMeterConfig().getMeterId();
            }

            if (null != oldTrafoList) {

                for (TrafoList oldTrafo : oldTrafoList.getTrafoList()) {
                    if (oldTrafo.getTrafoId() != null) {

                        // try to find the trafos in the new trafolist
                        boolean found = false;
                        for (TrafoList newTrafo : newTrafoList.getTrafoList()) {
                            if (oldTrafo.getTrafoId().equals(newTrafo.getTrafoId())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // set the old voltage transf to be taken of
                            CaseVoltageTransfInfoData data = icCase.getCaseVoltageTransfInfoData(
                                    "CHANGED", oldMeterno, oldTrafo.getTrafoId());
                            data.setEndVoltageTransf("1");
                        }
                    }
                }
            }
            String meterNo;
            if ((workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig() != null)
                    && !workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()
                            .getMeterId().equals("")) {
                meterNo = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()
                        .getMeterId();
            } else {
                meterNo = oldMeterno;
            }
            // Each new voltage transformer gets a NEW record under the chosen meter number, with
            // the primary voltage copied from the stored transformer when one exists.
            if (null != newTrafoList) {
                for (int i = 0; i < newTrafoList.getTrafoListCount(); i++) {
                    TrafoList trafo = newTrafoList.getTrafoList(i);
                    VoltageTransfBeanData voltageTransf = ServiceProvider.getInstallationChangeServiceLocal()
                            .getVoltageTransf(trafo.getTrafoId());

                    CaseVoltageTransfInfoData caseVoltageTransfInfoData = icCase.getCaseVoltageTransfInfoData(
                            "NEW", meterNo, trafo.getTrafoId());
                    if (null != voltageTransf) {
                        caseVoltageTransfInfoData.setPrimaryVoltage(voltageTransf.getVtPrimaryVoltage());
                    }

                }
            }
        }
    }

    /**
     * populates and saves phase
     * 
     * @param workorder
     * @param caseData
     * @throws InvalidWorkorderException
     */
    protected void populateAndSavePhase(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws InvalidWorkorderException {
        // Only active installation change cases are touched. A missing new delivery site config or
        // a blank phase number is reported through throwMissingDataException with code "500".
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            NewDeliverySiteConfig newInstConf = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                    .getNewDeliverySiteConfig();
            CaseInstallationInfoData changedInst = icCase
                    .getCaseInstallationInfo("CHANGED");
            if (newInstConf != null && !StringUtil.isBlank(newInstConf.getPhaseNo())) {
                changedInst.setPhaseno(newInstConf.getPhaseNo());
            } else {
                OperationWorkOrderReceiverUtil.throwMissingDataException("new phase number",
                        String.valueOf("500"));
            }
        }
    }

    /**
     * populates and saves fuse (huvudsaekring nummer)
     * 
     * @param workorder
     * @param caseData
     * @throws InvalidWorkorderException
     */
    protected void populateAndSaveFuse(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws InvalidWorkorderException {
        // Outside active installation change cases, and when the new delivery site config is
        // missing, nothing happens. A fuse that renders as blank or "0" is reported as missing
        // data with code "501".
        int numChngFuse = 0;
        int numOrgFuse = 0;
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            NewDeliverySiteConfig newInstConf = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                    .getNewDeliverySiteConfig();
            CaseInstallationInfoData changedInst = icCase
                    .getCaseInstallationInfo("CHANGED");
            if (newInstConf != null) {
                String ammFuse = String.valueOf(newInstConf.getFuse());
                if (!StringUtil.isBlank(ammFuse) && !"0".equals(ammFuse)) {
                    CaseInstallationInfoData orgInst = icCase
                            .getCaseInstallationInfo("ORIGINAL");
                    // The changed fuse is parsed as the upper bound only when the reported fuse
                    // differs from both the original and the changed fuse and the changed fuse is
                    // non-empty. Otherwise that bound stays 0.
                    if (ammFuse != null && !ammFuse.equals("") && !ammFuse.equals("0")
                            && !ammFuse.equals(orgInst.getFuse()) && !ammFuse.equals(changedInst.getFuse())
                            && !changedInst.getFuse().equals("")) {
                        numChngFuse = Integer.parseInt(changedInst.getFuse());
                    }
                    if (!orgInst.getFuse().equals("")) {
                        numOrgFuse = Integer.parseInt(orgInst.getFuse());
                    }
                    int numAmmFuse = Integer.parseInt(ammFuse);
                    // The fuse is set quietly only when it stays within both bounds. Any other
                    // value forces item 20 and is set anyway. For example, with original "16" and
                    // changed "16", a reported "10" is set quietly and a reported "20" forces item
                    // 20. A reported "16" equal to the changed value leaves the bound at 0, so it
                    // also forces item 20.
                    if (changedInst.getFuse().equals("") || numAmmFuse <= numChngFuse) {
                        if (orgInst.getFuse().equals("") || numAmmFuse <= numOrgFuse) {
                            changedInst.setFuse(ammFuse);
                            return;
                        }
                    }
                    caseData.forceItem(20);
                    // set it anyway!
                    changedInst.setFuse(ammFuse);
                } else {
                    OperationWorkOrderReceiverUtil.throwMissingDataException("new fuse",
                            String.valueOf("501"));
                }
            }
        }
    }

    /**
     * populates key numbers on the changed installation
     * 
     * @param workOrder
     * @param caseData
     */
    protected void populateAndSaveKeyNumber(OperationWorkOrderReport workOrder, BaseCaseData caseData) {
        // The cast runs for every case type, with no installation-change check first. All key
        // numbers of the first delivery site are joined with ", ", so keys 12, 34 and 56 give "12,
        // 34, 56". A missing or empty key list writes "", clearing any earlier key number on the
        // CHANGED installation.
        InstallationChangeCase icCase = (InstallationChangeCase) caseData;
        DeliverySiteInfoList deliverySite = workOrder.getData().getDeliverySiteList().getDeliverySiteInfoList(0);
        if (deliverySite != null) {
            CaseInstallationInfoData changedInst = icCase
                    .getCaseInstallationInfo("CHANGED");
            // populate key numbers - place all numbers into delimitered list
            KeyList keyNumbers = deliverySite.getKeyList();
            String keyNumber = "";
            int i = 0;
            while (keyNumbers != null && i < keyNumbers.getKeyCount()) {
                Key key = keyNumbers.getKey(i);
                keyNumber += key.getKeyNumber();
                ++i;
                if (i < keyNumbers.getKeyCount()) {
                    keyNumber += ", "; // add delimiter if there are more
                                       // numbers
                }
            }
            changedInst.setKeyNumber(keyNumber);
        }
    }

    /**
     * populates and saves premises type (naturtyp)
     * 
     * @param workOrder
     * @param caseData
     */
    protected void populateAndSavePremisesType(OperationWorkOrderReport workOrder, BaseCaseData caseData)
            throws ApplicationException {
        // A missing config or a blank premises type fails with code "563" for every case type.
        // Installation change cases record the type on their CHANGED installation. Other cases
        // write it to the installation at once through the create-or-update command.
        NewDeliverySiteConfig newDeliverySiteConf = workOrder.getData().getDeliverySiteList()
                .getDeliverySiteInfoList(0).getNewDeliverySiteConfig();
        if (newDeliverySiteConf != null && !StringUtil.isBlank(newDeliverySiteConf.getPremisesTypeId())) {
            if (caseData.isActiveInstallationChangeCase()) {
                InstallationChangeCase icCase = (InstallationChangeCase) caseData;
                CaseInstallationInfoData changedInst = icCase
                        .getCaseInstallationInfo("CHANGED");
                if (newDeliverySiteConf.getPremisesTypeId() != null) {
                    changedInst.setPremisesType(newDeliverySiteConf.getPremisesTypeId());
                }
            } else { // update the installation directly
                if (newDeliverySiteConf.getPremisesTypeId() != null) {
                    caseData.getInstallationInfo().setIHouseType(newDeliverySiteConf.getPremisesTypeId());
                    CreateOrUpdateInstallationCommand command = (CreateOrUpdateInstallationCommand) CommandUtil
                            .getCommand(CreateOrUpdateInstallationCommand.class, context, 3);
                    command.setInstallationData(caseData.getInstallationInfo());
                    command.execute();
                }
            }
        } else {
            OperationWorkOrderReceiverUtil.throwMissingDataException("new premises type",
                    String.valueOf("563"));
        }
    }

    /**
     * End value from the meter that was changed in the delivery site. These
     * values is saved on meter id in the mainmeter.
     * 
     * @param workorder
     * @param caseData
     */
    protected void populateAndSaveEndReading(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        // End readings are written onto the first ORIGINAL meter's counters. It and the current
        // meter config's register list must exist, since both are dereferenced without checks.
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseMeterInfoData oldMeter = (CaseMeterInfoData) icCase
                    .getCaseMeterList("ORIGINAL").get(0);
            Enumeration en = workorder
                    .getData()
                    .getDeliverySiteList()
                    .getDeliverySiteInfoList(0)
                    .getCurrentMeterConfig()
                    .getRegisterList().enumerateRegisterListItem();
            while (en.hasMoreElements()) {
                RegisterListItem currRegister = (RegisterListItem) en
                        .nextElement();
                if (currRegister.getMeterReading() != null
                        && currRegister.getMeterReading().getReadingType() != null) {

                    // Any register with a reading type is first passed, with the report, to the
                    // delivery handler's meter error check.
                    deliveryHandler.isErrorOnMeter(currRegister.getMeterReading().getReadingType(), workorder);
                }
                String counterNo;
                // A non-zero register counter number is used as is. Zero falls back to the SVK
                // code mapping, so counter number 0 with an SVK code mapped to "1" targets counter
                // "1".
                if (currRegister.getCounterNumber() != 0) {
                    counterNo = Integer.toString(currRegister.getCounterNumber());
                } else {
                    counterNo = (String) SVKCounterMappingCache
                            .getInstance().getSVKCounterMap()
                            .get(currRegister.getSvkCode());
                }
                CaseCounterInfoData ccData = icCase
                        .getCaseCounterForCaseMeter(
                                "ORIGINAL",
                                oldMeter.getMeterno(), counterNo);
                CaseMeterReadingInfoData cmrData = icCase
                        .getCaseMeterReadingForCounter(ccData
                                .getCaseCounterInfoId());
                String mr = String.valueOf(currRegister.getMeterReading().getReading());
                Date startDateTime = currRegister.getMeterReading()
                        .getReadingDate();
                // Only readings of category type 2 are stored. A missing reading record for the
                // counter is created, typed from the AMM reading type and appended to the case. An
                // existing one just gets the new value and date.
                if (currRegister.getMeterReading() != null
                        && currRegister.getMeterReading().getReadingCategory() != null
                        && currRegister.getMeterReading().getReadingCategory().getType() == 2) {
                    if (cmrData == null) {
                        cmrData = new CaseMeterReadingInfoData();
                        cmrData.setMeterno(oldMeter.getMeterno());
                        cmrData.setCounterno(ccData.getCounterNo());
                        cmrData.setCaseId(icCase.getCaseId());
                        cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
                        cmrData.setReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(Integer
                                .parseInt(currRegister.getMeterReading().getReadingType())));
                        icCase.getCaseMeterReadingList().add(cmrData);
                    }
                    cmrData.setMeterReading(mr);
                    cmrData.setStartDateTime(startDateTime);
                }
            }
        }
    }

    /**
     * Checks if the meter info exists for the given type (current, new)
     * 
     * @param workorder
     * @param configType
     *            (accepted values are: current, new)
     * @return true if exists else otherwise false
     */
    private boolean existsMeterConfig(OperationWorkOrderReport workorder, String configType) {
        // Returns true only when the first delivery site has the chosen meter config and that
        // config has a register list. A null data, delivery site list or delivery site, or an
        // unknown config type, gives false.
        Data data = workorder.getData();
        if (data != null) {
            DeliverySiteList deliverySiteList = data.getDeliverySiteList();
            if (deliverySiteList != null) {
                DeliverySiteInfoList deliverySiteInfoList = deliverySiteList.getDeliverySiteInfoList(0);
                if (deliverySiteInfoList != null) {
                    if (configType.equals(TYPE_CURRENT)) {
                        CurrentMeterConfig currentMeterConfig = deliverySiteInfoList.getCurrentMeterConfig();
                        if (currentMeterConfig != null && currentMeterConfig.getRegisterList() != null) {
                            return true;
                        }
                    }
                    if (configType.equals(TYPE_NEW)) {
                        NewMeterConfig newMeterConfig = deliverySiteInfoList.getNewMeterConfig();
                        if (newMeterConfig != null && newMeterConfig.getRegisterList() != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checking case for t-daily-7 installation and saving meterReading in to
     * the database
     * 
     * @param caseData
     *            - current case
     * @param registerList
     *            - containing meterReadings from perfomer
     */
    private void callSaveMeterReadingHourly(BaseCaseData caseData, RegisterList registerList)
            throws ApplicationException {
        // Hourly readings are only stored for installations DeliverySiteUtils.isTSeven accepts.
        // Counters are always taken from the SVK code mapping, even when the register has a
        // counter number. A register without a reading is still saved with just the case id and
        // counter number.
        if (DeliverySiteUtils.isTSeven(caseData)) {
            Enumeration en = registerList.enumerateRegisterListItem();
            while (en.hasMoreElements()) {
                RegisterListItem registerItem = (RegisterListItem) en.nextElement();
                String counterNo = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap()
                        .get(registerItem.getSvkCode());
                MeterReading meterReadingObj = registerItem.getMeterReading();
                MeterReadingForHourlyMeasured meterReading = new MeterReadingForHourlyMeasured();
                meterReading.setCaseId(caseData.getCaseId());
                meterReading.setCounterNo(counterNo);
                if (meterReadingObj != null) {
                    meterReading.setReadingDate(meterReadingObj.getReadingDate());
                    // The reading is rounded to a whole number before it is stored as text, so
                    // 1234.5 is saved as "1235".
                    String reading = String.valueOf(Math.round(meterReadingObj.getReading()));
                    meterReading.setMeterReading(reading);
                    meterReading.setMeterId(meterReadingObj.getMeterId());
                }
                saveMeterReadingForHourlyMeasured(meterReading);
            }
        }
    }

    /**
     * Sets end on current meter.
     * 
     * @param caseData
     */
    protected void populateEndCurrentMeter(BaseCaseData caseData) throws ApplicationException {
        // Ends the CHANGED copy of the first ORIGINAL meter and, when a NEW meter exists, records
        // its number as the replacement. An empty ORIGINAL list makes get(0) fail.
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseMeterInfoData oldMeter = (CaseMeterInfoData) icCase
                    .getCaseMeterList("ORIGINAL").get(0);
            CaseMeterInfoData oldMeterChanged = icCase.getCaseMeter("CHANGED",
                    oldMeter.getMeterno());
            oldMeterChanged.setEndMeter("1");
            if (icCase.getCaseMeterList("NEW").size() > 0) {
                CaseMeterInfoData caseMeterNew = (CaseMeterInfoData) icCase
                        .getCaseMeterList("NEW").get(0);
                oldMeterChanged.setNewMeterno(caseMeterNew.getMeterno());
            }
        }
    }

    /**
     * The new meter info. The list of counters.
     * 
     * @param workorder
     * @param caseData
     */
    protected void populateAndSaveNewRegisterList(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;

            // The new meter config is dereferenced without a null check, so callers must have
            // ensured it exists. This is why "202" runs validateNewMeter first. Without a register
            // list the method does nothing.
            if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()
                    .getRegisterList() != null) {
                NewMeterConfig newMeter = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getNewMeterConfig();
                CaseMeterInfoData caseMeterNew = null;
                if (newMeter != null) {
                    // The meter counts as new when the case has no ORIGINAL meter or its number
                    // differs from the reported one. For example, original "M1" with reported "M2"
                    // creates or reuses a NEW meter, while reported "M1" leaves the counters to
                    // attach to the CHANGED or ORIGINAL meter.
                    if (newMeter.getMeterId() != null && !newMeter.getMeterId().equals("")) {
                        boolean newMeterAdded = false;
                        if (icCase.getCaseMeterList("ORIGINAL").size() == 0) {
                            newMeterAdded = true;
                        } else {
                            CaseMeterInfoData orgMeter = (CaseMeterInfoData) icCase
                                    .getCaseMeterList("ORIGINAL").get(0);
                            if (!orgMeter.getMeterno().equals(newMeter.getMeterId())) {
                                newMeterAdded = true;

                            }
                        }

                        // if the meterno is changed, update the meter object and the meter counters
                        if (newMeterAdded) {
                            // The first existing NEW meter is reused. Only when there is none is
                            // one obtained through getCaseMeter for the reported meter id.
                            if (icCase.getCaseMeterList("NEW").size() == 0) {
                                caseMeterNew = icCase.getCaseMeter("NEW",
                                        newMeter.getMeterId(), true);
                            } else {
                                caseMeterNew = (CaseMeterInfoData) icCase
                                        .getCaseMeterList("NEW").get(0);
                            }

                            // if there is a temp meterNo in the counters, update the counters as well
                            if (caseMeterNew.getMeterno().equals("TEMP")) {

                                Iterator iterator = icCase.getCaseCounterList("NEW").iterator();
                                while (iterator.hasNext()) {
                                    CaseCounterInfoData ccData = (CaseCounterInfoData) iterator.next();
                                    if (ccData.getMeterNo().equals("TEMP")) {
                                        ccData.setMeterNo(newMeter.getMeterId());
                                    }
                                }
                            } else if (newMeter.getRegisterList() != null
                                    && newMeter.getRegisterList().getRegisterListItem() != null
                                    && newMeter.getRegisterList().getRegisterListItem().length > 0) {
                                // Otherwise, consumption patterns are copied onto the NEW counters
                                // by position. The third counter gets the third register's
                                // pattern. Counters beyond the register count, and registers with
                                // a blank pattern, are left unchanged.
                                RegisterListItem[] listItem = newMeter.getRegisterList().getRegisterListItem();
                                int counter = 0;
                                Iterator iterator = icCase.getCaseCounterList("NEW").iterator();

                                while (iterator.hasNext()) {
                                    CaseCounterInfoData ccData = (CaseCounterInfoData) iterator.next();
                                    if (counter < listItem.length
                                            && !StringUtil.isBlank(listItem[counter].getConsumptionPattern())) {
                                        ccData.setConsumptionPatt(listItem[counter].getConsumptionPattern());
                                    }
                                    counter++;
                                }

                            }
                            caseMeterNew.setMeterno(newMeter.getMeterId());

                            MeterBeanData mbd = null;
                            // With internal resources turned on, the stored meter is read. It
                            // fills a missing function id, and further down it supplies capacity,
                            // capacity decimal and status when the report gives capacity 0.
                            if (WMSConfig.getServerProperty().getUseInternalResources()) {
                                mbd = ServiceProvider.getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
                                if (StringUtil.isBlank(caseMeterNew.getFunctionId()) && mbd != null
                                        && !StringUtil.isBlank(mbd.getMFunctionId())) {
                                    caseMeterNew.setFunctionId(mbd.getMFunctionId());
                                }
                            }

                            if (newMeter.getCapacity() != 0) {
                                caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
                                caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
                            } else {
                                if (mbd != null) {
                                    caseMeterNew.setCapacity(mbd.getMCapacity());
                                    caseMeterNew.setCapacityDecimal(mbd.getMCapacityDecimal());
                                    caseMeterNew.setStatus(mbd.getMStatus());
                                }
                            }
                        }
                    }
                }
                // Fallback meters for the counters: the first CHANGED meter is used when no NEW
                // meter was set up, and the first ORIGINAL meter supplies the function id when
                // none can be found.
                CaseMeterInfoData caseMeterChange = null;
                if (icCase.getCaseMeterList("CHANGED").size() != 0) {
                    caseMeterChange = (CaseMeterInfoData) icCase.getCaseMeterList("CHANGED")
                            .get(0);
                }
                CaseMeterInfoData caseMeterOrg = null;
                if (icCase.getCaseMeterList("ORIGINAL").size() > 0) {
                    caseMeterOrg = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL")
                            .get(0);
                }
                Enumeration en = workorder
                        .getData()
                        .getDeliverySiteList()
                        .getDeliverySiteInfoList(0)
                        .getNewMeterConfig()
                        .getRegisterList().enumerateRegisterListItem();
                // Counter descriptions are looked up by function id and counter number joined with
                // "-". Function id F with counter "2" looks up "F-2".
                Map functionCounterNoMap = FunctionCounterNoMappingCache.getInstance().getFunctionCounterNoMap();
                while (en.hasMoreElements()) {
                    RegisterListItem newRegister = (RegisterListItem) en
                            .nextElement();
                    String counterNo;
                    // Counter number 0 means the counter comes from the SVK code mapping. A
                    // non-zero number is used directly.
                    if (newRegister.getCounterNumber() == 0) {
                        counterNo = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap()
                                .get(newRegister.getSvkCode());
                    } else {
                        counterNo = Integer.toString(newRegister.getCounterNumber());
                    }

                    // The counter goes on the NEW meter when one was set up, else on the first
                    // CHANGED meter, else on the first ORIGINAL meter. That last step needs a
                    // non-empty ORIGINAL list.
                    CaseMeterInfoData caseMeter = caseMeterNew;
                    if (caseMeter == null)
                        caseMeter = caseMeterChange;
                    if (caseMeter == null)
                        caseMeter = (CaseMeterInfoData) icCase
                                .getCaseMeterList("ORIGINAL").get(0);
                    // when replacing only the capacity, no meterno is given - the
                    // meterno is either the changed meter or the orginal meter
                    CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter(
                            "NEW", caseMeter.getMeterno(), counterNo);

                    // A constant that renders as "0" is replaced with "1", so a counter never
                    // keeps a debit constant of "0". Consumption is only copied when present and
                    // non-zero, and blank measurand and pattern fields keep their earlier values.
                    ccData.setDebitConstant(String.valueOf(newRegister.getConstant()));
                    if (ccData.getDebitConstant().equals("0")) {
                        ccData.setDebitConstant("1");
                    }
                    if (newRegister.hasConsumption() && newRegister.getConsumption() != 0) {
                        ccData.setConsumption(String.valueOf(newRegister.getConsumption()));
                    }
                    if (!StringUtil.isBlank(newRegister.getMeasurandName())) {
                        ccData.setMeasurandName(newRegister.getMeasurandName());
                    }
                    if (!StringUtil.isBlank(newRegister.getMeasurandUnit())) {
                        ccData.setMeasurandUnit(newRegister.getMeasurandUnit());
                    }
                    if (!StringUtil.isBlank(newRegister.getMeasureUnit())) {
                        ccData.setMeasureUnit(newRegister.getMeasureUnit());
                    }
                    if (!StringUtil.isBlank(newRegister.getConsumptionPattern())) {
                        ccData.setConsumptionPatt(newRegister.getConsumptionPattern());
                    }

                    ccData.setCounterCode(newRegister.getSvkCode());
                    // The meter's function id is only looked up when it is blank. So the first
                    // register whose SVK code yields a function fixes it for the later registers.
                    // A missing function raises an invalid work order with code 999920002.
                    if ((StringUtil.isBlank(caseMeter.getFunctionId()))) {
                        caseMeter.setFunctionId(getFirstFunctionId(newRegister.getSvkCode()));
                    }
                    // if no function id is found, it is taken from the original meter
                    if (!StringUtil.isBlank(caseMeter.getFunctionId())) {
                        ccData.setFunctionId(caseMeter.getFunctionId());
                    } else {
                        ccData.setFunctionId(caseMeterOrg.getFunctionId());
                    }

                    // Sets the counter NO description to the corresponding counter No
                    FunctionCounterBeanData counterfuncData = (FunctionCounterBeanData) functionCounterNoMap
                            .get(ccData.getFunctionId() + "-" + counterNo);

                    if (counterfuncData != null) {
                        ccData.setCounternoDesc(counterfuncData.getFcCounterNoDesc());
                    }

                    populateAndSaveStartMeterReading(icCase, newRegister, caseMeter, ccData);
                }
            }
        }
    }

    private void populateAndSaveStartMeterReading(InstallationChangeCase icCase, RegisterListItem newRegister,
            CaseMeterInfoData caseMeter, CaseCounterInfoData ccData) throws ApplicationException {
        // An existing reading record is looked up only when the counter has a non-blank id.
        // Otherwise, or when none matches, a new record is built from the meter and counter and
        // appended to the case.
        CaseMeterReadingInfoData cmrData = null;
        if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals("")) {
            cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
        }

        if (cmrData == null) {
            cmrData = new CaseMeterReadingInfoData();
            cmrData.setMeterno(caseMeter.getMeterno());
            cmrData.setCounterno(ccData.getCounterNo());
            cmrData.setCaseId(icCase.getCaseId());
            cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
            cmrData.setCounterno(ccData.getCounterNo());
            cmrData.setMeterno(caseMeter.getMeterno());
            icCase.getCaseMeterReadingList().add(cmrData);
        }
        // The start date is always overwritten, even when the reading value is not. The reading
        // must be non-null here, because the date is read before the null check below.
        Date startDateTime = newRegister.getMeterReading().getReadingDate();
        // reading is changed if old exists!
        cmrData.setStartDateTime(startDateTime);
        // Value and reading type are only stored for readings of category type 0. The AMM reading
        // type text is parsed as an integer and converted to the WMS type.
        if ((newRegister.getMeterReading() != null)
                && (newRegister.getMeterReading().getReadingCategory() != null)
                && (newRegister.getMeterReading().getReadingCategory().getType() == 0)) {
            cmrData.setMeterReading(String.valueOf(newRegister.getMeterReading().getReading()));
            if (newRegister.getMeterReading().getReadingType() != null) {
                cmrData.setReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(Integer.parseInt(newRegister
                        .getMeterReading().getReadingType())));
            }
        }
    }

    /**
     * The new meter info. The function of the first counter.
     * 
     * @param workorder
     * @param caseData
     */
    protected void populateAndSaveNewFunction(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        // Follows the same steps as populateAndSaveNewRegisterList, with these differences.
        // Counter numbers always come from the SVK mapping. The stored meter is read whenever the
        // reported capacity is 0, whatever the internal-resources setting. The meter's function id
        // is re-derived for every register, so the last register's SVK code decides it. No counter
        // descriptions are set.
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()
                    .getRegisterList() != null) {

                NewMeterConfig newMeter = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getNewMeterConfig();
                CaseMeterInfoData caseMeterNew = null;
                if (newMeter != null) {
                    if (newMeter.getMeterId() != null && !newMeter.getMeterId().equals("")) {
                        boolean newMeterAdded = false;
                        if (icCase.getCaseMeterList("ORIGINAL").size() == 0) {
                            newMeterAdded = true;
                        } else {
                            CaseMeterInfoData orgMeter = (CaseMeterInfoData) icCase
                                    .getCaseMeterList("ORIGINAL").get(0);
                            if (!orgMeter.getMeterno().equals(newMeter.getMeterId())) {
                                newMeterAdded = true;

                            }
                        }
                        // if the meterno is changed, update the meter object and the meter counters
                        if (newMeterAdded) {
                            // Without the extra flag used by populateAndSaveNewRegisterList,
                            // getCaseMeter is called with just the NEW type and the reported meter
                            // id.
                            if (icCase.getCaseMeterList("NEW").size() == 0) {
                                caseMeterNew = icCase.getCaseMeter("NEW",
                                        newMeter.getMeterId());
                            } else {
                                caseMeterNew = (CaseMeterInfoData) icCase
                                        .getCaseMeterList("NEW").get(0);
                            }

                            // if there is a temp meterNo in the counters, update the counters as well
                            if (caseMeterNew.getMeterno().equals("TEMP")) {

                                Iterator iterator = icCase.getCaseCounterList("NEW").iterator();
                                while (iterator.hasNext()) {
                                    CaseCounterInfoData ccData = (CaseCounterInfoData) iterator.next();
                                    if (ccData.getMeterNo().equals("TEMP")) {
                                        ccData.setMeterNo(newMeter.getMeterId());
                                    }
                                }
                            }

                            if (newMeter.getCapacity() != 0) {
                                caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
                                caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
                            } else {
                                // Capacity 0 reads the stored meter through the installation
                                // change service and copies its capacity fields. Unlike
                                // populateAndSaveNewRegisterList, status is not copied.
                                MeterBeanData meterBeanData = ServiceProvider.getInstallationChangeServiceLocal()
                                        .getMeter(newMeter.getMeterId());
                                caseMeterNew.setCapacity(meterBeanData.getMCapacity());
                                caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
                            }
                            caseMeterNew.setMeterno(newMeter.getMeterId());
                        }
                    }
                }
                CaseMeterInfoData caseMeterChange = null;
                if (icCase.getCaseMeterList("CHANGED").size() != 0) {
                    caseMeterChange = (CaseMeterInfoData) icCase.getCaseMeterList("CHANGED")
                            .get(0);
                }
                CaseMeterInfoData caseMeterOrg = null;
                if (icCase.getCaseMeterList("ORIGINAL").size() > 0) {
                    caseMeterOrg = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL")
                            .get(0);
                }
                Enumeration en = workorder
                        .getData()
                        .getDeliverySiteList()
                        .getDeliverySiteInfoList(0)
                        .getNewMeterConfig()
                        .getRegisterList().enumerateRegisterListItem();
                while (en.hasMoreElements()) {
                    RegisterListItem newRegister = (RegisterListItem) en
                            .nextElement();
                    String counterNo = (String) SVKCounterMappingCache
                            .getInstance().getSVKCounterMap()
                            .get(newRegister.getSvkCode());
                    CaseMeterInfoData caseMeter = caseMeterNew;
                    if (caseMeter == null)
                        caseMeter = caseMeterChange;
                    if (caseMeter == null)
                        caseMeter = (CaseMeterInfoData) icCase
                                .getCaseMeterList("ORIGINAL").get(0);
                    // when replacing only the capacity, no meterno is given - the
                    // meterno is either the changed meter or the orginal meter
                    CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter(
                            "NEW", caseMeter.getMeterno(), counterNo);

                    ccData.setDebitConstant(String.valueOf(newRegister
                            .getConstant()));
                    if (ccData.getDebitConstant().equals("0")) {
                        ccData.setDebitConstant("1");
                    }
                    if (newRegister.getConsumption() != 0) {
                        ccData.setConsumption(String.valueOf(newRegister
                                .getConsumption()));
                    }
                    if (!StringUtil.isBlank(newRegister.getMeasurandName())) {
                        ccData.setMeasurandName(newRegister.getMeasurandName());
                    }
                    if (!StringUtil.isBlank(newRegister.getMeasurandUnit())) {
                        ccData.setMeasurandUnit(newRegister.getMeasurandUnit());
                    }
                    if (!StringUtil.isBlank(newRegister.getMeasureUnit())) {
                        ccData.setMeasureUnit(newRegister.getMeasureUnit());
                    }

                    ccData.setCounterCode(newRegister.getSvkCode());
                    // Overwritten for every register, so each counter gets the function of its own
                    // SVK code. A blank lookup falls back to the original meter's function id.
                    caseMeter.setFunctionId(getFirstFunctionId(newRegister
                            .getSvkCode()));
                    if (caseMeter.getFunctionId() == null
                            || caseMeter.getFunctionId().equals("")) {
                        ccData.setFunctionId(caseMeterOrg.getFunctionId());
                    } else {
                        ccData.setFunctionId(caseMeter.getFunctionId());
                    }
                    populateAndSaveStartMeterReading(icCase, newRegister, caseMeter, ccData);
                }
            }
        }

    }

    /**
     * Update the reading configuration.
     * 
     * @param workorder
     * @param caseData
     */
    protected void populateAndSaveNewReadingConfiguration(OperationWorkOrderReport workorder, BaseCaseData caseData) {
        // Delivery site
        if (caseData.isActiveInstallationChangeCase()) {
            // Only reading configuration fields that are present are copied onto the CHANGED
            // installation. The settlement method is stored as the calculation method. A missing
            // configuration changes nothing and raises nothing.
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData changedInst = icCase
                    .getCaseInstallationInfo("CHANGED");
            NewReadingConfiguration newReadingConf = workorder.getData().getDeliverySiteList()
                    .getDeliverySiteInfoList(0).getNewReadingConfiguration();
            if (newReadingConf != null) {
                if (newReadingConf.getMeasureMethod() != null) {
                    changedInst.setMeasureMethod(newReadingConf.getMeasureMethod());
                }
                if (newReadingConf.getReadingInterval() != null) {
                    changedInst.setReadingInterval(newReadingConf.getReadingInterval());
                }
                if (newReadingConf.getReadingMethod() != null) {
                    changedInst.setReadingMethod(newReadingConf.getReadingMethod());
                }
                if (newReadingConf.getSettlementMethod() != null) {
                    changedInst.setCalculationMethod(newReadingConf.getSettlementMethod());
                }
            }
        }

    }

    /**
     * Update the new reading interval.
     * 
     * @param workorder
     * @param caseData
     */
    protected void populateAndSaveNewReadingInterval(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws InvalidWorkorderException {
        // A missing reading configuration or interval is reported through
        // throwMissingDataException with code "223" before the CHANGED installation is touched.
        if (caseData.isActiveInstallationChangeCase()) {
            NewReadingConfiguration newReadingConf = workorder.getData().getDeliverySiteList()
                    .getDeliverySiteInfoList(0).getNewReadingConfiguration();
            if ((newReadingConf == null) || (newReadingConf.getReadingInterval() == null)) {
                OperationWorkOrderReceiverUtil.throwMissingDataException("new reading interval",
                        String.valueOf("223"));
            }
            // Delivery site
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData changedInst = icCase
                    .getCaseInstallationInfo("CHANGED");
            changedInst.setReadingInterval(newReadingConf.getReadingInterval());
        }
    }

    /**
     * Updates the installation address.
     * 
     * @param workorder
     * @param caseData
     */
    protected void populateInstallationAddress(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws InvalidWorkorderException {
        // A missing new installation address is reported with code "235". Otherwise a fresh
        // AddressInfo replaces the CHANGED installation address, with only the non-null fields
        // copied and the rest left as AddressInfo's defaults.
        if (caseData.isActiveInstallationChangeCase()) {
            if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig()
                    .getDeliverySiteAddress() == null) {
                OperationWorkOrderReceiverUtil.throwMissingDataException("new installation address",
                        String.valueOf("235"));
            }
            // Delivery site
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData ciData = icCase
                    .getCaseInstallationInfo("CHANGED");
            AddressInfo aInfo = new AddressInfo();
            DeliverySiteAddress dsAddress = workorder.getData().getDeliverySiteList()
                    .getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getDeliverySiteAddress();
            if (dsAddress.getApartmentNo() != null) {
                aInfo.setApartmentno(dsAddress.getApartmentNo());
            }
            if (dsAddress.getObjectNo() != null) {
                aInfo.setObjectNo(dsAddress.getObjectNo());
            }
            if (dsAddress.getEntrance() != null) {
                aInfo.setEntrance(dsAddress.getEntrance());
            }
            if (dsAddress.getLetter() != null) {
                aInfo.setLetter(dsAddress.getLetter());
            }
            if (dsAddress.getStairs() != null) {
                aInfo.setStairs(dsAddress.getStairs());
            }
            if (dsAddress.getStreet() != null) {
                aInfo.setStreet(dsAddress.getStreet());
            }
            if (dsAddress.getStreetNo() != null) {
                aInfo.setStreetno(dsAddress.getStreetNo());
            }
            ciData.setInstallationAddress(aInfo);
        }
    }

    /**
     * Updates the meter address.
     * 
     * @param workorder
     * @param caseData
     */
    protected void populateMeterAddress(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws InvalidWorkorderException {
        // A missing new meter address is reported with code "236". Entrance, letter, stairs,
        // street and street number are copied as they are, nulls included, into a fresh address on
        // the CHANGED installation.
        if (caseData.isActiveInstallationChangeCase()) {
            if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()
                    .getMeterAddress() == null) {
                OperationWorkOrderReceiverUtil.throwMissingDataException("new meter address",
                        String.valueOf("236"));
            }
            // Delivery site
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData ciData = icCase
                    .getCaseInstallationInfo("CHANGED");
            AddressInfo aInfo = new AddressInfo();
            MeterAddress mAddress = workorder.getData().getDeliverySiteList()
                    .getDeliverySiteInfoList(0).getNewMeterConfig().getMeterAddress();
            aInfo.setEntrance(mAddress.getEntrance());
            aInfo.setLetter(mAddress.getLetter());
            aInfo.setStairs(mAddress.getStairs());
            aInfo.setStreet(mAddress.getStreet());
            aInfo.setStreetno(mAddress.getStreetNo());
            ciData.setMeterAddress(aInfo);
        }
    }

    /**
     * Updates the meter placement.
     * 
     * @param workorder
     * @param caseData
     */
    protected void populateMeterPlacement(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        // The placement is checked before the case type, so a missing or blank placement fails
        // with code "229" for every case. The value is passed through
        // MeterPlacementUtil.verifyAndChangeFaultyMeterPlacement before it is stored.
        if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig() == null
                ||
                StringUtil.isBlank(workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getNewDeliverySiteConfig().getMeterPlacement())) {
            OperationWorkOrderReceiverUtil.throwMissingDataException("new meter placement",
                    String.valueOf("229"));
        }
        // Delivery site
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData ciData = icCase
                    .getCaseInstallationInfo("CHANGED");
            ciData.setMeterPlacement(MeterPlacementUtil.verifyAndChangeFaultyMeterPlacement(workorder
                    .getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig()
                    .getMeterPlacement()));
        } else {
            // For cases other than installation changes, the installation record is updated and
            // saved at once through the create-or-update command.
            if ((workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig() != null)
                    &&
                    !StringUtil.isBlank(workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                            .getNewDeliverySiteConfig().getMeterPlacement())) {
                String meterPlacementStr = MeterPlacementUtil.verifyAndChangeFaultyMeterPlacement(workorder
                        .getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig()
                        .getMeterPlacement());
                caseData.getInstallationInfo().setIMeterPlacement(meterPlacementStr);
                CreateOrUpdateInstallationCommand command = (CreateOrUpdateInstallationCommand) CommandUtil
                        .getCommand(CreateOrUpdateInstallationCommand.class, context, 3);
                command.setInstallationData(caseData.getInstallationInfo());
                command.execute();
            }
        }
    }

    /**
     * Updates the meter reading info on inst
     * 
     * @param workorder
     * @param caseData
     */
    private void populateMeterReadingInfo(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        // A missing or blank reading info fails with code "991". Installation change cases record
        // it on their CHANGED installation.
        if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig() == null
                ||
                StringUtil.isBlank(workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getNewDeliverySiteConfig().getReadingInfo())) {
            OperationWorkOrderReceiverUtil.throwMissingDataException("new meter reading info",
                    String.valueOf("991"));
        }
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData ciData = icCase
                    .getCaseInstallationInfo("CHANGED");
            ciData.setReadingInfo(workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                    .getNewDeliverySiteConfig().getReadingInfo());
        } else {
            // Other cases write to the installation only when the reported reading info differs
            // from the stored one, so an unchanged value runs no command.
            if ((workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig() != null)
                    &&
                    (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig()
                            .getReadingInfo() != null)
                    &&
                    !caseData.getInstallationInfo().getIReadingInfo()
                            .equals(workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                                    .getNewDeliverySiteConfig().getReadingInfo())) {
                caseData.getInstallationInfo().setIReadingInfo(
                        workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                                .getNewDeliverySiteConfig().getReadingInfo());
                CreateOrUpdateInstallationCommand command = (CreateOrUpdateInstallationCommand) CommandUtil
                        .getCommand(CreateOrUpdateInstallationCommand.class, context, 3);
                command.setInstallationData(caseData.getInstallationInfo());
                command.execute();
            }
        }
    }

    /**
     * Updates the meter board.
     * 
     * @param workorder
     * @param caseData
     */
    protected void populateMeterBoard(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        // Same pattern as the reading info. A missing or blank meter board fails with code "228".
        // Installation change cases store it on CHANGED. Other cases save the installation only
        // when the value differs.
        if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig() == null
                ||
                StringUtil.isBlank(workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getNewDeliverySiteConfig().getMeterBoard())) {
            OperationWorkOrderReceiverUtil.throwMissingDataException("new meter meter board",
                    String.valueOf("228"));
        }
        // Delivery site
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData ciData = icCase
                    .getCaseInstallationInfo("CHANGED");
            ciData.setMeterBoard(workorder.getData().getDeliverySiteList()
                    .getDeliverySiteInfoList(0).getNewDeliverySiteConfig().getMeterBoard());
        } else {
            if ((workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig() != null)
                    &&
                    (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig()
                            .getMeterBoard() != null)
                    &&
                    !caseData.getInstallationInfo().getIMeterboard()
                            .equals(workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                                    .getNewDeliverySiteConfig().getMeterBoard())) {
                caseData.getInstallationInfo().setIMeterboard(
                        workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                                .getNewDeliverySiteConfig().getMeterBoard());
                CreateOrUpdateInstallationCommand command = (CreateOrUpdateInstallationCommand) CommandUtil
                        .getCommand(CreateOrUpdateInstallationCommand.class, context, 3);
                command.setInstallationData(caseData.getInstallationInfo());
                command.execute();
            }
        }
    }

    /**
     * The meter capacity change will update the old meter on the installation
     * with a new endmeter. The old meter is updated with the new capacity.
     * 
     * @param workorder
     * @param caseData
     */
    protected void populateMeterCapacityChange(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        // Skipped when the report also carries a dated "202" or "459" timestamp, or has no new
        // meter config. In those cases the meter change or new meter handling covers capacity.
        ActionInfo changeMeterTS = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(workorder, "202");
        ActionInfo newMeterTS = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(workorder, "459");

        // if a meter change is also reported, the meter change handles the capacity
        if (changeMeterTS != null && changeMeterTS.getActionDate() != null) {
            return;
        }
        if (newMeterTS != null && newMeterTS.getActionDate() != null) {
            return;
        }

        if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig() == null) {
            return;
        }

        if (caseData.isActiveInstallationChangeCase()) {
            // Capacity 0 is reported as missing data with code "222".
            if ((workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig() == null) ||
                    ((workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewMeterConfig()
                            .getCapacity()) == 0)) {
                OperationWorkOrderReceiverUtil.throwMissingDataException("new meter capacity",
                        String.valueOf("222"));
            }
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            // The installation must have exactly one ORIGINAL meter, otherwise a LogicException
            // stops the change. The new capacity and decimal are written to that meter's CHANGED
            // copy.
            Collection orgMeterList = icCase.getCaseMeterList("ORIGINAL");
            if (orgMeterList.size() != 1) {
                throw new LogicException("Kan ej byta kapacitet p\u00ef\u00bf\u00bd anl\u00ef\u00bf\u00bdggning med "
                        + orgMeterList.size() + " m\u00ef\u00bf\u00bdtare");
            }
            CaseMeterInfoData orgMeter = (CaseMeterInfoData) orgMeterList.iterator().next();
            CaseMeterInfoData meterChange = icCase.getCaseMeter("CHANGED",
                    orgMeter.getMeterno());
            int newCapacity = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                    .getNewMeterConfig().getCapacity();
            int newCapacityDecimal = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                    .getNewMeterConfig().getCapacityDecimal();
            if (newCapacity != 0) {
                meterChange.setCapacity(String.valueOf(newCapacity));
            }
            if (newCapacity != 0) {
                meterChange.setCapacityDecimal(String.valueOf(newCapacityDecimal));
            }

        }
    }

    /**
     * Validate the new meter config object in the work order.
     * 
     * @param workorder
     * @param caseData
     * @throws InvalidWorkorderException
     */
    protected void validateNewMeter(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws InvalidWorkorderException {
        // Checks run in order and only the first failure is raised, always with response code
        // 999920000: missing config, then blank meter id, then missing register list.
        NewMeterConfig newMeterConfig = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                .getNewMeterConfig();
        InvalidWorkorderException iex = null;
        if (newMeterConfig == null) {
            iex = new InvalidWorkorderException("Data for New meter config are missing");
        } else if (StringUtil.isBlank(newMeterConfig.getMeterId())) {
            iex = new InvalidWorkorderException("Meter Id for New meter config is missing");
        } else if (newMeterConfig.getRegisterList() == null) {
            iex = new InvalidWorkorderException("Register list for New meter config is missing");
        }
        if (iex != null) {
            iex.setResponseErrorCode(999920000);
            throw iex;
        }
    }

    /**
     * Populates and saves customer info - updates customer with telephone info
     * 
     * @param workorder
     * @param caseData
     * @throws ApplicationException
     *             - if database exception occurs
     */
    protected void populateAndSaveCustomerInfo(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws ApplicationException {
        // Missing customer data is reported with code "462". The customer is then loaded by the
        // reported customer id to get their existing communication entries.
        CustomerData woCustData = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                .getCustomerData();
        if (woCustData == null) {
            OperationWorkOrderReceiverUtil.throwMissingDataException("new customer data",
                    String.valueOf("462"));
        }

        CustomerBeanData filter = new CustomerBeanData();
        filter.setCCustomerId(woCustData.getCustomerId());
        CompositeCustomerVO cust = ServiceProvider.getCustomerServiceLocal().getCustomerAddresses(filter);
        CommunicationBeanData mobile = cust.getCommunicationTypes().get("MOBIL");
        CommunicationBeanData home = cust.getCommunicationTypes().get("HEM");
        CommunicationBeanData work = cust.getCommunicationTypes().get("ARBETE");

        // Each non-empty phone number overwrites the entry of its type ("MOBIL", "HEM" or
        // "ARBETE") or creates one when absent. Empty numbers leave existing entries as they are.
        // The whole map is then passed to updateOrCreateCommunication.
        if (woCustData.getMobileTelephone() != null && !woCustData.getMobileTelephone().equals("")) {
            if (mobile == null) {
                mobile = new CommunicationBeanData(woCustData.getCustomerId(), "MOBIL", "");
                cust.getCommunicationTypes().put("MOBIL", mobile);
            }
            mobile.setCoCommunication(woCustData.getMobileTelephone());
        }
        if (woCustData.getHomeTelephone() != null && !woCustData.getHomeTelephone().equals("")) {
            if (home == null) {
                home = new CommunicationBeanData(woCustData.getCustomerId(), "HEM", "");
                cust.getCommunicationTypes().put("HEM", home);
            }
            home.setCoCommunication(woCustData.getHomeTelephone());
        }
        if (woCustData.getOfficeTelephone() != null && !woCustData.getOfficeTelephone().equals("")) {
            if (work == null) {
                work = new CommunicationBeanData(woCustData.getCustomerId(), "ARBETE", "");
                cust.getCommunicationTypes().put("ARBETE", work);
            }
            work.setCoCommunication(woCustData.getOfficeTelephone());
        }

        ServiceProvider.getCustomerServiceLocal().updateOrCreateCommunication(cust.getCommunicationTypes(),
                woCustData.getCustomerId());
    }

    /**
     * Validate the current meter config object in the work order.
     * 
     * @param workorder
     * @param caseData
     * @throws InvalidWorkorderException
     */
    private void validateReading(OperationWorkOrderReport workorder, BaseCaseData caseData, Integer readingType)
            throws InvalidWorkorderException {
        // Only active installation change and reconnection cases are validated. A missing current
        // register list fails with code 999920010. The current meter config itself must exist.
        if (caseData.isActiveInstallationChangeCase()
                || caseData.isReconnectionCase()) {

            if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                    .getCurrentMeterConfig().getRegisterList() == null) {
                InvalidWorkorderException exception = new InvalidWorkorderException(
                        "Register(s) are missing for current meter");
                exception.setResponseErrorCode(999920010);
                throw exception;
            }
            Enumeration en = workorder
                    .getData()
                    .getDeliverySiteList()
                    .getDeliverySiteInfoList(0)
                    .getCurrentMeterConfig()
                    .getRegisterList().enumerateRegisterListItem();
            while (en.hasMoreElements()) {
                RegisterListItem currRegister = (RegisterListItem) en
                        .nextElement();
                // Every current register needs a reading with a value. Missing readings fail with
                // code 999920010.
                if (currRegister.getMeterReading() == null
                        || !currRegister.getMeterReading().hasReading()) {
                    InvalidWorkorderException exception = new InvalidWorkorderException(
                            "Reading(s) for current register(s) are missing");
                    exception
                            .setResponseErrorCode(999920010);
                    throw exception;
                }
                try {
                    // For reconnection cases, a dated reading must fall on the case date as
                    // formatted by XDINUtil.formatDate. A mismatch raises an invalid work order
                    // without a response code, and a date that cannot be formatted is converted
                    // the same way.
                    if (currRegister.getMeterReading() != null
                            && caseData.isReconnectionCase()
                            && currRegister.getMeterReading().getReadingDate() != null
                            && !caseData.getCaseDate().equals(
                                    XDINUtil.formatDate(currRegister
                                            .getMeterReading().getReadingDate()))) {
                        throw new InvalidWorkorderException(
                                "Reading is not for the case date");
                    }
                } catch (NotValidDateException e) {
                    throw new InvalidWorkorderException(e.getLocalizedMessage());
                }
                // A non-null readingType also requires each reading's category type to match it.
                // For example, 2 demands end readings. Null skips this check.
                if (readingType != null && (
                        currRegister.getMeterReading().getReadingCategory() == null ||
                                currRegister.getMeterReading().getReadingCategory().getType() !=
                                        readingType)) {
                    InvalidWorkorderException exception = new InvalidWorkorderException(
                            "End reading(s) for current register(s) are missing");
                    exception
                            .setResponseErrorCode(999920010);
                    throw exception;
                }
            }
        }
    }

    /**
     * Runs for every case type whenever the new meter has registers. Each register must carry a
     * reading of category type 0, otherwise code 999920010 is raised. Reconnection readings must
     * also fall on the case date.
     */
    private void validateStartReading(OperationWorkOrderReport workorder, BaseCaseData caseData)
            throws InvalidWorkorderException {
        if (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                .getNewMeterConfig() != null &&
                workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getNewMeterConfig().getRegisterList() != null
                ) {
            Enumeration enumeration = workorder
                    .getData()
                    .getDeliverySiteList()
                    .getDeliverySiteInfoList(0)
                    .getNewMeterConfig()
                    .getRegisterList().enumerateRegisterListItem();
            while (enumeration.hasMoreElements()) {
                RegisterListItem register = (RegisterListItem) enumeration
                        .nextElement();
                if (register.getMeterReading() == null
                        || register.getMeterReading().getReadingCategory() == null
                        || register.getMeterReading().getReadingCategory().getType() != 0) {
                    InvalidWorkorderException exception = new InvalidWorkorderException(
                            "Start reading(s) for new register(s) are missing");
                    exception
                            .setResponseErrorCode(999920010);
                    throw exception;
                }
                try {
                    if (register.getMeterReading() != null
                            && caseData.isReconnectionCase()
                            && register.getMeterReading().getReadingDate() != null
                            && !caseData.getCaseDate().equals(
                                    XDINUtil.formatDate(register
                                            .getMeterReading().getReadingDate()))) {
                        throw new InvalidWorkorderException(
                                "Reading is not for the case date");
                    }
                } catch (NotValidDateException e) {
                    throw new InvalidWorkorderException(e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * Forces item 23 on an active installation change case and clears the CHANGED fuse to "".
     */
    private void resetAndSaveFuse(BaseCaseData caseData) {
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData changedInst = icCase
                    .getCaseInstallationInfo("CHANGED");
            caseData.forceItem(23);
            changedInst.setFuse("");
        }
    }

    /**
     * Clears the CHANGED phase number to "" on an active installation change case, with no item
     * forced.
     */
    private void resetAndSavePhase(BaseCaseData caseData) {
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData changedInst = icCase
                    .getCaseInstallationInfo("CHANGED");
            changedInst.setPhaseno("");
        }
    }

    /**
     * Opens an "InstallationDB" connection for each lookup and queries the first function id for
     * the counter code, recording the caller principal as DAO user. Connection failures become a
     * ClientException. An unknown code becomes an invalid work order with code 999920002, which
     * handleWorkOrderTimestamp passes on unchanged. The connection is closed in all cases and
     * close errors are ignored.
     */
    private String getFirstFunctionId(String counterCode) throws ApplicationException {
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
            dao.setApplication("Focus");
            dao.setUser(context.getCallerPrincipal().getName());
            return dao.getFirstFunctionId(counterCode, conn);
        } catch (ConnectionFactoryException e) {
            throw new ClientException("Ett resursfel uppstod n\u00e4r functionsID skulle h\u00e4mtas", "", "", "", e);
        } catch (ObjectNotFoundException e) {
            InvalidWorkorderException exception = new InvalidWorkorderException(
                    "Unable to find function for SVK code: " + counterCode + ".");
            exception.setResponseErrorCode(999920002);
            throw exception;
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets the voltage date on the servis info of main connection cases
     */
    protected void populateAndSaveServisConnection(BaseCaseData caseData, ActionInfo timestampInfo)
            throws ApplicationException {
        // Only main connection cases with a dated timestamp get the formatted date as their servis
        // voltage date. A date that cannot be formatted becomes an ApplicationException.
        if (caseData instanceof MainConnectionCase) {
            CaseServisInfoData caseServisInfoData = ((MainConnectionCase) caseData).getCaseServisInfo();
            if (timestampInfo.getActionDate() != null) {
                try {
                    caseServisInfoData.setVoltageDate(XDINUtil.formatDate(timestampInfo.getActionDate()));
                } catch (NotValidDateException e) {
                    throw new ApplicationException(e);
                }
            }
        }
    }

    /**
     * Updates dismantle date for dismantle cases
     */
    protected void populateAndSaveDismantelDate(BaseCaseData caseData, ActionInfo timestampInfo)
            throws ApplicationException {
        // Only dismantle main cases with a dated timestamp are changed. The dismantle date is
        // stored in XDINUtil's formatted form.
        if ((caseData instanceof DismantleMainCase) && (timestampInfo.getActionDate() != null)) {
            try {
                ((DismantleMainCase) caseData).setDismantleDate(XDINUtil.formatDate(timestampInfo.getActionDate()));
            } catch (NotValidDateException e) {
                throw new ApplicationException(e);
            }
        }
    }

    /**
     * Populates thread value on installation
     * 
     * @param workorder
     *            workorder to read the data from
     * @param caseData
     *            case where data are populated
     */
    protected void populateThread(OperationWorkOrderReport workorder, BaseCaseData caseData) {
        // Sets the CHANGED installation's thread only when the full path to a non-blank thread
        // exists. Unlike the other helpers, missing data here is ignored without an error.
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            if ((workorder.getData() != null) && (workorder.getData().getDeliverySiteList() != null) &&
                    (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null) &&
                    (workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getNewDeliverySiteConfig() != null) &&
                    !StringUtil.isBlank(workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                            .getNewDeliverySiteConfig().getThread())) {
                icCase.getCaseInstallationInfo("CHANGED")
                        .setThread(workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                                .getNewDeliverySiteConfig().getThread());
            }
        }
    }

    /**
     * Populates antenna, load control and rolbas change on case meter information.
     * 
     * @param workorder
     * @param caseData
     * @throws ApplicationException
     */
    protected void populateCaseMeterAmmInfo(OperationWorkOrderReport workorder, BaseCaseData caseData, String timestamp)
            throws ApplicationException {
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            DeliverySiteInfoList delSiteInfoList = workorder.getData().getDeliverySiteList()
                    .getDeliverySiteInfoList(0);
            String antenna = null;
            String loadControl = null;
            String rolbas = null;

            // Values come from the new meter config when present, else from the current one. With
            // neither config an ApplicationException is raised. Only the field belonging to the
            // given timestamp id must be non-blank.
            if ((delSiteInfoList.getNewMeterConfig() != null)) {
                antenna = delSiteInfoList.getNewMeterConfig().getAntenna();
                loadControl = delSiteInfoList.getNewMeterConfig().getLoadControl();
                rolbas = delSiteInfoList.getNewMeterConfig().getRolbas();
            } else if ((delSiteInfoList.getCurrentMeterConfig() != null)) {
                antenna = delSiteInfoList.getCurrentMeterConfig().getAntenna();
                loadControl = delSiteInfoList.getCurrentMeterConfig().getLoadControl();
                rolbas = delSiteInfoList.getCurrentMeterConfig().getRolbas();
            } else {
                throw new ApplicationException("NewMeterConfig or CurrentMeterConfig is missing in the report.");
            }

            if (StringUtil.isBlank(antenna) && "249".equals(timestamp)) {
                OperationWorkOrderReceiverUtil.throwMissingDataException("new antenna", timestamp);
            }

            if (StringUtil.isBlank(rolbas) && "251".equals(timestamp)) {
                OperationWorkOrderReceiverUtil.throwMissingDataException("new rolbas", timestamp);
            }

            if (StringUtil.isBlank(loadControl) && "250".equals(timestamp)) {
                OperationWorkOrderReceiverUtil.throwMissingDataException("new load control", timestamp);
            }

            // All three values go into the map, nulls included, so the meter information is
            // replaced as a set rather than field by field.
            Map<String, String> ammData = new HashMap<String, String>(3);
            ammData.put("ANTENNA", antenna);
            ammData.put("LOAD_CONTROL", loadControl);
            ammData.put("ROLBAS", rolbas);

            CaseMeterInfoData meter = null;
            // The map goes on the first NEW meter when one exists, otherwise on the CHANGED copy
            // of the first ORIGINAL meter. A case with no meters at all raises an
            // ApplicationException.
            if (icCase.getCaseMeterList("NEW").size() > 0) {
                // new meter exists
                meter = (CaseMeterInfoData) icCase.getCaseMeterList("NEW").get(0);
            } else if (icCase.getCaseMeterList("ORIGINAL").size() > 0) {
                CaseMeterInfoData meterOriginalTmp = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
                meter = icCase.getCaseMeter("CHANGED", meterOriginalTmp.getMeterno(), true);
            } else {
                throw new ApplicationException("CaseMeterList is missing in the WO case.");
            }

            meter.setMeterInformation(ammData);
        } else {
            // update the meter directly
            if ((workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig() != null)
                    &&
                    !StringUtil.isBlank(workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                            .getCurrentMeterConfig().getMeterId())) {

                // Other cases load the installation's equipment for the case date and update each
                // stored meter whose number matches the current meter id. Values are read from the
                // current meter config only.
                CompositeEquipmentVO ce = ServiceProvider.getInstallationChangeServiceLocal().getInstallationEquipment(
                        caseData.getInstallationId(), caseData.getNetwork(), caseData.getCaseDate());
                String meterId = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getCurrentMeterConfig().getMeterId();
                if ((ce != null) && (ce.getMeters() != null)) {
                    Iterator i = ce.getMeters().iterator();
                    while (i.hasNext()) {
                        CompositeMeter cm = (CompositeMeter) i.next();
                        MeterBeanData mbd = cm.getMeterBeanData();
                        if (mbd.getMMeterNo().equals(meterId)) {
                            String antenna = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                                    .getCurrentMeterConfig().getAntenna(); // read from root, not from NewMeter
                            String loadControl = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                                    .getCurrentMeterConfig().getLoadControl(); // read from root, not from NewMeter
                            String rolbas = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                                    .getCurrentMeterConfig().getRolbas(); // read from
                            // root, not from
                            // NewMeter
                            if (timestamp.equals("249")) {
                                if (StringUtil.isBlank(antenna)) {
                                    OperationWorkOrderReceiverUtil.throwMissingDataException("new antenna", timestamp);
                                }
                                String value = mbd.getMAntenna();
                                mbd.setMAntenna(antenna);
                                if (StringUtil.isBlank(value)) {
                                    value = "empty string";
                                }
                                if (StringUtil.isBlank(caseData.getCaseInfo())) {
                                    caseData.setCaseInfo(Lang.getText("Antenna changed from") + " - " + value
                                            + Lang.getText("to") + " " + mbd.getMAntenna());
                                } else {
                                    caseData.setCaseInfo(caseData.getCaseInfo() + '\n'
                                            + Lang.getText("Antenna changed from")
                                            + " - " + value + Lang.getText("to") + " " + mbd.getMAntenna());
                                }
                            }

                            if (!StringUtil.isBlank(loadControl) && timestamp.equals("250")) {
                                String value = mbd.getMLoadControl();
                                mbd.setMLoadControl(loadControl);
                                if (StringUtil.isBlank(loadControl)) {
                                    OperationWorkOrderReceiverUtil.throwMissingDataException("new load control", timestamp);
                                }
                                if (StringUtil.isBlank(value)) {
                                    value = "empty string";
                                }
                                if (StringUtil.isBlank(caseData.getCaseInfo())) {
                                    caseData.setCaseInfo(Lang.getText("Load control changed from") + " - " + value
                                            + Lang.getText("to") + " " + mbd.getMLoadControl());
                                } else {
                                    caseData.setCaseInfo(caseData.getCaseInfo() + '\n'
                                            + Lang.getText("Load control changed from")
                                            + " - " + value + Lang.getText("to") + " " + mbd.getMLoadControl());
                                }
                            }

                            if (!StringUtil.isBlank(rolbas) && timestamp.equals("251")) {
                                String value = mbd.getMRolbas();
                                mbd.setMRolbas(rolbas);
                                if (StringUtil.isBlank(rolbas)) {
                                    OperationWorkOrderReceiverUtil.throwMissingDataException("new rolbas", timestamp);
                                }
                                if (StringUtil.isBlank(value)) {
                                    value = "empty string";
                                }
                                if (StringUtil.isBlank(caseData.getCaseInfo())) {
                                    caseData.setCaseInfo(Lang.getText("Rolbas changed from") + " - " + value
                                            + Lang.getText("to") + " " + mbd.getMRolbas());
                                } else {
                                    caseData.setCaseInfo(caseData.getCaseInfo() + '\n'
                                            + Lang.getText("Rolbas changed from")
                                            + " - " + value + Lang.getText("to") + " " + mbd.getMRolbas());
                                }
                            }

                            // The matched meter is saved through the update command even when the
                            // timestamp id is none of "249", "250" or "251" and no field was
                            // changed.
                            UpdateMeterCommand command = (UpdateMeterCommand) CommandUtil.getCommand(
                                    UpdateMeterCommand.class, context, 3);
                            command.setMeter(mbd);
                            command.execute();
                        }
                    }
                }
            }
        }
    }

    protected void populateAndSaveServisDetails(OperationWorkOrderReport workorder, BaseCaseData caseData) {
        // Only a non-blank reported servis address has an effect. The case is then cast to a main
        // connection case, and a missing servis info leaves it unchanged.
        if (workorder.getData().getNewServisConfig() != null &&
                !StringUtil.isBlank(workorder.getData().getNewServisConfig().getServisAddress())) {

            CaseServisInfoData caseServisInfoData = ((MainConnectionCase) caseData).getCaseServisInfo();

            if (caseServisInfoData == null) {
                return;
            }
            caseServisInfoData.setNewStreet(workorder.getData().getNewServisConfig().getServisAddress());

        }
    }

    /**
     * Compares the reported components with the stored components of the task, using the work
     * order case loaded with an empty filter. At least one component change with a status other
     * than UNCHANGED is required, otherwise an ApplicationException is raised. The full list,
     * including unchanged, added and removed components each with its status, is then saved with
     * the timestamp date.
     */
    protected void populateAndSaveWOComponentsChange(OperationWorkOrderReport workorderReport, ActionInfo timestamp)
            throws ApplicationException {
        if (workorderReport.getData().getWorkOrderComponentList() != null) {
            FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
            BaseCaseData workorderCase = (BaseCaseData) ServiceProvider.getCaseHandlingServiceLocal().getCaseData(
                    String.valueOf(workorderReport.getData().getTaskId()), caseFilter);
            CaseComponent filter = new CaseComponent();
            filter.setCaseID(String.valueOf(workorderReport.getData().getTaskId()));
            CaseComponentServiceRemote service = ServiceLocator.getService(CaseComponentServiceRemote.class);
            Collection<CaseComponent> caseComponents = service.findCollection(filter);

            WorkorderConverter converter = new WorkorderConverter();
            WorkOrderReport woReport = converter.populateWorkorder(workorderReport, workorderCase,
                    workorderCase.getPerformerUnitId(), caseComponents);
            WorkOrder workOrder = new WorkOrder();
            workOrder.setCaseId(workorderCase.getCaseId());
            workOrder.setStatusId(Integer.parseInt(workorderCase.getStatusId()));
            workOrder.setWorkorderComponents(caseComponents);
            Collection<WorkOrderChange> changes = ServiceLocator.getService(WorkOrderChangeServiceRemote.class)
                    .workOrderChanges(workOrder, woReport);

            boolean componentsChanged = false;
            for (WorkOrderChange change : changes) {
                if (change.getFieldName().equals(WorkOrderChange.COMPONENT_FIELD)
                        && !change.getStatus().equals(WorkOrderChange.Status.UNCHANGED)) {
                    componentsChanged = true;
                }
            }

            if (!componentsChanged) {
                throw new ApplicationException("Error components are not changed although the Components changed TS is set!!!");
            }

            List<CaseComponent> componentsList = getComponentCollectionFromChangeList(changes);
            service.saveComponentsOnWO(componentsList, timestamp.getActionDate());

        } else {
            throw new ApplicationException(
                    "Error there is not list of changed components although the Components changed TS is set!!!");
        }
    }

    protected void populateAndSaveResourceAllocationList(OperationWorkOrderReport workorderReport)
            throws ApplicationException {
        // Existing allocations for the task are deleted first. A report without an allocation list
        // therefore clears them all and creates none.
        ResourceAllocationService service = ServiceLocator.getService(ResourceAllocationService.class);
        // Remove old ones
        service.delete(Long.valueOf(workorderReport.getData().getTaskId()));

        if (workorderReport.getData().getResourceAllocationList() != null) {
            ResourceAllocationList resourceAllocationList = workorderReport.getData().getResourceAllocationList();
            ResourceAllocationListItem items[] = resourceAllocationList.getResourceAllocationListItem();
            Collection<ResourceAllocationItem> resourceAllocationItems = new ArrayList<ResourceAllocationItem>();

            // Each reported item becomes one allocation tied to the task id. All of them are
            // created in a single call.
            for (ResourceAllocationListItem item : items) {
                ResourceAllocationItem resourceAllocationItem = new ResourceAllocationItem();
                resourceAllocationItem.setWorkOrderId(Long.valueOf(workorderReport.getData().getTaskId()));
                resourceAllocationItem.setResourceAllocated(item.getResurceAllocated());
                resourceAllocationItem.setResourceCategoryId(item.getResourceCategoryId());
                resourceAllocationItem.setResourceId(item.getResourceId());
                resourceAllocationItem.setResourceName(item.getResourceName());
                resourceAllocationItem.setTimeCategory(item.getTimeCategory());
                resourceAllocationItem.setTimeQuantity(item.getTimeQuantity());
                resourceAllocationItem.setTimeUnitPrice(item.getTimeUnitPrice());
                resourceAllocationItems.add(resourceAllocationItem);
            }

            service.create(resourceAllocationItems);
        }
    }

    /**
     * Keeps only component-field changes. UNCHANGED, CHANGED and ADDED take the new value. REMOVED
     * takes the old value, so the removed component still reaches the saver. Each kept component
     * is stamped with its change status. Entries with any other status are dropped.
     */
    private List<CaseComponent> getComponentCollectionFromChangeList(Collection<WorkOrderChange> changeList) {
        List<CaseComponent> returnCollection = new ArrayList<CaseComponent>();
        for (WorkOrderChange workOrderChange : changeList) {
            if (WorkOrderChange.COMPONENT_FIELD.equals(workOrderChange.getFieldName())) {
                CaseComponent value = null;
                if (workOrderChange.getStatus().equals(WorkOrderChange.Status.UNCHANGED)
                        || workOrderChange.getStatus().equals(WorkOrderChange.Status.CHANGED)
                        || workOrderChange.getStatus().equals(WorkOrderChange.Status.ADDED)) {
                    value = (CaseComponent) workOrderChange.getNewValue();
                }
                if (workOrderChange.getStatus().equals(WorkOrderChange.Status.REMOVED)) {
                    value = (CaseComponent) workOrderChange.getOldValue();
                }
                if (value != null) {
                    value.setStatus(workOrderChange.getStatus());
                    returnCollection.add(value);
                }
            }

        }
        return returnCollection;
    }

    protected void populateAndSaveReading(OperationWorkOrderReport workorder, BaseCaseData caseData, ActionInfo ammTS)
            throws ApplicationException {
        // For active installation change cases, every current register's reading is written onto
        // the first ORIGINAL meter's counters with no category filter, unlike the end-reading
        // handler. The measurand id is copied only when a new reading record is created.
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseMeterInfoData oldMeter = (CaseMeterInfoData) icCase
                    .getCaseMeterList("ORIGINAL").get(0);
            Enumeration en = workorder.getData()
                    .getDeliverySiteList()
                    .getDeliverySiteInfoList(0)
                    .getCurrentMeterConfig().getRegisterList().enumerateRegisterListItem();
            while (en.hasMoreElements()) {
                RegisterListItem currRegister = (RegisterListItem) en.nextElement();
                String counterNo;
                if (currRegister.getCounterNumber() == 0) {
                    counterNo = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap()
                            .get(currRegister.getSvkCode());
                } else {
                    counterNo = Integer.toString(currRegister.getCounterNumber());
                }

                CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter(
                        "ORIGINAL", oldMeter.getMeterno(), counterNo);
                CaseMeterReadingInfoData cmrData = icCase.getCaseMeterReadingForCounter(
                        ccData.getCaseCounterInfoId());
                if (cmrData == null) {
                    cmrData = new CaseMeterReadingInfoData();
                    cmrData.setMeterno(oldMeter.getMeterno());
                    cmrData.setCounterno(ccData.getCounterNo());
                    cmrData.setCaseId(icCase.getCaseId());
                    cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
                    cmrData.setCounterno(ccData.getCounterNo());
                    cmrData.setMeasurandId(ccData.getMeasurandId());
                    icCase.getCaseMeterReadingList().add(cmrData);
                }
                cmrData.setMeterReading(String.valueOf(currRegister.getMeterReading().getReading()));
                Date startDateTime = currRegister.getMeterReading().getReadingDate();
                // reading is changed if old exists!
                cmrData.setStartDateTime(startDateTime);
            }
        } else {
            // Other cases record the reading on the main case. When the current meter has
            // registers, they also store hourly readings, which only applies to installations
            // accepted by isTSeven.
            saveMeterReadingOnMainCase(workorder, caseData, ammTS);

            if (existsMeterConfig(workorder, TYPE_CURRENT)) {
                RegisterList registersList = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getCurrentMeterConfig().getRegisterList();
                callSaveMeterReadingHourly(caseData, registersList);
            }
        }
    }

    /**
     * Searches for an existing hourly reading with the reading value blanked out, so the match
     * ignores the value. The value is restored afterwards. A found row lends its id, so
     * updateOrCreate replaces it instead of adding a duplicate. With no service or no reading
     * nothing is saved.
     */
    private void saveMeterReadingForHourlyMeasured(MeterReadingForHourlyMeasured meterReading)
            throws ApplicationException {
        MeterReadingForHourlyMeasuredService meterReadingForHourlyMeasuredService =
                ServiceProvider.getMeterReadingForHourlyMeasuredService();
        if (meterReadingForHourlyMeasuredService != null && meterReading != null) {
            try {
                // Search if meterReading is allready added
                String meterReadingValue = meterReading.getMeterReading();
                meterReading.setMeterReading(null);
                List<MeterReadingForHourlyMeasured> savedMeterReadings = meterReadingForHourlyMeasuredService
                        .search(meterReading);
                meterReading.setMeterReading(meterReadingValue);

                if (savedMeterReadings != null && !savedMeterReadings.isEmpty()) {
                    MeterReadingForHourlyMeasured foundReading = savedMeterReadings.iterator().next();
                    meterReading.setMeterReadingId(foundReading.getMeterReadingId());
                }
                meterReadingForHourlyMeasuredService.updateOrCreate(meterReading);
            } catch (ConnectionFactoryException e) {
                throw new ApplicationException("Connection exception occurs in MeterReadingForHourlyMeasuredService");
            }
        }
    }

    private void saveMeterReadingOnMainCase(OperationWorkOrderReport workorder, BaseCaseData caseData, ActionInfo ammTS)
            throws ApplicationException {
        // Collects one reading object across all current registers. The register mapped to counter
        // "1" fills the main fields, typed from its AMM reading type and dated by its reading date
        // or else the timestamp's action date. The register mapped to counter "2" fills the load
        // counter fields. Registers mapped to other counters are ignored.
        if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
            // on all other than wasames - independed metering points
            try {

                MeterReadingVO mvoNew = new WorkOrderMeterReadingVO();
                Enumeration en = workorder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
                        .getCurrentMeterConfig().getRegisterList().enumerateRegisterListItem();
                while (en.hasMoreElements()) {
                    RegisterListItem currRegister = (RegisterListItem) en.nextElement();
                    String counterNo = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap()
                            .get(currRegister.getSvkCode());
                    String reading = String.valueOf(currRegister.getMeterReading().getReading());
                    // Main counter
                    if ("1".equals(counterNo)) {
                        mvoNew.setMeterReading(reading);
                        mvoNew.setIdReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(Integer
                                .parseInt(currRegister.getMeterReading().getReadingType())));
                        mvoNew.setReadingType(mvoNew.getIdReadingType());
                        mvoNew.setMeterReason("1");

                        if (currRegister.getMeterReading().getReadingDate() != null) {
                            mvoNew.setReadDateTime(currRegister.getMeterReading().getReadingDate());

                        } else {
                            if (ammTS.getActionDate() != null) {
                                mvoNew.setReadDateTime(ammTS.getActionDate());
                            }
                        }
                        mvoNew.setMeasurandId(caseData.getLatestMeterReading().getMeasurandId());
                        mvoNew.setExternalReadBySign(ammTS.getActionUser());
                        mvoNew.setExternalSystemName(workorder.getHeader().getRequestingSystem());
                        mvoNew.setInstallationId(caseData.getInstallationInfo().getIInstallationId());
                        mvoNew.setNetwork(caseData.getInstallationInfo().getINetwork());
                        mvoNew.setIgnoreValidation("Y");
                        mvoNew.setCounterNo(counterNo);
                    }
                    else if ("2".equals(counterNo)) {
                        // LaddCounter
                        mvoNew.setMeterReadingLL(reading);
                        mvoNew.setMeasurandIdLL(caseData.getLatestMeterReading().getMeasurandIdLL());
                        mvoNew.setCounterNoLL(counterNo);
                    }

                }
                // The collected reading becomes the case's new reading only when date, value and
                // type are non-blank and KSSUtil.compareDate accepts its date against the case's
                // latest reading date.
                if (!StringUtil.isBlank(mvoNew.getReadDt())
                        && !StringUtil.isBlank(mvoNew.getMeterReading())
                        && !StringUtil.isBlank(mvoNew.getIdReadingType())
                        && KSSUtil.compareDate(
                                KSSUtil.formatDate(mvoNew.getReadDt()),
                                caseData.getLatestMeterReading().getReadDt())) {
                    caseData.setNewMeterReading(mvoNew);
                }

                // Meter reading cases update every compact reading with the same date and counter
                // number. They take the new reading whatever the date comparison above returned,
                // provided date, value and type are filled.
                if ((caseData instanceof MeterReadingCase)
                        && !StringUtil.isBlank(mvoNew.getReadDt())
                        && !StringUtil.isBlank(mvoNew.getMeterReading())
                        && !StringUtil.isBlank(mvoNew.getIdReadingType())) {

                    MeterReadingCase readingCase = (MeterReadingCase) caseData;

                    List<CompactCaseMeterReadingData> readingList = readingCase.getMeterReadingList();
                    for (CompactCaseMeterReadingData compactReading : readingList) {
                        if (compactReading.getReadingDate().equals(mvoNew.getReadDt()) &&
                                compactReading.getCounterNo().equals(mvoNew.getCounterNo())) {
                            compactReading.setMeterReading(mvoNew.getMeterReading());
                            compactReading.setReadingDateTime(mvoNew.getReadDateTime());
                        }
                    }
                    caseData.setNewMeterReading(mvoNew);
                }
            } catch (NotValidDateException e) {
                throw new ApplicationException(e);
            } catch (ParseException e) {
                throw new ApplicationException(e);
            }
        }
    }

    /**
     * Changes the report in place. Current registers with a reading but no reading date get the
     * main case date and time, so the later end-reading, validation and main case reading code all
     * see a date. Registers without a reading are skipped.
     */
    private void addDateToMeterReading(OperationWorkOrderReport workOrderReport, BaseCaseData mainCase) {
        //if there is no reading date element on the register, add the case date for this element
        if ((workOrderReport.getData().getDeliverySiteList() != null) &&
                (workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList().length > 0) &&
                (workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig() != null)
                && (workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0).getCurrentMeterConfig().getRegisterList() != null)) {
            Enumeration enumeration = workOrderReport
                    .getData()
                    .getDeliverySiteList()
                    .getDeliverySiteInfoList(0)
                    .getCurrentMeterConfig()
                    .getRegisterList().enumerateRegisterListItem();
            while (enumeration.hasMoreElements()) {
                RegisterListItem register = (RegisterListItem) enumeration
                        .nextElement();
                if (register.getMeterReading() != null && register.getMeterReading().getReadingDate() == null) {
                    register.getMeterReading().setReadingDate(mainCase.getCaseDateTime());
                }
            }
        }
    }
}
