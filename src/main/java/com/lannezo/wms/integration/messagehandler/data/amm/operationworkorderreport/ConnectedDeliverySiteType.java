package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class ConnectedDeliverySiteType.
 */
public abstract class ConnectedDeliverySiteType implements java.io.Serializable
{

    // --------------------------/
    // - Class/Member Variables -
    // --------------------------/

    /**
     * The identifier of the delivery site of connection point.
     */
    private java.lang.String _deliverySiteEANCode;

    /**
     * The physical status (type) identifier of
     * the delivery site of connection point.
     */
    private java.lang.String _siteStatusId;

    /**
     * The physical status (type) of the delivery site of connection point.
     */
    private java.lang.String _siteStatus;

    /**
     * The physical type identifier of the delivery site of connection point.
     */
    private java.lang.String _deliverySiteTypeId;

    /**
     * The physical type of the delivery site of connection point.
     */
    private java.lang.String _deliverySiteType;

    /**
     * The physical sub type identifier of the delivery site of connection point.
     */
    private java.lang.String _deliverySiteSubTypeId;

    /**
     * The physical sub type of the delivery site of connection point.
     */
    private java.lang.String _deliverySiteSubType;

    /**
     * Delivery site verification status identifier
     */
    private java.lang.String _deliverySiteVerificationStatusId;


      //----------------/
     //- Constructors -/
    //----------------/

