/*
 * Holds one service's id, name, availability and activation for Castor XML binding. The id and the
 * two booleans are primitives, so each has a companion _has_ flag that its setter turns on and its
 * delete method turns off, letting hasX tell a value set to 0 or false apart from one never set.
 * The name is a String with no flag, so null stands for unset.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

public abstract class ServiceType implements java.io.Serializable {
    public void deleteActivated() {
        // Clears only the presence flag; the stored value stays, and getActivated keeps returning
        // it.
        this._has_activated = false;
    }
    public void deleteServiceAvailable() {
        this._has_serviceAvailable = false;
    }
    public void deleteServiceId() {
        this._has_serviceId = false;
    }
    public boolean getActivated() {
        return this._activated;
    }
    public boolean getServiceAvailable() {
        return this._serviceAvailable;
    }
    public int getServiceId() {
        // Returns 0 until set and keeps the old value after deleteServiceId, so check hasServiceId
        // first.
        return this._serviceId;
    }
    public java.lang.String getServiceName() {
        return this._serviceName;
    }
    public boolean hasActivated() {
        return this._has_activated;
    }
    public boolean hasServiceAvailable() {
        return this._has_serviceAvailable;
    }
    public boolean hasServiceId() {
        return this._has_serviceId;
    }
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }
    public void setActivated(
            final boolean activated) {
        this._activated = activated;
        // Presence is marked even when the value is false.
        this._has_activated = true;
    }
    public void setServiceAvailable(
            final boolean serviceAvailable) {
        this._serviceAvailable = serviceAvailable;
        this._has_serviceAvailable = true;
    }
    public void setServiceId(
            final int serviceId) {
        this._serviceId = serviceId;
        this._has_serviceId = true;
    }
    public void setServiceName(
            final java.lang.String serviceName) {
        // No presence flag; passing null is how the name is unset.
        this._serviceName = serviceName;
    }
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
    /**
     * Holds 0 until set, which is why _has_serviceId is needed.
     */
    private int _serviceId;
    private boolean _has_serviceId;
    private java.lang.String _serviceName;
    private boolean _serviceAvailable;
    private boolean _has_serviceAvailable;
    private boolean _activated;
    private boolean _has_activated;
}
