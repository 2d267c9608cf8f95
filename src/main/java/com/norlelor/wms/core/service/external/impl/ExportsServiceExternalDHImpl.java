/*
 * Builds export composites for work-order search hits. For each hit it loads the work order and
 * its parent errand through the case handling service, then fills a case VO, an installation VO
 * (with meter registers and device assets) and a customer VO, and stores them in a map keyed by
 * work order id. exportWorkOrders is the entry point; populateCaseData runs the loop and calls the
 * other populate methods. populateMeter and populateDeviceAssets write into the installation VO
 * that populateInstallation returns, so they only run after it and only when it exists. Remote
 * lookup failures become ApplicationException, while meter reading failures are only logged, and
 * RegisterComparator orders registers by counter number with nulls first.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.districtheating.DistrictHeatingMeter;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandDeviceAssetInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.districtheating.DistrictHeatingErrandServiceDeliveryPointInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.cache.CaseTypeCache;
import com.norlelor.wms.core.service.additional.ExportServiceDH;
import com.norlelor.wms.core.service.additional.ExportsService;
import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServices;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportAssetVO;
import se.melritix.kss.ejb.service.exports.CompositeExportCaseVO;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.WorkOrderComposite;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Holds no per-call fields, only the static logger, so all working state lives in the local map
 * and VOs that each exportWorkOrders call creates.
 */
public class ExportsServiceExternalDHImpl implements ExportsService, ExportServiceDH {

    /**
     * Used only in populateMeter, where failures to fetch or calculate meter readings are logged
     * instead of aborting the export.
     */
    private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(ExportsServiceExternalDHImpl.class);

    /**
     * Exports the work orders of the search result, one composite per work order.
     *
     * @return Collection of exported objects
     * @throws ApplicationException if the export fails
     */
    public Collection exportWorkOrders(Vector searchResult, SearchWorkOrdersVO search) throws ApplicationException {

        // Keyed by work order id string, so hits that repeat a work order share one composite; for
        // example, hits with case ids 10, 10 and 11 give two composites, and the second hit for 10
        // replaces the case VO of the first.
        Map<String, WorkOrderComposite> resultMap = new HashMap<String, WorkOrderComposite>();
        // The map must be complete before its values are copied below, because the result is built
        // only from what populateCaseData put into it.
        populateCaseData(searchResult, resultMap, search.isPreview());

        Collection<WorkOrderComposite> exportedWorkOrders = new Vector<WorkOrderComposite>();
        // The values come from a HashMap, so the returned collection does not keep the order of
        // the search result.
        exportedWorkOrders.addAll(resultMap.values());

        return exportedWorkOrders;
    }

