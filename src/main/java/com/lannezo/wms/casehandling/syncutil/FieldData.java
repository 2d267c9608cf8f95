package com.lannezo.wms.casehandling.syncutil;

import java.io.Serializable;

/**
 * A column of a row read by the case configuration sync: the column name and its value as text.
 */
public class FieldData implements Serializable {

    private String fieldName;
    private String fieldValue;

    /**
     * Both values are stored as given, null included; there are no setters, so they never change
     * afterwards.
     */
    public FieldData(String fieldName, String fieldValue) {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }
}
