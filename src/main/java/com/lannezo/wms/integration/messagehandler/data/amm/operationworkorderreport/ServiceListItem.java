package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class ServiceListItem.
 */
public class ServiceListItem implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _serviceId.
     */
    private java.lang.String _serviceId;

    /**
     * Field _serviceAvailable.
     */
    private boolean _serviceAvailable;

    /**
     * keeps track of state for field: _serviceAvailable
     */
    private boolean _has_serviceAvailable;

    /**
     * Field _activated.
     */
    private boolean _activated;

    /**
     * keeps track of state for field: _activated
     */
    private boolean _has_activated;


      //----------------/
     //- Constructors -/
    //----------------/

    public ServiceListItem() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteActivated() {
        // Only clears the flag. _activated keeps its last value, so getActivated can still return
        // true after this call.
        this._has_activated = false;
    }

    /**
     */
    public void deleteServiceAvailable() {
        // Only clears the flag. _serviceAvailable keeps its last value.
        this._has_serviceAvailable = false;
    }

    /**
     * Returns the value of field 'activated'.
     *
     * @return the value of field 'Activated'.
     */
    public boolean getActivated() {
        // Returns false both when set to false and when never set. Use hasActivated to tell these
        // two cases apart.
        return this._activated;
    }

    /**
     * Returns the value of field 'serviceAvailable'.
     *
     * @return the value of field 'ServiceAvailable'.
     */
    public boolean getServiceAvailable() {
        // Returns false when never set as well; use hasServiceAvailable to tell that case apart.
        return this._serviceAvailable;
    }

    /**
     * Returns the value of field 'serviceId'.
     *
     * @return the value of field 'ServiceId'.
     */
    public java.lang.String getServiceId() {
        return this._serviceId;
    }

    /**
     * Method hasActivated.
     *
     * @return true if at least one Activated has been added
     */
    public boolean hasActivated() {
        // False at first and after deleteActivated, true after any setActivated call. The
        // descriptor uses it to leave out the Activated element.
        return this._has_activated;
    }

    /**
     * Method hasServiceAvailable.
     *
     * @return true if at least one ServiceAvailable has been added
     */
    public boolean hasServiceAvailable() {
        return this._has_serviceAvailable;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'activated'.
     *
     * @param activated the value of field 'activated'.
     */
    public void setActivated(final boolean activated) {
        // Setting false still counts as set, so hasActivated becomes true and the element is
        // written with the value false.
        this._activated = activated;
        this._has_activated = true;
    }

    /**
     * Sets the value of field 'serviceAvailable'.
     *
     * @param serviceAvailable the value of field 'serviceAvailable'.
     */
    public void setServiceAvailable(final boolean serviceAvailable) {
        this._serviceAvailable = serviceAvailable;
        this._has_serviceAvailable = true;
    }

    /**
     * Sets the value of field 'serviceId'.
     *
     * @param serviceId the value of field 'serviceId'.
     */
    public void setServiceId(final java.lang.String serviceId) {
        // This String field has no presence flag; null is the only way to mark it as absent.
        this._serviceId = serviceId;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
