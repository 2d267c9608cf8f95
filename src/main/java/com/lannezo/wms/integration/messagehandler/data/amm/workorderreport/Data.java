package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Class Data.
 */
public class Data implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _batchId.
     */
    private java.lang.String _batchId;

    /**
     * Field _taskId.
     */
    private java.lang.String _taskId;

    /**
     * Field _taskTypeId.
     */
    private java.lang.String _taskTypeId;

    /**
     * Field _taskName.
     */
    private java.lang.String _taskName;

    /**
     * Field _taskInfo.
     */
    private java.lang.String _taskInfo;

    /**
     * Field _severity.
     */
    private java.lang.String _severity;

    /**
     * Field _statusDate.
     */
    private java.util.Date _statusDate;

    /**
     * Field _statusId.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.TaskStatusType _statusId;

    /**
     * Field _statusText.
     */
    private java.lang.String _statusText;

    /**
     * Field _supplierTaskId.
     */
    private java.lang.String _supplierTaskId;

    /**
     * Field _timestampList.
     */
    private TimestampList _timestampList;

    /**
     * Field _deliverySite.
     */
    private DeliverySite _deliverySite;

    /**
     * Field _currentMeter.
     */
    private CurrentMeter _currentMeter;

    /**
     * Field _newMeter.
     */
    private NewMeter _newMeter;

    /**
     * Field _currentRegisterList.
     */
    private CurrentRegisterList _currentRegisterList;

    /**
     * Field _newRegisterList.
     */
    private NewRegisterList _newRegisterList;

    /**
     * Field _currentInstallationConfiguration.
     */
    private CurrentInstallationConfiguration _currentInstallationConfiguration;

    /**
     * Field _newInstallationConfiguration.
     */
    private NewInstallationConfiguration _newInstallationConfiguration;

    /**
     * Field _currentReadingConfiguration.
     */
    private CurrentReadingConfiguration _currentReadingConfiguration;

    /**
     * Field _newReadingConfiguration.
     */
    private NewReadingConfiguration _newReadingConfiguration;

    /**
     * Field _deliverySiteAddress.
     */
    private DeliverySiteAddress _deliverySiteAddress;

    /**
     * Field _meterAddress.
     */
    private MeterAddress _meterAddress;

    /**
     * Field _customerData.
     */
    private CustomerData _customerData;

    /**
     * Field _serviceList.
     */
    private ServiceList _serviceList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // All twenty-four fields start null. Nothing in this class forces any of them to be set.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'batchId'.
     *
     * @return the value of field 'BatchId'.
     */
    public java.lang.String getBatchId() {
        // Getters return stored references directly, with no copies. Changes made to a returned
        // nested object change this Data too.
        return this._batchId;
    }

    /**
     * Returns the value of field 'currentInstallationConfiguration'.
     *
     * @return the value of field 'CurrentInstallationConfiguration'.
     */
    public CurrentInstallationConfiguration getCurrentInstallationConfiguration() {
        return this._currentInstallationConfiguration;
    }

    /**
     * Returns the value of field 'currentMeter'.
     *
     * @return the value of field 'CurrentMeter'.
     */
    public CurrentMeter getCurrentMeter() {
        return this._currentMeter;
    }

    /**
     * Returns the value of field 'currentReadingConfiguration'.
     *
     * @return the value of field 'CurrentReadingConfiguration'.
     */
    public CurrentReadingConfiguration getCurrentReadingConfiguration() {
        return this._currentReadingConfiguration;
    }

    /**
     * Returns the value of field 'currentRegisterList'.
     *
     * @return the value of field 'CurrentRegisterList'.
     */
    public CurrentRegisterList getCurrentRegisterList() {
        // The returned CurrentRegisterList is the held instance, so registers added through it
        // belong to this Data.
        return this._currentRegisterList;
    }

    /**
     * Returns the value of field 'customerData'.
     *
     * @return the value of field 'CustomerData'.
     */
    public CustomerData getCustomerData() {
        // This may be null when no customer data was set or read.
        return this._customerData;
    }

    /**
     * Returns the value of field 'deliverySite'.
     *
     * @return the value of field 'DeliverySite'.
     */
    public DeliverySite getDeliverySite() {
        return this._deliverySite;
    }

    /**
     * Returns the value of field 'deliverySiteAddress'.
     *
     * @return the value of field 'DeliverySiteAddress'.
     */
    public DeliverySiteAddress getDeliverySiteAddress() {
        return this._deliverySiteAddress;
    }

    /**
     * Returns the value of field 'meterAddress'.
     *
     * @return the value of field 'MeterAddress'.
     */
    public MeterAddress getMeterAddress() {
        return this._meterAddress;
    }

    /**
     * Returns the value of field 'newInstallationConfiguration'.
     *
     * @return the value of field 'NewInstallationConfiguration'.
     */
    public NewInstallationConfiguration getNewInstallationConfiguration() {
        return this._newInstallationConfiguration;
    }

    /**
     * Returns the value of field 'newMeter'.
     *
     * @return the value of field 'NewMeter'.
     */
    public NewMeter getNewMeter() {
        return this._newMeter;
    }

    /**
     * Returns the value of field 'newReadingConfiguration'.
     *
     * @return the value of field 'NewReadingConfiguration'.
     */
    public NewReadingConfiguration getNewReadingConfiguration() {
        return this._newReadingConfiguration;
    }

    /**
     * Returns the value of field 'newRegisterList'.
     *
     * @return the value of field 'NewRegisterList'.
     */
    public NewRegisterList getNewRegisterList() {
        return this._newRegisterList;
    }

    /**
     * Returns the value of field 'serviceList'.
     *
     * @return the value of field 'ServiceList'.
     */
    public ServiceList getServiceList() {
        return this._serviceList;
    }

    /**
     * Returns the value of field 'severity'.
     *
     * @return the value of field 'Severity'.
     */
    public java.lang.String getSeverity() {
        return this._severity;
    }

    /**
     * Returns the value of field 'statusDate'.
     *
     * @return the value of field 'StatusDate'.
     */
    public java.util.Date getStatusDate() {
        // The same Date instance that was stored is returned, so changing it through this
        // reference changes this Data's status date.
        return this._statusDate;
    }

    /**
     * Returns the value of field 'statusId'.
     *
     * @return the value of field 'StatusId'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.TaskStatusType getStatusId() {
        // This returns the stored TaskStatusType, or null if none was set.
        return this._statusId;
    }

    /**
     * Returns the value of field 'statusText'.
     *
     * @return the value of field 'StatusText'.
     */
    public java.lang.String getStatusText() {
        return this._statusText;
    }

    /**
     * Returns the value of field 'supplierTaskId'.
     *
     * @return the value of field 'SupplierTaskId'.
     */
    public java.lang.String getSupplierTaskId() {
        return this._supplierTaskId;
    }

    /**
     * Returns the value of field 'taskId'.
     *
     * @return the value of field 'TaskId'.
     */
    public java.lang.String getTaskId() {
        return this._taskId;
    }

    /**
     * Returns the value of field 'taskInfo'.
     *
     * @return the value of field 'TaskInfo'.
     */
    public java.lang.String getTaskInfo() {
        return this._taskInfo;
    }

    /**
     * Returns the value of field 'taskName'.
     *
     * @return the value of field 'TaskName'.
     */
    public java.lang.String getTaskName() {
        return this._taskName;
    }

    /**
     * Returns the value of field 'taskTypeId'.
     *
     * @return the value of field 'TaskTypeId'.
     */
    public java.lang.String getTaskTypeId() {
        return this._taskTypeId;
    }

    /**
     * Returns the value of field 'timestampList'.
     *
     * @return the value of field 'TimestampList'.
     */
    public TimestampList getTimestampList() {
        return this._timestampList;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only ValidationException is turned into false. Any other exception from validate reaches
        // the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'batchId'.
     *
     * @param batchId the value of field 'batchId'.
     */
    public void setBatchId(final java.lang.String batchId) {
        // Setters store the argument as given. Null is accepted and clears the field, and nothing
        // is checked until validate runs.
        this._batchId = batchId;
    }

    /**
     * Sets the value of field 'currentInstallationConfiguration'.
     *
     * @param currentInstallationConfiguration the value of field 'currentInstallationConfiguration'.
     */
    public void setCurrentInstallationConfiguration(final CurrentInstallationConfiguration currentInstallationConfiguration) {
        this._currentInstallationConfiguration = currentInstallationConfiguration;
    }

    /**
     * Sets the value of field 'currentMeter'.
     *
     * @param currentMeter the value of field 'currentMeter'.
     */
    public void setCurrentMeter(final CurrentMeter currentMeter) {
        this._currentMeter = currentMeter;
    }

    /**
     * Sets the value of field 'currentReadingConfiguration'.
     *
     * @param currentReadingConfiguration the value of field 'currentReadingConfiguration'.
     */
    public void setCurrentReadingConfiguration(final CurrentReadingConfiguration currentReadingConfiguration) {
        this._currentReadingConfiguration = currentReadingConfiguration;
    }

    /**
     * Sets the value of field 'currentRegisterList'.
     *
     * @param currentRegisterList the value of field 'currentRegisterList'.
     */
    public void setCurrentRegisterList(final CurrentRegisterList currentRegisterList) {
        // The list object is shared, not copied, so later additions by the caller are seen through
        // getCurrentRegisterList.
        this._currentRegisterList = currentRegisterList;
    }

    /**
     * Sets the value of field 'customerData'.
     *
     * @param customerData the value of field 'customerData'.
     */
    public void setCustomerData(final CustomerData customerData) {
        // CustomerData is stored by reference, so edits to it after this call still apply here.
        this._customerData = customerData;
    }

    /**
     * Sets the value of field 'deliverySite'.
     *
     * @param deliverySite the value of field 'deliverySite'.
     */
    public void setDeliverySite(final DeliverySite deliverySite) {
        this._deliverySite = deliverySite;
    }

    /**
     * Sets the value of field 'deliverySiteAddress'.
     *
     * @param deliverySiteAddress the value of field 'deliverySiteAddress'.
     */
    public void setDeliverySiteAddress(final DeliverySiteAddress deliverySiteAddress) {
        this._deliverySiteAddress = deliverySiteAddress;
    }

    /**
     * Sets the value of field 'meterAddress'.
     *
     * @param meterAddress the value of field 'meterAddress'.
     */
    public void setMeterAddress(final MeterAddress meterAddress) {
        this._meterAddress = meterAddress;
    }

    /**
     * Sets the value of field 'newInstallationConfiguration'.
     *
     * @param newInstallationConfiguration the value of field 'newInstallationConfiguration'.
     */
    public void setNewInstallationConfiguration(final NewInstallationConfiguration newInstallationConfiguration) {
        this._newInstallationConfiguration = newInstallationConfiguration;
    }

    /**
     * Sets the value of field 'newMeter'.
     *
     * @param newMeter the value of field 'newMeter'.
     */
    public void setNewMeter(final NewMeter newMeter) {
        this._newMeter = newMeter;
    }

    /**
     * Sets the value of field 'newReadingConfiguration'.
     *
     * @param newReadingConfiguration the value of field 'newReadingConfiguration'.
     */
    public void setNewReadingConfiguration(final NewReadingConfiguration newReadingConfiguration) {
        this._newReadingConfiguration = newReadingConfiguration;
    }

    /**
     * Sets the value of field 'newRegisterList'.
     *
     * @param newRegisterList the value of field 'newRegisterList'.
     */
    public void setNewRegisterList(final NewRegisterList newRegisterList) {
        this._newRegisterList = newRegisterList;
    }

    /**
     * Sets the value of field 'serviceList'.
     *
     * @param serviceList the value of field 'serviceList'.
     */
    public void setServiceList(final ServiceList serviceList) {
        this._serviceList = serviceList;
    }

    /**
     * Sets the value of field 'severity'.
     *
     * @param severity the value of field 'severity'.
     */
    public void setSeverity(final java.lang.String severity) {
        this._severity = severity;
    }

    /**
     * Sets the value of field 'statusDate'.
     *
     * @param statusDate the value of field 'statusDate'.
     */
    public void setStatusDate(final java.util.Date statusDate) {
        // The Date is kept by reference. If the caller mutates the same Date afterwards, this
        // Data's status date changes too.
        this._statusDate = statusDate;
    }

    /**
     * Sets the value of field 'statusId'.
     *
     * @param statusId the value of field 'statusId'.
     */
    public void setStatusId(final com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.TaskStatusType statusId) {
        // Null is allowed and removes any status previously set.
        this._statusId = statusId;
    }

    /**
     * Sets the value of field 'statusText'.
     *
     * @param statusText the value of field 'statusText'.
     */
    public void setStatusText(final java.lang.String statusText) {
        this._statusText = statusText;
    }

    /**
     * Sets the value of field 'supplierTaskId'.
     *
     * @param supplierTaskId the value of field 'supplierTaskId'.
     */
    public void setSupplierTaskId(final java.lang.String supplierTaskId) {
        this._supplierTaskId = supplierTaskId;
    }

    /**
     * Sets the value of field 'taskId'.
     *
     * @param taskId the value of field 'taskId'.
     */
    public void setTaskId(final java.lang.String taskId) {
        this._taskId = taskId;
    }

    /**
     * Sets the value of field 'taskInfo'.
     *
     * @param taskInfo the value of field 'taskInfo'.
     */
    public void setTaskInfo(final java.lang.String taskInfo) {
        this._taskInfo = taskInfo;
    }

    /**
     * Sets the value of field 'taskName'.
     *
     * @param taskName the value of field 'taskName'.
     */
    public void setTaskName(final java.lang.String taskName) {
        this._taskName = taskName;
    }

    /**
     * Sets the value of field 'taskTypeId'.
     *
     * @param taskTypeId the value of field 'taskTypeId'.
     */
    public void setTaskTypeId(final java.lang.String taskTypeId) {
        this._taskTypeId = taskTypeId;
    }

    /**
     * Sets the value of field 'timestampList'.
     *
     * @param timestampList the value of field 'timestampList'.
     */
    public void setTimestampList(final TimestampList timestampList) {
        // TimestampList is stored by reference like the other nested objects.
        this._timestampList = timestampList;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // Validation follows the Data descriptor's rules at call time. Setters never trigger it,
        // so an invalid Data can be built and is caught only here.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // On a rule violation this throws ValidationException, which isValid turns into false.
        validator.validate(this);
    }

}
