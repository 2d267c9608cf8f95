package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Shared address fields for Address and AlternativeAddress; all are optional strings and stay null
 * until set.
 */
public abstract class AddressType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String _street;

    private java.lang.String _streetNo;

    private java.lang.String _CO;

    private java.lang.String _zipCode;

    private java.lang.String _city;

    private java.lang.String _countryCode;

    private java.lang.String _countryName;


      //----------------/
     //- Constructors -/
    //----------------/

    public AddressType() {
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.AddressType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getCO
     * @return getCO
     */
    public java.lang.String getCO() 
    {
        return this._CO;
    } //-- java.lang.String getCO() 

    /**
     * Method getCity
     * @return getCity
     */
    public java.lang.String getCity() 
    {
        return this._city;
    } //-- java.lang.String getCity() 

    /**
     * Method getCountryCode
     * @return getCountryCode
     */
    public java.lang.String getCountryCode() 
    {
        return this._countryCode;
    } //-- java.lang.String getCountryCode() 

    /**
     * Method getCountryName
     * @return getCountryName
     */
    public java.lang.String getCountryName() 
    {
        return this._countryName;
    } //-- java.lang.String getCountryName() 

    /**
     * Method getStreet
     * @return getStreet
     */
    public java.lang.String getStreet() 
    {
        return this._street;
    } //-- java.lang.String getStreet() 

    /**
     * Method getStreetNo
     * @return getStreetNo
     */
    public java.lang.String getStreetNo() 
    {
        return this._streetNo;
    } //-- java.lang.String getStreetNo() 

    /**
     * Method getZipCode
     * @return getZipCode
     */
    public java.lang.String getZipCode() 
    {
        return this._zipCode;
    } //-- java.lang.String getZipCode() 

    /**
     * Method isValid
     */
    public boolean isValid() 
    {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method setCO
     * @param CO
     */
    public void setCO(java.lang.String CO) 
    {
        this._CO = CO;
    } //-- void setCO(java.lang.String) 

    /**
     * Method setCity
     * @param city
     */
    public void setCity(java.lang.String city) 
    {
        this._city = city;
    } //-- void setCity(java.lang.String) 

    /**
     * Plain assignment; null clears the value.
     */
    public void setCountryCode(java.lang.String countryCode)
    {
        this._countryCode = countryCode;
    }

    public void setCountryName(java.lang.String countryName)
    {
        this._countryName = countryName;
    }

    /**
     * Method setStreet
     * @param street
     */
    public void setStreet(java.lang.String street) 
    {
        this._street = street;
    } //-- void setStreet(java.lang.String) 

    /**
     * Method setStreetNo
     * @param streetNo
     */
    public void setStreetNo(java.lang.String streetNo) 
    {
        this._streetNo = streetNo;
    } //-- void setStreetNo(java.lang.String) 

    /**
     * Method setZipCode
     * @param zipCode
     */
    public void setZipCode(java.lang.String zipCode) 
    {
        this._zipCode = zipCode;
    } //-- void setZipCode(java.lang.String) 

    /**
     * Method validate
     */
    public void validate() 
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
