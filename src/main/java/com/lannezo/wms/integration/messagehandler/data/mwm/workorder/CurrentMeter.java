package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class CurrentMeter.
 */
@SuppressWarnings("serial")
public class CurrentMeter implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _antenna.
     */
    private java.lang.String _antenna;

    /**
     * Field _loadControl.
     */
    private java.lang.String _loadControl;

    /**
     * Field _meterId.
     */
    private java.lang.String _meterId;

    /**
     * Field _registerConfigurationList.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RegisterConfigurationList _registerConfigurationList;

    /**
     * Field _rolbas.
     */
    private java.lang.String _rolbas;

    /**
     * Field _capacity.
     */
    private int _capacity;

    /**
     * keeps track of state for field: _capacity
     */
    private boolean _has_capacity;

    /**
     * Field _capacityDecimal.
     */
    private int _capacityDecimal;

    /**
     * keeps track of state for field: _capacityDecimal
     */
    private boolean _has_capacityDecimal;

    /**
     * Field _functionId.
     */
    private java.lang.String _functionId;

    /**
     * Field _readingConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ReadingConfiguration _readingConfiguration;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentMeter() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteCapacity(
    ) {
        // Only the flag is cleared; _capacity keeps its old value, so getCapacity still returns it
        // afterwards.
        this._has_capacity= false;
    }

    /**
     */
    public void deleteCapacityDecimal(
    ) {
        // As with deleteCapacity, the old _capacityDecimal value stays readable through
        // getCapacityDecimal.
        this._has_capacityDecimal= false;
    }

    /**
     * Returns the value of field 'antenna'.
     *
     * @return the value of field 'Antenna'.
     */
    public java.lang.String getAntenna(
    ) {
        return this._antenna;
    }

    /**
     * Returns the value of field 'capacity'.
     *
     * @return the value of field 'Capacity'.
     */
    public int getCapacity(
    ) {
        // An int cannot be null, so 0 here may mean either unset or a real 0; check hasCapacity to
        // tell them apart.
        return this._capacity;
    }

    /**
     * Returns the value of field 'capacityDecimal'.
     *
     * @return the value of field 'CapacityDecimal'.
     */
    public int getCapacityDecimal(
    ) {
        // Check hasCapacityDecimal first, since 0 is returned both for an unset field and for an
        // explicit 0.
        return this._capacityDecimal;
    }

    /**
     * Returns the value of field 'functionId'.
     *
     * @return the value of field 'FunctionId'.
     */
    public java.lang.String getFunctionId(
    ) {
        return this._functionId;
    }

    /**
     * Returns the value of field 'loadControl'.
     *
     * @return the value of field 'LoadControl'.
     */
    public java.lang.String getLoadControl(
    ) {
        return this._loadControl;
    }

    /**
     * Returns the value of field 'meterId'.
     *
     * @return the value of field 'MeterId'.
     */
    public java.lang.String getMeterId(
    ) {
        return this._meterId;
    }

    /**
     * Returns the value of field 'readingConfiguration'.
     *
     * @return the value of field 'ReadingConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ReadingConfiguration getReadingConfiguration(
    ) {
        return this._readingConfiguration;
    }

    /**
     * Returns the value of field 'registerConfigurationList'.
     *
     * @return the value of field 'RegisterConfigurationList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RegisterConfigurationList getRegisterConfigurationList(
    ) {
        return this._registerConfigurationList;
    }

    /**
     * Returns the value of field 'rolbas'.
     *
     * @return the value of field 'Rolbas'.
     */
    public java.lang.String getRolbas(
    ) {
        return this._rolbas;
    }

    /**
     * Method hasCapacity.
     *
     * @return true if at least one Capacity has been added
     */
    public boolean hasCapacity(
    ) {
        // Despite the wording above, this is a single value: it is true after setCapacity until
        // deleteCapacity.
        return this._has_capacity;
    }

    /**
     * Method hasCapacityDecimal.
     *
     * @return true if at least one CapacityDecimal has been added
     */
    public boolean hasCapacityDecimal(
    ) {
        // True after setCapacityDecimal until deleteCapacityDecimal, independent of the stored
        // number.
        return this._has_capacityDecimal;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException becomes false; any other runtime exception from validation
        // still propagates.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     *
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Validation errors surface here as ValidationException, so an invalid object is not
        // written.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     *
     *
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'antenna'.
     *
     * @param antenna the value of field 'antenna'.
     */
    public void setAntenna(
            final java.lang.String antenna) {
        this._antenna = antenna;
    }

    /**
     * Sets the value of field 'capacity'.
     *
     * @param capacity the value of field 'capacity'.
     */
    public void setCapacity(
            final int capacity) {
        this._capacity = capacity;
        // Setting the flag marks the field present even for 0, so setCapacity(0) is written out
        // while an unset field is not.
        this._has_capacity = true;
    }

    /**
     * Sets the value of field 'capacityDecimal'.
     *
     * @param capacityDecimal the value of field 'capacityDecimal'.
     */
    public void setCapacityDecimal(
            final int capacityDecimal) {
        this._capacityDecimal = capacityDecimal;
        // Same rule as setCapacity: any value, including 0, marks the field present.
        this._has_capacityDecimal = true;
    }

    /**
     * Sets the value of field 'functionId'.
     *
     * @param functionId the value of field 'functionId'.
     */
    public void setFunctionId(
            final java.lang.String functionId) {
        this._functionId = functionId;
    }

    /**
     * Sets the value of field 'loadControl'.
     *
     * @param loadControl the value of field 'loadControl'.
     */
    public void setLoadControl(
            final java.lang.String loadControl) {
        this._loadControl = loadControl;
    }

    /**
     * Sets the value of field 'meterId'.
     *
     * @param meterId the value of field 'meterId'.
     */
    public void setMeterId(
            final java.lang.String meterId) {
        this._meterId = meterId;
    }

    /**
     * Sets the value of field 'readingConfiguration'.
     *
     * @param readingConfiguration the value of field 'readingConfiguration'.
     */
    public void setReadingConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.mwm.workorder.ReadingConfiguration readingConfiguration) {
        this._readingConfiguration = readingConfiguration;
    }

    /**
     * Sets the value of field 'registerConfigurationList'.
     *
     * @param registerConfigurationList the value of field 'registerConfigurationList'.
     */
    public void setRegisterConfigurationList(
            final com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RegisterConfigurationList registerConfigurationList) {
        this._registerConfigurationList = registerConfigurationList;
    }

    /**
     * Sets the value of field 'rolbas'.
     *
     * @param rolbas the value of field 'rolbas'.
     */
    public void setRolbas(
            final java.lang.String rolbas) {
        this._rolbas = rolbas;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentMeter
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentMeter unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast holds because the unmarshaller is asked for CurrentMeter explicitly.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentMeter) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentMeter.class, reader);
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on every call, so no state is kept between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
