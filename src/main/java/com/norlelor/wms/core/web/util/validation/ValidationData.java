/*
 * Holds one validation failure: the name of the attribute it concerns, the field's type, a message
 * to show, and optionally the raw submitted text and the exception raised while applying it. It is
 * a mutable holder that checks none of its values.
 */
package com.norlelor.wms.core.web.util.validation;

public class ValidationData {

    /**
     * ValidationUtils.getValidationError finds entries by exact equality on this name, so it must
     * match the name the caller searches with.
     */
    private String attributeName = null;
    private Class attributeType = null;
    private String errorDescription = null;
    private String value = null;
    private Exception error = null;

    /**
     * Used when applying a submitted value failed, so the rejected text and its exception are both
     * kept.
     */
    public ValidationData(String attributeName, Class attributeType, String errorDescription, String value, Exception error) {
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.errorDescription = errorDescription;
        this.value = value;
        this.error = error;
    }

    /**
     * Used for required, period and uniqueness failures; value and error stay null.
     */
    public ValidationData(String attributeName, Class attributeType, String errorDescription) {
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.errorDescription = errorDescription;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public Class getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(Class attributeType) {
        this.attributeType = attributeType;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Exception getError() {
        return error;
    }

    public void setError(Exception error) {
        this.error = error;
    }
}
