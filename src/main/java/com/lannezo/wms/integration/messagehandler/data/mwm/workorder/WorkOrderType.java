package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.TaskStatusType;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.types.Date;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Castor data class for one work order task, with primitive int ids, strings, dates and nested
 * list and party objects.
 */
public class WorkOrderType implements Serializable {

    private int _taskId;

    /**
     * An int cannot be null, so this flag records whether taskId was set; a taskId of 0 with the
     * flag false counts as absent.
     */
    private boolean _has_taskId;

    private int _mainTaskId;

    private boolean _has_mainTaskId;

    private int _taskTypeId;

    private boolean _has_taskTypeId;

    private String _taskTypeName;

    private String _taskName;

    private String _taskInfo;

    private String _caseReasonName;

    private Date _taskDate;

    private java.util.Date _agreedDeliveryDate;

    private String _messageToCustomer;

    private String _mileStoneArea;

    private String _severity;

    private java.util.Date _statusDate;

    private TaskStatusType _statusId;

    private String _statusText;

    private int _supplierTaskId;

    private boolean _has_supplierTaskId;

    private TimestampList _timestampList;

    private DocumentList _documentList;

    private DeliverySite _deliverySite;

    private Customer _customer;

    private Orderer _orderer;

    private ElectricianInformation _electricianInformation;

    private String _keyOrderId;

    private MeterReadingHistoryList _meterReadingHistoryList;

    private PerformerList _performerList;

    private String _userName;

    private PerformerUnit _performerUnit;

    /**
     * Clears only the presence flag; the old value stays and getMainTaskId still returns it.
     */
    public void deleteMainTaskId() {
        this._has_mainTaskId = false;
    }

    public void deleteSupplierTaskId() {
        this._has_supplierTaskId = false;
    }

    public void deleteTaskId() {
        this._has_taskId = false;
    }

    public void deleteTaskTypeId() {
        this._has_taskTypeId = false;
    }

    /**
     * Returns the value of field 'agreedDeliveryDate'.
     *
     * @return the value of field 'agreedDeliveryDate'.
     */
    public java.util.Date getAgreedDeliveryDate() {
        return this._agreedDeliveryDate;
    }

    /**
     * Returns the value of field 'caseReasonName'.
     *
     * @return the value of field 'caseReasonName'.
     */
    public String getCaseReasonName() {
        return this._caseReasonName;
    }

    /**
     * Returns the value of field 'customer'.
     *
     * @return the value of field 'customer'.
     */
    public Customer getCustomer() {
        return this._customer;
    }

    /**
     * Returns the value of field 'deliverySite'.
     *
     * @return the value of field 'deliverySite'.
     */
    public DeliverySite getDeliverySite() {
        return this._deliverySite;
    }

    /**
     * Returns the value of field 'documentList'.
     *
     * @return the value of field 'documentList'.
     */
    public DocumentList getDocumentList() {
        return this._documentList;
    }

    /**
     * Returns the value of field 'electricianInformation'.
     *
     * @return the value of field 'electricianInformation'.
     */
    public ElectricianInformation getElectricianInformation() {
        return this._electricianInformation;
    }

    /**
     * Returns the value of field 'keyOrderId'.
     *
     * @return the value of field 'keyOrderId'.
     */
    public String getKeyOrderId() {
        return this._keyOrderId;
    }

    /**
     * Returns the value of field 'mainTaskId'.
     *
     * @return the value of field 'mainTaskId'.
     */
    public int getMainTaskId() {
        // Returns 0 or a stale value when hasMainTaskId is false, so check that flag first.
        return this._mainTaskId;
    }

    /**
     * Returns the value of field 'messageToCustomer'.
     *
     * @return the value of field 'messageToCustomer'.
     */
    public String getMessageToCustomer() {
        return this._messageToCustomer;
    }

