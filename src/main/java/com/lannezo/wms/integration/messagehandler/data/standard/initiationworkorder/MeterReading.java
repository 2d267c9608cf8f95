package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class MeterReading.
 */
@SuppressWarnings("serial")
public class MeterReading implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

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
     * Field _readingType.
     */
    private java.lang.String _readingType;

    /**
     * Field _readingCategory.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.types.ReadingCategoryType _readingCategory;


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterReading() {
        // Reading is a primitive double, so _has_reading records whether it was ever set.
        // ReadingDate, ReadingType and ReadingCategory use null to mean absent instead.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteReading(
    ) {
        // This clears only the flag. _reading keeps its last value, so getReading() still returns
        // it afterwards.
        this._has_reading= false;
    }

    /**
     * Returns the value of field 'reading'.
     *
     * @return the value of field 'Reading'.
     */
    public double getReading(
    ) {
        // Returns 0.0 on a new object. Check hasReading() first to tell an unset reading from a
        // real reading of zero.
        return this._reading;
    }

    /**
     * Returns the value of field 'readingCategory'.
     *
     * @return the value of field 'ReadingCategory'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.types.ReadingCategoryType getReadingCategory(
    ) {
        return this._readingCategory;
    }

    /**
     * Returns the value of field 'readingDate'.
     *
     * @return the value of field 'ReadingDate'.
     */
    public java.util.Date getReadingDate(
    ) {
        return this._readingDate;
    }

    /**
     * Returns the value of field 'readingType'.
     *
     * @return the value of field 'ReadingType'.
     */
    public java.lang.String getReadingType(
    ) {
        return this._readingType;
    }

    /**
     * Method hasReading.
     *
     * @return true if at least one Reading has been added
     */
    public boolean hasReading(
    ) {
        // Example: a new object gives false. After setReading(0.0) it gives true and getReading()
        // is 0.0. After deleteReading() it gives false, while getReading() still returns 0.0.
        return this._has_reading;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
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
     * Sets the value of field 'reading'.
     *
     * @param reading the value of field 'reading'.
     */
    public void setReading(
            final double reading) {
        this._reading = reading;
        // Setting the flag here is what lets a zero reading count as present. Any other write to
        // _reading must set it as well.
        this._has_reading = true;
    }

    /**
     * Sets the value of field 'readingCategory'.
     *
     * @param readingCategory the value of field 'readingCategory'.
     */
    public void setReadingCategory(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.types.ReadingCategoryType readingCategory) {
        this._readingCategory = readingCategory;
    }

    /**
     * Sets the value of field 'readingDate'.
     *
     * @param readingDate the value of field 'readingDate'.
     */
    public void setReadingDate(
            final java.util.Date readingDate) {
        // This stores the caller's Date object itself, so changing that Date later also changes
        // this reading's date.
        this._readingDate = readingDate;
    }

    /**
     * Sets the value of field 'readingType'.
     *
     * @param readingType the value of field 'readingType'.
     */
    public void setReadingType(
            final java.lang.String readingType) {
        this._readingType = readingType;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.MeterReading
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.MeterReading unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Returns a new instance built from the Reader's XML. Malformed XML raises
        // MarshalException, and schema violations raise ValidationException.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.MeterReading) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.MeterReading.class, reader);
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
        // Validation goes through the descriptor that Castor finds by the class name plus
        // "Descriptor", so renaming either class breaks it.
        validator.validate(this);
    }

}
