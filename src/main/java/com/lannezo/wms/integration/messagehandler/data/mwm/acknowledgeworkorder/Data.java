package com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder;

/**
 * Class Data.
 */
@SuppressWarnings("serial")
public class Data implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _batchId.
     */
    private int _batchId;

    /**
     * keeps track of state for field: _batchId
     */
    private boolean _has_batchId;

    /**
     * Field _responseReasonList.
     */
    private com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReasonList _responseReasonList;

    /**
     * Field _taskId.
     */
    private int _taskId;

    /**
     * keeps track of state for field: _taskId
     */
    private boolean _has_taskId;

    /**
     * Field _deliverySiteId.
     */
    private java.lang.String _deliverySiteId;

    /**
     * Field _gridArea.
     */
    private java.lang.String _gridArea;

    /**
     * Field _supplierTaskId.
     */
    private int _supplierTaskId;

    /**
     * keeps track of state for field: _supplierTaskId
     */
    private boolean _has_supplierTaskId;


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // A new Data starts with every field unset: the three int fields read 0 and their
        // has-flags are false, so the descriptor's getters report BatchId, TaskId and
        // SupplierTaskId as null (absent) until a setter runs.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteBatchId(
    ) {
        // Only the flag is cleared and the stored number is kept. getBatchId still returns the old
        // value while hasBatchId reports false, so check hasBatchId before trusting getBatchId.
        this._has_batchId= false;
    }

    /**
     */
    public void deleteSupplierTaskId(
    ) {
        // Same rule as deleteBatchId: the old supplier task number stays readable, and only the
        // flag marks it absent.
        this._has_supplierTaskId= false;
    }

    /**
     */
    public void deleteTaskId(
    ) {
        this._has_taskId= false;
    }

    /**
     * Returns the value of field 'batchId'.
     *
     * @return the value of field 'BatchId'.
     */
    public int getBatchId(
    ) {
        // A result of 0 is ambiguous, because it is both the unset default and a legal id.
        // hasBatchId tells the two cases apart.
        return this._batchId;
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
     * Returns the value of field 'gridArea'.
     *
     * @return the value of field 'GridArea'.
     */
    public java.lang.String getGridArea(
    ) {
        return this._gridArea;
    }

    /**
     * Returns the value of field 'responseReasonList'.
     *
     * @return the value of field 'ResponseReasonList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReasonList getResponseReasonList(
    ) {
        return this._responseReasonList;
    }

    /**
     * Returns the value of field 'supplierTaskId'.
     *
     * @return the value of field 'SupplierTaskId'.
     */
    public int getSupplierTaskId(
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
        return this._taskId;
    }

    /**
     * Method hasBatchId.
     *
     * @return true if at least one BatchId has been added
     */
    public boolean hasBatchId(
    ) {
        return this._has_batchId;
    }

    /**
     * Method hasSupplierTaskId.
     *
     * @return true if at least one SupplierTaskId has been added
     */
    public boolean hasSupplierTaskId(
    ) {
        return this._has_supplierTaskId;
    }

    /**
     * Method hasTaskId.
     *
     * @return true if at least one TaskId has been added
     */
    public boolean hasTaskId(
    ) {
        return this._has_taskId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Any ValidationException becomes false and its message is lost. Call validate directly to
        // learn which field failed.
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
        // Both MarshalException and ValidationException can be thrown here, so callers must handle
        // a schema failure as well as write or SAX errors.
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
     * Sets the value of field 'batchId'.
     *
     * @param batchId the value of field 'batchId'.
     */
    public void setBatchId(
            final int batchId) {
        // The flag is set together with the value, so an explicit setBatchId(0) counts as present
        // and is reported as 0, not as absent.
        this._batchId = batchId;
        this._has_batchId = true;
    }

    /**
     * Sets the value of field 'deliverySiteId'.
     *
     * @param deliverySiteId the value of field 'deliverySiteId'.
     */
    public void setDeliverySiteId(
            final java.lang.String deliverySiteId) {
        // String fields have no has-flag. Passing null is the only way to mark this field absent.
        this._deliverySiteId = deliverySiteId;
    }

    /**
     * Sets the value of field 'gridArea'.
     *
     * @param gridArea the value of field 'gridArea'.
     */
    public void setGridArea(
            final java.lang.String gridArea) {
        this._gridArea = gridArea;
    }

    /**
     * Sets the value of field 'responseReasonList'.
     *
     * @param responseReasonList the value of field 'responseReasonList'.
     */
    public void setResponseReasonList(
            final com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReasonList responseReasonList) {
        // The list is stored by reference, so later changes to that object show up in this Data.
        this._responseReasonList = responseReasonList;
    }

    /**
     * Sets the value of field 'supplierTaskId'.
     *
     * @param supplierTaskId the value of field 'supplierTaskId'.
     */
    public void setSupplierTaskId(
            final int supplierTaskId) {
        this._supplierTaskId = supplierTaskId;
        this._has_supplierTaskId = true;
    }

    /**
     * Sets the value of field 'taskId'.
     *
     * @param taskId the value of field 'taskId'.
     */
    public void setTaskId(
            final int taskId) {
        this._taskId = taskId;
        this._has_taskId = true;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.Data
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.Data unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The Data class is passed to the unmarshaller, and the cast assumes the returned object
        // is a Data.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.Data) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.Data.class, reader);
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
        // A new Validator is made on every call. It checks this object against the field
        // validators registered in DataDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
