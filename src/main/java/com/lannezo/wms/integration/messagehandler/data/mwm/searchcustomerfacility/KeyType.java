package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Key
**/
@SuppressWarnings("serial")
public abstract class KeyType 
implements java.io.Serializable
{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Key number
     */
    private java.lang.String _keyNumber;


      //----------------/
     //- Constructors -/
    //----------------/

    public KeyType() {
        // Starts with no key number; _keyNumber stays null until set.
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.KeyType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'keyNumber'.
     * 
     * @return the value of field 'KeyNumber'.
     */
    public java.lang.String getKeyNumber()
    {
        return this._keyNumber;
    } //-- java.lang.String getKeyNumber() 

    /**
     * @return true if this object is schema valid according to the
     * schema by which it was unmarshalled.
     */
    public boolean isValid()
    {
        // Any schema violation yields false with the reason discarded; use validate to get the
        // exception.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Sets the value of field 'keyNumber'.
     * 
     * @param keyNumber the value of field 'keyNumber'.
     */
    public void setKeyNumber(java.lang.String keyNumber)
    {
        this._keyNumber = keyNumber;
    } //-- void setKeyNumber(java.lang.String) 

    /**
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema.
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // Checks against the rules in the class descriptor; a new Validator is made per call.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}
