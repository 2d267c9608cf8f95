/*
 * Builds an ElectricityServiceDeliveryPoint from a CaseInstallationInfoData in convertBack,
 * copying fields one by one and turning string-coded values into typed ones. Optional parts such
 * as the installation address, meter address and installation type are copied only when present.
 * Coded strings such as fuse, fuse class, settlement and measure methods, premises type and self
 * reading are converted only when non-blank, so blank input leaves those fields as the new object
 * had them. Fuse class ids are resolved to class codes through the fuse class service obtained
 * from ServiceProvider.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.MeasureMethod;
import com.norlelor.utility.model.SettlementMethod;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.model.converter.DeliverySiteStatusConverter;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;

public class DeliverySiteToCaseInstallationInfoConverter extends ConverterBase<ElectricityServiceDeliveryPoint, CaseInstallationInfoData> {

    public CaseInstallationInfoData convert(ElectricityServiceDeliveryPoint source) throws ApplicationException {
        return null;
    }

    public ElectricityServiceDeliveryPoint convertBack(CaseInstallationInfoData source) throws ApplicationException {
        ElectricityServiceDeliveryPoint deliverySite = new ElectricityServiceDeliveryPoint();

        // The status is passed to the converter even when blank, while the status id below is
        // looked up only for a non-blank status.
        deliverySite.setStatus(DeliverySiteStatusConverter.getDeliverySiteStatus(source.getStatus()));

        if (!StringUtil.isBlank(source.getStatus())) {
            deliverySite.setSiteStatusId(DeliverySiteStatusIdConverter.getDeliverySiteStatusId(source.getStatus()));
        }

        // A new Address is built only when the case has an installation address; otherwise the
        // delivery site's address is left as the new object had it.
        if (source.getInstallationAddress() != null) {
            Address address = new Address();
            deliverySite.setAddress(address);
            address.setStreet(source.getInstallationAddress().getStreet());
            address.setStreetNo(source.getInstallationAddress().getStreetno());
            address.setApartmentNo(source.getInstallationAddress().getApartmentno());
            address.setStairs(source.getInstallationAddress().getStairs());
            address.setEntrance(source.getInstallationAddress().getEntrance());
            address.setStreetLetter(source.getInstallationAddress().getLetter());
        }

        deliverySite.setMeterBoard(source.getMeterBoard());

        if (!StringUtil.isBlank(source.getFuse())){
            // The fuse string must be a plain integer, for example "16" becomes 16; a non-numeric
            // value makes parseInt throw NumberFormatException.
            deliverySite.setFuse(Integer.parseInt(source.getFuse()));
        }
        if (!StringUtil.isBlank(source.getFuseClass())) {
            try {
                // Any exception from the lookup, including one from a null result, is reported as
                // an ApplicationException naming the fuse class id.
                FuseClassBeanData fuseClassBeanData = ServiceProvider.getFuseClassService().getFuseClassFromID(source.getFuseClass());
                deliverySite.setFuseClass(fuseClassBeanData.getFclFuseClassCode());
            } catch (Exception e) {
                throw new ApplicationException("Unable to find fuse class for id: " + source.getFuseClass());
            }
        }
        deliverySite.setMeterPlacement(source.getMeterPlacement());

        deliverySite.setReadingInterval(source.getReadingInterval());

        deliverySite.setReadingMethod(source.getReadingMethod());

        if (!StringUtil.isBlank(source.getCalculationMethod())) {
            deliverySite.setSettlementMethod(SettlementMethod.getSettlementMethod(source.getCalculationMethod()));
        }

        if (!StringUtil.isBlank(source.getMeasureMethod())) {
            deliverySite.setMeasureMethod(MeasureMethod.getMeasureMethod(source.getMeasureMethod()));
        }

        deliverySite.setThread(source.getThread());
        // The premises type is stored twice: as the raw string in house type and, when non-blank,
        // as an integer id, for example "3" gives premisesTypeId 3.
        deliverySite.setHouseType(source.getPremisesType());

        if (!StringUtil.isBlank(source.getPremisesType())) {
            deliverySite.setPremisesTypeId(Integer.valueOf(source.getPremisesType()));
        }
        deliverySite.setCategoryCode(source.getCategoryCode());

        if (!StringUtil.isBlank(source.getSelfReading())) {
            // Only the exact string "Y" gives true; any other non-blank value gives false, and a
            // blank value leaves self reading unset.
            deliverySite.setSelfReading("Y".equals(source.getSelfReading()));
        }

        deliverySite.setKeyNo(source.getKeyNumber());

        deliverySite.setPhaseNo(source.getPhaseno());

        if (source.getMeterAddress() != null) {
            deliverySite.setMeterEntrance(source.getMeterAddress().getEntrance());
            deliverySite.setMeterStairs(source.getMeterAddress().getStairs());
            deliverySite.setMeterLetter(source.getMeterAddress().getLetter());
            deliverySite.setMeterStreetNo(source.getMeterAddress().getStreetno());
            deliverySite.setMeterStreet(source.getMeterAddress().getStreet());
        }
        deliverySite.setConnectedPower(source.getConnectionPower());
        if (source.getInstallationType() != null) {
            deliverySite.setDeliverySiteType(source.getInstallationType().getInstallationType());
            deliverySite.setSubSiteType(source.getInstallationType().getInstallationSubType());
        }

        return deliverySite;
    }
}