    /**
     * For each hit, resolves the work order and its parent errand, then writes case, installation,
     * customer, meter and device asset data into the composite for that work order. Any
     * RemoteException from a user or installer lookup stops the whole export as an
     * ApplicationException.
     */
    private void populateCaseData(Vector<SearchResultWorkOrdersVO> search, Map<String, WorkOrderComposite> resultMap,
            boolean isPreview)
            throws ApplicationException {

        // Two services are needed: the first returns ErrandInfo objects for work orders and
        // errands, the second returns the older BaseCaseData used for main connection cases.
        CaseHandlingService caseHandlingService = CaseHandlingServiceLocator.getService();
        com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService caseHandlingServiceOld = ServiceProvider
                .getCaseHandlingService();

        for (SearchResultWorkOrdersVO searchObject : search) {

            // The hit's case id identifies the work order, and the work order's parent is the
            // errand whose data fills most of the export.
            ErrandInfo workorderInfo = caseHandlingService.getErrand(Long.valueOf(searchObject.getCaseId()));
            ErrandInfo errandInfo = caseHandlingService.getErrand(workorderInfo.getParentId());

            // A hit whose parent errand cannot be loaded produces no composite at all.
            if (errandInfo != null) {

                WorkOrderComposite workOrderComposite = resultMap.get(workorderInfo.getId().toString());
                if (workOrderComposite == null) {
                    workOrderComposite = new WorkOrderComposite();
                    resultMap.put(workorderInfo.getId().toString(), workOrderComposite);
                }

                //this is the case which was chosen in the search result
                //create the main case vo
                CompositeExportCaseVO caseVO = new CompositeExportCaseVO();

                // The errand's own parent is read only when it exists and differs from the errand
                // itself, so a top-level errand gets no orderer, installer or authorizing
                // installer data.
                if (errandInfo.getParentId() != null && !errandInfo.getParentId().equals(errandInfo.getId())) {
                    MainConnectionCase mainConnectionErrand = null;
                    try {
                        // The parent is fetched through the older service because only its
                        // BaseCaseData can be a MainConnectionCase.
                        BaseCaseData baseCaseData = caseHandlingServiceOld.getCaseDataAll(errandInfo.getParentId()
                                .toString());
                        if (baseCaseData instanceof MainConnectionCase) {
                            mainConnectionErrand = (MainConnectionCase)baseCaseData;
                        }
                    } catch (RemoteException e) {
                        throw new ApplicationException(e);
                    }

                    //installer data is only taken from a main connection parent case
                    if (mainConnectionErrand != null) {
                        // The main connection case's orderer becomes the contact id of the
                        // exported case.
                        caseVO.setContactId(mainConnectionErrand.getOrdererId());

                        InstallerBeanData installerBeanData = mainConnectionErrand.getInstaller();
                        if (installerBeanData != null) {
                            CompositeInstallerVO compositeInstallerVO = new CompositeInstallerVO();
                            compositeInstallerVO.setInstallerBeanData(installerBeanData);

                            try {
                                // The installer bean from the case serves as the search criterion,
                                // and only the first match is used.
                                Collection<CompositeInstallerVO> result = ServiceProvider.getCustomerService()
                                        .searchInstaller(compositeInstallerVO);
                                if (result != null && !result.isEmpty()) {
                                    CompositeInstallerVO foundCompositeInstaller = result.iterator().next();
                                    if (foundCompositeInstaller.getContactInstallerBeanData() != null) {
                                        // First and last name are joined with one space to form
                                        // the installer description; it is left unset when the
                                        // match has no contact installer data.
                                        caseVO.setInstallerDesc(foundCompositeInstaller.getContactInstallerBeanData()
                                                .getConFirstName()
                                                + " "
                                                + foundCompositeInstaller.getContactInstallerBeanData()
                                                .getConLastName());
                                    }
                                    // Replaces the found installer with one loaded together with
                                    // its addresses and communication types, which the phone
                                    // lookups below read.
                                    foundCompositeInstaller = ServiceProvider.getCustomerService()
                                            .getInstallerAddresses(
                                            foundCompositeInstaller.getInstallerBeanData(),
                                            foundCompositeInstaller.getContactFirmBeanData());

                                    if (foundCompositeInstaller.getInstallerCommunicationTypes() != null) {
                                        // Communication types are looked up by code: the "HEM"
                                        // entry fills the installer phone and the "MOBIL" entry
                                        // the installer mobile; a missing entry leaves that field
                                        // unset.
                                        CommunicationBeanData communicationBeanData = (CommunicationBeanData)foundCompositeInstaller
                                                .getInstallerCommunicationTypes().get("HEM");
                                        if (communicationBeanData != null) {
                                            caseVO.setInstallerPhone(communicationBeanData.getCoCommunication());
                                        }

                                        communicationBeanData = (CommunicationBeanData)foundCompositeInstaller
                                                .getInstallerCommunicationTypes().get("MOBIL");
                                        if (communicationBeanData != null) {
                                            caseVO.setInstallerMobile(communicationBeanData.getCoCommunication());
                                        }
                                    }
                                }
                            } catch (RemoteException re) {
                                throw new ApplicationException(re);
                            }
                        }

                        // Set whenever a main connection parent was found, even if it has no
                        // installer or the installer search matched nothing.
                        caseVO.setAuthorizingInstaller(mainConnectionErrand.getAuthorizingInstaller());
                    }
                }

                workOrderComposite.setCompositeExportCaseVO(caseVO);

                // The work order id is exported as the case id and the errand id as the parent
                // case id, so the two levels stay distinguishable in the export.
                caseVO.setCaseId(workorderInfo.getId().toString());
                caseVO.setParentCaseId(errandInfo.getId().toString());
                caseVO.setCaseDate(DateUtil.formatDate(errandInfo.getErrandDate()));
                caseVO.setCaseInfo(errandInfo.getErrandInformation());

                // The reason code is converted to its display name from the cached
                // "CASE_REASON_LIST" list, and only when the code is not blank.
                if (!StringUtil.isBlank(errandInfo.getReason())) {
                    ListBoxCacheManager.getInstance();
                    caseVO.setReasonName(ListBoxCacheManager.getSelectedNameFromCachList("CASE_REASON_LIST",
                            errandInfo.getReason()));
                }

                caseVO.setCaseTypeId(errandInfo.getErrandTypeId().toString());
                // The type name joins the errand's type name and the work order's type name with "
                // - "; for example, types named A and B give "A - B".
                caseVO.setCaseTypeName(CaseTypeCache.INSTANCE.getCaseTypeById(errandInfo.getErrandTypeId()).getName()
                        + " - " + CaseTypeCache.INSTANCE.getCaseTypeById(workorderInfo.getErrandTypeId()).getName());

                // The errand's latest timestamp of type 1 supplies the sign and date, and its
                // signature is also used as the user name for the name lookup below.
                ErrandTimestampInfo timestamp = errandInfo.getLatestTimestamp(Integer.valueOf("1"));
                caseVO.setTimestampSign(timestamp.getTimestampSignature());
                caseVO.setTimestampDate(DateUtil.formatDate(timestamp.getTimestampDate()));

                // This service is used for four lookups: timestamp signer, handler, receiver and
                // printer. Each builds a fresh bean holding only the user name, and a null result
                // leaves the name fields unset.
                AcsUserServices acsUserService = ServiceProvider.getAcsUserService();

                AcsUserBeanData acsUserBeanData = new AcsUserBeanData();
                acsUserBeanData.setUserName(timestamp.getTimestampSignature());
                try {
                    acsUserBeanData = acsUserService.getAcsUserByUserName(acsUserBeanData);
                } catch (RemoteException e) {
                    throw new ApplicationException(e);
                }
                if (acsUserBeanData != null) {
                    caseVO.setUserFirstName(acsUserBeanData.getFirstName());
                    caseVO.setUserLastName(acsUserBeanData.getLastName());
                }

                caseVO.setProjectNo(errandInfo.getProjectName());

                acsUserBeanData = new AcsUserBeanData();
                acsUserBeanData.setUserName(errandInfo.getHandlerUser());

                try {
                    acsUserBeanData = acsUserService.getAcsUserByUserName(acsUserBeanData);
                } catch (RemoteException e) {
                    throw new ApplicationException(e);
                }
                if (acsUserBeanData != null) {
                    caseVO.setHandlerFirstName(acsUserBeanData.getFirstName());
                    caseVO.setHandlerLastName(acsUserBeanData.getLastName());
                }

                // The receiver is looked up only when the errand's latest type-2 timestamp has
                // both a date and a non-blank signature.
                ErrandTimestampInfo receivedTimestamp = errandInfo.getLatestTimestamp(Integer.valueOf("2"));
                if (receivedTimestamp.getTimestampDate() != null
                        && !com.lannezo.util.StringUtil.isBlank(receivedTimestamp.getTimestampSignature())) {
                    acsUserBeanData = new AcsUserBeanData();
                    acsUserBeanData.setUserName(receivedTimestamp.getTimestampSignature());
                    try {
                        acsUserBeanData = acsUserService.getAcsUserByUserName(acsUserBeanData);
                    } catch (RemoteException e) {
                        throw new ApplicationException(e);
                    }
                    if (acsUserBeanData != null) {
                        caseVO.setReceiverFirstName(acsUserBeanData.getFirstName());
                        caseVO.setReceiverLastName(acsUserBeanData.getLastName());
                        caseVO.setReceiverCellPhone(acsUserBeanData.getCellPhone());
                    }
                }

                // Takes the delivery point from the "from" side of the errand's recorded change,
                // and falls back to the errand's added data when that is null.
                ErrandServiceDeliveryPoint serviceDeliveryPoint = errandInfo.getChange(
                        ErrandServiceDeliveryPoint.class).getFrom();
                if (serviceDeliveryPoint == null) {
                    serviceDeliveryPoint = errandInfo
                            .getAddData(ErrandServiceDeliveryPoint.class);
                }

                CompositeExportInstallationVO instVO = null;
                if (serviceDeliveryPoint != null) {
                    // The case VO copies selected delivery point fields; settlement and measure
                    // method are exported as their getValue text, and fuse as its string form,
                    // only when present.
                    caseVO.setInstallationId(serviceDeliveryPoint.getDeliverySiteId());
                    caseVO.setNetwork(serviceDeliveryPoint.getGridArea());
                    caseVO.setPhaseNo(serviceDeliveryPoint.getPhaseNo());

                    if (serviceDeliveryPoint.getSettlementMethod() != null) {
                        caseVO.setCalculationMethod(serviceDeliveryPoint.getSettlementMethod().getValue());
                    }

                    if (serviceDeliveryPoint.getFuse() != null) {
                        caseVO.setFuse(serviceDeliveryPoint.getFuse().toString());
                    }
                    if (serviceDeliveryPoint.getMeasureMethod() != null) {
                        caseVO.setMeasureMethod(serviceDeliveryPoint.getMeasureMethod().getValue());
                    }

                    caseVO.setMeterBoard(serviceDeliveryPoint.getMeterBoard());
                    caseVO.setReadingInterval(serviceDeliveryPoint.getReadingInterval());
                    caseVO.setReadingMethod(serviceDeliveryPoint.getReadingMethod());
                    caseVO.setTariffId(serviceDeliveryPoint.getProductCode());

                    // The installation VO exists only when a delivery point was found; otherwise
                    // instVO stays null and the customer address type, meter and device asset
                    // steps below are skipped.
                    instVO = populateInstallation(serviceDeliveryPoint);
                    workOrderComposite.setCompositeExportInstallationVO(instVO);
                }

                // The customer comes from the errand's original data, unless that is missing or
                // has a blank customer id; in that case the added data is used.
                Customer customer = (Customer)errandInfo.getOriginalData(ErrandCustomerInfo.class);
                if (customer == null || com.lannezo.util.StringUtil.isBlank(customer.getCustomerId())) {
                    customer = (Customer)errandInfo.getAddData(ErrandCustomerInfo.class);
                }

                CompositeExportCustomerVO exportCustomerVO = null;
                if (customer != null) {
                    caseVO.setCustomerId(customer.getCustomerId());
                    exportCustomerVO = populateCustomer(customer);
                    workOrderComposite.setCompositeExportCustomerVO(exportCustomerVO);
                }
                // The installation's customer address type is the enum name of the first address
                // in the list, for example MAIN becomes "MAIN", whatever address populateCustomer
                // chose.
                if (customer != null && customer.getAddresses() != null && !customer.getAddresses().isEmpty()) {
                    if (instVO != null) {
                        instVO.setCustomerAddressType(customer.getAddresses().iterator().next()
                                .getAddressType().name());
                    }
                }

                // Only the "from" side of the first meter change is exported, matching the
                // one-meter-per-installation rule in populateMeter.
                ChangeSet<ChangeItem<ErrandMeter>> existingMeters = errandInfo
                        .getChangeList(ErrandMeter.class);
                if (existingMeters != null && !existingMeters.isEmpty() && instVO != null) {
                    ErrandMeter existingMeter = existingMeters.get(0).getFrom();
                    // populateMeter dereferences instVO, so this step is skipped when no delivery
                    // point was found.
                    populateMeter(errandInfo, instVO, existingMeter);
                }

                caseVO.setPerformerUser(workorderInfo.getPerformerUser());

                // The performer unit id, as a string, is the key into the cached
                // "PERFORMER_UNIT_LIST" hash, whose entry supplies the display name.
                String performerUnitName = ((ListBoxBeanData)ListBoxCacheManager.getInstance()
                        .getCachedObjectAsHash("PERFORMER_UNIT_LIST")
                        .get(workorderInfo.getPerformerUnitId().toString()))
                        .getName();
                caseVO.setPerformerUnitName(performerUnitName);

                // The work order created date is set only when the work order's latest type-1
                // timestamp has both a date and a non-blank signature.
                ErrandTimestampInfo WOCreatedTimestamp = workorderInfo.getLatestTimestamp(Integer.valueOf("1"));
                if (WOCreatedTimestamp.getTimestampDate() != null
                        && !com.lannezo.util.StringUtil.isBlank(WOCreatedTimestamp.getTimestampSignature())) {
                    caseVO.setWorkorderCreatedDate(DateUtil.formatDate(WOCreatedTimestamp.getTimestampDate()));
                }

                // Device assets come from the original data list, with the added data list as
                // fallback when that is null or empty.
                List<ErrandDeviceAssetInfo> errandDeviceAssetInfos = errandInfo
                        .getOriginalDataList(ErrandDeviceAssetInfo.class);
                if (errandDeviceAssetInfos == null || errandDeviceAssetInfos.isEmpty()) {
                    errandDeviceAssetInfos = errandInfo.getAddDataList(ErrandDeviceAssetInfo.class);
                }
                if (errandDeviceAssetInfos != null && instVO != null) {
                    populateDeviceAssets(instVO, errandDeviceAssetInfos);
                }

                // When the work order's latest type-2 timestamp has a date and a non-blank
                // signature, its signature is the printing user and the case counts as already
                // printed. Otherwise the lookup below runs with a null user name and the flag
                // stays false.
                String firstPrinterUserName = null;
                boolean isCopy = false;
                ErrandTimestampInfo WOreceivedTimestamp = workorderInfo.getLatestTimestamp(Integer.valueOf("2"));
                if (WOreceivedTimestamp.getTimestampDate() != null
                        && !com.lannezo.util.StringUtil.isBlank(WOreceivedTimestamp.getTimestampSignature())) {
                    firstPrinterUserName = WOreceivedTimestamp.getTimestampSignature();
                    isCopy = true;
                }

                acsUserBeanData = new AcsUserBeanData();
                acsUserBeanData.setUserName(firstPrinterUserName);
                try {
                    acsUserBeanData = acsUserService.getAcsUserByUserName(acsUserBeanData);
                } catch (RemoteException e) {
                    throw new ApplicationException(e);
                }
                if (acsUserBeanData != null) {
                    caseVO.setPrintedByUserFirstName(acsUserBeanData.getFirstName());
                    caseVO.setPrintedByUserLastName(acsUserBeanData.getLastName());
                }

                // The flag is exported as the text "true" or "false", not as a boolean.
                caseVO.setAlreadyPrinted(
                        isCopy ? "true" : "false");
            }
        }
    }

