package com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading;

/**
 * Base type for a meter reading row. Four int fields have presence flags, so 0 can be told apart
 * from unset.
 */
public abstract class DataType implements java.io.Serializable {


      //----------------/
      //- Constructors -/
      //----------------/

    public DataType() {
        super();
        // Every new row starts with delivery format "A" and requirement "1". Callers may overwrite
        // them.
        setDeliveryFormat("A");
        setDeliveryRequirement("1");
    }



      //-----------/
      //- Methods -/
      //-----------/

    public void deleteRecordPosition()
    {
        // Only the flag is cleared; the int keeps its old value.
        this._has_recordPosition= false;
    }

    public void deleteSupplierTaskId()
    {
        this._has_supplierTaskId= false;
    }

    public void deleteTaskId()
    {
        this._has_taskId= false;
    }

    public void deleteTaskTypeId()
    {
        this._has_taskTypeId= false;
    }

    /**
     * Returns the value of field 'deliveryFormat'.
     * 
     * @return the value of field 'DeliveryFormat'.
     */
    public java.lang.String getDeliveryFormat()
    {
        return this._deliveryFormat;
    }

    /**
     * Returns the value of field 'deliveryRequirement'.
     * 
     * @return the value of field 'DeliveryRequirement'.
     */
    public java.lang.String getDeliveryRequirement()
    {
        return this._deliveryRequirement;
    }

    /**
     * Returns the value of field 'deliverySiteEANCode'.
     * 
     * @return the value of field 'DeliverySiteEANCode'.
     */
    public java.lang.String getDeliverySiteEANCode()
    {
        return this._deliverySiteEANCode;
    }

    /**
     * Returns the value of field 'deliverySiteId'.
     * 
     * @return the value of field 'DeliverySiteId'.
     */
    public java.lang.String getDeliverySiteId()
    {
        return this._deliverySiteId;
    }

    /**
     * Returns the value of field 'gridArea'.
     * 
     * @return the value of field 'GridArea'.
     */
    public java.lang.String getGridArea()
    {
        return this._gridArea;
    }

    /**
     * Returns the value of field 'meterId'.
     * 
     * @return the value of field 'MeterId'.
     */
    public java.lang.String getMeterId()
    {
        return this._meterId;
    }

    /**
     * Returns the value of field 'readingEndDate'.
     * 
     * @return the value of field 'ReadingEndDate'.
     */
    public java.util.Date getReadingEndDate()
    {
        // Returns the stored Date object itself, without copying.
        return this._readingEndDate;
    }

    /**
     * Returns the value of field 'readingStartDate'.
     * 
     * @return the value of field 'ReadingStartDate'.
     */
    public java.util.Date getReadingStartDate()
    {
        return this._readingStartDate;
    }

    /**
     * Returns the value of field 'recordPosition'.
     * 
     * @return the value of field 'RecordPosition'.
     */
    public int getRecordPosition()
    {
        // Returns 0 when never set; check hasRecordPosition first.
        return this._recordPosition;
    }

    /**
     * Returns the value of field 'resolution'.
     * 
     * @return the value of field 'Resolution'.
     */
    public org.exolab.castor.types.Duration getResolution()
    {
        return this._resolution;
    }

    /**
     * Returns the value of field 'serviceId'.
     * 
     * @return the value of field 'ServiceId'.
     */
    public java.lang.String getServiceId()
    {
        return this._serviceId;
    }

    /**
     * Returns the value of field 'spSla'.
     * 
     * @return the value of field 'SpSla'.
     */
    public java.lang.String getSpSla()
    {
        return this._spSla;
    }

    /**
     * Returns the value of field 'supplierTaskId'.
     * 
     * @return the value of field 'SupplierTaskId'.
     */
    public int getSupplierTaskId()
    {
        // Returns 0 when never set; check hasSupplierTaskId first.
        return this._supplierTaskId;
    }

