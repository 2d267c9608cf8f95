/*
 * Converts a work order from the general message model into the mwm work order model by building a
 * fresh destination tree and filling it one part at a time. getMwmWorkOrder drives the run: it
 * copies the header, then populateData calls a fixed sequence of populate methods. Each method
 * creates the matching mwm object and copies plain properties with BeanUtil, while nested parts,
 * lists and enum-like types are left out of that copy and handled by their own steps. All steps
 * read the source held in the orig field and write into the destination passed along. Later steps
 * write into objects that earlier steps created, so the call order matters.
 */
package com.lannezo.wms.integration.messagehandler.data.converter;

import com.lannezo.util.BeanUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Document;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Address;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.AlternativeAddress;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentClock;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Customer;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Data;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DocumentList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ElectricianInformation;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Header;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Key;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.KeyList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewClock;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Orderer;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.PerformerUnit;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RealEstate;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Servis;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.InstallationStatusType;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.PremisesType;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.ReadingIntervalType;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.SettlementMethodType;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.TaskStatusType;

import java.util.Enumeration;

import se.melritix.kss.logging.BaseLogHandler;

public class GeneralToMwmConverter {

    /**
     * Source work order in the general model, set once by the constructor; every populate step
     * reads from it through the orig parameter.
     */
    private WorkOrder orig = null;

    /**
     * Only stores the source reference; nothing is converted until getMwmWorkOrder is called, so
     * construction cannot fail on malformed input.
     */
    public GeneralToMwmConverter(WorkOrder orig) {
        super();
        this.orig = orig;
    }

    /**
     * Builds a new mwm work order on every call, so repeated calls return independent trees from
     * the same source. Any exception from a populate step is logged here with the method name and
     * then rethrown unchanged, so callers still see the original cause.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder getMwmWorkOrder() throws Exception {
        com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest = null;
        try {
            dest = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder();

            populateHeader(dest, orig);
            populateData(dest, orig);
        } catch (Exception commandError) {
            // Logging before the rethrow keeps a record of the failure in this converter even when
            // the caller handles or wraps the exception.
            BaseLogHandler.log(this.getClass().getName(), "getMwmWorkOrder", "Exception in mwm-populator!", commandError);
            throw commandError;
        }
        return dest;
    }

    /**
     * Header must run before populateData only in the sense that both write into the same dest; it
     * creates a fresh Header and copies every matching property from the source header.
     */
    private void populateHeader(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        dest.setHeader(new Header());
        BeanUtil.copyProperties(dest.getHeader(), orig.getHeader());
    }

    /**
     * Order matters: populateCase creates Data, which every later step writes into;
     * populateDeliverySite creates the destination DeliverySite used by the meter, clock, real
     * estate, configuration, address and servis steps. The current and new configuration steps
     * must run before their address and servis steps, which call get...InstallationConfiguration()
     * on dest without a check. populateNewServis must come after all new-configuration steps,
     * because it can replace the new configuration with one built from the current one.
     */
    private void populateData(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        // Must stay first: it replaces dest's Data with a new object, so anything written into
        // Data before this call would be lost.
        populateCase(dest, orig);
        populateDeliverySite(dest, orig);
        populateOrderer(dest, orig);
        populateInstaller(dest, orig);
        populateCurrentClock(dest, orig);
        populateRealEstate(dest, orig);
        // Creates dest's CurrentMeter, which populateCurrentRegister attaches its register list to
        // on the next line.
        populateCurrentMeter(dest, orig);
        populateCurrentRegister(dest, orig);
        // Creates dest's CurrentInstallationConfiguration, which the current address, meter
        // address and servis steps below write into.
        populateDeliverySiteConfiguration(dest, orig);
        populateCurrentDeliverySiteAddress(dest, orig);
        populateCurrentMeterAddress(dest, orig);
        populateCurrentServis(dest, orig);
        // Creates dest's NewMeter, which populateNewRegister then receives its register list on.
        populateNewMeter(dest, orig);
        populateNewRegister(dest, orig);
        populateNewClock(dest, orig);
        // Creates dest's NewInstallationConfiguration before the new address, meter address and
        // servis steps fill it.
        populateNewDeliverySiteConfiguration(dest, orig);
        populateNewDeliverySiteAddress(dest, orig);
        populateNewMeterAddress(dest, orig);
        // Runs after every other configuration step because, for certain parent task types, it
        // rebuilds the new configuration from the current one and merges in what was built so far.
        populateNewServis(dest, orig);
        populateCustomer(dest, orig);
        populatePerformerUnit(dest, orig);
        populateTimestampList(dest, orig);
        populateDocuments(dest, orig);
    }

    /**
     * Replaces dest's Data and copies the source Data, leaving out the nested parts that the other
     * populate methods build themselves and the status, which needs a type conversion.
     */
    private void populateCase(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        dest.setData(new Data());
        // Each excluded name matches a part filled by a dedicated step: deliverySite, customer,
        // performerUnit, timestampList, electricianInformation, orderer and documentList have
        // their own methods, and statusId is converted below.
        BeanUtil.copyProperties(dest.getData(), orig.getData(), new String[]{
                    "deliverySite", "customer", "performerUnit", "performerList", "statusId", "timestampList", "electricianInformation", "orderer", "documentList"
                }, true);
        // Task type ids 155 and 60 get a fixed name here that overrides whatever name the copy
        // produced; every other id keeps the copied name.
        if (dest.getData().getTaskTypeId() == 155) {
            dest.getData().setTaskTypeName("Avisering");
        } else if (dest.getData().getTaskTypeId() == 60) {
            dest.getData().setTaskTypeName("Kontrollavläsning");
        }
        // The status is carried across by its string form, so the general status type and
        // TaskStatusType must share value names, and the source status must be set.
        dest.getData().setStatusId(TaskStatusType.valueOf(orig.getData().getStatusId().toString()));
    }

