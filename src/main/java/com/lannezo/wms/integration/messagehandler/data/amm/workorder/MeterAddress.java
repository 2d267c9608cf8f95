package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class MeterAddress.
 */
public class MeterAddress implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _street.
     */
    private java.lang.String _street;

    /**
     * Field _streetNo.
     */
    private java.lang.String _streetNo;

    /**
     * Field _letter.
     */
    private java.lang.String _letter;

    /**
     * Field _stairs.
     */
    private java.lang.String _stairs;

    /**
     * Field _entrance.
     */
    private java.lang.String _entrance;


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterAddress() {
        // All five address parts stay null until a setter or the unmarshaller fills them. The
        // constructor sets no defaults.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'entrance'.
     *
     * @return the value of field 'Entrance'.
     */
    public java.lang.String getEntrance() {
        // Returns null if Entrance was never set or was set to null.
        return this._entrance;
    }

    /**
     * Returns the value of field 'letter'.
     *
     * @return the value of field 'Letter'.
     */
    public java.lang.String getLetter() {
        return this._letter;
    }

    /**
     * Returns the value of field 'stairs'.
     *
     * @return the value of field 'Stairs'.
     */
    public java.lang.String getStairs() {
        return this._stairs;
    }

    /**
     * Returns the value of field 'street'.
     *
     * @return the value of field 'Street'.
     */
    public java.lang.String getStreet() {
        return this._street;
    }

    /**
     * Returns the value of field 'streetNo'.
     *
     * @return the value of field 'StreetNo'.
     */
    public java.lang.String getStreetNo() {
        return this._streetNo;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Any ValidationException becomes a plain false, so the reason is lost. Call validate()
        // directly to see which field failed.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'entrance'.
     *
     * @param entrance the value of field 'entrance'.
     */
    public void setEntrance(final java.lang.String entrance) {
        this._entrance = entrance;
    }

    /**
     * Sets the value of field 'letter'.
     *
     * @param letter the value of field 'letter'.
     */
    public void setLetter(final java.lang.String letter) {
        this._letter = letter;
    }

    /**
     * Sets the value of field 'stairs'.
     *
     * @param stairs the value of field 'stairs'.
     */
    public void setStairs(final java.lang.String stairs) {
        this._stairs = stairs;
    }

    /**
     * Sets the value of field 'street'.
     *
     * @param street the value of field 'street'.
     */
    public void setStreet(final java.lang.String street) {
        // Accepts null and any text as given. Nothing is checked or trimmed here; checks happen
        // only in validate().
        this._street = street;
    }

    /**
     * Sets the value of field 'streetNo'.
     *
     * @param streetNo the value of field 'streetNo'.
     */
    public void setStreetNo(final java.lang.String streetNo) {
        this._streetNo = streetNo;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is made on each call. It checks this object against the field
        // descriptors and validators that MeterAddressDescriptor registers.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