    /**
     * Converts each device asset into an asset VO. Only temperature sensors and flow meters are
     * attached to the installation; assets of other types are built but dropped.
     */
    private void populateDeviceAssets(CompositeExportInstallationVO instVO,
            List<ErrandDeviceAssetInfo> errandDeviceAssetInfos) {
        for (DeviceAsset errandDeviceAssetInfo : errandDeviceAssetInfos) {
            CompositeExportAssetVO assetComposite = new CompositeExportAssetVO();
            assetComposite.setAssetNo(errandDeviceAssetInfo.getAssetNo());
            assetComposite.setDeviceType(errandDeviceAssetInfo.getDeviceType());
            assetComposite.setStartDate(errandDeviceAssetInfo.getStartDate());
            assetComposite.setManufName(errandDeviceAssetInfo.getManufCodeName());

            // For each attached type the single asset field ends up holding the last asset in the
            // list, while the id field collects every asset number; for example, sensors with
            // numbers T1 and T2 give the ids "T1, T2" and the sensor field holds T2.
            switch (errandDeviceAssetInfo.getDeviceType()) {

                case TEMPERATURE_SENSOR:
                    instVO.setTemperatureSensor(assetComposite);
                    instVO.setTemperatureSensorIds(com.lannezo.util.StringUtil.isBlank(instVO.getTemperatureSensorIds()) ? assetComposite
                            .getAssetNo() : instVO.getTemperatureSensorIds()
                            + ", "
                            + assetComposite.getAssetNo());
                    break;

                case FLOW_METER:
                    instVO.setFlowMeter(assetComposite);
                    instVO.setFlowMeterIds(com.lannezo.util.StringUtil.isBlank(instVO.getFlowMeterIds()) ? assetComposite.getAssetNo()
                            : instVO.getFlowMeterIds() + ", " + assetComposite.getAssetNo());
                default:
                    break;
            }
        }
    }

