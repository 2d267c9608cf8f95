package com.lannezo.wms.integration.messagehandler.data.amm.weeklyprogressreport;

/**
 * Class MSA.
 */
public class MSA implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _id.
     */
    private java.lang.String _id;

    /**
     * Field _postalCodeList.
     */
    private PostalCodeList _postalCodeList;

    /**
     * Field _description.
     */
    private java.lang.String _description;

    /**
     * Field _satDate.
     */
    private org.exolab.castor.types.Date _satDate;

    /**
     * Field _status.
     */
    private int _status;

    /**
     * keeps track of state for field: _status
     */
    private boolean _has_status;

    /**
     * Field _statusDate.
     */
    private org.exolab.castor.types.Date _statusDate;


      //----------------/
     //- Constructors -/
    //----------------/

    public MSA() {
        // Starts with every field null and Status flagged absent, so an empty MSA is written with
        // no child elements.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteStatus() {
        // Only clears the flag. _status keeps its last value, so getStatus still returns it; read
        // hasStatus first.
        this._has_status = false;
    }

    /**
     * Returns the value of field 'description'.
     *
     * @return the value of field 'Description'.
     */
    public java.lang.String getDescription() {
        return this._description;
    }

    /**
     * Returns the value of field 'id'.
     *
     * @return the value of field 'Id'.
     */
    public java.lang.String getId() {
        return this._id;
    }

    /**
     * Returns the value of field 'postalCodeList'.
     *
     * @return the value of field 'PostalCodeList'.
     */
    public PostalCodeList getPostalCodeList() {
        return this._postalCodeList;
    }

    /**
     * Returns the value of field 'satDate'.
     *
     * @return the value of field 'SatDate'.
     */
    public org.exolab.castor.types.Date getSatDate() {
        return this._satDate;
    }

    /**
     * Returns the value of field 'status'.
     *
     * @return the value of field 'Status'.
     */
    public int getStatus() {
        // An int cannot be null. When Status was never set this returns 0, which hasStatus alone
        // tells apart from a real 0.
        return this._status;
    }

    /**
     * Returns the value of field 'statusDate'.
     *
     * @return the value of field 'StatusDate'.
     */
    public org.exolab.castor.types.Date getStatusDate() {
        return this._statusDate;
    }

    /**
     * Method hasStatus.
     *
     * @return true if at least one Status has been added
     */
    public boolean hasStatus() {
        // The only record of whether Status was supplied. The descriptor uses it to leave the
        // Status element out.
        return this._has_status;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Only ValidationException is turned into false; any other exception thrown during
            // validation still propagates.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'description'.
     *
     * @param description the value of field 'description'.
     */
    public void setDescription(final java.lang.String description) {
        this._description = description;
    }

    /**
     * Sets the value of field 'id'.
     *
     * @param id the value of field 'id'.
     */
    public void setId(final java.lang.String id) {
        this._id = id;
    }

    /**
     * Sets the value of field 'postalCodeList'.
     *
     * @param postalCodeList the value of field 'postalCodeList'.
     */
    public void setPostalCodeList(final PostalCodeList postalCodeList) {
        this._postalCodeList = postalCodeList;
    }

    /**
     * Sets the value of field 'satDate'.
     *
     * @param satDate the value of field 'satDate'.
     */
    public void setSatDate(final org.exolab.castor.types.Date satDate) {
        this._satDate = satDate;
    }

    /**
     * Sets the value of field 'status'.
     *
     * @param status the value of field 'status'.
     */
    public void setStatus(final int status) {
        // Value and flag are set together. Changing one without the other would make getStatus and
        // hasStatus disagree.
        this._status = status;
        this._has_status = true;
    }

    /**
     * Sets the value of field 'statusDate'.
     *
     * @param statusDate the value of field 'statusDate'.
     */
    public void setStatusDate(final org.exolab.castor.types.Date statusDate) {
        this._statusDate = statusDate;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator on each call checks this object against the rules in its Castor class
        // descriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