    public ConnectedDeliverySiteType() {
        // Instances exist only through concrete subclasses, because the class is abstract; the
        // no-argument constructor is what an unmarshaller calls before filling the fields one by
        // one through the setters.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'deliverySiteEANCode'. The
     * field 'deliverySiteEANCode' has the following description:
     * The identifier of the delivery site of connection point.
     * 
     * @return the value of field 'DeliverySiteEANCode'.
     */
    public java.lang.String getDeliverySiteEANCode()
    {
        // Returns null until the setter runs or the element is unmarshalled, because no field is
        // given a default.
        return this._deliverySiteEANCode;
    } //-- java.lang.String getDeliverySiteEANCode() 

    /**
     * Returns the value of field 'deliverySiteSubType'. The field
     * 'deliverySiteSubType' has the following description: The
     * physical sub type of the delivery site of connection point.
     * 
     * @return the value of field 'DeliverySiteSubType'.
     */
    public java.lang.String getDeliverySiteSubType()
    {
        return this._deliverySiteSubType;
    } //-- java.lang.String getDeliverySiteSubType() 

    /**
     * Returns the value of field 'deliverySiteSubTypeId'. The
     * field 'deliverySiteSubTypeId' has the following description:
     * The physical sub type identifier of the delivery site of
     * connection point.
     * 
     * @return the value of field 'DeliverySiteSubTypeId'.
     */
    public java.lang.String getDeliverySiteSubTypeId()
    {
        return this._deliverySiteSubTypeId;
    } //-- java.lang.String getDeliverySiteSubTypeId() 

    /**
     * Returns the value of field 'deliverySiteType'. The field
     * 'deliverySiteType' has the following description: The
     * physical type of the delivery site of connection point.
     * 
     * @return the value of field 'DeliverySiteType'.
     */
    public java.lang.String getDeliverySiteType()
    {
        return this._deliverySiteType;
    } //-- java.lang.String getDeliverySiteType() 

    /**
     * Returns the value of field 'deliverySiteTypeId'. The field
     * 'deliverySiteTypeId' has the following description: The
     * physical type identifier of the delivery site of connection
     * point.
     * 
     * @return the value of field 'DeliverySiteTypeId'.
     */
    public java.lang.String getDeliverySiteTypeId()
    {
        return this._deliverySiteTypeId;
    } //-- java.lang.String getDeliverySiteTypeId() 

    /**
     * Returns the value of field
     * 'deliverySiteVerificationStatusId'. The field
     * 'deliverySiteVerificationStatusId' has the following
     * description: Delivery site verification status identifier
     * 
     * @return the value of field
     * 'DeliverySiteVerificationStatusId'.
     */
    public java.lang.String getDeliverySiteVerificationStatusId()
    {
        return this._deliverySiteVerificationStatusId;
    } //-- java.lang.String getDeliverySiteVerificationStatusId() 

    /**
     * Returns the value of field 'siteStatus'. The field
     * 'siteStatus' has the following description: The physical
     * status (type) of the delivery site of connection point.
     * 
     * @return the value of field 'SiteStatus'.
     */
    public java.lang.String getSiteStatus()
    {
        return this._siteStatus;
    } //-- java.lang.String getSiteStatus() 

    /**
     * Returns the value of field 'siteStatusId'. The field
     * 'siteStatusId' has the following description: The physical
     * status (type) identifier of the delivery site of connection
     * point.
     * 
     * @return the value of field 'SiteStatusId'.
     */
    public java.lang.String getSiteStatusId()
    {
        return this._siteStatusId;
    } //-- java.lang.String getSiteStatusId() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        // Validation failure is turned into a false return, so a caller cannot learn which field
        // or rule failed; call validate() directly to get the ValidationException and its message.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is caught here; any runtime exception raised while
            // validating still reaches the caller.
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'deliverySiteEANCode'. The field
     * 'deliverySiteEANCode' has the following description: The
     * identifier of the delivery site of connection point.
     * 
     * @param deliverySiteEANCode the value of field
     * 'deliverySiteEANCode'.
     */
    public void setDeliverySiteEANCode(java.lang.String deliverySiteEANCode)
    {
        // Stores the reference as given, with no trimming, format check or null check; any schema
        // rule on the code is enforced only when validate() runs.
        this._deliverySiteEANCode = deliverySiteEANCode;
    } //-- void setDeliverySiteEANCode(java.lang.String) 

    /**
     * Sets the value of field 'deliverySiteSubType'. The field
     * 'deliverySiteSubType' has the following description: The
     * physical sub type of the delivery site of connection point.
     * 
     * @param deliverySiteSubType the value of field
     * 'deliverySiteSubType'.
     */
    public void setDeliverySiteSubType(java.lang.String deliverySiteSubType)
    {
        this._deliverySiteSubType = deliverySiteSubType;
    } //-- void setDeliverySiteSubType(java.lang.String) 

    /**
     * Sets the value of field 'deliverySiteSubTypeId'. The field
     * 'deliverySiteSubTypeId' has the following description: The
     * physical sub type identifier of the delivery site of
     * connection point.
     * 
     * @param deliverySiteSubTypeId the value of field
     * 'deliverySiteSubTypeId'.
     */
    public void setDeliverySiteSubTypeId(java.lang.String deliverySiteSubTypeId)
    {
        this._deliverySiteSubTypeId = deliverySiteSubTypeId;
    } //-- void setDeliverySiteSubTypeId(java.lang.String) 

    /**
     * Sets the value of field 'deliverySiteType'. The field
     * 'deliverySiteType' has the following description: The
     * physical type of the delivery site of connection point.
     * 
     * @param deliverySiteType the value of field
     * 'deliverySiteType'.
     */
    public void setDeliverySiteType(java.lang.String deliverySiteType)
    {
        this._deliverySiteType = deliverySiteType;
    } //-- void setDeliverySiteType(java.lang.String) 

    /**
     * Sets the value of field 'deliverySiteTypeId'. The field
     * 'deliverySiteTypeId' has the following description: The
     * physical type identifier of the delivery site of connection
     * point.
     * 
     * @param deliverySiteTypeId the value of field
     * 'deliverySiteTypeId'.
     */
    public void setDeliverySiteTypeId(java.lang.String deliverySiteTypeId)
    {
        this._deliverySiteTypeId = deliverySiteTypeId;
    } //-- void setDeliverySiteTypeId(java.lang.String) 

    /**
     * Sets the value of field 'deliverySiteVerificationStatusId'.
     * The field 'deliverySiteVerificationStatusId' has the
     * following description: Delivery site verification status
     * identifier
     * 
     * @param deliverySiteVerificationStatusId the value of field
     * 'deliverySiteVerificationStatusId'.
     */
    public void setDeliverySiteVerificationStatusId(java.lang.String deliverySiteVerificationStatusId)
    {
        // Any value is accepted here; an invalid status identifier becomes visible only through
        // validate() or isValid().
        this._deliverySiteVerificationStatusId = deliverySiteVerificationStatusId;
    } //-- void setDeliverySiteVerificationStatusId(java.lang.String) 

    /**
     * Sets the value of field 'siteStatus'. The field 'siteStatus'
     * has the following description: The physical status (type) of
     * the delivery site of connection point.
     * 
     * @param siteStatus the value of field 'siteStatus'.
     */
    public void setSiteStatus(java.lang.String siteStatus)
    {
        this._siteStatus = siteStatus;
    } //-- void setSiteStatus(java.lang.String) 

    /**
     * Sets the value of field 'siteStatusId'. The field
     * 'siteStatusId' has the following description: The physical
     * status (type) identifier of the delivery site of connection
     * point.
     * 
     * @param siteStatusId the value of field 'siteStatusId'.
     */
    public void setSiteStatusId(java.lang.String siteStatusId)
    {
        this._siteStatusId = siteStatusId;
    } //-- void setSiteStatusId(java.lang.String) 

    /**
     * Method validate
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is built on every call, so repeated checks share no state between calls
        // and can run on separate instances at the same time.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Validation is done against the class descriptor that Castor finds for the runtime class,
        // so a subclass is checked against its own descriptor rather than one for this abstract
        // type.
        validator.validate(this);
    } //-- void validate() 

}
