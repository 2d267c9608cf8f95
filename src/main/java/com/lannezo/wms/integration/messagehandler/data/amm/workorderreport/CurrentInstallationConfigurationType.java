package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

/**
 * Installation configuration data; fuse is a primitive int, so it has a separate presence flag,
 * while the strings use null for absent.
 */
public abstract class CurrentInstallationConfigurationType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private int _fuse;

    /**
     * Distinguishes "fuse not set" from a fuse value of 0, since an int cannot be null.
     */
    private boolean _has_fuse;

    private java.lang.String _phaseNo;

    private java.lang.String _lccCode;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentInstallationConfigurationType() {
        super();
    } //-- com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentInstallationConfigurationType()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method deleteFuse
     */
    public void deleteFuse() 
    {
        this._has_fuse= false;
    } //-- void deleteFuse() 

    /**
     * Method getFuse
     * @return getFuse
     */
    public int getFuse() 
    {
        return this._fuse;
    } //-- int getFuse() 

    /**
     * Method getLccCode
     * @return getLccCode
     */
    public java.lang.String getLccCode() 
    {
        return this._lccCode;
    } //-- java.lang.String getLccCode() 

    /**
     * Method getPhaseNo
     * @return getPhaseNo
     */
    public java.lang.String getPhaseNo() 
    {
        return this._phaseNo;
    } //-- java.lang.String getPhaseNo() 

    /**
     * Method hasFuse
     */
    public boolean hasFuse() 
    {
        return this._has_fuse;
    } //-- boolean hasFuse() 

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
     * Method setFuse
     * @param fuse
     */
    public void setFuse(int fuse) 
    {
        this._fuse = fuse;
        this._has_fuse = true;
    } //-- void setFuse(int) 

    /**
     * Method setLccCode
     * @param lccCode
     */
    public void setLccCode(java.lang.String lccCode) 
    {
        this._lccCode = lccCode;
    } //-- void setLccCode(java.lang.String) 

    /**
     * Method setPhaseNo
     * @param phaseNo
     */
    public void setPhaseNo(java.lang.String phaseNo) 
    {
        this._phaseNo = phaseNo;
    } //-- void setPhaseNo(java.lang.String) 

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
