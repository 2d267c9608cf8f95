package com.lannezo.edms.integration.xml.meterreading;

import java.io.Serializable;
import java.util.Date;

import org.exolab.castor.types.Duration;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class MeterReadingType.
 */
@SuppressWarnings("serial")
public abstract class MeterReadingType implements Serializable {
    // ----------------/
    // - Members -/
    // ----------------/

    /**
     * Field _taskTypeId
     */
    private int _taskTypeId;

    /**
     * keeps track of state for field: _taskTypeId
     */
    private boolean _has_taskTypeId;

    /**
     * Field _taskId
     */
    private int _taskId;

    /**
     * keeps track of state for field: _taskId
     */
    private boolean _has_taskId;

    /**
     * Field _supplierTaskId
     */
    private int _supplierTaskId;

    /**
     * keeps track of state for field: _supplierTaskId
     */
    private boolean _has_supplierTaskId;

    /**
     * Field _deliverySiteId
     */
    private String _deliverySiteId;

    /**
     * Field _deliverySiteEANCode
     */
    private String _deliverySiteEANCode;

    /**
     * Field _gridArea
     */
    private String _gridArea;

    /**
     * Field _svkCode
     */
    private String _svkCode;

    /**
     * Field _meterId
     */
    private String _meterId;

    /**
     * Field _deliveryFormat
     */
    private String _deliveryFormat = "A";

    /**
     * Field _deliveryRequirement
     */
    private String _deliveryRequirement = "1";

    /**
     * Field _readingStartDate
     */
    private Date _readingStartDate;

    /**
     * Field _readingEndDate
     */
    private Date _readingEndDate;

    /**
     * Field _resolution
     */
    private Duration _resolution;

    /**
     * Field _serviceId
     */
    private String _serviceId;

    /**
     * Field _values
     */
    private Values _values;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public MeterReadingType() {
        // The field initializers already hold the same defaults; both must change together if a
        // default changes.
        super();
        // Defaults stand until a setter replaces them, so an unmarshaled document that omits these
        // fields keeps "A" and "1".
        setDeliveryFormat("A");
        setDeliveryRequirement("1");
    }

    // -----------/
    // - Methods -/
    // -----------/

    public void deleteSupplierTaskId() {
        // Only the presence flag is cleared; the stored int keeps its old value, so callers must
        // check hasSupplierTaskId before trusting getSupplierTaskId.
        this._has_supplierTaskId = false;
    }

    public void deleteTaskId() {
        // Clears presence only; getTaskId still returns the last value set, or 0 if never set.
        this._has_taskId = false;
    }

    public void deleteTaskTypeId() {
        // Clears presence only; getTaskTypeId still returns the last value set, or 0 if never set.
        this._has_taskTypeId = false;
    }

    /**
     * Returns the value of field 'deliveryFormat'.
     * 
     * @return the value of field 'DeliveryFormat'.
     */
    public String getDeliveryFormat() {
        return this._deliveryFormat;
    }

    /**
     * Returns the value of field 'deliveryRequirement'.
     * 
     * @return the value of field 'DeliveryRequirement'.
     */
    public String getDeliveryRequirement() {
        return this._deliveryRequirement;
    }

    /**
     * Returns the value of field 'deliverySiteEANCode'.
     * 
     * @return the value of field 'DeliverySiteEANCode'.
     */
    public String getDeliverySiteEANCode() {
        return this._deliverySiteEANCode;
    }

    /**
     * Returns the value of field 'deliverySiteId'.
     * 
     * @return the value of field 'DeliverySiteId'.
     */
    public String getDeliverySiteId() {
        return this._deliverySiteId;
    }

    /**
     * Returns the value of field 'gridArea'.
     * 
     * @return the value of field 'GridArea'.
     */
    public String getGridArea() {
        return this._gridArea;
    }

    /**
     * Returns the value of field 'meterId'.
     * 
     * @return the value of field 'MeterId'.
     */
    public String getMeterId() {
        return this._meterId;
    }

    /**
     * Returns the value of field 'readingEndDate'.
     * 
     * @return the value of field 'ReadingEndDate'.
     */
    public Date getReadingEndDate() {
        return this._readingEndDate;
    }

    /**
     * Returns the value of field 'readingStartDate'.
     * 
     * @return the value of field 'ReadingStartDate'.
     */
    public Date getReadingStartDate() {
        return this._readingStartDate;
    }

    /**
     * Returns the value of field 'resolution'.
     * 
     * @return the value of field 'Resolution'.
     */
    public Duration getResolution() {
        return this._resolution;
    }

    /**
     * Returns the value of field 'serviceId'.
     * 
     * @return the value of field 'ServiceId'.
     */
    public String getServiceId() {
        return this._serviceId;
    }

    /**
     * Returns the value of field 'supplierTaskId'.
     * 
     * @return the value of field 'SupplierTaskId'.
     */
    public int getSupplierTaskId() {
        // An int cannot be null, so 0 is returned both when unset and when set to 0;
        // hasSupplierTaskId tells them apart.
        return this._supplierTaskId;
    }

    /**
     * Returns the value of field 'svkCode'.
     * 
     * @return the value of field 'SvkCode'.
     */
    public String getSvkCode() {
        return this._svkCode;
    }

    /**
     * Returns the value of field 'taskId'.
     * 
     * @return the value of field 'TaskId'.
     */
    public int getTaskId() {
        // Returns 0 when never set; use hasTaskId to distinguish that from an explicit 0.
        return this._taskId;
    }

