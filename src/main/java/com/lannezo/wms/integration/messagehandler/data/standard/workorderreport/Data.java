package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class Data.
 */
@SuppressWarnings("serial")
public class Data implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _currentMeter.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentMeter _currentMeter;

    /**
     * Field _currentInstallationConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentInstallationConfiguration _currentInstallationConfiguration;

    /**
     * Field _currentReadingConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentReadingConfiguration _currentReadingConfiguration;

    /**
     * Field _currentRegisterList.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentRegisterList _currentRegisterList;

    /**
     * Field _customerData.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CustomerData _customerData;

    /**
     * Field _deliverySite.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySite _deliverySite;

    /**
     * Field _deliverySiteAddress.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySiteAddress _deliverySiteAddress;

    /**
     * Field _meterAddress.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.MeterAddress _meterAddress;

    /**
     * Field _newInstallationConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewInstallationConfiguration _newInstallationConfiguration;

    /**
     * Field _newMeter.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewMeter _newMeter;

    /**
     * Field _newReadingConfiguration.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewReadingConfiguration _newReadingConfiguration;

    /**
     * Field _newRegisterList.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewRegisterList _newRegisterList;

    /**
     * Field _statusDate.
     */
    private java.util.Date _statusDate;

    /**
     * Field _statusId.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.TaskStatusType _statusId;

    /**
     * Field _statusText.
     */
    private java.lang.String _statusText;

    /**
     * Field _supplierTaskId.
     */
    private java.lang.String _supplierTaskId;

    /**
     * Field _taskId.
     */
    private int _taskId;

    /**
     * keeps track of state for field: _taskId
     */
    private boolean _has_taskId;

    /**
     * Field _taskInfo.
     */
    private java.lang.String _taskInfo;

    /**
     * Field _taskName.
     */
    private java.lang.String _taskName;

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
    private com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.TimestampList _timestampList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // All fields start as null, and the two int fields start at 0 with their has-flags false,
        // meaning "not present".
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteTaskId(
    ) {
        // Clears only the presence flag. getTaskId keeps returning the last value set, so callers
        // must check hasTaskId first.
        this._has_taskId= false;
    }

    /**
     */
    public void deleteTaskTypeId(
    ) {
        // Clears only the presence flag. getTaskTypeId keeps returning the last value set.
        this._has_taskTypeId= false;
    }

    /**
     * Returns the value of field 'currentInstallationConfiguration'.
     *
     * @return the value of field 'CurrentInstallationConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentInstallationConfiguration getCurrentInstallationConfiguration(
    ) {
        // Returns the stored reference as is; changes made through it change this object.
        return this._currentInstallationConfiguration;
    }

    /**
     * Returns the value of field 'currentMeter'.
     *
     * @return the value of field 'CurrentMeter'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentMeter getCurrentMeter(
    ) {
        return this._currentMeter;
    }

    /**
     * Returns the value of field 'currentReadingConfiguration'.
     *
     * @return the value of field 'CurrentReadingConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentReadingConfiguration getCurrentReadingConfiguration(
    ) {
        return this._currentReadingConfiguration;
    }

    /**
     * Returns the value of field 'currentRegisterList'.
     *
     * @return the value of field 'CurrentRegisterList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentRegisterList getCurrentRegisterList(
    ) {
        return this._currentRegisterList;
    }

    /**
     * Returns the value of field 'customerData'.
     *
     * @return the value of field 'CustomerData'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CustomerData getCustomerData(
    ) {
        return this._customerData;
    }

    /**
     * Returns the value of field 'deliverySite'.
     *
     * @return the value of field 'DeliverySite'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySite getDeliverySite(
    ) {
        return this._deliverySite;
    }

    /**
     * Returns the value of field 'deliverySiteAddress'.
     *
     * @return the value of field 'DeliverySiteAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySiteAddress getDeliverySiteAddress(
    ) {
        return this._deliverySiteAddress;
    }

    /**
     * Returns the value of field 'meterAddress'.
     *
     * @return the value of field 'MeterAddress'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.MeterAddress getMeterAddress(
    ) {
        return this._meterAddress;
    }

    /**
     * Returns the value of field 'newInstallationConfiguration'.
     *
     * @return the value of field 'NewInstallationConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewInstallationConfiguration getNewInstallationConfiguration(
    ) {
        return this._newInstallationConfiguration;
    }

    /**
     * Returns the value of field 'newMeter'.
     *
     * @return the value of field 'NewMeter'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewMeter getNewMeter(
    ) {
        return this._newMeter;
    }

    /**
     * Returns the value of field 'newReadingConfiguration'.
     *
     * @return the value of field 'NewReadingConfiguration'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewReadingConfiguration getNewReadingConfiguration(
    ) {
        return this._newReadingConfiguration;
    }

    /**
     * Returns the value of field 'newRegisterList'.
     *
     * @return the value of field 'NewRegisterList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewRegisterList getNewRegisterList(
    ) {
        return this._newRegisterList;
    }

    /**
     * Returns the value of field 'statusDate'.
     *
     * @return the value of field 'StatusDate'.
     */
    public java.util.Date getStatusDate(
    ) {
        // Returns the stored Date itself, so mutating it changes this object's status date.
        return this._statusDate;
    }

    /**
     * Returns the value of field 'statusId'.
     *
     * @return the value of field 'StatusId'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.TaskStatusType getStatusId(
    ) {
        return this._statusId;
    }

    /**
     * Returns the value of field 'statusText'.
     *
     * @return the value of field 'StatusText'.
     */
    public java.lang.String getStatusText(
    ) {
        return this._statusText;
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
     * Returns the value of field 'taskId'.
     *
     * @return the value of field 'TaskId'.
     */
    public int getTaskId(
    ) {
        // Returns 0 both when never set and when set to 0; only hasTaskId tells the two apart.
        return this._taskId;
    }

    /**
     * Returns the value of field 'taskInfo'.
     *
     * @return the value of field 'TaskInfo'.
     */
    public java.lang.String getTaskInfo(
    ) {
        return this._taskInfo;
    }

    /**
     * Returns the value of field 'taskName'.
     *
     * @return the value of field 'TaskName'.
     */
    public java.lang.String getTaskName(
    ) {
        return this._taskName;
    }

    /**
     * Returns the value of field 'taskTypeId'.
     *
     * @return the value of field 'TaskTypeId'.
     */
    public int getTaskTypeId(
    ) {
        // Returns 0 when never set; check hasTaskTypeId to tell an absent value from 0.
        return this._taskTypeId;
    }

    /**
     * Returns the value of field 'timestampList'.
     *
     * @return the value of field 'TimestampList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.TimestampList getTimestampList(
    ) {
        return this._timestampList;
    }

    /**
     * Method hasTaskId.
     *
     * @return true if at least one TaskId has been added
     */
    public boolean hasTaskId(
    ) {
        // True from the first setTaskId call, including setTaskId(0), until deleteTaskId is
        // called.
        return this._has_taskId;
    }

    /**
     * Method hasTaskTypeId.
     *
     * @return true if at least one TaskTypeId has been added
     */
    public boolean hasTaskTypeId(
    ) {
        // True from the first setTaskTypeId call, including 0, until deleteTaskTypeId is called.
        return this._has_taskTypeId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // A ValidationException becomes false here and its message is lost. Call validate directly
        // to learn which rule failed. Any other exception still propagates.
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
        // Writes this object as XML to out using its class descriptor. The declared
        // ValidationException means an invalid object can stop marshaling. The writer is neither
        // flushed nor closed here.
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
        // Same as the Writer form, but emits SAX events to handler instead of text.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'currentInstallationConfiguration'.
     *
     * @param currentInstallationConfiguration the value of field 'currentInstallationConfiguration'.
     */
    public void setCurrentInstallationConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentInstallationConfiguration currentInstallationConfiguration) {
        // Null is accepted and stored; the getter then returns null.
        this._currentInstallationConfiguration = currentInstallationConfiguration;
    }

    /**
     * Sets the value of field 'currentMeter'.
     *
     * @param currentMeter the value of field 'currentMeter'.
     */
    public void setCurrentMeter(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentMeter currentMeter) {
        this._currentMeter = currentMeter;
    }

    /**
     * Sets the value of field 'currentReadingConfiguration'.
     *
     * @param currentReadingConfiguration the value of field 'currentReadingConfiguration'.
     */
    public void setCurrentReadingConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentReadingConfiguration currentReadingConfiguration) {
        this._currentReadingConfiguration = currentReadingConfiguration;
    }

    /**
     * Sets the value of field 'currentRegisterList'.
     *
     * @param currentRegisterList the value of field 'currentRegisterList'.
     */
    public void setCurrentRegisterList(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CurrentRegisterList currentRegisterList) {
        this._currentRegisterList = currentRegisterList;
    }

    /**
     * Sets the value of field 'customerData'.
     *
     * @param customerData the value of field 'customerData'.
     */
    public void setCustomerData(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.CustomerData customerData) {
        this._customerData = customerData;
    }

    /**
     * Sets the value of field 'deliverySite'.
     *
     * @param deliverySite the value of field 'deliverySite'.
     */
    public void setDeliverySite(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySite deliverySite) {
        this._deliverySite = deliverySite;
    }

    /**
     * Sets the value of field 'deliverySiteAddress'.
     *
     * @param deliverySiteAddress the value of field 'deliverySiteAddress'.
     */
    public void setDeliverySiteAddress(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.DeliverySiteAddress deliverySiteAddress) {
        this._deliverySiteAddress = deliverySiteAddress;
    }

    /**
     * Sets the value of field 'meterAddress'.
     *
     * @param meterAddress the value of field 'meterAddress'.
     */
    public void setMeterAddress(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.MeterAddress meterAddress) {
        this._meterAddress = meterAddress;
    }

    /**
     * Sets the value of field 'newInstallationConfiguration'.
     *
     * @param newInstallationConfiguration the value of field 'newInstallationConfiguration'.
     */
    public void setNewInstallationConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewInstallationConfiguration newInstallationConfiguration) {
        this._newInstallationConfiguration = newInstallationConfiguration;
    }

    /**
     * Sets the value of field 'newMeter'.
     *
     * @param newMeter the value of field 'newMeter'.
     */
    public void setNewMeter(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewMeter newMeter) {
        this._newMeter = newMeter;
    }

    /**
     * Sets the value of field 'newReadingConfiguration'.
     *
     * @param newReadingConfiguration the value of field 'newReadingConfiguration'.
     */
    public void setNewReadingConfiguration(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewReadingConfiguration newReadingConfiguration) {
        this._newReadingConfiguration = newReadingConfiguration;
    }

    /**
     * Sets the value of field 'newRegisterList'.
     *
     * @param newRegisterList the value of field 'newRegisterList'.
     */
    public void setNewRegisterList(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.NewRegisterList newRegisterList) {
        this._newRegisterList = newRegisterList;
    }

    /**
     * Sets the value of field 'statusDate'.
     *
     * @param statusDate the value of field 'statusDate'.
     */
    public void setStatusDate(
            final java.util.Date statusDate) {
        // Stores the caller's Date reference, not a copy, so later changes the caller makes to
        // that Date show up here.
        this._statusDate = statusDate;
    }

    /**
     * Sets the value of field 'statusId'.
     *
     * @param statusId the value of field 'statusId'.
     */
    public void setStatusId(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.TaskStatusType statusId) {
        this._statusId = statusId;
    }

    /**
     * Sets the value of field 'statusText'.
     *
     * @param statusText the value of field 'statusText'.
     */
    public void setStatusText(
            final java.lang.String statusText) {
        this._statusText = statusText;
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
     * Sets the value of field 'taskId'.
     *
     * @param taskId the value of field 'taskId'.
     */
    public void setTaskId(
            final int taskId) {
        // The value is stored first, then the flag is set. Any int, including 0 or a negative
        // number, counts as present.
        this._taskId = taskId;
        this._has_taskId = true;
    }

    /**
     * Sets the value of field 'taskInfo'.
     *
     * @param taskInfo the value of field 'taskInfo'.
     */
    public void setTaskInfo(
            final java.lang.String taskInfo) {
        this._taskInfo = taskInfo;
    }

    /**
     * Sets the value of field 'taskName'.
     *
     * @param taskName the value of field 'taskName'.
     */
    public void setTaskName(
            final java.lang.String taskName) {
        this._taskName = taskName;
    }

    /**
     * Sets the value of field 'taskTypeId'.
     *
     * @param taskTypeId the value of field 'taskTypeId'.
     */
    public void setTaskTypeId(
            final int taskTypeId) {
        // Any int, including 0, marks TaskTypeId as present until deleteTaskTypeId.
        this._taskTypeId = taskTypeId;
        this._has_taskTypeId = true;
    }

    /**
     * Sets the value of field 'timestampList'.
     *
     * @param timestampList the value of field 'timestampList'.
     */
    public void setTimestampList(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.TimestampList timestampList) {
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Data
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Data unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The Unmarshaller returns Object, and the class argument selects Data as the root type,
        // so the cast matches. Malformed XML raises MarshalException, and schema violations raise
        // ValidationException.
        return (com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Data) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Data.class, reader);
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
        // A new Validator is created on each call, so no state is shared between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
