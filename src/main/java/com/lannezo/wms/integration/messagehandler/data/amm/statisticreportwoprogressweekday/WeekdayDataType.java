package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class WeekdayDataType.
 */
@SuppressWarnings("all")
public abstract class WeekdayDataType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Element Weekday
     */
    private org.exolab.castor.types.Date _weekday;

    /**
     * Element FixedTimestampList
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.FixedTimestampList _fixedTimestampList;


      //----------------/
     //- Constructors -/
    //----------------/

    public WeekdayDataType() {
        // The class is abstract; concrete instances are WeekdayData objects, which share these two
        // fields.
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.WeekdayDataType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'fixedTimestampList'.
     * 
     * @return the value of field 'FixedTimestampList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.FixedTimestampList getFixedTimestampList(
    ) {
        // Null until set. The descriptor requires at least one occurrence, so validation fails
        // while this is null.
        return this._fixedTimestampList;
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.FixedTimestampList getFixedTimestampList() 

    /**
     * Returns the value of field 'weekday'.
     * 
     * @return the value of field 'Weekday'.
     */
    public org.exolab.castor.types.Date getWeekday(
    ) {
        // Null until set; validation requires a value and checks it as a date.
        return this._weekday;
    } //-- org.exolab.castor.types.Date getWeekday() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException is turned into false; any other exception thrown during
        // validation propagates to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'fixedTimestampList'.
     * 
     * @param fixedTimestampList the value of field
     * 'fixedTimestampList'.
     */
    public void setFixedTimestampList(
            final com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.FixedTimestampList fixedTimestampList) {
        this._fixedTimestampList = fixedTimestampList;
    } //-- void setFixedTimestampList(com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday.FixedTimestampList) 

    /**
     * Sets the value of field 'weekday'.
     * 
     * @param weekday the value of field 'weekday'.
     */
    public void setWeekday(
            final org.exolab.castor.types.Date weekday) {
        this._weekday = weekday;
    } //-- void setWeekday(org.exolab.castor.types.Date) 

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on each call and checks this instance against the descriptors
        // found for its runtime class.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
