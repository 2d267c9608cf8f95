package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class FixedTimestamp.
 */
public class FixedTimestamp implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _fixedTimestampName.
     */
    private java.lang.String _fixedTimestampName;

    /**
     * Field _fixedTimstampId.
     */
    private java.lang.String _fixedTimstampId;

    /**
     * Field _quantity.
     */
    private java.lang.String _quantity;


      //----------------/
     //- Constructors -/
    //----------------/

    public FixedTimestamp() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'fixedTimestampName'.
     *
     * @return the value of field 'FixedTimestampName'.
     */
    public java.lang.String getFixedTimestampName() {
        return this._fixedTimestampName;
    }

    /**
     * Returns the value of field 'fixedTimstampId'.
     *
     * @return the value of field 'FixedTimstampId'.
     */
    public java.lang.String getFixedTimstampId() {
        // The spelling of this accessor and field pairs with the element name FixedTimstampId in
        // FixedTimestampDescriptor, so keep both in step.
        return this._fixedTimstampId;
    }

    /**
     * Returns the value of field 'quantity'.
     *
     * @return the value of field 'Quantity'.
     */
    public java.lang.String getQuantity() {
        // The quantity is kept as text; nothing here parses it or checks its range.
        return this._quantity;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Only ValidationException becomes false; any other runtime exception from validate
            // still propagates.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'fixedTimestampName'.
     *
     * @param fixedTimestampName the value of field 'fixedTimestampName'.
     */
    public void setFixedTimestampName(final java.lang.String fixedTimestampName) {
        this._fixedTimestampName = fixedTimestampName;
    }

    /**
     * Sets the value of field 'fixedTimstampId'.
     *
     * @param fixedTimstampId the value of field 'fixedTimstampId'.
     */
    public void setFixedTimstampId(final java.lang.String fixedTimstampId) {
        this._fixedTimstampId = fixedTimstampId;
    }

    /**
     * Sets the value of field 'quantity'.
     *
     * @param quantity the value of field 'quantity'.
     */
    public void setQuantity(final java.lang.String quantity) {
        this._quantity = quantity;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Rules come from the class descriptor for FixedTimestamp, not from this class.
        validator.validate(this);
    }

}
