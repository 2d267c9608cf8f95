package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class Data.
 */
@SuppressWarnings("serial")
public class Data implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _currentActorConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentActorConfiguration _currentActorConfiguration;

    /**
     * Field _currentInstallationConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentInstallationConfiguration _currentInstallationConfiguration;

    /**
     * Field _currentMeter.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentMeter _currentMeter;

    /**
     * Field _currentReadingConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentReadingConfiguration _currentReadingConfiguration;

    /**
     * Field _currentRegisterList.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegisterList _currentRegisterList;

    /**
     * Field _customerData.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CustomerData _customerData;

    /**
     * Field _deliverySite.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.DeliverySite _deliverySite;

    /**
     * Field _deliverySiteAddress.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.DeliverySiteAddress _deliverySiteAddress;

    /**
     * Field _meterAddress.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.MeterAddress _meterAddress;

    /**
     * Field _milestoneAreaId.
     */
    private java.lang.String _milestoneAreaId;

    /**
     * Field _newMeter.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewMeter _newMeter;

    /**
     * Field _newRegisterList.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegisterList _newRegisterList;

    /**
     * Field _supplierTaskId.
     */
    private java.lang.String _supplierTaskId;

    /**
     * Field _taskTypeId.
     */
    private int _taskTypeId;

    /**
     * keeps track of state for field: _taskTypeId
     */
    private boolean _has_taskTypeId;

    /**
     * Field _timestampList.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.TimestampList _timestampList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // A new instance has every object field null and _taskTypeId at 0 with its presence flag
        // false.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteTaskTypeId(
    ) {
        // Only the presence flag is cleared; _taskTypeId keeps its last value. After
        // setTaskTypeId(7) then deleteTaskTypeId(), getTaskTypeId() still returns 7 while
        // hasTaskTypeId() returns false.
        this._has_taskTypeId= false;
    }

    /**
     * Returns the value of field 'currentActorConfiguration'.
     *
     * @return the value of field 'CurrentActorConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentActorConfiguration getCurrentActorConfiguration(
    ) {
        return this._currentActorConfiguration;
    }

    /**
     * Returns the value of field 'currentInstallationConfiguration'.
     *
     * @return the value of field 'CurrentInstallationConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentInstallationConfiguration getCurrentInstallationConfiguration(
    ) {
        return this._currentInstallationConfiguration;
    }

    /**
     * Returns the value of field 'currentMeter'.
     *
     * @return the value of field 'CurrentMeter'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentMeter getCurrentMeter(
    ) {
        return this._currentMeter;
    }

    /**
     * Returns the value of field 'currentReadingConfiguration'.
     *
     * @return the value of field 'CurrentReadingConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentReadingConfiguration getCurrentReadingConfiguration(
    ) {
        return this._currentReadingConfiguration;
    }

    /**
     * Returns the value of field 'currentRegisterList'.
     *
     * @return the value of field 'CurrentRegisterList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegisterList getCurrentRegisterList(
    ) {
        return this._currentRegisterList;
    }

    /**
     * Returns the value of field 'customerData'.
     *
     * @return the value of field 'CustomerData'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CustomerData getCustomerData(
    ) {
        return this._customerData;
    }

    /**
     * Returns the value of field 'deliverySite'.
     *
     * @return the value of field 'DeliverySite'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.DeliverySite getDeliverySite(
    ) {
        return this._deliverySite;
    }

    /**
     * Returns the value of field 'deliverySiteAddress'.
     *
     * @return the value of field 'DeliverySiteAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.DeliverySiteAddress getDeliverySiteAddress(
    ) {
        return this._deliverySiteAddress;
    }

    /**
     * Returns the value of field 'meterAddress'.
     *
     * @return the value of field 'MeterAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.MeterAddress getMeterAddress(
    ) {
        return this._meterAddress;
    }

    /**
     * Returns the value of field 'milestoneAreaId'.
     *
     * @return the value of field 'MilestoneAreaId'.
     */
    public java.lang.String getMilestoneAreaId(
    ) {
        return this._milestoneAreaId;
    }

    /**
     * Returns the value of field 'newMeter'.
     *
     * @return the value of field 'NewMeter'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewMeter getNewMeter(
    ) {
        return this._newMeter;
    }

    /**
     * Returns the value of field 'newRegisterList'.
     *
     * @return the value of field 'NewRegisterList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegisterList getNewRegisterList(
    ) {
        return this._newRegisterList;
    }

    /**
     * Returns the value of field 'supplierTaskId'.
     *
     * @return the value of field 'SupplierTaskId'.
     */
    public java.lang.String getSupplierTaskId(
    ) {
        return this._supplierTaskId;
    }

    /**
     * Returns the value of field 'taskTypeId'.
     *
     * @return the value of field 'TaskTypeId'.
     */
    public int getTaskTypeId(
    ) {
        // When no value has been set this returns 0, which cannot be told apart from an explicit
        // 0. Callers must check hasTaskTypeId first.
        return this._taskTypeId;
    }

    /**
     * Returns the value of field 'timestampList'.
     *
     * @return the value of field 'TimestampList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.TimestampList getTimestampList(
    ) {
        return this._timestampList;
    }

    /**
     * Method hasTaskTypeId.
     *
     * @return true if at least one TaskTypeId has been added
     */
    public boolean hasTaskTypeId(
    ) {
        // Although the javadoc says "at least one", the field holds a single int. True means
        // setTaskTypeId has been called since construction or since the last deleteTaskTypeId.
        return this._has_taskTypeId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException becomes false; any other exception thrown by validate
        // propagates to the caller.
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
        // The element names and their order come from the class descriptors Castor finds for Data,
        // not from the field order in this class. A failure while writing is reported through the
        // declared exceptions.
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
        // Sends SAX events to the given handler instead of writing text, so the caller owns the
        // handler and whatever it produces.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'currentActorConfiguration'.
     *
     * @param currentActorConfiguration the value of field 'currentActorConfiguration'.
     */
    public void setCurrentActorConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentActorConfiguration currentActorConfiguration) {
        // Each setter stores the reference as given, including null, which clears the field. Later
        // changes to the passed object show through this instance.
        this._currentActorConfiguration = currentActorConfiguration;
    }

    /**
     * Sets the value of field 'currentInstallationConfiguration'.
     *
     * @param currentInstallationConfiguration the value of field 'currentInstallationConfiguration'.
     */
    public void setCurrentInstallationConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentInstallationConfiguration currentInstallationConfiguration) {
        this._currentInstallationConfiguration = currentInstallationConfiguration;
    }

    /**
     * Sets the value of field 'currentMeter'.
     *
     * @param currentMeter the value of field 'currentMeter'.
     */
    public void setCurrentMeter(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentMeter currentMeter) {
        this._currentMeter = currentMeter;
    }

    /**
     * Sets the value of field 'currentReadingConfiguration'.
     *
     * @param currentReadingConfiguration the value of field 'currentReadingConfiguration'.
     */
    public void setCurrentReadingConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentReadingConfiguration currentReadingConfiguration) {
        this._currentReadingConfiguration = currentReadingConfiguration;
    }

    /**
     * Sets the value of field 'currentRegisterList'.
     *
     * @param currentRegisterList the value of field 'currentRegisterList'.
     */
    public void setCurrentRegisterList(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegisterList currentRegisterList) {
        this._currentRegisterList = currentRegisterList;
    }

    /**
     * Sets the value of field 'customerData'.
     *
     * @param customerData the value of field 'customerData'.
     */
    public void setCustomerData(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CustomerData customerData) {
        // CustomerData is stored by reference. Its content is validated and marshaled through its
        // own descriptor when this object is validated or marshaled.
        this._customerData = customerData;
    }

    /**
     * Sets the value of field 'deliverySite'.
     *
     * @param deliverySite the value of field 'deliverySite'.
     */
    public void setDeliverySite(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.DeliverySite deliverySite) {
        this._deliverySite = deliverySite;
    }

    /**
     * Sets the value of field 'deliverySiteAddress'.
     *
     * @param deliverySiteAddress the value of field 'deliverySiteAddress'.
     */
    public void setDeliverySiteAddress(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.DeliverySiteAddress deliverySiteAddress) {
        this._deliverySiteAddress = deliverySiteAddress;
    }

    /**
     * Sets the value of field 'meterAddress'.
     *
     * @param meterAddress the value of field 'meterAddress'.
     */
    public void setMeterAddress(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.MeterAddress meterAddress) {
        this._meterAddress = meterAddress;
    }

    /**
     * Sets the value of field 'milestoneAreaId'.
     *
     * @param milestoneAreaId the value of field 'milestoneAreaId'.
     */
    public void setMilestoneAreaId(
            final java.lang.String milestoneAreaId) {
        this._milestoneAreaId = milestoneAreaId;
    }

    /**
     * Sets the value of field 'newMeter'.
     *
     * @param newMeter the value of field 'newMeter'.
     */
    public void setNewMeter(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewMeter newMeter) {
        this._newMeter = newMeter;
    }

    /**
     * Sets the value of field 'newRegisterList'.
     *
     * @param newRegisterList the value of field 'newRegisterList'.
     */
    public void setNewRegisterList(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegisterList newRegisterList) {
        this._newRegisterList = newRegisterList;
    }

    /**
     * Sets the value of field 'supplierTaskId'.
     *
     * @param supplierTaskId the value of field 'supplierTaskId'.
     */
    public void setSupplierTaskId(
            final java.lang.String supplierTaskId) {
        this._supplierTaskId = supplierTaskId;
    }

    /**
     * Sets the value of field 'taskTypeId'.
     *
     * @param taskTypeId the value of field 'taskTypeId'.
     */
    public void setTaskTypeId(
            final int taskTypeId) {
        this._taskTypeId = taskTypeId;
        // An int cannot be null, so this flag is the only record that a value is present.
        // Assigning _taskTypeId without it would leave hasTaskTypeId false.
        this._has_taskTypeId = true;
    }

    /**
     * Sets the value of field 'timestampList'.
     *
     * @param timestampList the value of field 'timestampList'.
     */
    public void setTimestampList(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.TimestampList timestampList) {
        this._timestampList = timestampList;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Data
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Data unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The unmarshaller returns Object. The cast holds because Data.class is passed as the
        // target class, so the result is a new Data instance built from the reader.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Data) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Data.class, reader);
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
        // A new Validator is created on every call, so no state is carried between validations. It
        // checks this object against the descriptors registered for its class.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