    /**
     * Returns the value of field 'svkCode'.
     * 
     * @return the value of field 'SvkCode'.
     */
    public java.lang.String getSvkCode()
    {
        return this._svkCode;
    }

    /**
     * Returns the value of field 'taskId'.
     * 
     * @return the value of field 'TaskId'.
     */
    public int getTaskId()
    {
        // Returns 0 when never set; check hasTaskId first.
        return this._taskId;
    }

    /**
     * Returns the value of field 'taskTypeId'.
     * 
     * @return the value of field 'TaskTypeId'.
     */
    public int getTaskTypeId()
    {
        return this._taskTypeId;
    }

    /**
     * Returns the value of field 'values'.
     * 
     * @return the value of field 'Values'.
     */
    public Values getValues()
    {
        return this._values;
    }

    /**
     * Method hasRecordPosition.
     * 
     * @return true if RecordPosition has been set
     */
    public boolean hasRecordPosition()
    {
        return this._has_recordPosition;
    }

    /**
     * Method hasSupplierTaskId.
     * 
     * @return true if SupplierTaskId has been set
     */
    public boolean hasSupplierTaskId()
    {
        return this._has_supplierTaskId;
    }

    /**
     * Method hasTaskId.
     * 
     * @return true if TaskId has been set
     */
    public boolean hasTaskId()
    {
        return this._has_taskId;
    }