    /**
     * Copies the meter's identity and start dates into the installation, then builds one measurand
     * VO per register, optionally with the latest and calculated readings. It relies on
     * populateInstallation having set the installation id, because readings are fetched only when
     * that id is known.
     */
    private void populateMeter(ErrandInfo errandInfo,
            CompositeExportInstallationVO instVO, ErrandMeter errandMeterInfo) throws ApplicationException {
        //only one meter per installation is exported
        instVO.setMeterNo(com.lannezo.util.StringUtil.nullToEmpty(errandMeterInfo.getMeterNo()));
        instVO.setMeterFactoryId(com.lannezo.util.StringUtil.nullToEmpty(errandMeterInfo.getFactoryId()));
        instVO.setMeterManufName(errandMeterInfo.getManufCode());
        instVO.setMeterModel(errandMeterInfo.getMeterModel());

        // The same formatted meter start date fills both the meter start date and the installation
        // meter start date.
        if (errandMeterInfo.getStartDate() != null) {
            instVO.setMeterStartDate(DateUtil.formatDate(errandMeterInfo.getStartDate()));
        }

        if (errandMeterInfo.getStartDate() != null) {
            instVO.setInstMeterStartDate(DateUtil.formatDate(errandMeterInfo.getStartDate()));
        }

        //get registers
        List<Register> registerInfoList = errandMeterInfo.getRegisters();
        // The list is always set on the installation, so a meter without registers exports an
        // empty measurand list rather than none.
        Vector<EquipMeasurandVO> equipMeasurandVOs = new Vector<EquipMeasurandVO>();

        if (registerInfoList != null && !registerInfoList.isEmpty()) {
            //first sort registers!
            Collections.sort(registerInfoList, new RegisterComparator());

            // Registers are handled in counter number order, so the meter capacity ends up as that
            // of the last register with a non-null capacity; for example, counters 1 and 2 with
            // capacities 5 and 7 leave a meter capacity of "7".
            for (Register errandRegisterInfo : registerInfoList) {
                EquipMeasurandVO equipMeasurandVO = new EquipMeasurandVO();

                if (errandRegisterInfo.getCapacity() != null) {
                    equipMeasurandVO.setCapacity(errandRegisterInfo.getCapacity().toString());
                    instVO.setMeterCapacity(com.lannezo.util.StringUtil.nullToEmpty(errandRegisterInfo
                            .getCapacity().toString()));
                }
                if (errandRegisterInfo.getCapacityDecimal() != null) {
                    instVO.setMeterCapacityDecimal(com.lannezo.util.StringUtil.nullToEmpty(errandRegisterInfo
                            .getCapacityDecimal().toString()));
                }

                equipMeasurandVO.setConsmptPatt(errandRegisterInfo.getConsumptionPatternId());
                if (errandRegisterInfo.getConstant() != null) {
                    equipMeasurandVO.setConstant(errandRegisterInfo.getConstant().toString());
                }
                equipMeasurandVO.setIdUnitExternal(errandRegisterInfo.getMeteringUnit());
                if (errandRegisterInfo.getCounterNumber() != null) {
                    equipMeasurandVO.setCounterNo(errandRegisterInfo.getCounterNumber().toString());
                }
                equipMeasurandVO.setSvkCode(errandRegisterInfo.getCounterTypeCode());

                if (errandRegisterInfo.getStartDate() != null) {
                    equipMeasurandVO.setStartDate(DateUtil.formatDate(errandRegisterInfo.getStartDate()));
                }
                if (errandRegisterInfo.getEndDate() != null) {
                    equipMeasurandVO.setEndDate(DateUtil.formatDate(errandRegisterInfo.getEndDate()));
                }

                // Readings are only looked up when both the installation id and the meter number are known.
                if (!com.lannezo.util.StringUtil.isBlank(instVO.getInstallationId())
                        && !com.lannezo.util.StringUtil.isBlank(errandMeterInfo.getMeterNo())) {
                    // Both reading lookups run once per register inside this loop, and any failure
                    // is only logged, so one register's missing reading does not stop the export.
                    MeterReadingServiceInterface meterReadingService = ServiceLocator.getLocalService(
                            MeterReadingServiceInterface.class);
                    MeterReadingVO latestMeterReading = null;
                    try {
                        latestMeterReading = meterReadingService.getLatestMeterReading(instVO.getInstallationId(),
                                errandMeterInfo.getMeterNo());
                    } catch (Exception e) {
                        LOGGER.error(
                                "Error while trying to get latest meter reading during WO print. Case id : {0} Error: {1}",
                                errandInfo.getId(),
                                e.getMessage());
                    }
                    // A probe reading carries only a district heating meter with the meter number
                    // and a reading date: the errand date, or the current time when the errand has
                    // no date.
                    Reading reading = new Reading();
                    reading.setRegister(new Register());
                    reading.getRegister().setMeter(new DistrictHeatingMeter());
                    reading.getRegister().getMeter().setMeterNo(errandMeterInfo.getMeterNo());
                    if (errandInfo.getErrandDate() != null) {
                        reading.setReadingDate(errandInfo.getErrandDate());
                    } else {
                        reading.setReadingDate(new Date());
                    }
                    Collection<Reading> readings = null;
                    try {
                        // An ApplicationException here leaves readings null, so no end reading is
                        // set for this register.
                        readings = meterReadingService.calculateMeterReading(errandInfo, reading);
                    } catch (ApplicationException e) {
                        LOGGER.error(
                                "Error while trying to calculate meter reading during WO print. Case id : {0} Error: {1}",
                                errandInfo.getId(), e.getMessage());
                    }
                    if (readings != null && !readings.isEmpty()) {
                        // Only calculated readings whose register counter number equals the
                        // current register's supply its end reading; if several match, the last
                        // one wins.
                        for (Reading calculatedReading : readings) {
                            // check that readings match.
                            if (calculatedReading.getRegister().getCounterNumber().equals(
                                    errandRegisterInfo.getCounterNumber())) {
                                if (calculatedReading.getReadingValue() != null) {
                                    equipMeasurandVO.setEndReading(calculatedReading.getReadingValue().toString());
                                }
                            }
                        }
                    }
                    // Set even when the lookup failed, in which case the measurand holds a null
                    // latest reading.
                    equipMeasurandVO.setLatestMeterReading(latestMeterReading);
                }

                equipMeasurandVOs.add(equipMeasurandVO);
            }
        }

        instVO.setMeasurandData(equipMeasurandVOs);
    }

