/*
 * Converts a general WorkOrder into an OperationWorkOrderReport. The constructor takes the source,
 * and convertToOperationWorkOrderReport builds the header and then the data. Each branch of the
 * data has its own private convert method, which creates a target object, fills it with
 * CopyPropertiesUtil and then sets by hand the fields whose shape differs between the two models.
 * The delivery site is the largest branch: it yields one DeliverySiteInfoList holding the real
 * estate, the current configuration and, when given, the new configuration with its meter,
 * registers and readings. In one case the conversion writes to the source: convertDeliverySiteList
 * may attach an empty new installation configuration to the source delivery site, and
 * convertData's later servis step sees that change.
 */
package com.lannezo.wms.integration.messagehandler.data.converter;

import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentDeliverySiteConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentServisConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.CurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteInfoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DeliverySiteList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.DocumentList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ElectricianInformation;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.KeyList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NetStation;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewDeliverySiteConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.NewServisConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PropertyOwner;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.PropertyOwnerList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.RegisterListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.TrafoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.VoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.WorkOrderComponentListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Key;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.ReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RealEstate;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TrafoInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class GeneralToOperationWorkOrderReportConverter{

    /**
     * Source of every conversion; set once by the constructor and read by
     * convertToOperationWorkOrderReport. convertDeliverySiteList may add a new installation
     * configuration to its delivery site.
     */
    private WorkOrder generalWO;

    private List<Exception> errorList = new ArrayList<Exception>();

    /**
     * Takes the source as Object and casts it at once, so passing anything other than a WorkOrder
     * fails here with ClassCastException, not later during conversion.
     */
    public GeneralToOperationWorkOrderReportConverter(Object generalWo) {
        this.generalWO = (WorkOrder) generalWo;
    }

    /**
     * Builds the header first and then the data, both from the same source; an exception from
     * either step propagates, and no partly built report is returned.
     */
    public OperationWorkOrderReport convertToOperationWorkOrderReport() throws Exception {
        final OperationWorkOrderReport operationWOReport = new OperationWorkOrderReport();

        operationWOReport.setHeader(convertHeader(this.generalWO));
        operationWOReport.setData(convertData(this.generalWO));
        return operationWOReport;
    }

    /**
     * The header is filled only by the property copy; no field is set by hand afterwards.
     */
    private Header convertHeader(WorkOrder from) throws Exception {
        final Header toHeader = new Header();
        CopyPropertiesUtil.copyProperties(toHeader, from.getHeader(), true);
        return toHeader;
    }

    /**
     * Needs getData() and getData().getDeliverySite() to be non-null, because both are
     * dereferenced without a check. The order matters: the delivery site list is converted before
     * the servis checks, so a placeholder new installation configuration added there is already
     * visible to the new servis check.
     */
    private Data convertData(WorkOrder fromGeneralWO) throws Exception {
        final Data toData = new Data();

        // Of the names left out of the copy, only workOrderComponentList is filled again below;
        // the other four are not set anywhere in this method.
        CopyPropertiesUtil.copyProperties(toData, fromGeneralWO.getData(),
                new String[]{"materialList", "documentList", "electricianInformation", "performerUnit", "workOrderComponentList"}, true);

        // hasBatchId reports whether the source batch id was set. When it was not, any batch id
        // value the copy put into toData is cleared to null, so an unset id is not passed on as a
        // value.
        if (!fromGeneralWO.getData().hasBatchId()) {
            toData.setBatchId(null);
        }

        // getTimestampList() is passed on without a null check, and convertActionList enumerates
        // it directly, so the source must carry a timestamp list.
        toData.setActionList(convertActionList(fromGeneralWO.getData().getTimestampList()));
        toData.setDeliverySiteList(convertDeliverySiteList(fromGeneralWO.getData().getDeliverySite()));

        // Only the installation configuration is checked here. Its servis goes straight to
        // convertCurrentServisConfig, which reads fromServis.getCoordinates() without a null
        // check, so a current configuration without a servis fails in that call.
        if (fromGeneralWO.getData().getDeliverySite().getCurrentInstallationConfiguration() != null) {
            toData.setCurrentServisConfig(convertCurrentServisConfig(fromGeneralWO.getData().getDeliverySite()
                    .getCurrentInstallationConfiguration().getServis()));
        }

        // Also true when convertDeliverySiteList has just attached an empty placeholder
        // configuration. convertNewServisConfig returns null for a null servis.
        if (null != fromGeneralWO.getData().getDeliverySite().getNewInstallationConfiguration()) {
            toData.setNewServisConfig(convertNewServisConfig(fromGeneralWO.getData().getDeliverySite()
                    .getNewInstallationConfiguration().getServis()));
        }

        toData.setWorkOrderComponentList(convertWorkOrderComponentList(fromGeneralWO.getData().getWorkOrderComponentList()));

        return toData;
    }

    /**
     * Returns null for a null source list, so the target field stays null rather than holding an
     * empty list. Otherwise each source item is copied into a new target item, in enumeration
     * order.
     */
    private WorkOrderComponentList convertWorkOrderComponentList(
            com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentList fromWorkOrderComponentList) throws Exception {
        final WorkOrderComponentList toWorkOrderComponentList;

        if (fromWorkOrderComponentList == null) {
            toWorkOrderComponentList = null;
        } else {
            toWorkOrderComponentList = new WorkOrderComponentList();
            final Enumeration enumeration = fromWorkOrderComponentList.enumerateWorkOrderComponentListItem();

            WorkOrderComponentListItem toWorkOrderComponentListItem;
            com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem fromWorkOrderComponentListItem;

            while (enumeration.hasMoreElements()) {
                toWorkOrderComponentListItem = new WorkOrderComponentListItem();

                fromWorkOrderComponentListItem =
                        (com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrderComponentListItem) enumeration.nextElement();
                CopyPropertiesUtil.copyProperties(toWorkOrderComponentListItem, fromWorkOrderComponentListItem);

                toWorkOrderComponentList.addWorkOrderComponentListItem(toWorkOrderComponentListItem);
            }
        }

        return toWorkOrderComponentList;
    }

    /**
     * Null-tolerant: a null servis gives a null NewServisConfig. Coordinates are left out of the
     * copy because the two models use different Coordinates types, and they are converted
     * separately.
     */
    private NewServisConfig convertNewServisConfig(Servis fromServis) throws Exception {
        final NewServisConfig toNewServisConfig;

        if (fromServis == null) {
            toNewServisConfig = null;
        } else {
            toNewServisConfig = new NewServisConfig();
            CopyPropertiesUtil.copyProperties(toNewServisConfig, fromServis, new String[]{"coordinates"}, true);
            toNewServisConfig.setCoordinates(convertCoordinates(fromServis.getCoordinates()));
        }

        return toNewServisConfig;
    }

    /**
     * Whatever the copy sets, the coordinate type always ends up as "N/A", because it is assigned
     * after the copy. Servis and net-station coordinates both pass through here.
     */
    private Coordinates convertCoordinates(com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates fromCoordinates)
            throws Exception {
        final Coordinates coordinates = new Coordinates();
        CopyPropertiesUtil.copyProperties(coordinates, fromCoordinates);
        coordinates.setCoordinateType("N/A");
        return coordinates;
    }

    /**
     * Unlike convertNewServisConfig, this has no null guard: fromServis must be non-null, or the
     * coordinates lookup throws NullPointerException.
     */
    private CurrentServisConfig convertCurrentServisConfig(Servis fromServis) throws Exception {
        final CurrentServisConfig toCurrentServisConfig = new CurrentServisConfig();

        CopyPropertiesUtil.copyProperties(toCurrentServisConfig, fromServis, new String[]{"coordinates"}, true);
        toCurrentServisConfig.setCoordinates(convertCoordinates(fromServis.getCoordinates()));

        return toCurrentServisConfig;
    }

    /**
     * Every report holds exactly one DeliverySiteInfoList, built from the single source delivery
     * site. It is added to the list before it is filled, so the fields set below end up in the
     * returned list.
     */
    private DeliverySiteList convertDeliverySiteList(DeliverySite fromDeliverySite) throws Exception {
        final DeliverySiteList delSiteList = new DeliverySiteList();
        final DeliverySiteInfoList deliverySiteInfoList = new DeliverySiteInfoList();
        delSiteList.addDeliverySiteInfoList(deliverySiteInfoList);

        // district and netStation are left out because their shapes differ: the district is
        // flattened to its name, and the net station is rebuilt through convertNetStation.
        CopyPropertiesUtil.copyProperties(deliverySiteInfoList, fromDeliverySite, new String[]{"district", "netStation"});

        if (fromDeliverySite.getNetStation() != null) {
            deliverySiteInfoList.setNetStation(convertNetStation(fromDeliverySite.getNetStation()));
        }
        if (fromDeliverySite.getDistrict() != null) {
            deliverySiteInfoList.setDistrict(fromDeliverySite.getDistrict().getDistrictName());
        }
        // All three real-estate conversions run only when real estate is present. With no real
        // estate, the info list has no name, code, owner list or key list.
        if (fromDeliverySite.getRealEstate() != null) {
            convertRealEstate(deliverySiteInfoList, fromDeliverySite.getRealEstate());
            convertPropertyOwner(deliverySiteInfoList, fromDeliverySite.getRealEstate());
            convertKeyList(deliverySiteInfoList, fromDeliverySite.getRealEstate());
        }

        // start of current section
        deliverySiteInfoList.setCurrentDeliverySiteConfig(convertCurrentDelSiteConfig(fromDeliverySite));
        // A current meter config also needs a current installation configuration, because
        // convertCurrentMeterConfig reads its meter address without a check. The current reading
        // configuration is converted only inside this branch.
        if (fromDeliverySite.getCurrentMeter() != null) {
            deliverySiteInfoList.setCurrentMeterConfig(convertCurrentMeterConfig(fromDeliverySite));
            if (fromDeliverySite.getCurrentMeter().getReadingConfiguration() != null) {
                deliverySiteInfoList.setCurrentReadingConfiguration(convertCurrentReadingConfiguration(fromDeliverySite.getCurrentMeter()
                        .getReadingConfiguration()));
            }
        }

        // start of new section

        if (fromDeliverySite.getNewInstallationConfiguration() == null
                && (fromDeliverySite.getNewCurrentTrafoList() != null || fromDeliverySite.getNewVoltageTrafoList() != null)) {
            // new trafo lists are only converted as part of a new installation configuration, so create an empty one
            fromDeliverySite.setNewInstallationConfiguration(new NewInstallationConfiguration());
        }

        if (fromDeliverySite.getNewInstallationConfiguration() != null) {
            deliverySiteInfoList.setNewDeliverySiteConfig(convertNewDelSiteConfig(fromDeliverySite));
        }

        // The new meter config and its reading configuration are produced only when a new meter
        // exists.
        if (fromDeliverySite.getNewMeter() != null) {
            deliverySiteInfoList.setNewMeterConfig(convertNewMeterConfig(fromDeliverySite));
            if (fromDeliverySite.getNewMeter() != null && fromDeliverySite.getNewMeter().getReadingConfiguration() != null) {
                deliverySiteInfoList.setNewReadingConfiguration(convertNewReadingConfiguration(fromDeliverySite.getNewMeter()
                        .getReadingConfiguration()));
            }
        }

        return delSiteList;
    }

    /**
     * The measure method is carried over as its string form, so the target holds text rather than
     * the source's type.
     */
    private NewReadingConfiguration convertNewReadingConfiguration(ReadingConfiguration fromReadingConfiguration) throws Exception {
        final NewReadingConfiguration toNewReadingConfiguration = new NewReadingConfiguration();

        CopyPropertiesUtil.copyProperties(toNewReadingConfiguration, fromReadingConfiguration, new String[]{""}, true);

        if (fromReadingConfiguration.getMeasureMethod() != null) {
            toNewReadingConfiguration.setMeasureMethod(fromReadingConfiguration.getMeasureMethod().toString());
        }

        return toNewReadingConfiguration;
    }

    /**
     * The terminal id comes from the delivery site's new terminal, and only a non-blank id is set.
     * It is assigned before the property copy runs.
     */
    private NewMeterConfig convertNewMeterConfig(DeliverySite fromDeliverySite) throws Exception {
        final NewMeterConfig toNewMeterConfig;

        if (fromDeliverySite.getNewMeter() == null) {
            toNewMeterConfig = null;
        } else {
            toNewMeterConfig = new NewMeterConfig();

            if (fromDeliverySite.getNewTerminal() != null
                    && !StringUtil.isBlank(fromDeliverySite.getNewTerminal().getTerminalId())) {
                toNewMeterConfig.setTerminalId(fromDeliverySite.getNewTerminal().getTerminalId());
            }
            CopyPropertiesUtil.copyProperties(toNewMeterConfig, fromDeliverySite.getNewMeter(), new String[]{""}, true);

            // The meter address is attached only when the new installation configuration has one.
            // Otherwise the MeterAddress created here is left unused and the config has no
            // address.
            final MeterAddress toMeterAddress = new MeterAddress();
            if (fromDeliverySite.getNewInstallationConfiguration() != null
                    && fromDeliverySite.getNewInstallationConfiguration().getMeterAddress() != null) {
                CopyPropertiesUtil.copyProperties(toMeterAddress, fromDeliverySite.getNewInstallationConfiguration().getMeterAddress());
                toNewMeterConfig.setMeterAddress(toMeterAddress);
            }

            // The register list is built only for a non-blank meter id, because that id is stamped
            // on every converted meter reading.
            if (fromDeliverySite.getNewMeter() != null && !StringUtil.isBlank(fromDeliverySite.getNewMeter().getMeterId())) {
                toNewMeterConfig.setRegisterList(convertRegisterList(fromDeliverySite.getNewMeter().getMeterId(), fromDeliverySite
                        .getNewMeter().getRegisterConfigurationList()));
            }
        }

        return toNewMeterConfig;
    }

    /**
     * Copies the new installation configuration, if any, and then builds trafo lists that merge
     * the current trafos still in service with the newly added ones.
     */
    private NewDeliverySiteConfig convertNewDelSiteConfig(DeliverySite deliverySite) throws Exception {
        final NewInstallationConfiguration fromNewInstallationConfiguration = deliverySite.getNewInstallationConfiguration();
        final NewDeliverySiteConfig toNewDeliverySiteConfig = new NewDeliverySiteConfig();

        if (fromNewInstallationConfiguration != null) {

            // deliverySiteAddress and fuse are left out because they are converted by hand below:
            // the address to its own type, and the fuse from a string to an int.
            CopyPropertiesUtil.copyProperties(toNewDeliverySiteConfig, fromNewInstallationConfiguration, new String[]{
                    "deliverySiteAddress", "fuse"}, true);

            if (null != fromNewInstallationConfiguration.getDeliverySiteAddress()) {
                toNewDeliverySiteConfig.setDeliverySiteAddress(convertDeliverySiteAddress(fromNewInstallationConfiguration
                        .getDeliverySiteAddress()));
            }
            if (!StringUtil.isBlank(fromNewInstallationConfiguration.getFuse())) {
                // Integer.parseInt throws NumberFormatException on a non-numeric fuse. As in the
                // current configuration, a blank fuse is skipped here.
                toNewDeliverySiteConfig.setFuse(Integer.parseInt(fromNewInstallationConfiguration.getFuse()));
            }
            // The premises type is passed on as its string form, as premisesTypeId.
            if (null != fromNewInstallationConfiguration.getPremisesType()) {
                toNewDeliverySiteConfig.setPremisesTypeId(fromNewInstallationConfiguration.getPremisesType().toString());
            }
            toNewDeliverySiteConfig.setReadingInfo(fromNewInstallationConfiguration.getReadingInfo());
        }

        // Merge order: surviving current trafos come first, then all new ones. Example: current
        // trafos A with endTrafo "1" and B with endTrafo null, plus new trafo C, give the list B,
        // C; A is dropped as ended.
        if (deliverySite.getNewCurrentTrafoList() != null) {
            final CurrentTrafoList currentTrafoList = new CurrentTrafoList();

            if (deliverySite.getCurrentCurrentTrafoList() != null) {
                TrafoInfo trafoInfo;
                TrafoList trafoList;

                for (int i = 0; i < deliverySite.getCurrentCurrentTrafoList().getTrafoInfoCount(); i++) {
                    trafoInfo = deliverySite.getCurrentCurrentTrafoList().getTrafoInfo(i);

                    // Null entries are skipped, and a trafo is treated as ended only when endTrafo
                    // is exactly the string "1"; any other value, null included, keeps it.
                    if (trafoInfo != null && !"1".equals(trafoInfo.getEndTrafo())) {
                        trafoList = new TrafoList();
                        trafoList.setTrafoId(trafoInfo.getTrafoId());
                        currentTrafoList.addTrafoList(trafoList);
                    }
                }
            }

            // New trafos are added without the null or end-marker filter used above, so every new
            // entry must be non-null.
            for (int i = 0; i < deliverySite.getNewCurrentTrafoList().getTrafoInfoCount(); i++) {
                final TrafoList trafoList = new TrafoList();

                trafoList.setTrafoId(deliverySite.getNewCurrentTrafoList().getTrafoInfo(i).getTrafoId());
                currentTrafoList.addTrafoList(trafoList);
            }

            toNewDeliverySiteConfig.setCurrentTrafoList(currentTrafoList);
        }

        // The voltage trafo list is merged the same way as the current trafo list: current voltage
        // trafos not marked ended come first, then every new voltage trafo.
        if (deliverySite.getNewVoltageTrafoList() != null) {
            final VoltageTrafoList voltageTrafoList = new VoltageTrafoList();

            if (deliverySite.getCurrentVoltageTrafoList() != null) {
                TrafoInfo trafoInfo;
                TrafoList trafoList;

                for (int i = 0; i < deliverySite.getCurrentVoltageTrafoList().getTrafoInfoCount(); i++) {
                    trafoInfo = deliverySite.getCurrentVoltageTrafoList().getTrafoInfo(i);

                    if (trafoInfo != null && !"1".equals(trafoInfo.getEndTrafo())) {
                        trafoList = new TrafoList();
                        trafoList.setTrafoId(trafoInfo.getTrafoId());
                        voltageTrafoList.addTrafoList(trafoList);
                    }
                }
            }

            for (int i = 0; i < deliverySite.getNewVoltageTrafoList().getTrafoInfoCount(); i++) {
                final TrafoList trafoList = new TrafoList();

                trafoList.setTrafoId(deliverySite.getNewVoltageTrafoList().getTrafoInfo(i).getTrafoId());
                voltageTrafoList.addTrafoList(trafoList);
            }

            toNewDeliverySiteConfig.setVoltageTrafoList(voltageTrafoList);
        }

        return toNewDeliverySiteConfig;
    }

    /**
     * Same conversion as for the new reading configuration, but the result goes into the
     * current-side type.
     */
    private CurrentReadingConfiguration convertCurrentReadingConfiguration(ReadingConfiguration fromReadingConfiguration) throws Exception {
        final CurrentReadingConfiguration toCurrentReadingConfiguration = new CurrentReadingConfiguration();

        CopyPropertiesUtil.copyProperties(toCurrentReadingConfiguration, fromReadingConfiguration, new String[]{""}, true);

        if (fromReadingConfiguration.getMeasureMethod() != null) {
            toCurrentReadingConfiguration.setMeasureMethod(fromReadingConfiguration.getMeasureMethod().toString());
        }

        return toCurrentReadingConfiguration;
    }

    /**
     * Requires a current installation configuration: its meter address is read without a null
     * check. Like the new meter config, the terminal id comes from the new terminal.
     */
    private CurrentMeterConfig convertCurrentMeterConfig(DeliverySite fromDeliverySite) throws Exception {
        final CurrentMeterConfig toCurrentMeterConfig = new CurrentMeterConfig();

        CopyPropertiesUtil.copyProperties(toCurrentMeterConfig, fromDeliverySite.getCurrentMeter());

        final MeterAddress toMeterAddress = new MeterAddress();
        CopyPropertiesUtil.copyProperties(toMeterAddress, fromDeliverySite.getCurrentInstallationConfiguration().getMeterAddress());
        toCurrentMeterConfig.setMeterAddress(toMeterAddress);
        if (fromDeliverySite.getNewTerminal() != null && !StringUtil.isBlank(fromDeliverySite.getNewTerminal().getTerminalId())) {
            toCurrentMeterConfig.setTerminalId(fromDeliverySite.getNewTerminal().getTerminalId());
        }
        // The current meter's register configuration list is dereferenced in convertRegisterList,
        // so it must be non-null.
        toCurrentMeterConfig.setRegisterList(convertRegisterList(fromDeliverySite.getCurrentMeter().getMeterId(), fromDeliverySite
                .getCurrentMeter().getRegisterConfigurationList()));
        return toCurrentMeterConfig;
    }

    /**
     * Builds one RegisterListItem per register, in enumeration order. fromMeterId is not stored on
     * the item; it goes into each converted meter reading.
     */
    private RegisterList convertRegisterList(String fromMeterId, RegisterConfigurationList registerConfigurationList) throws Exception {
        final RegisterList toRegisterList = new RegisterList();

        final Enumeration enumeration = registerConfigurationList.enumerateRegister();
        RegisterListItem toRegisterListItem;
        Register fromRegister;

        while (enumeration.hasMoreElements()) {
            toRegisterListItem = new RegisterListItem();
            fromRegister = (Register) enumeration.nextElement();
            // meterReading and counterNumber are left out because their types differ between the
            // models; both are set by hand below.
            CopyPropertiesUtil.copyProperties(toRegisterListItem, fromRegister, new String[]{"meterReading", "counterNumber"}, true);

            if (fromRegister.getCounterNumber() != null) {
                // The counter number is a string in the source and an int in the target. For
                // example "2" becomes 2, while a non-numeric value makes Integer.parseInt throw
                // NumberFormatException.
                toRegisterListItem.setCounterNumber(Integer.parseInt(fromRegister.getCounterNumber()));
            }

            if (fromRegister.getMeterReading() != null) {
                // The register's svk code and the owning meter's id are passed along, so each
                // reading records which register and meter it belongs to.
                toRegisterListItem.setMeterReading(convertMeterReading(fromRegister.getMeterReading(), fromRegister.getSvkCode(),
                        fromMeterId));
            }
            toRegisterList.addRegisterListItem(toRegisterListItem);

        }
        return toRegisterList;
    }

    /**
     * The svk code and meter id come from the caller rather than from the source reading. They are
     * set before the property copy.
     */
    private MeterReading convertMeterReading(com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading fromMeterReading,
                                             String fromSvkCode, String fromCurrentMeterId) throws Exception {
        final MeterReading toMeterReading = new MeterReading();
        toMeterReading.setSvkCode(fromSvkCode);
        toMeterReading.setMeterId(fromCurrentMeterId);
        CopyPropertiesUtil.copyProperties(toMeterReading, fromMeterReading, new String[]{"readingCategory"}, true);
        ReadingCategoryType toReadingCategoryType;

        // The category is mapped by its string form. getReadingCategory() is dereferenced without
        // a check, so a reading with no category throws NullPointerException here.
        toReadingCategoryType = ReadingCategoryType.valueOf(fromMeterReading.getReadingCategory().toString());

        toMeterReading.setReadingCategory(toReadingCategoryType);

        return toMeterReading;
    }

    /**
     * Returns a CurrentDeliverySiteConfig even when there is no current installation
     * configuration; in that case it holds only the trafo lists, or nothing.
     */
    private CurrentDeliverySiteConfig convertCurrentDelSiteConfig(DeliverySite deliverySite) throws Exception {
        final CurrentInstallationConfiguration fromCurrentInstConf = deliverySite.getCurrentInstallationConfiguration();
        final CurrentDeliverySiteConfig currentDeliverySiteConfig = new CurrentDeliverySiteConfig();

        if (fromCurrentInstConf != null) {

            CopyPropertiesUtil.copyProperties(currentDeliverySiteConfig, fromCurrentInstConf,
                    new String[]{"deliverySiteAddress", "fuse"}, true);
            // Unlike the new configuration, the address is converted without a null check and is
            // passed straight to the address copy.
            currentDeliverySiteConfig.setDeliverySiteAddress(convertDeliverySiteAddress(fromCurrentInstConf.getDeliverySiteAddress()));

            // A blank fuse leaves the target fuse unset; any other value must parse as an int.
            if (!StringUtil.isBlank(fromCurrentInstConf.getFuse())) {
                currentDeliverySiteConfig.setFuse(Integer.parseInt(fromCurrentInstConf.getFuse()));
            }

            currentDeliverySiteConfig.setReadingInfo(fromCurrentInstConf.getReadingInfo());
        }

        // Current trafos are listed in full, with no end-marker filter. That filter is applied
        // only when merging them into the new configuration.
        if (deliverySite.getCurrentCurrentTrafoList() != null) {
            final CurrentTrafoList currentTrafoList = new CurrentTrafoList();

            for (int i = 0; i < deliverySite.getCurrentCurrentTrafoList().getTrafoInfoCount(); i++) {
                final TrafoList trafoList = new TrafoList();

                trafoList.setTrafoId(deliverySite.getCurrentCurrentTrafoList().getTrafoInfo(i).getTrafoId());
                currentTrafoList.addTrafoList(trafoList);
            }

            currentDeliverySiteConfig.setCurrentTrafoList(currentTrafoList);
        }

        if (deliverySite.getCurrentVoltageTrafoList() != null) {
            final VoltageTrafoList voltageTrafoList = new VoltageTrafoList();

            for (int i = 0; i < deliverySite.getCurrentVoltageTrafoList().getTrafoInfoCount(); i++) {
                final TrafoList trafoList = new TrafoList();

                trafoList.setTrafoId(deliverySite.getCurrentVoltageTrafoList().getTrafoInfo(i).getTrafoId());
                voltageTrafoList.addTrafoList(trafoList);
            }

            currentDeliverySiteConfig.setVoltageTrafoList(voltageTrafoList);
        }

        return currentDeliverySiteConfig;
    }

    /**
     * A plain property copy into the report's own address type.
     */
    private DeliverySiteAddress convertDeliverySiteAddress(
            com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress fromDeliverySiteAddress) throws Exception {
        final DeliverySiteAddress toDeliverySiteAddress = new DeliverySiteAddress();

        CopyPropertiesUtil.copyProperties(toDeliverySiteAddress, fromDeliverySiteAddress);

        return toDeliverySiteAddress;
    }

    /**
     * Only each key's number is carried over. The key list is attached before it is filled, so an
     * empty source list still gives an empty KeyList rather than none.
     */
    private void convertKeyList(DeliverySiteInfoList deliverySiteInfoList, RealEstate realEstate) {
        if (realEstate.getKeyList() != null) {
            final KeyList keyList = new KeyList();
            deliverySiteInfoList.setKeyList(keyList);

            final Enumeration enumeration = realEstate.getKeyList().enumerateKey();
            Key fromKey;
            com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Key toKey;

            while (enumeration.hasMoreElements()) {
                fromKey = (Key) enumeration.nextElement();
                toKey = new com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.Key();
                toKey.setKeyNumber(fromKey.getKeyNumber());
                keyList.addKey(toKey);
            }
        }
    }

    /**
     * The property owner is filled from the RealEstate object itself, not from a separate owner
     * record, so the list always holds exactly one owner.
     */
    private void convertPropertyOwner(DeliverySiteInfoList deliverySiteInfoList, RealEstate realEstate) throws Exception {
        final PropertyOwnerList propertyOwnerList = new PropertyOwnerList();
        final PropertyOwner propertyOwner = new PropertyOwner();

        CopyPropertiesUtil.copyProperties(propertyOwner, realEstate);
        propertyOwnerList.addPropertyOwner(propertyOwner);

        deliverySiteInfoList.setPropertyOwnerList(propertyOwnerList);

    }

    /**
     * The real estate's name and code are flattened onto the info list; no separate real-estate
     * object is created.
     */
    private void convertRealEstate(DeliverySiteInfoList deliverySiteInfoList, RealEstate realEstate) {
        deliverySiteInfoList.setRealEstateName(realEstate.getRealEstateName());
        deliverySiteInfoList.setRealEstateCode(realEstate.getRealEstateCode());
    }

    /**
     * Only the id and, when present, the coordinates are carried over; the coordinates get the
     * fixed "N/A" type from convertCoordinates.
     */
    private NetStation convertNetStation(com.lannezo.wms.integration.messagehandler.data.general.workorder.NetStation fromNetStation)
            throws Exception {
        final NetStation netStation = new NetStation();

        netStation.setNetStationId(fromNetStation.getNetStationId());
        if (fromNetStation.getCoordinates() != null) {
            netStation.setCoordinates(convertCoordinates(fromNetStation.getCoordinates()));
        }

        return netStation;
    }

    /**
     * Builds one ActionInfo per TimestampInfo, in enumeration order, renaming each timestamp field
     * to its action counterpart. An empty timestamp list gives an empty ActionList.
     */
    private ActionList convertActionList(TimestampList timestampList) {
        final ActionList actionList = new ActionList();
        final Enumeration enumeration = timestampList.enumerateTimestampInfo();
        ActionInfo actionInfo;
        TimestampInfo timestampInfo;

        while (enumeration.hasMoreElements()) {
            timestampInfo = (TimestampInfo) enumeration.nextElement();
            actionInfo = new ActionInfo();
            actionInfo.setActionTypeId(timestampInfo.getTimestampTypeId());
            actionInfo.setActionName(timestampInfo.getTimestampName());
            actionInfo.setActionDate(timestampInfo.getTimestampDate());
            // The target date is optional. When present it is converted with toDate(), while the
            // timestamp date itself is passed through as is.
            if (timestampInfo.getTargetDate() != null) {
                actionInfo.setActionTargetDate(timestampInfo.getTargetDate().toDate());
            }
            actionInfo.setActionUser(timestampInfo.getTimestampUser());
            actionInfo.setActionComment(timestampInfo.getTimestampComment());
            actionInfo.setActionFixedComment(timestampInfo.getTimestampFixedComment());
            actionInfo.setActionMandatoryToSet(timestampInfo.getMandatory());

            actionList.addActionInfo(actionInfo);
        }

        return actionList;
    }

    private DocumentList convertDocumentList(com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentList documentList) {
        return null;
    }

    private ElectricianInformation convertElectricianInformation(
            com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation electricianInformation) {
        return null;
    }

    public List<Exception> getErrorList() {
        return errorList;
    }

    public boolean isStatic(final Member member) {
        return Modifier.isStatic(member.getModifiers());

    }

    public boolean isFinal(final Member member) {
        return Modifier.isFinal(member.getModifiers());

    }

}
