package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * <!--
 *       Complex type holding the information of one timestamp.
 *    -->
 */

public abstract class TimestampType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _timestampId
     */
    private int _timestampId;

    /**
     * keeps track of state for field: _timestampId
     */
    private boolean _has_timestampId;

    /**
     * Field _timestampTypeId
     */
    private int _timestampTypeId;

    /**
     * keeps track of state for field: _timestampTypeId
     */
    private boolean _has_timestampTypeId;

    /**
     * Field _timestampName
     */
    private java.lang.String _timestampName;

    /**
     * Field _timestampDate
     */
    private java.util.Date _timestampDate;

    /**
     * Field _targetDate
     */
    private java.util.Date _targetDate;

    /**
     * Field _timestampUser
     */
    private java.lang.String _timestampUser;

    /**
     * Field _timestampComment
     */
    private java.lang.String _timestampComment;

    /**
     * Field _timestampFixedComment
     */
    private java.lang.String _timestampFixedComment;


      //----------------/
     //- Constructors -/
    //----------------/

    public TimestampType() {
        // Both int ids start at zero with their has flags false, so zero is told apart from unset
        // only by the flag.
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteTimestampId
     */
    public void deleteTimestampId()
    {
        // Only clears the flag; getTimestampId still returns the last value, so check
        // hasTimestampId first.
        this._has_timestampId= false;
    } //-- void deleteTimestampId() 

    /**
     * Method deleteTimestampTypeId
     */
    public void deleteTimestampTypeId()
    {
        // Same as deleteTimestampId: the stored value stays and only the flag marks it absent.
        this._has_timestampTypeId= false;
    } //-- void deleteTimestampTypeId() 

    /**
     * Returns the value of field 'targetDate'.
     * 
     * @return the value of field 'TargetDate'.
     */
    public java.util.Date getTargetDate()
    {
        // Date objects are stored and returned as they are, so mutating one changes this object's
        // state.
        return this._targetDate;
    } //-- java.util.Date getTargetDate() 

    /**
     * Returns the value of field 'timestampComment'.
     * 
     * @return the value of field 'TimestampComment'.
     */
    public java.lang.String getTimestampComment()
    {
        return this._timestampComment;
    } //-- java.lang.String getTimestampComment() 

    /**
     * Returns the value of field 'timestampDate'.
     * 
     * @return the value of field 'TimestampDate'.
     */
    public java.util.Date getTimestampDate()
    {
        return this._timestampDate;
    } //-- java.util.Date getTimestampDate() 

    /**
     * Returns the value of field 'timestampFixedComment'.
     * 
     * @return the value of field 'TimestampFixedComment'.
     */
    public java.lang.String getTimestampFixedComment()
    {
        return this._timestampFixedComment;
    } //-- java.lang.String getTimestampFixedComment() 

    /**
     * Returns the value of field 'timestampId'.
     * 
     * @return the value of field 'TimestampId'.
     */
    public int getTimestampId()
    {
        return this._timestampId;
    } //-- int getTimestampId() 

    /**
     * Returns the value of field 'timestampName'.
     * 
     * @return the value of field 'TimestampName'.
     */
    public java.lang.String getTimestampName()
    {
        return this._timestampName;
    } //-- java.lang.String getTimestampName() 

    /**
     * Returns the value of field 'timestampTypeId'.
     * 
     * @return the value of field 'TimestampTypeId'.
     */
    public int getTimestampTypeId()
    {
        return this._timestampTypeId;
    } //-- int getTimestampTypeId() 

    /**
     * Returns the value of field 'timestampUser'.
     * 
     * @return the value of field 'TimestampUser'.
     */
    public java.lang.String getTimestampUser()
    {
        return this._timestampUser;
    } //-- java.lang.String getTimestampUser() 

    /**
     * Method hasTimestampId
     */
    public boolean hasTimestampId()
    {
        // False until setTimestampId is called, or again after deleteTimestampId.
        return this._has_timestampId;
    } //-- boolean hasTimestampId() 

    /**
     * Method hasTimestampTypeId
     */
    public boolean hasTimestampTypeId()
    {
        return this._has_timestampTypeId;
    } //-- boolean hasTimestampTypeId() 

    /**
     * Method isValid
     */
    public boolean isValid()
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            // Failure reason is discarded; call validate to see it.
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'targetDate'.
     * 
     * @param targetDate the value of field 'targetDate'.
     */
    public void setTargetDate(final java.util.Date targetDate)
    {
        this._targetDate = targetDate;
    } //-- void setTargetDate(java.util.Date) 

    /**
     * Sets the value of field 'timestampComment'.
     * 
     * @param timestampComment the value of field 'timestampComment'
     */
    public void setTimestampComment(final java.lang.String timestampComment)
    {
        this._timestampComment = timestampComment;
    } //-- void setTimestampComment(java.lang.String) 

    /**
     * Sets the value of field 'timestampDate'.
     * 
     * @param timestampDate the value of field 'timestampDate'.
     */
    public void setTimestampDate(final java.util.Date timestampDate)
    {
        this._timestampDate = timestampDate;
    } //-- void setTimestampDate(java.util.Date) 

    /**
     * Sets the value of field 'timestampFixedComment'.
     * 
     * @param timestampFixedComment the value of field
     * 'timestampFixedComment'.
     */
    public void setTimestampFixedComment(final java.lang.String timestampFixedComment)
    {
        this._timestampFixedComment = timestampFixedComment;
    } //-- void setTimestampFixedComment(java.lang.String) 

    /**
     * Sets the value of field 'timestampId'.
     * 
     * @param timestampId the value of field 'timestampId'.
     */
    public void setTimestampId(final int timestampId)
    {
        this._timestampId = timestampId;
        // Set together with the value so a set zero is distinguishable from never set.
        this._has_timestampId = true;
    } //-- void setTimestampId(int) 

    /**
     * Sets the value of field 'timestampName'.
     * 
     * @param timestampName the value of field 'timestampName'.
     */
    public void setTimestampName(final java.lang.String timestampName)
    {
        this._timestampName = timestampName;
    } //-- void setTimestampName(java.lang.String) 

    /**
     * Sets the value of field 'timestampTypeId'.
     * 
     * @param timestampTypeId the value of field 'timestampTypeId'.
     */
    public void setTimestampTypeId(final int timestampTypeId)
    {
        this._timestampTypeId = timestampTypeId;
        // Flag marks the value as present even when it is zero.
        this._has_timestampTypeId = true;
    } //-- void setTimestampTypeId(int) 

    /**
     * Sets the value of field 'timestampUser'.
     * 
     * @param timestampUser the value of field 'timestampUser'.
     */
    public void setTimestampUser(final java.lang.String timestampUser)
    {
        this._timestampUser = timestampUser;
    } //-- void setTimestampUser(java.lang.String) 

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Validation rules come from the matching descriptor, not from this class.
        validator.validate(this);
    } //-- void validate() 

}