    /**
     * Maps a delivery point onto a new installation VO: address, meter location, technical and
     * tariff fields, a self-reading text and, for district heating points, extra flow meter,
     * contact and coordinate fields. The result is returned rather than stored, and the caller
     * later adds meter and asset data to it.
     */
    private CompositeExportInstallationVO populateInstallation(ErrandServiceDeliveryPoint serviceDeliveryPoint) {

        CompositeExportInstallationVO instVO = new CompositeExportInstallationVO();
        instVO.setInstallationId(serviceDeliveryPoint.getDeliverySiteId());
        instVO.setNetwork(serviceDeliveryPoint.getGridArea());

        // Address fields are copied only when the delivery point has an address; the floor number
        // goes into the stairs field.
        if (serviceDeliveryPoint.getAddress() != null) {
            Address address = serviceDeliveryPoint.getAddress();
            instVO.setStreet(address.getStreet());
            instVO.setStreetNo(address.getStreetNo());
            instVO.setEntrance(address.getEntrance());
            instVO.setStairs(address.getFloorNo());
            instVO.setPostCode(address.getZipCode());
            instVO.setPostAddress(address.getCity());
            instVO.setApartmentNo(address.getApartmentNo());
        }

        instVO.setMeterStreet(serviceDeliveryPoint.getMeterStreet());
        instVO.setMeterStreetNo(serviceDeliveryPoint.getMeterStreetNo());
        instVO.setMeterEntrance(serviceDeliveryPoint.getMeterEntrance());
        instVO.setMeterLetter(serviceDeliveryPoint.getMeterLetter());
        instVO.setMeterStairs(serviceDeliveryPoint.getMeterStairs());

        //no service data is exported, only an empty bean
        instVO.setServis(new ServisBeanData());

        if (serviceDeliveryPoint.getFuse() != null) {
            instVO.setFuse(serviceDeliveryPoint.getFuse().toString());
        }

        instVO.setMeterPlacement(serviceDeliveryPoint.getMeterPlacement());
        instVO.setReadingInfo(serviceDeliveryPoint.getReadingInfo());
        instVO.setInvoiceInfo(serviceDeliveryPoint.getInvoceInfo());
        instVO.setTechnicalNo(serviceDeliveryPoint.getTechnicalNo());
        instVO.setHouseTypeDesc(serviceDeliveryPoint.getHouseType());
        instVO.setVoltage(serviceDeliveryPoint.getVoltage());
        instVO.setMeterBoard(serviceDeliveryPoint.getMeterBoard());
        instVO.setReadingMethod(serviceDeliveryPoint.getReadingMethod());
        instVO.setWorkDistrict(serviceDeliveryPoint.getWorkDistrict());

        // The settlement method's value fills both the description and the code field of the
        // installation.
        if (serviceDeliveryPoint.getSettlementMethod() != null) {
            instVO.setCalculationMethodDesc(serviceDeliveryPoint.getSettlementMethod().getValue());
            instVO.setCalculationMethod(serviceDeliveryPoint.getSettlementMethod().getValue());
        }

        if (serviceDeliveryPoint.getMeasureMethod() != null) {
            instVO.setMeasureMethodDesc(serviceDeliveryPoint.getMeasureMethod().getValue());
        }

        instVO.setReadingIntervalDesc(serviceDeliveryPoint.getReadingInterval());
        instVO.setTechnicalNo(serviceDeliveryPoint.getTechnicalNo());
        instVO.setKeyNo(serviceDeliveryPoint.getKeyNo());
        instVO.setTariffName(serviceDeliveryPoint.getProductCode());
        instVO.setPropertyNo(serviceDeliveryPoint.getPropertyNo());
        instVO.setConcessionArea(serviceDeliveryPoint.getConsessionNo());
        if (serviceDeliveryPoint.getCategoryLevel() != null) {
            instVO.setCategoryLevel(serviceDeliveryPoint.getCategoryLevel().toString());
        }

        // Self reading is a nullable Boolean mapped to three texts: null gives "Okänt", true gives
        // "JA" and false gives "NEJ".
        String selfReading = "Okänt";
        if (serviceDeliveryPoint.isSelfReading() != null) {
            if (serviceDeliveryPoint.isSelfReading()) {
                selfReading = "JA";
            } else {
                selfReading = "NEJ";
            }
        }

        instVO.setSelfReading(selfReading);

        instVO.setPhaseNo(serviceDeliveryPoint.getPhaseNo());
        instVO.setOverloadFuse(serviceDeliveryPoint.getOverloadProtectionFuse());
        instVO.setOverloadPhase(serviceDeliveryPoint.getOverloadProtectionPhase());

        instVO.setMunicipalityCode(serviceDeliveryPoint.getMunicipalityCode());
        instVO.setConnectedPower(serviceDeliveryPoint.getConnectedPower());
        instVO.setConnectedPowerStartDate(serviceDeliveryPoint.getConnectedPowerStartDate());

        // The extra district heating fields are copied only when the delivery point is a
        // DistrictHeatingErrandServiceDeliveryPointInfo; other delivery points skip them.
        if (serviceDeliveryPoint instanceof DistrictHeatingErrandServiceDeliveryPointInfo) {
            DistrictHeatingServiceDeliveryPoint dhDeliverySite = (DistrictHeatingServiceDeliveryPoint)serviceDeliveryPoint;
            instVO.setCustomerCentralId(dhDeliverySite.getCustomerCentralId());
            instVO.setFlowMeterDimension(dhDeliverySite.getFlowMeterDimension());
            instVO.setFlowMeterLength(dhDeliverySite.getFlowMeterLength());
            instVO.setDescription(dhDeliverySite.getDescription());
            instVO.setYearlyConsumption(dhDeliverySite.getYearlyConsumption());
            instVO.setContact1(dhDeliverySite.getContact1());
            instVO.setContact2(dhDeliverySite.getContact2());
            instVO.setContact3(dhDeliverySite.getContact3());
            instVO.setCustomerCentralId(dhDeliverySite.getCustomerCentralId());
            instVO.setFlowMeterDimension(dhDeliverySite.getFlowMeterDimension());
            instVO.setFlowMeterLength(dhDeliverySite.getFlowMeterLength());
            instVO.setXPosition(dhDeliverySite.getXCoordinate());
            instVO.setYPosition(dhDeliverySite.getYCoordinate());
        }

        return instVO;
    }

