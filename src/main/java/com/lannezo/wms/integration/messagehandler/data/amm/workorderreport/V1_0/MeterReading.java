package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Class MeterReading.
 */
public class MeterReading implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _readingCategory.
     */
    private java.lang.String _readingCategory;

    /**
     * Field _reading.
     */
    private double _reading;

    /**
     * keeps track of state for field: _reading
     */
    private boolean _has_reading;

    /**
     * Field _readingDate.
     */
    private org.exolab.castor.types.Date _readingDate;

    /**
     * Field _readingType.
     */
    private java.lang.String _readingType;


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterReading() {
        // Nothing is set here, so the reading is absent (hasReading is false) and every String and
        // Date field is null until set or unmarshalled.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteReading() {
        // Clears only the presence flag. _reading keeps its last value, so getReading still
        // returns it afterwards, but the descriptor's handler then reports the field as absent.
        this._has_reading = false;
    }

    /**
     * Returns the value of field 'reading'.
     *
     * @return the value of field 'Reading'.
     */
    public double getReading() {
        // Returns 0.0 when no reading was ever set. Check hasReading to tell an absent reading
        // from a real zero.
        return this._reading;
    }

    /**
     * Returns the value of field 'readingCategory'.
     *
     * @return the value of field 'ReadingCategory'.
     */
    public java.lang.String getReadingCategory() {
        return this._readingCategory;
    }

    /**
     * Returns the value of field 'readingDate'.
     *
     * @return the value of field 'ReadingDate'.
     */
    public org.exolab.castor.types.Date getReadingDate() {
        return this._readingDate;
    }

    /**
     * Returns the value of field 'readingType'.
     *
     * @return the value of field 'ReadingType'.
     */
    public java.lang.String getReadingType() {
        return this._readingType;
    }

    /**
     * Method hasReading.
     *
     * @return true if at least one Reading has been added
     */
    public boolean hasReading() {
        // A single flag, not a count. It is true after any setReading call until deleteReading is
        // called.
        return this._has_reading;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Any schema violation becomes false and the exception detail is discarded. Call validate
        // when the reason is needed.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'reading'.
     *
     * @param reading the value of field 'reading'.
     */
    public void setReading(final double reading) {
        this._reading = reading;
        // A double cannot be null, so this flag is the only record that the reading is present.
        this._has_reading = true;
    }

    /**
     * Sets the value of field 'readingCategory'.
     *
     * @param readingCategory the value of field 'readingCategory'.
     */
    public void setReadingCategory(final java.lang.String readingCategory) {
        this._readingCategory = readingCategory;
    }

    /**
     * Sets the value of field 'readingDate'.
     *
     * @param readingDate the value of field 'readingDate'.
     */
    public void setReadingDate(final org.exolab.castor.types.Date readingDate) {
        this._readingDate = readingDate;
    }

    /**
     * Sets the value of field 'readingType'.
     *
     * @param readingType the value of field 'readingType'.
     */
    public void setReadingType(final java.lang.String readingType) {
        this._readingType = readingType;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // Checks this object against the field descriptors and validators registered for
        // MeterReading.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