    /**
     * Method hasTaskTypeId.
     * 
     * @return true if TaskTypeId has been set
     */
    public boolean hasTaskTypeId()
    {
        return this._has_taskTypeId;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        // Turns a validation failure into false.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'deliveryFormat'.
     * 
     * @param deliveryFormat the value of field 'deliveryFormat'.
     */
    public void setDeliveryFormat(
            final java.lang.String deliveryFormat
    )
    {
        this._deliveryFormat = deliveryFormat;
    }

    /**
     * Sets the value of field 'deliveryRequirement'.
     * 
     * @param deliveryRequirement the value of field
     * 'deliveryRequirement'.
     */
    public void setDeliveryRequirement(
            final java.lang.String deliveryRequirement
    )
    {
        this._deliveryRequirement = deliveryRequirement;
    }

    /**
     * Sets the value of field 'deliverySiteEANCode'.
     * 
     * @param deliverySiteEANCode the value of field
     * 'deliverySiteEANCode'.
     */
    public void setDeliverySiteEANCode(
            final java.lang.String deliverySiteEANCode
    )
    {
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    /**
     * Sets the value of field 'deliverySiteId'.
     * 
     * @param deliverySiteId the value of field 'deliverySiteId'.
     */
    public void setDeliverySiteId(
            final java.lang.String deliverySiteId
    )
    {
        this._deliverySiteId = deliverySiteId;
    }

    /**
     * Sets the value of field 'gridArea'.
     * 
     * @param gridArea the value of field 'gridArea'.
     */
    public void setGridArea(
            final java.lang.String gridArea
    )
    {
        this._gridArea = gridArea;
    }

    /**
     * Sets the value of field 'meterId'.
     * 
     * @param meterId the value of field 'meterId'.
     */
    public void setMeterId(
            final java.lang.String meterId
    )
    {
        this._meterId = meterId;
    }

    /**
     * Sets the value of field 'readingEndDate'.
     * 
     * @param readingEndDate the value of field 'readingEndDate'.
     */
    public void setReadingEndDate(
            final java.util.Date readingEndDate
    )
    {
        // The Date is stored without copying, so later changes by the caller show up in this row.
        this._readingEndDate = readingEndDate;
    }

    /**
     * Sets the value of field 'readingStartDate'.
     * 
     * @param readingStartDate the value of field 'readingStartDate
     * '.
     */
    public void setReadingStartDate(
            final java.util.Date readingStartDate
    )
    {
        this._readingStartDate = readingStartDate;
    }

    /**
     * Sets the value of field 'recordPosition'.
     * 
     * @param recordPosition the value of field 'recordPosition'.
     */
    public void setRecordPosition(
            final int recordPosition
    )
    {
        this._recordPosition = recordPosition;
        // Marks recordPosition as present, so 0 is sent as a real value.
        this._has_recordPosition = true;
    }

    /**
     * Sets the value of field 'resolution'.
     * 
     * @param resolution the value of field 'resolution'.
     */
    public void setResolution(
            final org.exolab.castor.types.Duration resolution
    )
    {
        this._resolution = resolution;
    }

    /**
     * Sets the value of field 'serviceId'.
     * 
     * @param serviceId the value of field 'serviceId'.
     */
    public void setServiceId(
            final java.lang.String serviceId
    )
    {
        this._serviceId = serviceId;
    }

    /**
     * Sets the value of field 'spSla'.
     * 
     * @param spSla the value of field 'spSla'.
     */
    public void setSpSla(
            final java.lang.String spSla
    )
    {
        this._spSla = spSla;
    }

    /**
     * Sets the value of field 'supplierTaskId'.
     * 
     * @param supplierTaskId the value of field 'supplierTaskId'.
     */
    public void setSupplierTaskId(
            final int supplierTaskId
    )
    {
        this._supplierTaskId = supplierTaskId;
        // Marks supplierTaskId as present, so 0 is sent as a real value.
        this._has_supplierTaskId = true;
    }

    /**
     * Sets the value of field 'svkCode'.
     * 
     * @param svkCode the value of field 'svkCode'.
     */
    public void setSvkCode(
            final java.lang.String svkCode
    )
    {
        this._svkCode = svkCode;
    }

    /**
     * Sets the value of field 'taskId'.
     * 
     * @param taskId the value of field 'taskId'.
     */
    public void setTaskId(
            final int taskId
    )
    {
        this._taskId = taskId;
        // Marks taskId as present, so 0 is sent as a real value.
        this._has_taskId = true;
    }

    /**
     * Sets the value of field 'taskTypeId'.
     * 
     * @param taskTypeId the value of field 'taskTypeId'.
     */
    public void setTaskTypeId(
            final int taskTypeId
    )
    {
        this._taskTypeId = taskTypeId;
        // Marks taskTypeId as present, so 0 is sent as a real value.
        this._has_taskTypeId = true;
    }

    /**
     * Sets the value of field 'values'.
     * 
     * @param values the value of field 'values'.
     */
    public void setValues(
            final Values values
    )
    {
        // The Values object is stored by reference and shared with the caller.
        this._values = values;
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        // Validation follows the rules the descriptors declare for this row's fields.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }


      //-------------/
      //- Variables -/
      //-------------/

        private int _taskTypeId;

        //-- boolean to keep track of primitive field 
    private boolean _has_taskTypeId;

        //-- _taskId
    private int _taskId;

        //-- boolean to keep track of primitive field 
    private boolean _has_taskId;

        //-- _supplierTaskId
    private int _supplierTaskId;

        //-- boolean to keep track of primitive field 
    private boolean _has_supplierTaskId;

        //-- _deliverySiteId
    private java.lang.String _deliverySiteId;

        //-- _deliverySiteEANCode
    private java.lang.String _deliverySiteEANCode;

        //-- _gridArea
    private java.lang.String _gridArea;

        //-- _svkCode
    private java.lang.String _svkCode;

        //-- _meterId
    private java.lang.String _meterId;

        //-- _deliveryFormat
    private java.lang.String _deliveryFormat;

        //-- _deliveryRequirement
    private java.lang.String _deliveryRequirement;

        //-- _readingStartDate
    private java.util.Date _readingStartDate;

        //-- _readingEndDate
    private java.util.Date _readingEndDate;

        //-- _resolution
    private org.exolab.castor.types.Duration _resolution;

        //-- _serviceId
    private java.lang.String _serviceId;

        //-- _spSla
    private java.lang.String _spSla;

        //-- _recordPosition
    private int _recordPosition;

        //-- boolean to keep track of primitive field 
    private boolean _has_recordPosition;

        //-- _values
    private Values _values;

}
