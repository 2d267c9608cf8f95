package com.lannezo.wms.integration.messagehandler.data.amm.workorder;

/**
 * Class NewInstallationConfiguration.
 */
public class NewInstallationConfiguration implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _fuse.
     */
    private int _fuse;

    /**
     * keeps track of state for field: _fuse
     */
    private boolean _has_fuse;

    /**
     * Field _phaseNo.
     */
    private java.lang.String _phaseNo;

    /**
     * Field _lccCode.
     */
    private java.lang.String _lccCode;


      //----------------/
     //- Constructors -/
    //----------------/

    public NewInstallationConfiguration() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteFuse() {
        // Only the presence flag is cleared. _fuse keeps its last value, so getFuse still returns
        // the old number and hasFuse must be checked first.
        this._has_fuse = false;
    }

    /**
     * Returns the value of field 'fuse'.
     *
     * @return the value of field 'Fuse'.
     */
    public int getFuse() {
        // An unset fuse reads as 0, the same as a fuse set to 0. Only hasFuse tells the two apart.
        return this._fuse;
    }

    /**
     * Returns the value of field 'lccCode'.
     *
     * @return the value of field 'LccCode'.
     */
    public java.lang.String getLccCode() {
        return this._lccCode;
    }

    /**
     * Returns the value of field 'phaseNo'.
     *
     * @return the value of field 'PhaseNo'.
     */
    public java.lang.String getPhaseNo() {
        return this._phaseNo;
    }

    /**
     * Method hasFuse.
     *
     * @return true if at least one Fuse has been added
     */
    public boolean hasFuse() {
        return this._has_fuse;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is turned into false. Any other exception thrown during
            // validation still propagates to the caller.
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'fuse'.
     *
     * @param fuse the value of field 'fuse'.
     */
    public void setFuse(final int fuse) {
        this._fuse = fuse;
        // Any value, including 0 or a negative number, marks the fuse as present.
        this._has_fuse = true;
    }

    /**
     * Sets the value of field 'lccCode'.
     *
     * @param lccCode the value of field 'lccCode'.
     */
    public void setLccCode(final java.lang.String lccCode) {
        this._lccCode = lccCode;
    }

    /**
     * Sets the value of field 'phaseNo'.
     *
     * @param phaseNo the value of field 'phaseNo'.
     */
    public void setPhaseNo(final java.lang.String phaseNo) {
        this._phaseNo = phaseNo;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is built on every call, so no validation state is kept between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
