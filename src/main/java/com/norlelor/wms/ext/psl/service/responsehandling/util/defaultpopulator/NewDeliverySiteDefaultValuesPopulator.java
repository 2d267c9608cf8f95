/*
 * Fills blank fields of a new electricity delivery site with defaults, in place, and returns the
 * same object. Plain string and flag fields take DefaultValueConfig values. The category level is
 * chosen by comparing the site's voltage with the installation's high-voltage threshold. The meter
 * board is fetched through a remote service keyed by the connection point number. County and
 * parish are then derived from the address's municipality through LocationListsUtil, with config
 * defaults as the fallback.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.ServisMeterBoardServiceRemote;
import com.norlelor.wms.ext.psl.service.core.converter.util.LocationListsUtil;
import com.norlelor.wms.ext.psl.service.responsehandling.config.DefaultValueConfig;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;

import se.melritix.kss.ejb.service.installation.CompositeMunicipalityVO;
import se.melritix.kss.ejb.service.installation.CompositeParishVO;

public class NewDeliverySiteDefaultValuesPopulator implements DefaultValuesPopulator<ElectricityServiceDeliveryPoint> {

    /**
     * Shared by all instances; the constructor fills it from the ServiceLocator, so it is set
     * before any instance can call populateDefaultValues.
     */
    private static ServisMeterBoardServiceRemote servisMeterBoardService=null;

    /**
     * Only the first construction performs the lookup; later instances find the static field
     * already set and reuse it.
     */
    public NewDeliverySiteDefaultValuesPopulator() {
        if(servisMeterBoardService == null) {
            servisMeterBoardService = ServiceLocator.getService(ServisMeterBoardServiceRemote.class);
        }
    }
    /*
     * Populate all blank values for delivery site
     */
    @Override
    public ElectricityServiceDeliveryPoint populateDefaultValues(ElectricityServiceDeliveryPoint object) throws Exception {

        // A null site is returned as null without any lookups.
        if(object == null) {
            return null;
        }
        //Pre-populate all default values here.
        if(StringUtil.isBlank(object.getReadingArea())) {
            object.setReadingArea(DefaultValueConfig.READING_AREA.getValue());
        }
        if(StringUtil.isBlank(object.getConsessionNo())) {
            object.setConsessionNo(DefaultValueConfig.CONCESSION_CODE.getValue());
        }
        if(StringUtil.isBlank(object.getCategoryCode())) {
            object.setCategoryCode(DefaultValueConfig.CATEGORY_CODE.getValue());
        }
        if(StringUtil.isBlank(object.getDistrict())) {
            object.setDistrict(DefaultValueConfig.DISTRICT.getValue());
        }
        // A level of 0 is treated like a missing level. Example: voltage "20" with a threshold of
        // "10" selects CATEGORY_LEVEL_HIGH_VOLTAGE, while a blank voltage or one equal to the
        // threshold selects CATEGORY_LEVEL. A non-numeric voltage, threshold or configured level
        // throws NumberFormatException out of this method.
        if(object.getCategoryLevel() == null || object.getCategoryLevel()==0) {
            if(!StringUtil.isBlank(object.getVoltage()) && Double.parseDouble(object.getVoltage()) > Double.parseDouble(WMSConfig.getInstallationProperty().getHighVoltage())) {
                object.setCategoryLevel(Integer.parseInt(DefaultValueConfig.CATEGORY_LEVEL_HIGH_VOLTAGE.getValue()));
            } else {
                object.setCategoryLevel(Integer.parseInt(DefaultValueConfig.CATEGORY_LEVEL.getValue()));
            }
        }
        if(StringUtil.isBlank(object.getScbCode())) {
            object.setScbCode(DefaultValueConfig.SCB_CODE.getValue());
        }
        if(StringUtil.isBlank(object.getReadingMethod())) {
            object.setReadingMethod(DefaultValueConfig.READING_METHOD.getValue());
        }
        // Boolean.valueOf gives true only for the text "true", ignoring case; any other configured
        // text yields false.
        if(object.isSelfReading() == null) {
            object.setSelfReading(Boolean.valueOf(DefaultValueConfig.SELF_READING.getValue()));
        }
        // The board is looked up only when none is set and a non-blank connection point number
        // exists; the remote result is stored as returned.
        if(StringUtil.isBlank(object.getMeterBoard()) && object.getConnectionPoint() != null &&
                !StringUtil.isBlank(object.getConnectionPoint().getConnectionPointNumber())) {
            object.setMeterBoard(servisMeterBoardService.getMeterBoard(object.getConnectionPoint().getConnectionPointNumber()));
        }
        
        // Runs after all other fields are settled and touches only the address.
        populateAddress(object);
        return object;
    }
    /**
     * Makes sure the site's address has a county and a parish, creating the address if it is
     * missing. The municipality and parish lookups run first, so both fallbacks below can use
     * them. With no address, neither lookup runs and both fields get their config defaults.
     */
    private void populateAddress(ServiceDeliveryPoint deliverySite){

        CompositeParishVO parish = null;
        CompositeMunicipalityVO municipality=null;
        if(deliverySite.getAddress() != null){
            municipality = LocationListsUtil.getMunicipality(deliverySite.getAddress().getMunicipality());
            if(municipality != null){
                // The parish is looked up by the municipality's county and municipality codes, so
                // it can be found only when the municipality lookup succeeded.
                parish = LocationListsUtil.getParishForMunicipality(municipality.getCounty(),municipality.getMunicipality());
            }

        }
        // The county name is derived from the municipality's county code first. If that leaves it
        // blank, because no municipality was found or the name lookup gave nothing, the configured
        // COUNTY default is used.
        if(deliverySite.getAddress() == null || StringUtil.isBlank(deliverySite.getAddress().getCounty()) ){
            if(deliverySite.getAddress() == null){
                deliverySite.setAddress(new Address());
            }
            if(municipality != null){
                deliverySite.getAddress().setCounty(LocationListsUtil.getCountyName(municipality.getCounty()));
            }
            if(StringUtil.isBlank(deliverySite.getAddress().getCounty())){
                deliverySite.getAddress().setCounty(DefaultValueConfig.COUNTY.getValue());
            }
        }
        // The parish follows the same order: the looked-up parish name, then the configured PARISH
        // default when still blank.
        if(deliverySite.getAddress() == null || StringUtil.isBlank(deliverySite.getAddress().getParish())){
            if(deliverySite.getAddress() == null){
                deliverySite.setAddress(new Address());
            }
            if(parish != null){
                deliverySite.getAddress().setParish(parish.getParishName());
            }
            if(StringUtil.isBlank(deliverySite.getAddress().getParish())){
                deliverySite.getAddress().setParish(DefaultValueConfig.PARISH.getValue());
            }
        }
    }
}
