package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class Data.
 */
@SuppressWarnings("serial")
public class Data extends com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrderType implements java.io.Serializable {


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
     * Field _milestoneAreaId.
     */
    private java.lang.String _milestoneAreaId;

    /**
     * Field _parentTaskId.
     */
    private int _parentTaskId;

    /**
     * keeps track of state for field: _parentTaskId
     */
    private boolean _has_parentTaskId;

    /**
     * Field _parentTaskTypeId.
     */
    private int _parentTaskTypeId;

    /**
     * keeps track of state for field: _parentTaskTypeId
     */
    private boolean _has_parentTaskTypeId;

    /**
     * Field _serviceTypeId.
     */
    private java.lang.String _serviceTypeId;


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // The WorkOrderType constructor runs first; every int here starts at 0 with its presence
        // flag false, and every String starts as null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteBatchId(
    ) {
        // Only the flag is cleared and the old value stays: after setBatchId(42) and then
        // deleteBatchId(), hasBatchId() is false but getBatchId() still returns 42.
        this._has_batchId= false;
    }

    /**
     */
    public void deleteParentTaskId(
    ) {
        // As with deleteBatchId, the ParentTaskId value is kept and only hasParentTaskId() turns
        // false.
        this._has_parentTaskId= false;
    }

    /**
     */
    public void deleteParentTaskTypeId(
    ) {
        this._has_parentTaskTypeId= false;
    }

    /**
     * Returns the value of field 'batchId'.
     *
     * @return the value of field 'BatchId'.
     */
    public int getBatchId(
    ) {
        // An int cannot be null, so 0 comes back both when BatchId was never set and when it was
        // set to 0; call hasBatchId() to tell the two apart.
        return this._batchId;
    }

    /**
     * Returns the value of field 'milestoneAreaId'.
     *
     * @return the value of field 'MilestoneAreaId'.
     */
    public java.lang.String getMilestoneAreaId(
    ) {
        // The String fields have no presence flag; null stands for absent.
        return this._milestoneAreaId;
    }

    /**
     * Returns the value of field 'parentTaskId'.
     *
     * @return the value of field 'ParentTaskId'.
     */
    public int getParentTaskId(
    ) {
        return this._parentTaskId;
    }

    /**
     * Returns the value of field 'parentTaskTypeId'.
     *
     * @return the value of field 'ParentTaskTypeId'.
     */
    public int getParentTaskTypeId(
    ) {
        return this._parentTaskTypeId;
    }

    /**
     * Returns the value of field 'serviceTypeId'.
     *
     * @return the value of field 'ServiceTypeId'.
     */
    public java.lang.String getServiceTypeId(
    ) {
        return this._serviceTypeId;
    }

    /**
     * Method hasBatchId.
     *
     * @return true if at least one BatchId has been added
     */
    public boolean hasBatchId(
    ) {
        // True from the first setBatchId call until deleteBatchId; the field holds one value, so
        // setting it again replaces the value rather than adding one.
        return this._has_batchId;
    }

    /**
     * Method hasParentTaskId.
     *
     * @return true if at least one ParentTaskId has been added
     */
    public boolean hasParentTaskId(
    ) {
        return this._has_parentTaskId;
    }

    /**
     * Method hasParentTaskTypeId.
     *
     * @return true if at least one ParentTaskTypeId has been added
     */
    public boolean hasParentTaskTypeId(
    ) {
        return this._has_parentTaskTypeId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only ValidationException becomes false; other exceptions pass through to the caller.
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
        this._batchId = batchId;
        // Setting any value, 0 included, marks BatchId as present; this flag, not the number,
        // decides whether the field counts as set.
        this._has_batchId = true;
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
     * Sets the value of field 'parentTaskId'.
     *
     * @param parentTaskId the value of field 'parentTaskId'.
     */
    public void setParentTaskId(
            final int parentTaskId) {
        this._parentTaskId = parentTaskId;
        this._has_parentTaskId = true;
    }

    /**
     * Sets the value of field 'parentTaskTypeId'.
     *
     * @param parentTaskTypeId the value of field 'parentTaskTypeId'.
     */
    public void setParentTaskTypeId(
            final int parentTaskTypeId) {
        this._parentTaskTypeId = parentTaskTypeId;
        this._has_parentTaskTypeId = true;
    }

    /**
     * Sets the value of field 'serviceTypeId'.
     *
     * @param serviceTypeId the value of field 'serviceTypeId'.
     */
    public void setServiceTypeId(
            final java.lang.String serviceTypeId) {
        this._serviceTypeId = serviceTypeId;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Data
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Data unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor reads the element using the Data descriptor; the cast holds because Data.class is
        // passed as the target type.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Data) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Data.class, reader);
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
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
