package com.norlelor.wms.core.casehandling.function;

/**
 * Names of the data holders and separators shared by case operations (the id is the parameter name).
 */
public enum CaseOperationConstants {

    /**
     * Each id is the same text as the constant's name.
     */
    ADD_TIMESTAMP_SEPARATOR("ADD_TIMESTAMP_SEPARATOR"), SEND_MAIL_DATA_HOLDER("SEND_MAIL_DATA_HOLDER"), WORKORDER_GROUP_DATA_HOLDER("WORKORDER_GROUP_DATA_HOLDER"), SET_SERVICE_DEPENDING_ON_PROPERTY_NUMBER("SET_SERVICE_DEPENDING_ON_PROPERTY_NUMBER");

    private final String id;

    private CaseOperationConstants(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

}