    /**
     * Returns the value of field 'taskTypeId'.
     * 
     * @return the value of field 'TaskTypeId'.
     */
    public int getTaskTypeId() {
        // Returns 0 when never set; use hasTaskTypeId to distinguish that from an explicit 0.
        return this._taskTypeId;
    }

    /**
     * Returns the value of field 'values'.
     * 
     * @return the value of field 'Values'.
     */
    public Values getValues() {
        return this._values;
    }

    /**
     * @return true if SupplierTaskId has been set
     */
    public boolean hasSupplierTaskId() {
        return this._has_supplierTaskId;
    }

    /**
     * @return true if TaskId has been set
     */
    public boolean hasTaskId() {
        return this._has_taskId;
    }

    /**
     * @return true if TaskTypeId has been set
     */
    public boolean hasTaskTypeId() {
        return this._has_taskTypeId;
    }

    /**
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Any ValidationException is turned into false, so the reason for failure is lost;
            // call validate directly to see it.
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'deliveryFormat'.
     * 
     * @param deliveryFormat
     *            the value of field 'deliveryFormat'.
     */
    public void setDeliveryFormat(final String deliveryFormat) {
        // Null is accepted and replaces the "A" default.
        this._deliveryFormat = deliveryFormat;
    }

    /**
     * Sets the value of field 'deliveryRequirement'.
     * 
     * @param deliveryRequirement
     *            the value of field 'deliveryRequirement'.
     */
    public void setDeliveryRequirement(final String deliveryRequirement) {
        // Null is accepted and replaces the "1" default.
        this._deliveryRequirement = deliveryRequirement;
    }

    /**
     * Sets the value of field 'deliverySiteEANCode'.
     * 
     * @param deliverySiteEANCode
     *            the value of field 'deliverySiteEANCode'.
     */
    public void setDeliverySiteEANCode(final String deliverySiteEANCode) {
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    /**
     * Sets the value of field 'deliverySiteId'.
     * 
     * @param deliverySiteId
     *            the value of field 'deliverySiteId'.
     */
    public void setDeliverySiteId(final String deliverySiteId) {
        this._deliverySiteId = deliverySiteId;
    }

    /**
     * Sets the value of field 'gridArea'.
     * 
     * @param gridArea
     *            the value of field 'gridArea'.
     */
    public void setGridArea(final String gridArea) {
        this._gridArea = gridArea;
    }

    /**
     * Sets the value of field 'meterId'.
     * 
     * @param meterId
     *            the value of field 'meterId'.
     */
    public void setMeterId(final String meterId) {
        this._meterId = meterId;
    }

    /**
     * Sets the value of field 'readingEndDate'.
     * 
     * @param readingEndDate
     *            the value of field 'readingEndDate'.
     */
    public void setReadingEndDate(final Date readingEndDate) {
        this._readingEndDate = readingEndDate;
    }

    /**
     * Sets the value of field 'readingStartDate'.
     * 
     * @param readingStartDate
     *            the value of field 'readingStartDate'.
     */
    public void setReadingStartDate(final Date readingStartDate) {
        this._readingStartDate = readingStartDate;
    }

    /**
     * Sets the value of field 'resolution'.
     * 
     * @param resolution
     *            the value of field 'resolution'.
     */
    public void setResolution(final Duration resolution) {
        this._resolution = resolution;
    }

    /**
     * Sets the value of field 'serviceId'.
     * 
     * @param serviceId
     *            the value of field 'serviceId'.
     */
    public void setServiceId(final String serviceId) {
        this._serviceId = serviceId;
    }

    /**
     * Sets the value of field 'supplierTaskId'.
     * 
     * @param supplierTaskId
     *            the value of field 'supplierTaskId'.
     */
    public void setSupplierTaskId(final int supplierTaskId) {
        this._supplierTaskId = supplierTaskId;
        // Setting any value, including 0, marks the field present so it is treated as supplied.
        this._has_supplierTaskId = true;
    }

    /**
     * Sets the value of field 'svkCode'.
     * 
     * @param svkCode
     *            the value of field 'svkCode'.
     */
    public void setSvkCode(final String svkCode) {
        this._svkCode = svkCode;
    }

    /**
     * Sets the value of field 'taskId'.
     * 
     * @param taskId
     *            the value of field 'taskId'.
     */
    public void setTaskId(final int taskId) {
        this._taskId = taskId;
        // Marks the field present even for 0, so a later deleteTaskId is the only way back to
        // absent.
        this._has_taskId = true;
    }

    /**
     * Sets the value of field 'taskTypeId'.
     * 
     * @param taskTypeId
     *            the value of field 'taskTypeId'.
     */
    public void setTaskTypeId(final int taskTypeId) {
        this._taskTypeId = taskTypeId;
        // Marks the field present even for 0, so a later deleteTaskTypeId is the only way back to
        // absent.
        this._has_taskTypeId = true;
    }

    /**
     * Sets the value of field 'values'.
     * 
     * @param values
     *            the value of field 'values'.
     */
    public void setValues(final Values values) {
        this._values = values;
    }

    /**
     * @throws ValidationException
     *             if this object is an invalid instance according
     *             to the schema
     */
    public void validate() throws ValidationException {
        // A new Castor Validator is built on each call, so validation keeps no state between
        // calls.
        Validator validator = new Validator();
        validator.validate(this);
    }

}
