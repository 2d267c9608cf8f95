package com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading;

/**
 * Class Value.
 */
public class Value implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _annualConsumption.
     */
    private double _annualConsumption;

    /**
     * keeps track of state for field: _annualConsumption
     */
    private boolean _has_annualConsumption;

    /**
     * Field _position.
     */
    private int _position;

    /**
     * keeps track of state for field: _position
     */
    private boolean _has_position;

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
    private java.util.Date _readingDate;

    /**
     * Field _status.
     */
    private java.lang.String _status;


      //----------------/
     //- Constructors -/
    //----------------/

    public Value() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteAnnualConsumption() {
        // Only the presence flag is cleared. The stored number stays, so getAnnualConsumption
        // still returns the last value set. Check hasAnnualConsumption before reading it.
        this._has_annualConsumption = false;
    }

    /**
     */
    public void deletePosition() {
        // Only the flag is cleared, and getPosition keeps returning the old value.
        this._has_position = false;
    }

    /**
     */
    public void deleteReading() {
        this._has_reading = false;
    }

    /**
     * Returns the value of field 'annualConsumption'.
     *
     * @return the value of field 'AnnualConsumption'.
     */
    public double getAnnualConsumption() {
        // A primitive cannot be null, so this returns 0.0 when the field was never set. Use
        // hasAnnualConsumption to tell an unset field from a real 0.0.
        return this._annualConsumption;
    }

    /**
     * Returns the value of field 'position'.
     *
     * @return the value of field 'Position'.
     */
    public int getPosition() {
        // Returns 0 when unset. hasPosition separates that from a real position 0.
        return this._position;
    }

    /**
     * Returns the value of field 'reading'.
     *
     * @return the value of field 'Reading'.
     */
    public double getReading() {
        return this._reading;
    }

    /**
     * Returns the value of field 'readingDate'.
     *
     * @return the value of field 'ReadingDate'.
     */
    public java.util.Date getReadingDate() {
        return this._readingDate;
    }

    /**
     * Returns the value of field 'status'.
     *
     * @return the value of field 'Status'.
     */
    public java.lang.String getStatus() {
        return this._status;
    }

    /**
     * Method hasAnnualConsumption.
     *
     * @return true if at least one AnnualConsumption has been added
     */
    public boolean hasAnnualConsumption() {
        return this._has_annualConsumption;
    }

    /**
     * Method hasPosition.
     *
     * @return true if at least one Position has been added
     */
    public boolean hasPosition() {
        return this._has_position;
    }

    /**
     * Method hasReading.
     *
     * @return true if at least one Reading has been added
     */
    public boolean hasReading() {
        return this._has_reading;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // A ValidationException becomes false and its message is lost. Call validate directly
            // when the reason is needed.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'annualConsumption'.
     *
     * @param annualConsumption the value of field 'annualConsumption'.
     */
    public void setAnnualConsumption(final double annualConsumption) {
        this._annualConsumption = annualConsumption;
        // Setting always marks the field present, even for 0.0, so the descriptor will write it
        // out.
        this._has_annualConsumption = true;
    }

    /**
     * Sets the value of field 'position'.
     *
     * @param position the value of field 'position'.
     */
    public void setPosition(final int position) {
        this._position = position;
        this._has_position = true;
    }

    /**
     * Sets the value of field 'reading'.
     *
     * @param reading the value of field 'reading'.
     */
    public void setReading(final double reading) {
        this._reading = reading;
        this._has_reading = true;
    }

    /**
     * Sets the value of field 'readingDate'.
     *
     * @param readingDate the value of field 'readingDate'.
     */
    public void setReadingDate(final java.util.Date readingDate) {
        // readingDate and status have no presence flag, so null means absent. The Date is kept by
        // reference, and later changes by the caller show through here.
        this._readingDate = readingDate;
    }

    /**
     * Sets the value of field 'status'.
     *
     * @param status the value of field 'status'.
     */
    public void setStatus(final java.lang.String status) {
        this._status = status;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on every call and checks this object against its class
        // descriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