    /**
     * Builds the customer VO from name, organisation number, one chosen address and home and
     * mobile phone. A null customer or one with a blank id yields an empty VO, not null.
     */
    private CompositeExportCustomerVO populateCustomer(Customer customer) throws ApplicationException {

        CompositeExportCustomerVO exportCustomerVO = new CompositeExportCustomerVO();
        if (customer != null && !com.lannezo.util.StringUtil.isBlank(customer.getCustomerId())) {
            exportCustomerVO.setOrgNo(customer.getOrganizationNo());
            exportCustomerVO.setFirstName(customer.getFirstName());
            exportCustomerVO.setLastName(customer.getLastName());
            exportCustomerVO.setCustomerId(customer.getCustomerId());

            if (customer.getAddresses() != null && !customer.getAddresses().isEmpty()) {
                //prefer the main address, otherwise take the first one
                Address mainAddress = null;

                // The first address of type MAIN is chosen, and the loop stops there; without one,
                // the first address in the list is used.
                for (Iterator<Address> it = customer.getAddresses().iterator(); it.hasNext();) {
                    Address address = it.next();
                    if (Address.AddressType.MAIN.equals(address.getAddressType())) {
                        mainAddress = address;
                        break;
                    }
                }

                if (mainAddress == null) {
                    mainAddress = customer.getAddresses().get(0);
                }

                // The address type is always "HA", whichever address was chosen, and the street is
                // the street and number joined by a space, so street S with number 12 gives "S
                // 12".
                exportCustomerVO.setAddressType("HA");
                exportCustomerVO.setPostAdress(mainAddress.getCity());
                exportCustomerVO.setPostCode(mainAddress.getZipCode());
                exportCustomerVO.setStreet(mainAddress.getStreet() + " " + mainAddress.getStreetNo());
                exportCustomerVO.setCo(mainAddress.getCo());
            }

            // Phone fields are read only when the customer has contacts, and blank values leave
            // the VO fields unset.
            if (customer.getContacts() != null && !customer.getContacts().isEmpty()) {
                //get tele and mobile
                String telHome = customer.getContactInfo(Contact.ContactInfoType.PHONE_HOME);
                if (!com.lannezo.util.StringUtil.isBlank(telHome)) {
                    exportCustomerVO.setTeleHome(telHome);
                }
                String mobile = customer.getContactInfo(Contact.ContactInfoType.MOBILE);
                if (!com.lannezo.util.StringUtil.isBlank(mobile)) {
                    exportCustomerVO.setMobile(mobile);
                }
            }
        }

        return exportCustomerVO;
    }

    /**
     * Orders registers by counter number with null counters first and two nulls equal; for
     * example, counters null, 3 and 1 sort as null, 1, 3.
     */
    private class RegisterComparator implements Comparator<Register> {

        public int compare(Register o1, Register o2) {
            if (o1.getCounterNumber() == null) {
                return o2.getCounterNumber() == null ? 0 : -1;
            } else if (o2.getCounterNumber() == null) {
                return 1;
            } else {
                return o1.getCounterNumber().compareTo(o2.getCounterNumber());
            }
        }

    }
}
