/*
 * Converts an installation change case into an extended errand. It copies the case header fields
 * first. It then turns the installation info into an electricity delivery point and stores it in
 * the errand's change data. Each "ORIGINAL" meter is built with its registers and end readings and
 * hung on that delivery point, so meters reach the errand only through the point. Only this
 * direction is supported.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ChangeableElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.util.CounterUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.List;

public class InstallationChangeCaseToErrandConverter extends ConverterBase<InstallationChangeCase, ExtendedErrand> {

    /**
     * Helper converters owned by each instance: meters, registers and readings go through convert,
     * while dsConverter is used in reverse, through convertBack, to build the delivery point.
     */
    CaseMeterInfoDataToMeterConverter cmidConverter = new CaseMeterInfoDataToMeterConverter();
    CaseCounterInfoDataToCounterConverter ccidConverter = new CaseCounterInfoDataToCounterConverter();
    CaseMeterReadingInfoDataToMeterValueConverter cmridConverter = new CaseMeterReadingInfoDataToMeterValueConverter();
    DeliverySiteToInstallationBeanDataConverter dsConverter = new DeliverySiteToInstallationBeanDataConverter();

    @Override
    public ExtendedErrand convert(InstallationChangeCase sourceCase) throws ApplicationException {
        // The errand is created before the null check, but a null case still returns null rather
        // than an empty errand.
        ExtendedErrand iccErrand = new ExtendedErrand();
        if (sourceCase == null) {
            return null;
        }
        
        if(!StringUtil.isBlank(sourceCase.getCaseId())){
            // Blank ids leave the field unset, while a non-numeric id makes Long.valueOf throw
            // NumberFormatException; the same holds for the other numeric fields below.
            iccErrand.setId(Long.valueOf(sourceCase.getCaseId()));
        }
        
        if(sourceCase.getCaseDateTime() != null){
            iccErrand.setErrandDate(sourceCase.getCaseDateTime());
        }
        
        if(!StringUtil.isBlank(sourceCase.getPerformerUnitId())){
            iccErrand.setPerformerUnitId(Long.valueOf(sourceCase.getPerformerUnitId()));
        }
        
        // Unlike the other fields there is no blank check, so the case type id must be a numeric
        // string, and null or blank makes Integer.valueOf throw NumberFormatException.
        iccErrand.setErrandTypeId(Integer.valueOf(sourceCase.getCaseTypeId()));
        
        if(!StringUtil.isBlank(sourceCase.getMainCaseId())){
            iccErrand.setParentId(Long.valueOf(sourceCase.getMainCaseId()));
        }
        
        iccErrand.setErrandInformation(sourceCase.getCaseInfo());
        
        if(!StringUtil.isBlank(sourceCase.getStatusId())){
            iccErrand.setStatus(sourceCase.getStatusId());
        }
        
        if(!StringUtil.isBlank(sourceCase.getRegionId())){
            iccErrand.setRegionId(Integer.valueOf(sourceCase.getRegionId()));
        }
        
        if(!StringUtil.isBlank(sourceCase.getDistrictId())){
            iccErrand.setDistrictId(Integer.valueOf(sourceCase.getDistrictId()));
        }
        
        if(!StringUtil.isBlank(sourceCase.getCaseReasonId())){
            iccErrand.setReason(sourceCase.getCaseReasonId());
        }
        
        if(!StringUtil.isBlank(sourceCase.getExtWorkOrderRefNumber())){
            iccErrand.setExternalErrandId(sourceCase.getExtWorkOrderRefNumber());
        }
        
        // Delivery site
        ServiceDeliveryPoint<ElectricityMeter> delSiteInfo = null;
        if(sourceCase.getInstallationInfo() != null) {
            // The result is cast to ElectricityServiceDeliveryPoint on the next line, so this
            // relies on convertBack returning that subtype; the same object is then shared by
            // every converted meter.
            delSiteInfo = dsConverter.convertBack(sourceCase.getInstallationInfo());
            iccErrand.getChangeDataList(ElectricityServiceDeliveryPoint.class).add((ElectricityServiceDeliveryPoint) delSiteInfo);
        }
        
        // original meter
        List<CaseMeterInfoData> originalMeters = sourceCase.getCaseMeterList("ORIGINAL");
        for(CaseMeterInfoData caseMeter : originalMeters) {
            // The meter is fetched again from the case by kind and meter number rather than
            // converted from the loop element directly.
            ChangeableElectricityMeter convertedMeter = cmidConverter.convert(sourceCase.getCaseMeter("ORIGINAL", caseMeter.getMeterno()));
            // This stays null when the case has no installation info.
            convertedMeter.setServiceDeliveryPoint(delSiteInfo);
            
            List<CaseCounterInfoData> caseCounters = sourceCase.getCaseCountersForCaseMeter("ORIGINAL", caseMeter.getMeterno());
            for (CaseCounterInfoData caseCounter : caseCounters) {
                Register convertedCounter = ccidConverter.convert(caseCounter);
                // use the case date as annual consumption start date of the counter
                convertedCounter.setAnnualConsumptionFromDate(DateUtil.parseSimpleDate(sourceCase.getCaseDate()));
                
                // checking metering unit/function id & capacity info from parent 'meter' 
                if(StringUtil.isBlank(convertedCounter.getMeteringUnit()) 
                        && !StringUtil.isBlank(convertedMeter.getMeterFunctionId()) 
                        && convertedCounter.getCounterNumber() != null ){
                    // The unit is filled only when the register lacks one, the meter has a
                    // function id and the register has a counter number; CounterUtil resolves the
                    // unit from the function id and the counter number as text.
                    convertedCounter.setMeteringUnit(CounterUtil.getUnitCodeByFunctionId(convertedMeter.getMeterFunctionId(), String.valueOf(convertedCounter.getCounterNumber())));
                }
                
                // A register without its own capacity (or capacity decimals, below) inherits the
                // parent meter's value, which may itself be null.
                if(convertedCounter.getCapacity() == null){
                    convertedCounter.setCapacity(convertedMeter.getCapacity());
                }
                
                if(convertedCounter.getCapacityDecimal() == null){
                    convertedCounter.setCapacityDecimal(convertedMeter.getCapacityDecimal());
                }
                
                
                //end reading
                CaseMeterReadingInfoData endReading = sourceCase.getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());
                // The end reading is matched by the case counter info id, so each register gets at
                // most one reading here.
                if(endReading != null) {
                    Reading convertedReading = cmridConverter.convert(endReading);
                    convertedCounter.addMeterValue(convertedReading);
                }
                // Register and meter are linked in both directions so either can be navigated from
                // the other.
                convertedCounter.setMeter(convertedMeter);
                convertedMeter.addRegister(convertedCounter);
            }
            
            // delSiteInfo is still null when the case has no installation info, so the meter is
            // then not added to a delivery site.
            if (delSiteInfo != null) {
                delSiteInfo.addMeter(convertedMeter);
            }
        }
        
        return iccErrand;
        
    }

    @Override
    public InstallationChangeCase convertBack(ExtendedErrand source) throws ApplicationException {
        // The reverse direction is not implemented and fails on every call.
        throw new UnsupportedOperationException();
    }
}
