package com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder;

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
     * Field _deliverySiteId.
     */
    private java.lang.String _deliverySiteId;

    /**
     * Field _gridArea.
     */
    private java.lang.String _gridArea;

    /**
     * Field _deliverySiteEANCode.
     */
    private java.lang.String _deliverySiteEANCode;

    /**
     * Field _supplierTaskId.
     */
    private java.lang.String _supplierTaskId;

    /**
     * Field _responseReasonList.
     */
    private ResponseReasonList _responseReasonList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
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
        return this._batchId;
    }

    /**
     * Returns the value of field 'deliverySiteEANCode'.
     *
     * @return the value of field 'DeliverySiteEANCode'.
     */
    public java.lang.String getDeliverySiteEANCode() {
        return this._deliverySiteEANCode;
    }

    /**
     * Returns the value of field 'deliverySiteId'.
     *
     * @return the value of field 'DeliverySiteId'.
     */
    public java.lang.String getDeliverySiteId() {
        return this._deliverySiteId;
    }

    /**
     * Returns the value of field 'gridArea'.
     *
     * @return the value of field 'GridArea'.
     */
    public java.lang.String getGridArea() {
        return this._gridArea;
    }

    /**
     * Returns the value of field 'responseReasonList'.
     *
     * @return the value of field 'ResponseReasonList'.
     */
    public ResponseReasonList getResponseReasonList() {
        return this._responseReasonList;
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
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // isValid() turns a ValidationException from validate() into false and discards its
        // message; callers who need the reason should call validate() directly.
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
        // Setters store any value, including null, without checks; only validate() applies the
        // schema rules, and only when a caller invokes it.
        this._batchId = batchId;
    }

    /**
     * Sets the value of field 'deliverySiteEANCode'.
     *
     * @param deliverySiteEANCode the value of field 'deliverySiteEANCode'.
     */
    public void setDeliverySiteEANCode(final java.lang.String deliverySiteEANCode) {
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    /**
     * Sets the value of field 'deliverySiteId'.
     *
     * @param deliverySiteId the value of field 'deliverySiteId'.
     */
    public void setDeliverySiteId(final java.lang.String deliverySiteId) {
        this._deliverySiteId = deliverySiteId;
    }

    /**
     * Sets the value of field 'gridArea'.
     *
     * @param gridArea the value of field 'gridArea'.
     */
    public void setGridArea(final java.lang.String gridArea) {
        this._gridArea = gridArea;
    }

    /**
     * Sets the value of field 'responseReasonList'.
     *
     * @param responseReasonList the value of field 'responseReasonList'.
     */
    public void setResponseReasonList(final ResponseReasonList responseReasonList) {
        // The list is stored by reference, so later changes to the passed ResponseReasonList are
        // visible through this Data object.
        this._responseReasonList = responseReasonList;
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
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is created on each call; it checks this object against its Castor
        // class descriptor, so changes to the field validators in DataDescriptor change what
        // passes here.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
