package com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility;

/**
 * Installation configuration
**/
@SuppressWarnings("serial")
public abstract class InstallationConfigurationType 
implements java.io.Serializable
{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Fuse of the installation.
     */
    private java.lang.String _fuse;


      //----------------/
     //- Constructors -/
    //----------------/

    public InstallationConfigurationType() {
        // Starts with no fuse set; _fuse stays null until setFuse is called.
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfigurationType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'fuse'.
     * 
     * @return the value of field 'Fuse'.
     */
    public java.lang.String getFuse()
    {
        return this._fuse;
    } //-- java.lang.String getFuse() 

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
     * Sets the value of field 'fuse'.
     * 
     * @param fuse the value of field 'fuse'.
     */
    public void setFuse(java.lang.String fuse)
    {
        this._fuse = fuse;
    } //-- void setFuse(java.lang.String) 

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
