package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Class DeliverySite.
 */
@SuppressWarnings("serial")
public class DeliverySite implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _address.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Address _address;

    /**
     * Field _installationConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfiguration _installationConfiguration;

    /**
     * Field _meterAddress.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.MeterAddress _meterAddress;

    /**
     * Field _realEstate.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RealEstate _realEstate;

    /**
     * Field _servis.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Servis _servis;

    /**
     * Field _concessionCode.
     */
    private java.lang.String _concessionCode;

    /**
     * Field _deliverySiteId.
     */
    private java.lang.String _deliverySiteId;

    /**
     * Field _meterList.
     */
    private java.util.ArrayList _meterList;

    /**
     * Field _meterBoard.
     */
    private java.lang.String _meterBoard;

    /**
     * Field _meterPlacement.
     */
    private java.lang.String _meterPlacement;

    /**
     * Field _selfReading.
     */
    private java.lang.String _selfReading;

    /**
     * Field _technicalNumber.
     */
    private java.lang.String _technicalNumber;


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySite() {
        // All single-valued fields start as null. Only the meter list gets an initial value.
        super();
        // The list is created here, so getMeter and the setters never see a null list. With no
        // meters, getMeter returns a zero-length array.
        this._meterList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vMeter
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addMeter(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Meter vMeter)
    throws java.lang.IndexOutOfBoundsException {
        // The meter is appended at the end. Null and duplicate entries are accepted without any
        // check.
        this._meterList.add(vMeter);
    }

    /**
     * Returns the value of field 'address'.
     *
     * @return the value of field 'Address'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Address getAddress(
    ) {
        // The stored reference is returned, so changes to the returned Address are seen by this
        // DeliverySite.
        return this._address;
    }

    /**
     * Returns the value of field 'concessionCode'.
     *
     * @return the value of field 'ConcessionCode'.
     */
    public java.lang.String getConcessionCode(
    ) {
        return this._concessionCode;
    }

    /**
     * Returns the value of field 'deliverySiteId'.
     *
     * @return the value of field 'DeliverySiteId'.
     */
    public java.lang.String getDeliverySiteId(
    ) {
        return this._deliverySiteId;
    }

    /**
     * Returns the value of field 'installationConfiguration'.
     *
     * @return the value of field 'InstallationConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfiguration getInstallationConfiguration(
    ) {
        return this._installationConfiguration;
    }

    /**
     * Method getMeter.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Meter[] getMeter(
    ) {
        // The zero-length array only sets the element type. toArray allocates a Meter array of the
        // exact size, for example Meter[3] for three meters.
        com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Meter[] array = new com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Meter[0];
        // The returned array is new, so changing it does not change the list. The Meter objects
        // themselves are shared.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Meter[]) this._meterList.toArray(array);
    }

    /**
     * Returns the value of field 'meterAddress'.
     *
     * @return the value of field 'MeterAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.MeterAddress getMeterAddress(
    ) {
        return this._meterAddress;
    }

    /**
     * Returns the value of field 'meterBoard'.
     *
     * @return the value of field 'MeterBoard'.
     */
    public java.lang.String getMeterBoard(
    ) {
        return this._meterBoard;
    }

    /**
     * Returns the value of field 'meterPlacement'.
     *
     * @return the value of field 'MeterPlacement'.
     */
    public java.lang.String getMeterPlacement(
    ) {
        return this._meterPlacement;
    }

    /**
     * Returns the value of field 'realEstate'.
     *
     * @return the value of field 'RealEstate'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RealEstate getRealEstate(
    ) {
        return this._realEstate;
    }

    /**
     * Returns the value of field 'selfReading'.
     *
     * @return the value of field 'SelfReading'.
     */
    public java.lang.String getSelfReading(
    ) {
        return this._selfReading;
    }

    /**
     * Returns the value of field 'servis'.
     *
     * @return the value of field 'Servis'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Servis getServis(
    ) {
        return this._servis;
    }

    /**
     * Returns the value of field 'technicalNumber'.
     *
     * @return the value of field 'TechnicalNumber'.
     */
    public java.lang.String getTechnicalNumber(
    ) {
        return this._technicalNumber;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Any ValidationException is swallowed and the reason is lost. Call validate() to get the
        // message.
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
        // The declared ValidationException means an invalid instance can fail here instead of
        // producing XML.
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
     * Sets the value of field 'address'.
     *
     * @param address the value of field 'address'.
     */
    public void setAddress(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Address address) {
        // The reference is stored without a copy or null check.
        this._address = address;
    }

    /**
     * Sets the value of field 'concessionCode'.
     *
     * @param concessionCode the value of field 'concessionCode'.
     */
    public void setConcessionCode(
            final java.lang.String concessionCode) {
        this._concessionCode = concessionCode;
    }

    /**
     * Sets the value of field 'deliverySiteId'.
     *
     * @param deliverySiteId the value of field 'deliverySiteId'.
     */
    public void setDeliverySiteId(
            final java.lang.String deliverySiteId) {
        this._deliverySiteId = deliverySiteId;
    }

    /**
     * Sets the value of field 'installationConfiguration'.
     *
     * @param installationConfiguration the value of field 'installationConfiguration'.
     */
    public void setInstallationConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfiguration installationConfiguration) {
        this._installationConfiguration = installationConfiguration;
    }

    /**
     *
     *
     * @param index
     * @param vMeter
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setMeter(
            final int index,
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Meter vMeter)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._meterList.size()) {
            // The index must address an existing entry, so this method cannot grow the list. With
            // two meters, index 5 gives "not in range [0..1]". With an empty list, every index
            // fails and the message shows "[0..-1]".
            throw new IndexOutOfBoundsException("setMeter: Index value '" + index + "' not in range [0.." + (this._meterList.size() - 1) + "]");
        }

        // This replaces the entry in place. Null is accepted.
        this._meterList.set(index, vMeter);
    }

    /**
     *
     *
     * @param vMeterArray
     */
    public void setMeter(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Meter[] vMeterArray) {
        //-- copy array
        _meterList.clear();

        // The list is cleared before the loop. A null array therefore throws NullPointerException
        // here with the list already emptied. Elements are copied by reference, so later changes
        // to the array do not affect the list.
        for (int i = 0; i < vMeterArray.length; i++) {
                this._meterList.add(vMeterArray[i]);
        }
    }

    /**
     * Sets the value of field 'meterAddress'.
     *
     * @param meterAddress the value of field 'meterAddress'.
     */
    public void setMeterAddress(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.MeterAddress meterAddress) {
        this._meterAddress = meterAddress;
    }

    /**
     * Sets the value of field 'meterBoard'.
     *
     * @param meterBoard the value of field 'meterBoard'.
     */
    public void setMeterBoard(
            final java.lang.String meterBoard) {
        this._meterBoard = meterBoard;
    }

    /**
     * Sets the value of field 'meterPlacement'.
     *
     * @param meterPlacement the value of field 'meterPlacement'.
     */
    public void setMeterPlacement(
            final java.lang.String meterPlacement) {
        this._meterPlacement = meterPlacement;
    }

    /**
     * Sets the value of field 'realEstate'.
     *
     * @param realEstate the value of field 'realEstate'.
     */
    public void setRealEstate(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RealEstate realEstate) {
        this._realEstate = realEstate;
    }

    /**
     * Sets the value of field 'selfReading'.
     *
     * @param selfReading the value of field 'selfReading'.
     */
    public void setSelfReading(
            final java.lang.String selfReading) {
        this._selfReading = selfReading;
    }

    /**
     * Sets the value of field 'servis'.
     *
     * @param servis the value of field 'servis'.
     */
    public void setServis(
            final com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Servis servis) {
        this._servis = servis;
    }

    /**
     * Sets the value of field 'technicalNumber'.
     *
     * @param technicalNumber the value of field 'technicalNumber'.
     */
    public void setTechnicalNumber(
            final java.lang.String technicalNumber) {
        this._technicalNumber = technicalNumber;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.DeliverySite
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.DeliverySite unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The target class is passed in, so the cast matches the type Castor was asked to build.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.DeliverySite) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.DeliverySite.class, reader);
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
        // A new Validator is created on every call, so no state is shared between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
