/*
 * Checks that a string value appears in one cached list-box list, matching either each entry's id
 * or its name. The constructor looks up the list in ListBoxCacheManager by its cache key once. It
 * also takes a readable label for error messages from a static map that every instance shares and
 * that the first construction fills. validate scans the stored list and returns on the first
 * match. Nil values pass without a scan, and a miss throws a ValidationException naming the value
 * and the label.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.psl.model.nil.NilData;
import com.lannezo.util.ListBoxBeanData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Implementation of Validator interface checking if a value exists in ListBoxCacheManager cached lists.
 */
public class SimpleListBoxCacheManagerValidator implements Validator<String> {

    /**
     * Readable labels used only in error messages; initMappings ties each one to a cache key.
     */
    public static final String SCB_CODE_VALUE_TYPE = "SCB code";
    public static final String SNI_CODE_VALUE_TYPE = "SNI code";
    public static final String NETWORK_VALUE_TYPE = "network code";
    public static final String MEASUREMENT_METHOD_VALUE_TYPE = "measurement method";
    public static final String SETTLEMENT_METHOD_VALUE_TYPE = "settlement method";
    public static final String READING_METHOD_VALUE_TYPE = "reading method";
    public static final String HOUSE_TYPE_VALUE_TYPE = "house type";
    public static final String FUSE_VALUE_TYPE = "fuse";
    public static final String READING_INTERVAL_VALUE_TYPE = "reading interval";
    public static final String CATEGORY_CODE_VALUE_TYPE = "category code";
    public static final String CONCESSION_CODE_VALUE_TYPE = "concession code";
    public static final String WORK_DISTRICT_VALUE_TYPE = "work district";
    public static final String READING_AREA_VALUE_TYPE = "reading area";
    public static final String CATEGORY_LEVEL_VALUE_TYPE = "category level";
    public static final String PHASE_NO_VALUE_TYPE = "phase number";
    public static final String THREAD_VALUE_TYPE = "thread";
    public static final String INSTALLATION_TYPE_VALUE_TYPE = "installation type";
    public static final String INSTALLATION_SUBTYPE_VALUE_TYPE = "installation subtype";
    public static final String METER_PLACEMENT_VALUE_TYPE = "meter placement";
    public static final String DISTRICT_VALUE_TYPE = "district";
    public static final String SERVIS_TYPE = "servis type";



    /**
     * Enum for possible validation types.
     * <li><code>BY_ID</code> - search cached lists by data ID.
     * <li><code>BY_NAME</code> - search cached lists by data name.
     */
    public enum ValidationType {BY_ID, BY_NAME}

    /**
     * Static, so shared by all instances: maps a ListBoxCacheManager key such as "SCB_LIST" to its
     * label, and is filled by the first constructor call that finds it empty.
     */
    private static Map<String, String> valueTypeMapping = new ConcurrentHashMap<String, String>();

    /**
     * Fetched from the cache when the validator is built; validate reads only this field and never
     * goes back to the cache.
     */
    private List<ListBoxBeanData> cachedList;
    /**
     * Taken from valueTypeMapping; null for a cache key with no mapping, in which case the error
     * message ends with "null".
     */
    private String valueType;
    private ValidationType validationType;

    public SimpleListBoxCacheManagerValidator(String listBoxCacheType, ValidationType validationType) {

        // Fill the shared map only while it is empty, so later instances reuse the entries.
        if (valueTypeMapping.isEmpty()) {
            initMappings();
        }

        this.validationType = validationType;

        // Unchecked cast: the cache entry under this key is expected to be a list of
        // ListBoxBeanData.
        cachedList = (List<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject(listBoxCacheType);
        // A key missing from the map gives a null label rather than an error.
        valueType = valueTypeMapping.get(listBoxCacheType);
    }

    /**
     * Registers twenty-one cache keys, each with the label constant shown in its error messages.
     */
    private synchronized void initMappings() {
        valueTypeMapping.put("SCB_LIST", SCB_CODE_VALUE_TYPE);
        valueTypeMapping.put("SNI_LIST", SNI_CODE_VALUE_TYPE);
        valueTypeMapping.put("INSTALLATION_NETWORK_LIST", NETWORK_VALUE_TYPE);
        valueTypeMapping.put("MEAS_METHOD_LIST", MEASUREMENT_METHOD_VALUE_TYPE);
        valueTypeMapping.put("MEAS_SETTLE_LIST", SETTLEMENT_METHOD_VALUE_TYPE);
        valueTypeMapping.put("READINGMETHOD_LIST", READING_METHOD_VALUE_TYPE);
        valueTypeMapping.put("INST_HOUSE_TYPE_LIST", HOUSE_TYPE_VALUE_TYPE);
        valueTypeMapping.put("FUSE_LIST_ALL", FUSE_VALUE_TYPE);
        valueTypeMapping.put("INSTALLATION_READING_INTERVAL_LIST", READING_INTERVAL_VALUE_TYPE);
        valueTypeMapping.put("CATEGORY_CODE_LIST", CATEGORY_CODE_VALUE_TYPE);
        valueTypeMapping.put("INSTALLATION_CONC_AREA_LIST", CONCESSION_CODE_VALUE_TYPE);
        valueTypeMapping.put("INSTALLATION_WORK_DISTRICT_LIST", WORK_DISTRICT_VALUE_TYPE);
        valueTypeMapping.put("INSTALLATION_READING_AREA_LIST", READING_AREA_VALUE_TYPE);
        valueTypeMapping.put("INST_CATEGORY_LEVEL_LIST", CATEGORY_LEVEL_VALUE_TYPE);
        valueTypeMapping.put("PHASE_NO_LIST", PHASE_NO_VALUE_TYPE);
        valueTypeMapping.put("THREAD_LIST", THREAD_VALUE_TYPE);
        valueTypeMapping.put("INSTALLATION_TYPE_LIST", INSTALLATION_TYPE_VALUE_TYPE);
        valueTypeMapping.put("INSTALLATION_SUB_TYPE_LIST", INSTALLATION_SUBTYPE_VALUE_TYPE);
        valueTypeMapping.put("METER_PLACEMENT_LIST", METER_PLACEMENT_VALUE_TYPE);
        valueTypeMapping.put("INSTALLATION_DISTRICT_LIST", DISTRICT_VALUE_TYPE);
        valueTypeMapping.put("SERVIS_TYPE_LIST", SERVIS_TYPE);
    }


    @Override
    public void validate(String value) throws Exception {
        // Nil values count as valid, so optional fields pass without a lookup.
        if (NilData.isNil(value)) {
            return;// empty values are allowed
        }

        // Only the field chosen by validationType is compared; for example, with BY_NAME a value
        // equal to some entry's id but to no entry's name still fails.
        for (ListBoxBeanData listBoxBeanData : cachedList) {
            if (ValidationType.BY_ID.equals(validationType) && listBoxBeanData.getId().equals(value)) return;
            if (ValidationType.BY_NAME.equals(validationType) && listBoxBeanData.getName().equals(value)) return;
        }
        // Reached when no entry matched, an empty list included; for example "X1 is not valid
        // value for SCB code".
        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, value + " is not valid value for " + valueType);

    }


}
