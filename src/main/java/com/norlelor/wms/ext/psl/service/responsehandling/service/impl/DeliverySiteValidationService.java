/*
 * Validates the reference-data fields of a ServiceDeliveryPoint against code lists. A static map,
 * keyed by the string constants below, holds one validator per field. The constructor fills the
 * map only while it is empty, so every instance shares the validators built first. validate looks
 * up each present field in that map and passes its value as a string, and the first validator to
 * throw stops the rest. Last, the connection point, if any, goes to a ServisValidationService that
 * this instance owns.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.lannezo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class DeliverySiteValidationService implements ValidationService<ServiceDeliveryPoint> {

    /**
     * Static and shared by all instances; the raw Validator type lets entries of different generic
     * types fit one map, and every value passed in is a String.
     */
    private static Map<String, Validator> validators = new HashMap<>();
    /**
     * Created per instance; its constructor fills ServisValidationService's own separate static
     * map.
     */
    private ValidationService<ConnectionPoint> servisValidationService;

    /**
     * These are the map keys. Only each constant's string value matters, and it must equal the key
     * used in initValidators, because validate calls validate on whatever get returns, and a key
     * with no entry gives null there and a NullPointerException.
     */
    private static final String SCB_CODE = "SCB_CODE";
    private static final String NETWORK = "NETWORK";
    private static final String MEASURE_METHOD = "MEASURE_METHOD";
    private static final String SETTLEMENT_METHOD = "SETTLEMENT_METHOD";
    private static final String READING_METHOD = "READING_METHOD";
    private static final String HOUSE_TYPE = "HOUSE_TYPE";
    private static final String VOLTAGE = "VOLTAGE";
    private static final String FUSE = "FUSE";
    private static final String READING_INTERVAL = "READING_INTERVAL";
    private static final String CATEGORY_CODE = "CATEGORY_CODE";
    private static final String CONCESSION_AREA = "CONCESSION_AREA";
    private static final String WORK_DISTRICT = "WORK_DISTRICT";
    private static final String READING_AREA = "READING_AREA";
    private static final String CATEGORY_LEVEL = "CATEGORY_LEVEL";
    private static final String PHASE_NO = "PHASE_NO";
    private static final String THREAD = "THREAD";
    private static final String INSTALLATION_TYPE = "INSTALLATION_TYPE";
    private static final String INSTALLATION_SUB_TYPE = "INSTALLATION_SUB_TYPE";
    private static final String METER_PLACEMENT = "METER_PLACEMENT";
    private static final String DISTRICT = "DISTRICT_VALUE_TYPE";
    private static final String SNI_CODE = "SNI_CODE";
    private static final String FUSE_CLASS = "FUSE_CLASS_VALUE_TYPE";
    private static final String DELIVERY_SITE_TYPE = "DELIVERY_SITE_TYPE";

    public DeliverySiteValidationService() {
        servisValidationService = new ServisValidationService();

        // Because of the emptiness check, later constructions reuse the existing entries instead
        // of building new validators. Validators that read a cache in their constructor, such as
        // FuseClassValidator, therefore read it only when the map is first filled.
        if (validators.isEmpty()) {
            initValidators();
        }
    }

    /**
     * Most fields are checked by id against a named list-box cache list; voltage, fuse class and
     * delivery site type use their own validator classes. Each put replaces any entry already
     * under its key.
     */
    private void initValidators() {
        validators.put(SCB_CODE, new SimpleListBoxCacheManagerValidator("SCB_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(NETWORK, new SimpleListBoxCacheManagerValidator("INSTALLATION_NETWORK_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(MEASURE_METHOD, new SimpleListBoxCacheManagerValidator("MEAS_METHOD_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(SETTLEMENT_METHOD, new SimpleListBoxCacheManagerValidator("MEAS_SETTLE_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(READING_METHOD, new SimpleListBoxCacheManagerValidator("READINGMETHOD_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(HOUSE_TYPE, new SimpleListBoxCacheManagerValidator("INST_HOUSE_TYPE_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(VOLTAGE, new VoltageValidator());
        validators.put(FUSE, new SimpleListBoxCacheManagerValidator("FUSE_LIST_ALL", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(READING_INTERVAL, new SimpleListBoxCacheManagerValidator("INSTALLATION_READING_INTERVAL_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(CATEGORY_CODE, new SimpleListBoxCacheManagerValidator("CATEGORY_CODE_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(CONCESSION_AREA, new SimpleListBoxCacheManagerValidator("INSTALLATION_CONC_AREA_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(WORK_DISTRICT, new SimpleListBoxCacheManagerValidator("INSTALLATION_WORK_DISTRICT_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(READING_AREA, new SimpleListBoxCacheManagerValidator("INSTALLATION_READING_AREA_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(CATEGORY_LEVEL, new SimpleListBoxCacheManagerValidator("INST_CATEGORY_LEVEL_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(PHASE_NO, new SimpleListBoxCacheManagerValidator("PHASE_NO_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(THREAD, new SimpleListBoxCacheManagerValidator("THREAD_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(INSTALLATION_TYPE, new SimpleListBoxCacheManagerValidator("INSTALLATION_TYPE_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(INSTALLATION_SUB_TYPE, new SimpleListBoxCacheManagerValidator("INSTALLATION_SUB_TYPE_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(METER_PLACEMENT, new SimpleListBoxCacheManagerValidator("METER_PLACEMENT_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(DISTRICT, new SimpleListBoxCacheManagerValidator("INSTALLATION_DISTRICT_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(SNI_CODE, new SimpleListBoxCacheManagerValidator("SNI_LIST", SimpleListBoxCacheManagerValidator.ValidationType.BY_ID));
        validators.put(FUSE_CLASS, new FuseClassValidator());
        validators.put(DELIVERY_SITE_TYPE, new DeliverySiteTypeValidator());
    }

    @Override
    public void validate(ServiceDeliveryPoint deliverySite) throws Exception {
        // A null site passes with nothing checked.
        if (deliverySite == null)
            return;

        // Each field is checked only when present: string fields must be non-blank and the others
        // non-null. An absent value therefore never fails; only a value the list does not know
        // fails.
        if (!StringUtil.isBlank(deliverySite.getDeliverySiteType())) {
            // Delivery site type is checked first, so a value such as "WATER" throws here before
            // any later field is looked at.
            validators.get(DELIVERY_SITE_TYPE).validate(deliverySite.getDeliverySiteType());
        }
        if (!StringUtil.isBlank(deliverySite.getScbCode())) {
            validators.get(SCB_CODE).validate(deliverySite.getScbCode());
        }

        // The grid area is checked against the installation network list.
        if (!StringUtil.isBlank(deliverySite.getGridArea())) {
            validators.get(NETWORK).validate(deliverySite.getGridArea());
        }

        if (!StringUtil.isBlank(deliverySite.getReadingMethod())) {
            validators.get(READING_METHOD).validate(deliverySite.getReadingMethod());
        }

        // Non-string fields are turned into text with toString before lookup, so a premises type
        // id of 3 is checked as the text "3".
        if (deliverySite.getPremisesTypeId() != null) {
            validators.get(HOUSE_TYPE).validate(deliverySite.getPremisesTypeId().toString());
        }

        if (!StringUtil.isBlank(deliverySite.getVoltage())) {
            validators.get(VOLTAGE).validate(deliverySite.getVoltage());
        }

        if (deliverySite.getFuse() != null) {
            validators.get(FUSE).validate(deliverySite.getFuse().toString());
        }

        if (!StringUtil.isBlank(deliverySite.getReadingInterval())) {
            validators.get(READING_INTERVAL).validate(deliverySite.getReadingInterval());
        }

        if (!StringUtil.isBlank(deliverySite.getCategoryCode())) {
            validators.get(CATEGORY_CODE).validate(deliverySite.getCategoryCode());
        }

        // The concession number is checked against the concession area list.
        if (!StringUtil.isBlank(deliverySite.getConsessionNo())) {
            validators.get(CONCESSION_AREA).validate(deliverySite.getConsessionNo());
        }

        if (!StringUtil.isBlank(deliverySite.getWorkDistrict())) {
            validators.get(WORK_DISTRICT).validate(deliverySite.getWorkDistrict());
        }

        if (!StringUtil.isBlank(deliverySite.getReadingArea())) {
            validators.get(READING_AREA).validate(deliverySite.getReadingArea());
        }

        if (deliverySite.getCategoryLevel() != null) {
            validators.get(CATEGORY_LEVEL).validate(deliverySite.getCategoryLevel().toString());
        }

        if (!StringUtil.isBlank(deliverySite.getPhaseNo())) {
            validators.get(PHASE_NO).validate(deliverySite.getPhaseNo());
        }

        if (!StringUtil.isBlank(deliverySite.getThread())) {
            validators.get(THREAD).validate(deliverySite.getThread());
        }

        // Site type and sub site type are checked each on its own; nothing here requires the sub
        // type to belong to the type.
        if (!StringUtil.isBlank(deliverySite.getSiteType())) {
            validators.get(INSTALLATION_TYPE).validate(deliverySite.getSiteType());
        }

        if (!StringUtil.isBlank(deliverySite.getSubSiteType())) {
            validators.get(INSTALLATION_SUB_TYPE).validate(deliverySite.getSubSiteType());
        }

        if (!StringUtil.isBlank(deliverySite.getMeterPlacement())) {
            validators.get(METER_PLACEMENT).validate(deliverySite.getMeterPlacement());
        }

        if (!StringUtil.isBlank(deliverySite.getDistrict())) {
            validators.get(DISTRICT).validate(deliverySite.getDistrict());
        }

        if (!StringUtil.isBlank(deliverySite.getSniCode())) {
            validators.get(SNI_CODE).validate(deliverySite.getSniCode());
        }

        // Fuse class is matched by name, ignoring case, through FuseClassValidator, not by id.
        if (!StringUtil.isBlank(deliverySite.getFuseClass())) {
            validators.get(FUSE_CLASS).validate(deliverySite.getFuseClass());
        }

        // The connection point is validated last, so its errors appear only once every delivery
        // site field has passed.
        if (deliverySite.getConnectionPoint() != null) {
            servisValidationService.validate(deliverySite.getConnectionPoint());
        }
    }
}
