package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class MeterReadingType.
 */
@SuppressWarnings("unused") 
public abstract class MeterReadingType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _meterId.
     */
    private java.lang.String _meterId;

    /**
     * Field _svkCode.
     */
    private java.lang.String _svkCode;

    /**
     * Field _readingCategory.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.types.ReadingCategoryType _readingCategory;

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
     * Field _readingReason.
     */
    private java.lang.String _readingReason;


      //----------------/
     //- Constructors -/
    //----------------/

    public MeterReadingType() {
        // All object fields start null, and the reading starts at 0.0 with its has-flag false.
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteReading.
     */
    public void deleteReading(
    ) {
        // Only the flag is reset; getReading keeps returning the old value, so check hasReading
        // first.
        this._has_reading= false;
    } //-- void deleteReading() 

    /**
     * Returns the value of field 'meterId'.
     * 
     * @return the value of field 'MeterId'.
     */
    public java.lang.String getMeterId(
    ) {
        return this._meterId;
    } //-- java.lang.String getMeterId() 

    /**
     * Returns the value of field 'reading'.
     * 
     * @return the value of field 'Reading'.
     */
    public double getReading(
    ) {
        // This returns 0.0 when no reading is set; use hasReading to tell that apart from a real
        // zero.
        return this._reading;
    } //-- double getReading() 

    /**
     * Returns the value of field 'readingCategory'.
     * 
     * @return the value of field 'ReadingCategory'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.types.ReadingCategoryType getReadingCategory(
    ) {
        return this._readingCategory;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.types.ReadingCategoryType getReadingCategory() 

    /**
     * Returns the value of field 'readingDate'.
     * 
     * @return the value of field 'ReadingDate'.
     */
    public java.util.Date getReadingDate(
    ) {
        // This returns the stored Date object itself, so changing it changes this instance's
        // value.
        return this._readingDate;
    } //-- java.util.Date getReadingDate() 

    /**
     * Returns the value of field 'readingReason'.
     * 
     * @return the value of field 'ReadingReason'.
     */
    public java.lang.String getReadingReason(
    ) {
        return this._readingReason;
    } //-- java.lang.String getReadingReason() 

    /**
     * Returns the value of field 'readingType'.
     * 
     * @return the value of field 'ReadingType'.
     */
    public java.lang.String getReadingType(
    ) {
        return this._readingType;
    } //-- java.lang.String getReadingType() 

    /**
     * Returns the value of field 'svkCode'.
     * 
     * @return the value of field 'SvkCode'.
     */
    public java.lang.String getSvkCode(
    ) {
        return this._svkCode;
    } //-- java.lang.String getSvkCode() 

    /**
     * Method hasReading.
     * 
     * @return true if a Reading has been set
     */
    public boolean hasReading(
    ) {
        // This is the only way to tell whether a reading is present, since a double cannot be
        // null.
        return this._has_reading;
    } //-- boolean hasReading() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            // The details of the validation failure are discarded.
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'meterId'.
     * 
     * @param meterId the value of field 'meterId'.
     */
    public void setMeterId(
            final java.lang.String meterId) {
        this._meterId = meterId;
    } //-- void setMeterId(java.lang.String) 

    /**
     * Sets the value of field 'reading'.
     * 
     * @param reading the value of field 'reading'.
     */
    public void setReading(
            final double reading) {
        // Any double is stored as given, including NaN and negative values.
        this._reading = reading;
        // Set together with the value so marshalling includes the reading.
        this._has_reading = true;
    } //-- void setReading(double) 

    /**
     * Sets the value of field 'readingCategory'.
     * 
     * @param readingCategory the value of field 'readingCategory'.
     */
    public void setReadingCategory(
            final com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.types.ReadingCategoryType readingCategory) {
        this._readingCategory = readingCategory;
    } //-- void setReadingCategory(com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.types.ReadingCategoryType) 

    /**
     * Sets the value of field 'readingDate'.
     * 
     * @param readingDate the value of field 'ReadingDate'.
     */
    public void setReadingDate(
            final java.util.Date readingDate) {
        // The reference is stored as given, without a copy, and null is accepted.
        this._readingDate = readingDate;
    } //-- void setReadingDate(java.util.Date) 

    /**
     * Sets the value of field 'readingReason'.
     * 
     * @param readingReason the value of field 'ReadingReason'.
     */
    public void setReadingReason(
            final java.lang.String readingReason) {
        this._readingReason = readingReason;
    } //-- void setReadingReason(java.lang.String) 

    /**
     * Sets the value of field 'readingType'.
     * 
     * @param readingType the value of field 'ReadingType'.
     */
    public void setReadingType(
            final java.lang.String readingType) {
        this._readingType = readingType;
    } //-- void setReadingType(java.lang.String) 

    /**
     * Sets the value of field 'svkCode'.
     * 
     * @param svkCode the value of field 'SvkCode'.
     */
    public void setSvkCode(
            final java.lang.String svkCode) {
        this._svkCode = svkCode;
    } //-- void setSvkCode(java.lang.String) 

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
            throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // The rules checked come from this class's descriptor, not from code here.
        validator.validate(this);
    } //-- void validate() 

}
