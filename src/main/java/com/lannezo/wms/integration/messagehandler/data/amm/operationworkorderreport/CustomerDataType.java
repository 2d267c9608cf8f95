package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Contains the data of a customer
 */
public abstract class CustomerDataType implements java.io.Serializable
{

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * The identifier of the customer
     */
    private java.lang.String _customerId;

    /**
     * The first name of the customer
     */
    private java.lang.String _firstName;

    /**
     * The last name of the customer
     */
    private java.lang.String _lastName;

    /**
     * The office telephone number of the customer
     */
    private java.lang.String _officeTelephone;

    /**
     * The home telephone number of the customer
     */
    private java.lang.String _homeTelephone;

    /**
     * The mobile telephone number of the customer
     */
    private java.lang.String _mobileTelephone;

    /**
     * The communication category identifier of the
     * customer
     */
    private java.lang.String _communicationCategoryId;

    /**
     * Unlike the other fields, this one has no schema description; a null value means the message
     * had no address.
     */
    private Address _address;

    /**
     * Reference to alternative address id
     */
    private AlternativeAddress _alternativeAddress;

    /**
     * List of telephone numbers and other possible communication
     * categories
     */
    private CommunicationInformationList _communicationInformationList;

    /**
     * The e-mail address of the customer
     */
    private java.lang.String _emailAddress;


      //----------------/
     //- Constructors -/
    //----------------/