    /**
     * Returns the value of field 'meterReadingHistoryList'.
     *
     * @return the value of field 'meterReadingHistoryList'.
     */
    public MeterReadingHistoryList getMeterReadingHistoryList() {
        return this._meterReadingHistoryList;
    }

    /**
     * Returns the value of field 'mileStoneArea'.
     *
     * @return the value of field 'mileStoneArea'.
     */
    public String getMileStoneArea() {
        return this._mileStoneArea;
    }

    /**
     * Returns the value of field 'orderer'.
     *
     * @return the value of field 'orderer'.
     */
    public Orderer getOrderer() {
        return this._orderer;
    }

    /**
     * Returns the value of field 'performerList'.
     *
     * @return the value of field 'performerList'.
     */
    public PerformerList getPerformerList() {
        return this._performerList;
    }

    /**
     * Returns the value of field 'performerUnit'.
     *
     * @return the value of field 'performerUnit'.
     */
    public PerformerUnit getPerformerUnit() {
        return this._performerUnit;
    }

    /**
     * Returns the value of field 'severity'.
     *
     * @return the value of field 'severity'.
     */
    public String getSeverity() {
        return this._severity;
    }

    /**
     * Returns the value of field 'statusDate'.
     *
     * @return the value of field 'statusDate'.
     */
    public java.util.Date getStatusDate() {
        return this._statusDate;
    }

    /**
     * Returns the value of field 'statusId'.
     *
     * @return the value of field 'statusId'.
     */
    public TaskStatusType getStatusId() {
        return this._statusId;
    }

    /**
     * Returns the value of field 'statusText'.
     *
     * @return the value of field 'statusText'.
     */
    public String getStatusText() {
        return this._statusText;
    }

    /**
     * Returns the value of field 'supplierTaskId'.
     *
     * @return the value of field 'supplierTaskId'.
     */
    public int getSupplierTaskId() {
        // Check hasSupplierTaskId first; an unset id reads as 0 or a stale value.
        return this._supplierTaskId;
    }

    /**
     * Returns the value of field 'taskDate'.
     *
     * @return the value of field 'taskDate'.
     */
    public Date getTaskDate() {
        // Castor's own Date type, which is date only, unlike the java.util.Date fields used for
        // the other dates.
        return this._taskDate;
    }

    /**
     * Returns the value of field 'taskId'.
     *
     * @return the value of field 'taskId'.
     */
    public int getTaskId() {
        // Check hasTaskId first; an unset id reads as 0 or a stale value.
        return this._taskId;
    }

    /**
     * Returns the value of field 'taskInfo'.
     *
     * @return the value of field 'taskInfo'.
     */
    public String getTaskInfo() {
        return this._taskInfo;
    }

    /**
     * Returns the value of field 'taskName'.
     *
     * @return the value of field 'taskName'.
     */
    public String getTaskName() {
        return this._taskName;
    }

    /**
     * Returns the value of field 'taskTypeId'.
     *
     * @return the value of field 'taskTypeId'.
     */
    public int getTaskTypeId() {
        // Check hasTaskTypeId first; an unset id reads as 0 or a stale value.
        return this._taskTypeId;
    }

    /**
     * Returns the value of field 'taskTypeName'.
     *
     * @return the value of field 'taskTypeName'.
     */
    public String getTaskTypeName() {
        return this._taskTypeName;
    }

    /**
     * Returns the value of field 'timestampList'.
     *
     * @return the value of field 'timestampList'.
     */
    public TimestampList getTimestampList() {
        return this._timestampList;
    }

    /**
     * Returns the value of field 'userName'.
     *
     * @return the value of field 'userName'.
     */
    public String getUserName() {
        return this._userName;
    }

    /**
     * Method hasMainTaskId.
     *
     * @return true if MainTaskId has been set
     */
    public boolean hasMainTaskId() {
        return this._has_mainTaskId;
    }