    /**
     * Nothing is created when the source has no delivery site; later steps check the same source
     * condition before touching dest's delivery site, so they stay consistent with this one.
     */
    private void populateDeliverySite(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null) {
            dest.getData().setDeliverySite(new DeliverySite());
            // The two branches use the same exclusion list and differ only in the boolean passed
            // to BeanUtil, chosen by whether the delivery site id equals "mwm".
            if ((orig.getData().getDeliverySite().getDeliverySiteId().equals("mwm"))) {
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite(),
                        orig.getData().getDeliverySite(),
                        new String[]{
                            "siteStatusId", "currentClock", "currentInstallationConfiguration", "servis", "netStation", "premisesType", "realEstate", "district", "currentMeter", "newMeter", "newClock", "newInstallationConfiguration", "deliverySiteAddress", "meterAddress", "currentCurrentTrafoList", "newCurrentTrafoList", "currentVoltageTrafoList", "newVoltageTrafoList"
                        },
                        false);
            } else {
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite(),
                        orig.getData().getDeliverySite(),
                        new String[]{
                            "siteStatusId", "currentClock", "currentInstallationConfiguration", "servis", "netStation", "premisesType", "realEstate", "district", "currentMeter", "newMeter", "newClock", "newInstallationConfiguration", "deliverySiteAddress", "meterAddress", "currentCurrentTrafoList", "newCurrentTrafoList", "currentVoltageTrafoList", "newVoltageTrafoList"
                        },
                        true);
            }

            // Site status is excluded from the copy and converted here by name into
            // InstallationStatusType; the source delivery site must carry a status.
            dest.getData().getDeliverySite().setSiteStatusId(
                    InstallationStatusType.valueOf(orig.getData().getDeliverySite().getSiteStatusId().toString()));

            //TRAFOBYTE
            CurrentCurrentTrafoList origCurrentCurrentTrafoList = orig.getData().getDeliverySite().getCurrentCurrentTrafoList();
            // Each of the four transformer lists is rebuilt the same way: only the trafo id of
            // each entry is carried over, in source order. A null or empty source list leaves the
            // destination list unset instead of creating an empty one.
            if (origCurrentCurrentTrafoList != null && origCurrentCurrentTrafoList.getTrafoInfoCount() > 0) {
                com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentCurrentTrafoList destCurrentCurrentTrafoList = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentCurrentTrafoList();
                for (int i = 0; i < origCurrentCurrentTrafoList.getTrafoInfoCount(); i++) {
                    TrafoInfo trafoInfo = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo();
                    trafoInfo.setTrafoId(origCurrentCurrentTrafoList.getTrafoInfo(i).getTrafoId());
                    destCurrentCurrentTrafoList.addTrafoInfo(trafoInfo);
                }
                dest.getData().getDeliverySite().setCurrentCurrentTrafoList(destCurrentCurrentTrafoList);
            }

            NewCurrentTrafoList origNewCurrentTrafoList = orig.getData().getDeliverySite().getNewCurrentTrafoList();
            if (origNewCurrentTrafoList != null && origNewCurrentTrafoList.getTrafoInfoCount() > 0) {
                com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewCurrentTrafoList destNewCurrentTrafoList = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewCurrentTrafoList();
                for (int i = 0; i < origNewCurrentTrafoList.getTrafoInfoCount(); i++) {
                    TrafoInfo trafoInfo = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo();
                    trafoInfo.setTrafoId(origNewCurrentTrafoList.getTrafoInfo(i).getTrafoId());
                    destNewCurrentTrafoList.addTrafoInfo(trafoInfo);
                }
                dest.getData().getDeliverySite().setNewCurrentTrafoList(destNewCurrentTrafoList);
            }

            CurrentVoltageTrafoList origCurrentVoltageTrafoList = orig.getData().getDeliverySite().getCurrentVoltageTrafoList();
            if (origCurrentVoltageTrafoList != null && origCurrentVoltageTrafoList.getTrafoInfoCount() > 0) {
                com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentVoltageTrafoList destCurrentVoltageTrafoList = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentVoltageTrafoList();
                for (int i = 0; i < origCurrentVoltageTrafoList.getTrafoInfoCount(); i++) {
                    TrafoInfo trafoInfo = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo();
                    trafoInfo.setTrafoId(origCurrentVoltageTrafoList.getTrafoInfo(i).getTrafoId());
                    destCurrentVoltageTrafoList.addTrafoInfo(trafoInfo);
                }
                dest.getData().getDeliverySite().setCurrentVoltageTrafoList(destCurrentVoltageTrafoList);
            }

            NewVoltageTrafoList origNewVoltageTrafoList = orig.getData().getDeliverySite().getNewVoltageTrafoList();
            if (origNewVoltageTrafoList != null && origNewVoltageTrafoList.getTrafoInfoCount() > 0) {
                com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewVoltageTrafoList destNewVoltageTrafoList = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewVoltageTrafoList();
                for (int i = 0; i < origNewVoltageTrafoList.getTrafoInfoCount(); i++) {
                    TrafoInfo trafoInfo = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo();
                    trafoInfo.setTrafoId(origNewVoltageTrafoList.getTrafoInfo(i).getTrafoId());
                    destNewVoltageTrafoList.addTrafoInfo(trafoInfo);
                }
                dest.getData().getDeliverySite().setNewVoltageTrafoList(destNewVoltageTrafoList);
            }
            //TRAFOBYTE
        }
    }

    /**
     * Copies the delivery site address of the current configuration; it relies on
     * populateDeliverySiteConfiguration having created dest's current configuration, which it does
     * whenever the source has one.
     */
    private void populateCurrentDeliverySiteAddress(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null
                && orig.getData().getDeliverySite().getCurrentInstallationConfiguration() != null
                && orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress() != null) {
            dest.getData().getDeliverySite().getCurrentInstallationConfiguration().setDeliverySiteAddress(new DeliverySiteAddress());
            // Same "mwm" test as in populateDeliverySite, so the address is copied with the same
            // BeanUtil flag as the delivery site itself.
            if ((orig.getData().getDeliverySite().getDeliverySiteId().equals("mwm"))) {
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress(),
                        orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress(),
                        false);
            } else {
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress(),
                        orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress(),
                        true);
            }
        }
    }

    /**
     * Mirror of populateCurrentDeliverySiteAddress for the new configuration, relying on
     * populateNewDeliverySiteConfiguration having created dest's new configuration.
     */
    private void populateNewDeliverySiteAddress(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null
                && orig.getData().getDeliverySite().getNewInstallationConfiguration() != null
                && orig.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress() != null) {
            dest.getData().getDeliverySite().getNewInstallationConfiguration().setDeliverySiteAddress(new DeliverySiteAddress());
            if ((orig.getData().getDeliverySite().getDeliverySiteId().equals("mwm"))) {
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress(),
                        orig.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress(),
                        false);
            } else {
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress(),
                        orig.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress(),
                        true);
            }
        }
    }

    /**
     * Copies the meter address of the current configuration; unlike the delivery site address, it
     * always uses the true flag regardless of the delivery site id.
     */
    private void populateCurrentMeterAddress(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null
                && orig.getData().getDeliverySite().getCurrentInstallationConfiguration() != null
                && orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterAddress() != null) {
            dest.getData().getDeliverySite().getCurrentInstallationConfiguration().setMeterAddress(new MeterAddress());
            BeanUtil.copyProperties(
                    dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterAddress(),
                    orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterAddress(),
                    true);
        }
    }

    /**
     * Mirror of populateCurrentMeterAddress for the new configuration.
     */
    private void populateNewMeterAddress(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null
                && orig.getData().getDeliverySite().getNewInstallationConfiguration() != null
                && orig.getData().getDeliverySite().getNewInstallationConfiguration().getMeterAddress() != null) {
            dest.getData().getDeliverySite().getNewInstallationConfiguration().setMeterAddress(new MeterAddress());
            BeanUtil.copyProperties(
                    dest.getData().getDeliverySite().getNewInstallationConfiguration().getMeterAddress(),
                    orig.getData().getDeliverySite().getNewInstallationConfiguration().getMeterAddress(),
                    true);
        }
    }

    /**
     * Copies the servis of the current configuration in two stages: its flat properties first,
     * then its coordinates into a separate Coordinates object when the source has them.
     */
    private void populateCurrentServis(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null
                && orig.getData().getDeliverySite().getCurrentInstallationConfiguration() != null
                && orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis() != null) {
            dest.getData().getDeliverySite().getCurrentInstallationConfiguration().setServis(new Servis());
            // Coordinates are left out here so they can be copied into their own mwm Coordinates
            // object below instead of carrying over a general-model object.
            BeanUtil.copyProperties(
                    dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis(),
                    orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis(),
                    new String[]{"coordinates"},
                    true);

            if (orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates() != null) {
                dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setCoordinates(new Coordinates());
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates(),
                        orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates());
            }
        }
    }

    /**
     * Fills the new configuration's servis the same way as populateCurrentServis, then, for the
     * listed parent task types, moves the current configuration and servis into the new one.
     */
    private void populateNewServis(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null
                && orig.getData().getDeliverySite().getNewInstallationConfiguration() != null
                && orig.getData().getDeliverySite().getNewInstallationConfiguration().getServis() != null) {
            dest.getData().getDeliverySite().getNewInstallationConfiguration().setServis(new Servis());
            BeanUtil.copyProperties(
                    dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis(),
                    orig.getData().getDeliverySite().getNewInstallationConfiguration().getServis(),
                    new String[]{"coordinates"}, true);

            if (orig.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getCoordinates() != null) {
                dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setCoordinates(new Coordinates());
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getCoordinates(),
                        orig.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getCoordinates());
            }
        }
        // För dessa överordnade ärendetyper flyttas nuvarande konfiguration och servis till ny, och nuvarande konfiguration töms.
        if (orig.getData().getDeliverySite() != null && (orig.getData().getParentTaskTypeId() == 169 || orig.getData().getParentTaskTypeId() == 159 || orig.getData().getParentTaskTypeId() == 170 || orig.getData().getParentTaskTypeId() == 160 || orig.getData().getParentTaskTypeId()== 180)) {
            // The configuration must move before the servis:
            // moveCurrentInstallationConfigToNewInstallationConfig puts the previously built new
            // servis on the fresh new configuration, and moveCurrentServisToNewServis reads it
            // from there to keep its servis address.
            moveCurrentInstallationConfigToNewInstallationConfig(dest, orig);
            moveCurrentServisToNewServis(dest, orig);
            // Replacing the current configuration with an empty object happens last, after both
            // moves have read from the source; the moves never read dest's current configuration.
            dest.getData().getDeliverySite().setCurrentInstallationConfiguration(new CurrentInstallationConfiguration());
        }

    }

    /**
     * Rebuilds dest's new configuration from the source's current configuration, then lays the
     * previously built new configuration over it field by field. For each string field a non-blank
     * value from the earlier new configuration wins, otherwise the value from the current
     * configuration stays.
     */
    private void moveCurrentInstallationConfigToNewInstallationConfig(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null
                && orig.getData().getDeliverySite().getCurrentInstallationConfiguration() != null) {
            // Keeps the new configuration built by the earlier populate steps before it is
            // replaced below, so its values can be merged back in; it may be null when the source
            // had no new configuration.
            NewInstallationConfiguration config = dest.getData().getDeliverySite().getNewInstallationConfiguration();

            if (orig.getData().getDeliverySite() != null
                    && orig.getData().getDeliverySite().getCurrentInstallationConfiguration() != null) {
                // Same build as populateDeliverySiteConfiguration, but taking the source's current
                // configuration as input and writing into a fresh NewInstallationConfiguration.
                dest.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
                if (orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getPremisesType() != null) {
                    dest.getData().getDeliverySite().getNewInstallationConfiguration().setPremisesType(
                            PremisesType.valueOf(orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getPremisesType().toString()));
                }
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite().getNewInstallationConfiguration(),
                        orig.getData().getDeliverySite().getCurrentInstallationConfiguration(), new String[]{"premisesType", "deliverySiteAddress", "meterAddress", "servis"},
                        true);
            }
            // Carries the current delivery site address over with the same "mwm" flag choice as
            // the other address copies.
            if (orig.getData().getDeliverySite() != null
                    && orig.getData().getDeliverySite().getCurrentInstallationConfiguration() != null
                    && orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress() != null) {
                dest.getData().getDeliverySite().getNewInstallationConfiguration().setDeliverySiteAddress(new DeliverySiteAddress());

                if ((orig.getData().getDeliverySite().getDeliverySiteId().equals("mwm"))) {
                    BeanUtil.copyProperties(
                            dest.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress(),
                            orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress(),
                            false);
                } else {
                    BeanUtil.copyProperties(
                            dest.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress(),
                            orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress(),
                            true);
                }
            }
            // Carries the current meter address over; when the source's current configuration has
            // none, the new configuration is left without one.
            if (orig.getData().getDeliverySite() != null
                    && orig.getData().getDeliverySite().getCurrentInstallationConfiguration() != null
                    && orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterAddress() != null) {
                dest.getData().getDeliverySite().getNewInstallationConfiguration().setMeterAddress(new MeterAddress());
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite().getNewInstallationConfiguration().getMeterAddress(),
                        orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterAddress(),
                        true);
            }

            NewInstallationConfiguration newInstallationConfiguration = dest.getData().getDeliverySite().getNewInstallationConfiguration();
            // Without an earlier new configuration there is nothing to merge, so the result is the
            // current configuration copied as it stands, with no servis set.
            if (config == null) {
                return;
            }
            if (newInstallationConfiguration != null) {
                // Example: current fuse "16" and earlier new fuse blank gives "16"; earlier new
                // fuse "20" gives "20". The same rule applies to each string field on the lines
                // below.
                newInstallationConfiguration.setActivateLocalIFace(StringUtil.isBlank(config.getActivateLocalIFace()) ? newInstallationConfiguration.getActivateLocalIFace() : config.getActivateLocalIFace());
                newInstallationConfiguration.setFuse(StringUtil.isBlank(config.getFuse()) ? newInstallationConfiguration.getFuse() : config.getFuse());
                newInstallationConfiguration.setMeterBoard(StringUtil.isBlank(config.getMeterBoard()) ? newInstallationConfiguration.getMeterBoard() : config.getMeterBoard());
                newInstallationConfiguration.setMeterPlacement(StringUtil.isBlank(config.getMeterPlacement()) ? newInstallationConfiguration.getMeterPlacement() : config.getMeterPlacement());
                newInstallationConfiguration.setPhaseNo(StringUtil.isBlank(config.getPhaseNo()) ? newInstallationConfiguration.getPhaseNo() : config.getPhaseNo());
                newInstallationConfiguration.setPremisesTypeOther(StringUtil.isBlank(config.getPremisesTypeOther()) ? newInstallationConfiguration.getPremisesTypeOther() : config.getPremisesTypeOther());
                newInstallationConfiguration.setThread(StringUtil.isBlank(config.getThread()) ? newInstallationConfiguration.getThread() : config.getThread());
                newInstallationConfiguration.setVoltage(StringUtil.isBlank(config.getVoltage()) ? newInstallationConfiguration.getVoltage() : config.getVoltage());
                // A premises type on the earlier new configuration always replaces the one
                // converted from the current configuration, since it is an object and not checked
                // for blankness.
                if (config.getPremisesType() != null) {
                    newInstallationConfiguration.setPremisesType(PremisesType.valueOf(config.getPremisesType().toString()));
                }

                // The servis from the new configuration is kept so that its servis address can be
                // merged by moveCurrentServisToNewServis.
                newInstallationConfiguration.setServis(config.getServis());

                // When the earlier new configuration has a delivery site address, its non-blank
                // fields overwrite those copied from the current address; a missing target address
                // is created first so the merge has somewhere to write.
                DeliverySiteAddress deliverySiteAddress = config.getDeliverySiteAddress();
                if (deliverySiteAddress != null) {
                    DeliverySiteAddress newAddress = newInstallationConfiguration.getDeliverySiteAddress();
                    if (newAddress == null) {
                        newAddress = new DeliverySiteAddress();
                        newInstallationConfiguration.setDeliverySiteAddress(newAddress);
                    }
                    newAddress.setApartmentNo(StringUtil.isBlank(deliverySiteAddress.getApartmentNo()) ? newAddress.getApartmentNo() : deliverySiteAddress.getApartmentNo());
                    newAddress.setCity(StringUtil.isBlank(deliverySiteAddress.getCity()) ? newAddress.getCity() : deliverySiteAddress.getCity());
                    newAddress.setCO(StringUtil.isBlank(deliverySiteAddress.getCO()) ? newAddress.getCO() : deliverySiteAddress.getCO());
                    newAddress.setCountryCode(StringUtil.isBlank(deliverySiteAddress.getCountryCode()) ? newAddress.getCountryCode() : deliverySiteAddress.getCountryCode());
                    newAddress.setCountryName(StringUtil.isBlank(deliverySiteAddress.getCountryName()) ? newAddress.getCountryName() : deliverySiteAddress.getCountryName());
                    newAddress.setEntrance(StringUtil.isBlank(deliverySiteAddress.getEntrance()) ? newAddress.getEntrance() : deliverySiteAddress.getEntrance());
                    newAddress.setLetter(StringUtil.isBlank(deliverySiteAddress.getLetter()) ? newAddress.getLetter() : deliverySiteAddress.getLetter());
                    newAddress.setStairs(StringUtil.isBlank(deliverySiteAddress.getStairs()) ? newAddress.getStairs() : deliverySiteAddress.getStairs());
                    newAddress.setStreet(StringUtil.isBlank(deliverySiteAddress.getStreet()) ? newAddress.getStreet() : deliverySiteAddress.getStreet());
                    newAddress.setStreetNo(StringUtil.isBlank(deliverySiteAddress.getStreetNo()) ? newAddress.getStreetNo() : deliverySiteAddress.getStreetNo());
                    newAddress.setZipCode(StringUtil.isBlank(deliverySiteAddress.getZipCode()) ? newAddress.getZipCode() : deliverySiteAddress.getZipCode());
                }
                MeterAddress meterAddress = config.getMeterAddress();
                // The meter address is merged only when both sides have one; if the current
                // configuration had no meter address, the earlier new configuration's meter
                // address is not carried over.
                if (meterAddress != null && newInstallationConfiguration.getMeterAddress() != null) {
                    MeterAddress newAddress = newInstallationConfiguration.getMeterAddress();
                    newAddress.setEntrance(StringUtil.isBlank(meterAddress.getEntrance()) ? newAddress.getEntrance() : meterAddress.getEntrance());
                    newAddress.setLetter(StringUtil.isBlank(meterAddress.getLetter()) ? newAddress.getLetter() : meterAddress.getLetter());
                    newAddress.setStairs(StringUtil.isBlank(meterAddress.getStairs()) ? newAddress.getStairs() : meterAddress.getStairs());
                    newAddress.setStreet(StringUtil.isBlank(meterAddress.getStreet()) ? newAddress.getStreet() : meterAddress.getStreet());
                    newAddress.setStreetNo(StringUtil.isBlank(meterAddress.getStreetNo()) ? newAddress.getStreetNo() : meterAddress.getStreetNo());
                }
            }
        }
    }

    /**
     * Replaces the new configuration's servis with a copy of the current servis, keeping only the
     * servis address from the servis that was on the new configuration before. It expects
     * moveCurrentInstallationConfigToNewInstallationConfig to have run, because it reads dest's
     * new configuration without a null check.
     */
    private void moveCurrentServisToNewServis(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null
                && orig.getData().getDeliverySite().getCurrentInstallationConfiguration() != null && orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis() != null) {
            // Holds the servis that moveCurrentInstallationConfigToNewInstallationConfig copied
            // from the earlier new configuration; it is null when there was none.
            Servis origNewServis = dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis();
            dest.getData().getDeliverySite().getNewInstallationConfiguration().setServis(new Servis());
            BeanUtil.copyProperties(
                    dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis(),
                    orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis(),
                    new String[]{"coordinates"},
                    true);

            // Coordinates are prefilled with empty strings before the copy, then rechecked after
            // it, so a blank copied value ends up as an empty string.
            if (orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates() != null) {
                Coordinates coords = new Coordinates();
                coords.setXCoordinate("");
                coords.setYCoordinate("");

                dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setCoordinates(coords);
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getCoordinates(),
                        orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates());

                // StringUtil.isBlank decides the reset, so whatever the util treats as blank is
                // normalised to "" on both axes.
                if (StringUtil.isBlank(coords.getXCoordinate())) {
                    coords.setXCoordinate("");
                }
                if (StringUtil.isBlank(coords.getYCoordinate())) {
                    coords.setYCoordinate("");
                }
            }
            // Example: current servis address "A" and earlier new address blank keeps "A"; earlier
            // new address "B" gives "B". Every other field of the earlier new servis, coordinates
            // included, is replaced by the current servis.
            if(origNewServis != null){
                dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setServisAddress(StringUtil.isBlank(origNewServis.getServisAddress()) ? dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getServisAddress() : origNewServis.getServisAddress());

            }
        }
    }

    /**
     * A RealEstate is attached whenever the source has a delivery site, so dest gets an empty one
     * even when the source has no real estate.
     */
    private void populateRealEstate(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null) {
            dest.getData().getDeliverySite().setRealEstate(new RealEstate());
            if (orig.getData().getDeliverySite().getRealEstate() != null) {
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite().getRealEstate(),
                        orig.getData().getDeliverySite().getRealEstate(),
                        new String[]{
                            "keyList"
                        },
                        true);
                // A KeyList is attached whenever the source has a real estate, even if it has no
                // key list; each key is rebuilt from its key number only, in enumeration order.
                dest.getData().getDeliverySite().getRealEstate().setKeyList(new KeyList());
                if (orig.getData().getDeliverySite().getRealEstate().getKeyList() != null) {
                    Key destKey = null;
                    for (Enumeration enumeration = orig.getData().getDeliverySite().getRealEstate().getKeyList().enumerateKey(); enumeration.hasMoreElements();) {
                        com.lannezo.wms.integration.messagehandler.data.general.workorder.Key origKey = (com.lannezo.wms.integration.messagehandler.data.general.workorder.Key) enumeration.nextElement();
                        destKey = new Key();
                        destKey.setKeyNumber(origKey.getKeyNumber());
                        dest.getData().getDeliverySite().getRealEstate().getKeyList().addKey(destKey);
                    }
                }
            }
        }
    }

    /**
     * Copies the current meter in two passes: the meter itself without its configuration parts,
     * then the properties of the new meter configuration onto the same object.
     */
    private void populateCurrentMeter(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getCurrentMeter() != null) {
            dest.getData().getDeliverySite().setCurrentMeter(new CurrentMeter());

            BeanUtil.copyProperties(
                    dest.getData().getDeliverySite().getCurrentMeter(),
                    orig.getData().getDeliverySite().getCurrentMeter(),
                    new String[]{
                        "newMeterConfiguration",
                        "newReadingConfiguration",
                        "readingConfiguration",
                        "registerConfigurationList"
                    },
                    true);
            // This second copy runs after the first, so values in the new meter configuration
            // overwrite same-named values taken from the meter itself.
            if (orig.getData().getDeliverySite().getCurrentMeter().getNewMeterConfiguration() != null) {
                BeanUtil.copyProperties(
                        dest.getData().getDeliverySite().getCurrentMeter(),
                        orig.getData().getDeliverySite().getCurrentMeter().getNewMeterConfiguration(),
                        true);
            }
        }
    }

    /**
     * Rebuilds the current meter's register list; every register gets the same four reading
     * settings, taken from the meter-level reading configuration and not from the register.
     */
    private void populateCurrentRegister(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getCurrentMeter() != null) {
            RegisterConfigurationList origRegisterList = orig.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList();
            com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RegisterConfigurationList destRegisterList = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RegisterConfigurationList();
            for (int i = 0; i < origRegisterList.getRegisterCount(); i++) {
                Register destRegister = new Register();
                // Fresh ReadingConfiguration and MeterReading objects are attached before the copy
                // so the setters below always have an object to write into.
                destRegister.setReadingConfiguration(new ReadingConfiguration());
                destRegister.setMeterReading(new MeterReading());
                com.lannezo.wms.integration.messagehandler.data.general.workorder.Register origRegister = orig.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegister(i);
                BeanUtil.copyProperties(
                        destRegister,
                        origRegister,
                        new String[]{
                            "meterReading"
                        },
                        true);
                // The four settings are carried across by string name into the mwm types, so the
                // meter-level reading configuration and all four of its values must be set.
                destRegister.getReadingConfiguration().setMeasureMethod(MeasureMethodType.valueOf(orig.getData().getDeliverySite().getCurrentMeter().getReadingConfiguration().getMeasureMethod().toString()));
                destRegister.getReadingConfiguration().setReadingInterval(ReadingIntervalType.valueOf(orig.getData().getDeliverySite().getCurrentMeter().getReadingConfiguration().getReadingInterval().toString()));
                destRegister.getReadingConfiguration().setReadingMethod(ReadingMethodType.valueOf(orig.getData().getDeliverySite().getCurrentMeter().getReadingConfiguration().getReadingMethod().toString()));
                destRegister.getReadingConfiguration().setSettlementMethod(SettlementMethodType.valueOf(orig.getData().getDeliverySite().getCurrentMeter().getReadingConfiguration().getSettlementMethod().toString()));

                // Reading type and category are left out of the copy; the category is converted
                // below by name and the reading type is not set at all.
                if (origRegister.getMeterReading() != null) {
                    BeanUtil.copyProperties(
                            destRegister.getMeterReading(),
                            origRegister.getMeterReading(),
                            new String[]{
                                "readingType","readingCategory"
                            },
                            true);
                    destRegister.getMeterReading().setReadingCategory(ReadingCategoryType.valueOf(origRegister.getMeterReading().getReadingCategory().toString()));
                }
                destRegisterList.addRegister(destRegister);
            }
            // The list replaces anything on dest's current meter; registerConfigurationList was
            // excluded from the meter copy in populateCurrentMeter.
            dest.getData().getDeliverySite().getCurrentMeter().setRegisterConfigurationList(destRegisterList);
        }
    }

    /**
     * The clock is copied as a whole with no exclusions and only when the source delivery site has
     * one.
     */
    private void populateCurrentClock(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null
                && orig.getData().getDeliverySite().getCurrentClock() != null) {
            dest.getData().getDeliverySite().setCurrentClock(new CurrentClock());
            BeanUtil.copyProperties(
                    dest.getData().getDeliverySite().getCurrentClock(),
                    orig.getData().getDeliverySite().getCurrentClock());
        }
    }

    /**
     * The premises type is converted by name before the copy; it and the three nested parts are
     * excluded from the copy because they are set here or by the address and servis steps.
     */
    private void populateDeliverySiteConfiguration(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null
                && orig.getData().getDeliverySite().getCurrentInstallationConfiguration() != null) {
            dest.getData().getDeliverySite().setCurrentInstallationConfiguration(new CurrentInstallationConfiguration());
            if (orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getPremisesType() != null) {
                dest.getData().getDeliverySite().getCurrentInstallationConfiguration().setPremisesType(
                        PremisesType.valueOf(orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getPremisesType().toString()));
            }
            BeanUtil.copyProperties(
                    dest.getData().getDeliverySite().getCurrentInstallationConfiguration(),
                    orig.getData().getDeliverySite().getCurrentInstallationConfiguration(), new String[]{"premisesType","deliverySiteAddress","meterAddress","servis"},
                    true);
        }
    }

    /**
     * Mirror of populateDeliverySiteConfiguration for the new configuration; the address and
     * servis parts are filled later by their own steps.
     */
    private void populateNewDeliverySiteConfiguration(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null
                && orig.getData().getDeliverySite().getNewInstallationConfiguration() != null) {
            dest.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
            if (orig.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType() != null) {
                dest.getData().getDeliverySite().getNewInstallationConfiguration().setPremisesType(
                        PremisesType.valueOf(orig.getData().getDeliverySite().getNewInstallationConfiguration().getPremisesType().toString()));
            }
            BeanUtil.copyProperties(
                    dest.getData().getDeliverySite().getNewInstallationConfiguration(),
                    orig.getData().getDeliverySite().getNewInstallationConfiguration(),
                    new String[]{
                        "premisesType",
                        "deliverySiteAddress",
                        "meterAddress",
                        "servis"
                    },
                    true);
        }
    }

    /**
     * The register list is excluded so that populateNewRegister can rebuild it with converted
     * reading settings.
     */
    private void populateNewMeter(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getNewMeter() != null) {
            dest.getData().getDeliverySite().setNewMeter(new NewMeter());
            BeanUtil.copyProperties(
                    dest.getData().getDeliverySite().getNewMeter(),
                    orig.getData().getDeliverySite().getNewMeter(),
                    new String[]{
                        "registerConfigurationList"
                    },
                    true);
        }
    }

    /**
     * Rebuilds the new meter's register list, resolving each of the four reading settings from the
     * new meter's reading configuration first and from the current meter's new reading
     * configuration second.
     */
    private void populateNewRegister(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        // Nya register fylls inte i för överordnade ärendetyper 161 och 162
        if ((162 == orig.getData().getParentTaskTypeId()) || 161 == orig.getData().getParentTaskTypeId()) {
            return;
        }
        if (orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getNewMeter() != null) {
            String newValue = null;
            RegisterConfigurationList origRegisterList = orig.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList();
            com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RegisterConfigurationList destRegisterList = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RegisterConfigurationList();
            // When the source new meter has no register list, no list is set and dest's new meter
            // keeps whatever populateNewMeter left.
            if (null != origRegisterList) {
                for (int i = 0; i < origRegisterList.getRegisterCount(); i++) {
                    Register destRegister = new Register();
                    destRegister.setReadingConfiguration(new ReadingConfiguration());
                    destRegister.setMeterReading(new MeterReading());

                    com.lannezo.wms.integration.messagehandler.data.general.workorder.Register origRegister = orig.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList().getRegister(i);
                    BeanUtil.copyProperties(
                            destRegister,
                            origRegister,
                            new String[]{"readingConfiguration", "meterReading"},
                            true);

                    // Resolution for one setting: use the new meter's reading configuration when
                    // it exists; otherwise fall back to the current meter's new reading
                    // configuration. Example: new meter without a reading configuration and
                    // current meter carrying one gives the current meter's value. The same pattern
                    // repeats for the other three settings, reusing newValue.
                    newValue = orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration() != null ? orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration().getMeasureMethod().toString() : null;
                    if (newValue == null && orig.getData().getDeliverySite().getCurrentMeter() != null && orig.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration() != null) {
                        newValue = orig.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration().getMeasureMethod().toString();
                    }
                    // When neither source has a reading configuration, the setting stays unset on
                    // the register instead of failing.
                    if (newValue != null) {
                        destRegister.getReadingConfiguration().setMeasureMethod(MeasureMethodType.valueOf(newValue != null ? newValue : orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration().getMeasureMethod().toString()));
                    }
                    newValue = orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration() != null ? orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration().getReadingInterval().toString() : null;
                    if (newValue == null && orig.getData().getDeliverySite().getCurrentMeter() != null && orig.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration() != null) {
                        newValue = orig.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration().getReadingInterval().toString();
                    }
                    if (newValue != null) {
                        destRegister.getReadingConfiguration().setReadingInterval(ReadingIntervalType.valueOf(newValue != null ? newValue : orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration().getReadingInterval().toString()));
                    }
                    newValue = orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration() != null ? orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration().getReadingMethod().toString() : null;
                    if (newValue == null && orig.getData().getDeliverySite().getCurrentMeter() != null && orig.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration() != null) {
                        newValue = orig.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration().getReadingMethod().toString();
                    }
                    if (newValue != null) {
                        destRegister.getReadingConfiguration().setReadingMethod(ReadingMethodType.valueOf(newValue != null ? newValue : orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration().getReadingMethod().toString()));
                    }
                    newValue = orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration() != null ? orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration().getSettlementMethod().toString() : null;
                    if (newValue == null && orig.getData().getDeliverySite().getCurrentMeter() != null && orig.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration() != null) {
                        newValue = orig.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration().getSettlementMethod().toString();
                    }
                    if (newValue != null) {
                        destRegister.getReadingConfiguration().setSettlementMethod(SettlementMethodType.valueOf(newValue != null ? newValue : orig.getData().getDeliverySite().getNewMeter().getReadingConfiguration().getSettlementMethod().toString()));
                    }

                    if (origRegister.getMeterReading() != null) {
                        BeanUtil.copyProperties(
                                destRegister.getMeterReading(),
                                origRegister.getMeterReading(),
                                new String[]{"readingType", "readingCategory"},
                                true);
                        // Unlike populateCurrentRegister, the category is converted only when it
                        // is present and not blank, so a register without one keeps the category
                        // unset.
                        if ((origRegister.getMeterReading().getReadingCategory() != null) && (!StringUtil.isBlank(origRegister.getMeterReading().getReadingCategory().toString()))) {
                            destRegister.getMeterReading().setReadingCategory(ReadingCategoryType.valueOf(origRegister.getMeterReading().getReadingCategory().toString()));
                        }
                    }
                    destRegisterList.addRegister(destRegister);
                }
                // The list is assigned after the loop, so a source list with zero registers still
                // yields an empty list on dest.
                dest.getData().getDeliverySite().getNewMeter().setRegisterConfigurationList(destRegisterList);
            }
        }
    }

    /**
     * Mirror of populateCurrentClock for the new clock.
     */
    private void populateNewClock(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getNewClock() != null) {
            dest.getData().getDeliverySite().setNewClock(new NewClock());
            BeanUtil.copyProperties(
                    dest.getData().getDeliverySite().getNewClock(),
                    orig.getData().getDeliverySite().getNewClock());
        }
    }

    /**
     * A Customer is always attached, so dest has an empty customer even when the source has none.
     */
    private void populateCustomer(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        dest.getData().setCustomer(new Customer());
        if (orig.getData().getCustomer() != null) {
            BeanUtil.copyProperties(dest.getData().getCustomer(), orig.getData().getCustomer(),
                    new String[]{"address", "alternativeAddress"}, true);
            // The address is created and copied whenever the source has a customer, while the
            // alternative address is added only when the source has one.
            dest.getData().getCustomer().setAddress(new Address());
            BeanUtil.copyProperties(dest.getData().getCustomer().getAddress(), orig.getData().getCustomer().getAddress(), true);

            if (orig.getData().getCustomer().getAlternativeAddress() != null) {
                dest.getData().getCustomer().setAlternativeAddress(new AlternativeAddress());
                BeanUtil.copyProperties(dest.getData().getCustomer().getAlternativeAddress(), orig.getData().getCustomer().getAlternativeAddress(), true);
            }
        }
    }

    /**
     * The performer unit is copied as a whole and only when present.
     */
    private void populatePerformerUnit(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getPerformerUnit() != null) {
            dest.getData().setPerformerUnit(new PerformerUnit());
            BeanUtil.copyProperties(dest.getData().getPerformerUnit(), orig.getData().getPerformerUnit());
        }
    }

    /**
     * Copies timestamps in source order, filtering by timestamp type and by whether the source
     * delivery site has a current meter.
     */
    private void populateTimestampList(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        boolean isAmmInstallation = (orig.getData().getDeliverySite() != null) ? AmmUtil.isAmmInstallation(orig.getData().getDeliverySite().getAmmStatus()) : false;

        TimestampList timestampList = orig.getData().getTimestampList();
        dest.getData().setTimestampList(new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TimestampList());
        // The source timestamp list must be present; an empty list simply leaves dest with an
        // empty TimestampList.
        for (int i = 0; i < timestampList.getTimestampInfoCount(); i++) {
            TimestampInfo destTimestamp = new TimestampInfo();
            com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo origTimestamp = orig.getData().getTimestampList().getTimestampInfo(i);

            /*
            * Tidsstämplar av typ 225, 202 och 210 tas bara med
            * när det finns en nuvarande mätare.
            */
            if ((orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getCurrentMeter() != null)
                    || (!String.valueOf(origTimestamp.getTimestampTypeId()).equals("225") && !String.valueOf(origTimestamp.getTimestampTypeId()).equals("202") && !String.valueOf(origTimestamp.getTimestampTypeId()).equals("210"))) {

                // Example: with no current meter, a timestamp of type 202 is skipped and one of
                // any other type is copied. The type is compared as a string via String.valueOf,
                // so the check works whatever type the id getter returns.
                BeanUtil.copyProperties(destTimestamp, origTimestamp);
                dest.getData().getTimestampList().addTimestampInfo(destTimestamp);
            }
        }
    }

    /**
     * Unlike populateCustomer, nothing is created when the orderer is missing, and each address is
     * created only when the source has it.
     */
    private void populateOrderer(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getOrderer() != null) {
            dest.getData().setOrderer(new Orderer());
            BeanUtil.copyProperties(dest.getData().getOrderer(), orig.getData().getOrderer(),
                    new String[]{"address", "alternativeAddress"}, true);
            if (orig.getData().getOrderer().getAddress() != null) {
                dest.getData().getOrderer().setAddress(new Address());
                BeanUtil.copyProperties(dest.getData().getOrderer().getAddress(), orig.getData().getOrderer().getAddress(), true);
            }
            if (orig.getData().getOrderer().getAlternativeAddress() != null) {
                dest.getData().getOrderer().setAlternativeAddress(new AlternativeAddress());
                BeanUtil.copyProperties(dest.getData().getOrderer().getAlternativeAddress(), orig.getData().getOrderer().getAlternativeAddress(), true);
            }
        }
    }

    /**
     * The electrician information is copied as a whole into dest's ElectricianInformation, only
     * when the source has it.
     */
    private void populateInstaller(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getElectricianInformation() != null) {
            dest.getData().setElectricianInformation(new ElectricianInformation());
            BeanUtil.copyProperties(dest.getData().getElectricianInformation(), orig.getData().getElectricianInformation(), true);
        }
    }

    /**
     * Each general document is copied into a new mwm Document in enumeration order; dest gets a
     * document list only when the source has one.
     */
    private void populateDocuments(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws Exception {
        if (orig.getData().getDocumentList() != null) {
            dest.getData().setDocumentList(new DocumentList());
            for (Enumeration enumeration = orig.getData().getDocumentList().enumerateDocument(); enumeration.hasMoreElements();) {
                Document origDoc = (Document) enumeration.nextElement();
                com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Document newDoc = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Document();
                BeanUtil.copyProperties(newDoc, origDoc);
                dest.getData().getDocumentList().addDocument(newDoc);
            }
        }
    }
}