    public CustomerDataType() {
        // Abstract class; a concrete subclass such as CustomerData is instantiated, and its fields
        // are then filled through the setters.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'address'.
     * 
     * @return the value of field 'Address'.
     */
    public Address getAddress()
    {
        // Returns the stored object itself and not a copy, so changes the caller makes to it
        // change this customer.
        return this._address;
    } //-- Address getAddress() 

    /**
     * Returns the value of field 'alternativeAddress'. The field
     * 'alternativeAddress' has the following description:
     * Reference to alternative address id
     * 
     * @return the value of field 'AlternativeAddress'.
     */
    public AlternativeAddress getAlternativeAddress()
    {
        return this._alternativeAddress;
    } //-- AlternativeAddress getAlternativeAddress() 

    /**
     * Returns the value of field 'communicationCategoryId'. The
     * field 'communicationCategoryId' has the following
     * description: The communication category identifier of the
     * customer
     * 
     * @return the value of field 'CommunicationCategoryId'.
     */
    public java.lang.String getCommunicationCategoryId()
    {
        return this._communicationCategoryId;
    } //-- java.lang.String getCommunicationCategoryId() 

    /**
     * Returns the value of field
     * 'communicationInformationList'. The field
     * 'communicationInformationList' has the following
     * description: List of telephone numbers and other possible
     * communication categories
     * 
     * @return the value of field 'CommunicationInformationList'.
     */
    public CommunicationInformationList getCommunicationInformationList()
    {
        // Returns the stored list object itself; entries added through it become part of this
        // customer's data.
        return this._communicationInformationList;
    } //-- CommunicationInformationList getCommunicationInformationList() 

    /**
     * Returns the value of field 'customerId'. The field
     * 'customerId' has the following description: The identifier
     * of the customer
     * 
     * @return the value of field 'CustomerId'.
     */
    public java.lang.String getCustomerId()
    {
        // Null until it is set; nothing here requires a customer id before validate() runs.
        return this._customerId;
    } //-- java.lang.String getCustomerId() 

    /**
     * Returns the value of field 'emailAddress'. The field
     * 'emailAddress' has the following description: The e-mail
     * address of the customer
     * 
     * @return the value of field 'EmailAddress'.
     */
    public java.lang.String getEmailAddress()
    {
        return this._emailAddress;
    } //-- java.lang.String getEmailAddress() 

    /**
     * Returns the value of field 'firstName'. The field
     * 'firstName' has the following description: The first name of
     * the customer
     * 
     * @return the value of field 'FirstName'.
     */
    public java.lang.String getFirstName()
    {
        return this._firstName;
    } //-- java.lang.String getFirstName() 

    /**
     * Returns the value of field 'homeTelephone'. The field
     * 'homeTelephone' has the following description: The home
     * telephone number of the customer
     * 
     * @return the value of field 'HomeTelephone'.
     */
    public java.lang.String getHomeTelephone()
    {
        return this._homeTelephone;
    } //-- java.lang.String getHomeTelephone() 

    /**
     * Returns the value of field 'lastName'. The field 'lastName'
     * has the following description: The last name of the customer
     * 
     * @return the value of field 'LastName'.
     */
    public java.lang.String getLastName()
    {
        return this._lastName;
    } //-- java.lang.String getLastName() 

    /**
     * Returns the value of field 'mobileTelephone'. The field
     * 'mobileTelephone' has the following description: The mobile
     * telephone number of the customer
     * 
     * @return the value of field 'MobileTelephone'.
     */
    public java.lang.String getMobileTelephone()
    {
        return this._mobileTelephone;
    } //-- java.lang.String getMobileTelephone() 

    /**
     * Returns the value of field 'officeTelephone'. The field
     * 'officeTelephone' has the following description: The office
     * telephone number of the customer
     * 
     * @return the value of field 'OfficeTelephone'.
     */
    public java.lang.String getOfficeTelephone()
    {
        return this._officeTelephone;
    } //-- java.lang.String getOfficeTelephone() 

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // Runs the full schema check, which includes nested objects such as the address and
            // the communication list as far as the descriptors cover them.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // The ValidationException is dropped, so only pass or fail comes back.
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'address'.
     * 
     * @param address the value of field 'address'.
     */
    public void setAddress(Address address)
    {
        // Keeps the caller's object by reference; a later change to it shows up here, and null
        // clears the address.
        this._address = address;
    } //-- void setAddress(Address) 

    /**
     * Sets the value of field 'alternativeAddress'. The field
     * 'alternativeAddress' has the following description:
     * Reference to alternative address id
     * 
     * @param alternativeAddress the value of field
     * 'alternativeAddress'.
     */
    public void setAlternativeAddress(AlternativeAddress alternativeAddress)
    {
        this._alternativeAddress = alternativeAddress;
    } //-- void setAlternativeAddress(AlternativeAddress) 

    /**
     * Sets the value of field 'communicationCategoryId'. The
     * field 'communicationCategoryId' has the following
     * description: The communication category identifier of the
     * customer
     * 
     * @param communicationCategoryId the value of field
     * 'communicationCategoryId'.
     */
    public void setCommunicationCategoryId(java.lang.String communicationCategoryId)
    {
        this._communicationCategoryId = communicationCategoryId;
    } //-- void setCommunicationCategoryId(java.lang.String) 

    /**
     * Sets the value of field 'communicationInformationList'. The
     * field 'communicationInformationList' has the following
     * description: List of telephone numbers and other possible
     * communication categories
     * 
     * @param communicationInformationList the value of field
     * 'communicationInformationList'.
     */
    public void setCommunicationInformationList(CommunicationInformationList communicationInformationList)
    {
        // Stores the list reference directly; passing null removes all communication entries.
        this._communicationInformationList = communicationInformationList;
    } //-- void setCommunicationInformationList(CommunicationInformationList) 

    /**
     * Sets the value of field 'customerId'. The field 'customerId'
     * has the following description: The identifier of the
     * customer
     * 
     * @param customerId the value of field 'customerId'.
     */
    public void setCustomerId(java.lang.String customerId)
    {
        this._customerId = customerId;
    } //-- void setCustomerId(java.lang.String) 

    /**
     * Sets the value of field 'emailAddress'. The field
     * 'emailAddress' has the following description: The e-mail
     * address of the customer
     * 
     * @param emailAddress the value of field 'emailAddress'.
     */
    public void setEmailAddress(java.lang.String emailAddress)
    {
        // No e-mail format check is made here; format rules apply only through validate().
        this._emailAddress = emailAddress;
    } //-- void setEmailAddress(java.lang.String) 

    /**
     * Sets the value of field 'firstName'. The field 'firstName'
     * has the following description: The first name of the
     * customer
     * 
     * @param firstName the value of field 'firstName'.
     */
    public void setFirstName(java.lang.String firstName)
    {
        this._firstName = firstName;
    } //-- void setFirstName(java.lang.String) 

    /**
     * Sets the value of field 'homeTelephone'. The field
     * 'homeTelephone' has the following description: The home
     * telephone number of the customer
     * 
     * @param homeTelephone the value of field 'homeTelephone'.
     */
    public void setHomeTelephone(java.lang.String homeTelephone)
    {
        this._homeTelephone = homeTelephone;
    } //-- void setHomeTelephone(java.lang.String) 

    /**
     * Sets the value of field 'lastName'. The field 'lastName' has
     * the following description: The last name of the customer
     * 
     * @param lastName the value of field 'lastName'.
     */
    public void setLastName(java.lang.String lastName)
    {
        this._lastName = lastName;
    } //-- void setLastName(java.lang.String) 

    /**
     * Sets the value of field 'mobileTelephone'. The field
     * 'mobileTelephone' has the following description: The mobile
     * telephone number of the customer
     * 
     * @param mobileTelephone the value of field 'mobileTelephone'.
     */
    public void setMobileTelephone(java.lang.String mobileTelephone)
    {
        this._mobileTelephone = mobileTelephone;
    } //-- void setMobileTelephone(java.lang.String) 

    /**
     * Sets the value of field 'officeTelephone'. The field
     * 'officeTelephone' has the following description: The office
     * telephone number of the customer
     * 
     * @param officeTelephone the value of field 'officeTelephone'.
     */
    public void setOfficeTelephone(java.lang.String officeTelephone)
    {
        this._officeTelephone = officeTelephone;
    } //-- void setOfficeTelephone(java.lang.String) 

    /**
     * Method validate
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A fresh Validator is created per call, so no state is shared between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // The checks come from the descriptor of the runtime subclass.
        validator.validate(this);
    } //-- void validate() 

}