    /**
     * Method hasSupplierTaskId.
     *
     * @return true if SupplierTaskId has been set
     */
    public boolean hasSupplierTaskId() {
        return this._has_supplierTaskId;
    }

    /**
     * Method hasTaskId.
     *
     * @return true if TaskId has been set
     */
    public boolean hasTaskId() {
        return this._has_taskId;
    }

    public boolean hasTaskTypeId() {
        return this._has_taskTypeId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Turns the ValidationException from validate into false, so the reason for the failure is
        // dropped.
        try {
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     *
     * @param out
     */
    public void marshal(Writer out)
            throws MarshalException, ValidationException {
        // Castor validates before writing by default, so an invalid object throws
        // ValidationException here instead of producing output.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     *
     * @param handler
     */
    public void marshal(ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        // Same as the Writer variant, but sends SAX events to the handler instead of text.
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'agreedDeliveryDate'.
     *
     * @param agreedDeliveryDate the value of field 'agreedDeliveryDate'.
     */
    public void setAgreedDeliveryDate(final java.util.Date agreedDeliveryDate) {
        this._agreedDeliveryDate = agreedDeliveryDate;
    }

    /**
     * Sets the value of field 'caseReasonName'.
     *
     * @param caseReasonName the value of field 'caseReasonName'.
     */
    public void setCaseReasonName(final String caseReasonName) {
        this._caseReasonName = caseReasonName;
    }

    /**
     * Sets the value of field 'customer'.
     *
     * @param customer the value of field 'customer'.
     */
    public void setCustomer(final Customer customer) {
        this._customer = customer;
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
     * Sets the value of field 'documentList'.
     *
     * @param documentList the value of field 'documentList'.
     */
    public void setDocumentList(final DocumentList documentList) {
        this._documentList = documentList;
    }

    /**
     * Sets the value of field 'electricianInformation'.
     *
     * @param electricianInformation the value of field 'electricianInformation'.
     */
    public void setElectricianInformation(final ElectricianInformation electricianInformation) {
        this._electricianInformation = electricianInformation;
    }

    /**
     * Sets the value of field 'keyOrderId'.
     *
     * @param keyOrderId the value of field 'keyOrderId'.
     */
    public void setKeyOrderId(final String keyOrderId) {
        this._keyOrderId = keyOrderId;
    }

    /**
     * Sets the value of field 'mainTaskId'.
     *
     * @param mainTaskId the value of field 'mainTaskId'.
     */
    public void setMainTaskId(final int mainTaskId) {
        this._mainTaskId = mainTaskId;
        // Setting any value, 0 included, marks mainTaskId as present.
        this._has_mainTaskId = true;
    }

    /**
     * Sets the value of field 'messageToCustomer'.
     *
     * @param messageToCustomer the value of field 'messageToCustomer'.
     */
    public void setMessageToCustomer(final String messageToCustomer) {
        this._messageToCustomer = messageToCustomer;
    }

    /**
     * Sets the value of field 'meterReadingHistoryList'.
     *
     * @param meterReadingHistoryList the value of field 'meterReadingHistoryList'.
     */
    public void setMeterReadingHistoryList(final MeterReadingHistoryList meterReadingHistoryList) {
        this._meterReadingHistoryList = meterReadingHistoryList;
    }

    /**
     * Sets the value of field 'mileStoneArea'.
     *
     * @param mileStoneArea the value of field 'mileStoneArea'.
     */
    public void setMileStoneArea(final String mileStoneArea) {
        this._mileStoneArea = mileStoneArea;
    }

    /**
     * Sets the value of field 'orderer'.
     *
     * @param orderer the value of field 'orderer'.
     */
    public void setOrderer(final Orderer orderer) {
        this._orderer = orderer;
    }

    /**
     * Sets the value of field 'performerList'.
     *
     * @param performerList the value of field 'performerList'.
     */
    public void setPerformerList(final PerformerList performerList) {
        this._performerList = performerList;
    }

    /**
     * Sets the value of field 'performerUnit'.
     *
     * @param performerUnit the value of field 'performerUnit'.
     */
    public void setPerformerUnit(final PerformerUnit performerUnit) {
        this._performerUnit = performerUnit;
    }

    /**
     * Sets the value of field 'severity'.
     *
     * @param severity the value of field 'severity'.
     */
    public void setSeverity(final String severity) {
        this._severity = severity;
    }

    /**
     * Sets the value of field 'statusDate'.
     *
     * @param statusDate the value of field 'statusDate'.
     */
    public void setStatusDate(final java.util.Date statusDate) {
        this._statusDate = statusDate;
    }

    /**
     * Sets the value of field 'statusId'.
     *
     * @param statusId the value of field 'statusId'.
     */
    public void setStatusId(final TaskStatusType statusId) {
        this._statusId = statusId;
    }

    /**
     * Sets the value of field 'statusText'.
     *
     * @param statusText the value of field 'statusText'.
     */
    public void setStatusText(final String statusText) {
        this._statusText = statusText;
    }

    /**
     * Sets the value of field 'supplierTaskId'.
     *
     * @param supplierTaskId the value of field 'supplierTaskId'.
     */
    public void setSupplierTaskId(final int supplierTaskId) {
        this._supplierTaskId = supplierTaskId;
        // Setting any value, 0 included, marks supplierTaskId as present.
        this._has_supplierTaskId = true;
    }

    /**
     * Sets the value of field 'taskDate'.
     *
     * @param taskDate the value of field 'taskDate'.
     */
    public void setTaskDate(final Date taskDate) {
        this._taskDate = taskDate;
    }

    /**
     * Sets the value of field 'taskId'.
     *
     * @param taskId the value of field 'taskId'.
     */
    public void setTaskId(final int taskId) {
        this._taskId = taskId;
        // Setting any value, 0 included, marks taskId as present.
        this._has_taskId = true;
    }

    /**
     * Sets the value of field 'taskInfo'.
     *
     * @param taskInfo the value of field 'taskInfo'.
     */
    public void setTaskInfo(final String taskInfo) {
        this._taskInfo = taskInfo;
    }

    /**
     * Sets the value of field 'taskName'.
     *
     * @param taskName the value of field 'taskName'.
     */
    public void setTaskName(final String taskName) {
        this._taskName = taskName;
    }

    /**
     * Sets the value of field 'taskTypeId'.
     *
     * @param taskTypeId the value of field 'taskTypeId'.
     */
    public void setTaskTypeId(final int taskTypeId) {
        this._taskTypeId = taskTypeId;
        // Setting any value, 0 included, marks taskTypeId as present.
        this._has_taskTypeId = true;
    }

    /**
     * Sets the value of field 'taskTypeName'.
     *
     * @param taskTypeName the value of field 'taskTypeName'.
     */
    public void setTaskTypeName(final String taskTypeName) {
        this._taskTypeName = taskTypeName;
    }

    /**
     * Sets the value of field 'timestampList'.
     *
     * @param timestampList the value of field 'timestampList'.
     */
    public void setTimestampList(final TimestampList timestampList) {
        this._timestampList = timestampList;
    }

    /**
     * Sets the value of field 'userName'.
     *
     * @param userName the value of field 'userName'.
     */
    public void setUserName(final String userName) {
        this._userName = userName;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @return WorkOrderType
     */
    public static WorkOrderType unmarshal(final Reader reader)
            throws MarshalException, ValidationException {
        // The cast fails with ClassCastException if Castor's mapping produces a different root
        // class.
        return (WorkOrderType) Unmarshaller.unmarshal(WorkOrderType.class, reader);
    }

    /**
     * Method validate.
     */
    public void validate()
            throws ValidationException {
        // A new Validator is created on every call, so this method keeps no state between calls.
        final Validator validator = new Validator();
        validator.validate(this);
    }
}
