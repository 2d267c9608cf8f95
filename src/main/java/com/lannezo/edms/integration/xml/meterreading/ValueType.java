package com.lannezo.edms.integration.xml.meterreading;

import java.io.Serializable;
import java.util.Date;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Class ValueType.
 */
@SuppressWarnings("serial")
public abstract class ValueType implements Serializable {
    // ----------------/
    // - Members -/
    // ----------------/

    /**
     * Field _position
     */
    private int _position;

    /**
     * keeps track of state for field: _position
     */
    private boolean _has_position;

    /**
     * Field _registrationDate
     */
    private Date _registrationDate;

    /**
     * Field _readingDate
     */
    private Date _readingDate;

    /**
     * Field _reading
     */
    private String _reading;

    /**
     * Field _status
     */
    private String _status;

    /**
     * Field _annualConsumption
     */
    private double _annualConsumption;

    /**
     * keeps track of state for field: _annualConsumption
     */
    private boolean _has_annualConsumption;

    /**
     * Field _meterReadingId
     */
    private String _meterReadingId;

    /**
     * Field _requestedReadingDate
     */
    private Date _requestedReadingDate;

    /**
     * Field _xValueReferencedTaskId
     */
    private String _xValueReferencedTaskId;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public ValueType() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    public void deleteAnnualConsumption() {
        // Only the flag is cleared; getAnnualConsumption still returns the old double, or 0.0 if
        // never set.
        this._has_annualConsumption = false;
    }

    public void deletePosition() {
        // Only the flag is cleared; getPosition still returns the old int, or 0 if never set.
        this._has_position = false;
    }

    /**
     * Returns the value of field 'annualConsumption'.
     * 
     * @return the value of field 'AnnualConsumption'.
     */
    public double getAnnualConsumption() {
        // A double cannot be null, so 0.0 means either unset or an explicit zero; check
        // hasAnnualConsumption.
        return this._annualConsumption;
    }

    /**
     * Returns the value of field 'meterReadingId'.
     * 
     * @return the value of field 'MeterReadingId'.
     */
    public String getMeterReadingId() {
        return this._meterReadingId;
    }

    /**
     * Returns the value of field 'position'.
     * 
     * @return the value of field 'Position'.
     */
    public int getPosition() {
        // Returns 0 when never set; hasPosition tells that apart from an explicit 0.
        return this._position;
    }

    /**
     * Returns the value of field 'reading'.
     * 
     * @return the value of field 'Reading'.
     */
    public String getReading() {
        return this._reading;
    }

    /**
     * Returns the value of field 'readingDate'.
     * 
     * @return the value of field 'ReadingDate'.
     */
    public Date getReadingDate() {
        return this._readingDate;
    }

    /**
     * Returns the value of field 'registrationDate'.
     * 
     * @return the value of field 'RegistrationDate'.
     */
    public Date getRegistrationDate() {
        return this._registrationDate;
    }

    /**
     * Returns the value of field 'requestedReadingDate'.
     * 
     * @return the value of field 'RequestedReadingDate'.
     */
    public Date getRequestedReadingDate() {
        return this._requestedReadingDate;
    }

    /**
     * Returns the value of field 'status'.
     * 
     * @return the value of field 'Status'.
     */
    public String getStatus() {
        return this._status;
    }

    /**
     * Returns the value of field 'xValueReferencedTaskId'.
     * 
     * @return the value of field 'XValueReferencedTaskId'.
     */
    public String getXValueReferencedTaskId() {
        return this._xValueReferencedTaskId;
    }

    /**
     * @return true if AnnualConsumption has been set
     */
    public boolean hasAnnualConsumption() {
        return this._has_annualConsumption;
    }

    /**
     * @return true if Position has been set
     */
    public boolean hasPosition() {
        return this._has_position;
    }

    /**
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // A ValidationException yields false and its message is discarded; use validate for
            // the detail.
            validate();
        } catch (ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'annualConsumption'.
     * 
     * @param annualConsumption
     *            the value of field 'annualConsumption'.
     */
    public void setAnnualConsumption(final double annualConsumption) {
        this._annualConsumption = annualConsumption;
        // Marks the field present even for 0.0 or NaN, so it counts as supplied until
        // deleteAnnualConsumption is called.
        this._has_annualConsumption = true;
    }

    /**
     * Sets the value of field 'meterReadingId'.
     * 
     * @param meterReadingId
     *            the value of field 'meterReadingId'.
     */
    public void setMeterReadingId(final String meterReadingId) {
        this._meterReadingId = meterReadingId;
    }

    /**
     * Sets the value of field 'position'.
     * 
     * @param position
     *            the value of field 'position'.
     */
    public void setPosition(final int position) {
        this._position = position;
        // Marks the field present even for 0, so it counts as supplied until deletePosition is
        // called.
        this._has_position = true;
    }

    /**
     * Sets the value of field 'reading'.
     * 
     * @param reading
     *            the value of field 'reading'.
     */
    public void setReading(final String reading) {
        this._reading = reading;
    }

    /**
     * Sets the value of field 'readingDate'.
     * 
     * @param readingDate
     *            the value of field 'readingDate'.
     */
    public void setReadingDate(final Date readingDate) {
        this._readingDate = readingDate;
    }

    /**
     * Sets the value of field 'registrationDate'.
     * 
     * @param registrationDate
     *            the value of field 'registrationDate'.
     */
    public void setRegistrationDate(final Date registrationDate) {
        this._registrationDate = registrationDate;
    }

    /**
     * Sets the value of field 'requestedReadingDate'.
     * 
     * @param requestedReadingDate
     *            the value of field 'requestedReadingDate'.
     */
    public void setRequestedReadingDate(final Date requestedReadingDate) {
        this._requestedReadingDate = requestedReadingDate;
    }

    /**
     * Sets the value of field 'status'.
     * 
     * @param status
     *            the value of field 'status'.
     */
    public void setStatus(final String status) {
        this._status = status;
    }

    /**
     * Sets the value of field 'xValueReferencedTaskId'.
     * 
     * @param xValueReferencedTaskId
     *            the value of field 'xValueReferencedTaskId'.
     */
    public void setXValueReferencedTaskId(final String xValueReferencedTaskId) {
        this._xValueReferencedTaskId = xValueReferencedTaskId;
    }

    /**
     * @throws ValidationException
     *             if this object is an invalid instance according
     *             to the schema
     */
    public void validate() throws ValidationException {
        // A fresh Validator per call means no state carries over between validations.
        Validator validator = new Validator();
        validator.validate(this);
    }

}
