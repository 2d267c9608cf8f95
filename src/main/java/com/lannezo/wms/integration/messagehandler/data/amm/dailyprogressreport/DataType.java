package com.lannezo.wms.integration.messagehandler.data.amm.dailyprogressreport;

/**
 * Base type for Data that holds the installed and total counts. The _has_ flags tell a real 0
 * apart from an unset value.
 */
public abstract class DataType implements java.io.Serializable {


      //----------------/
      //- Constructors -/
      //----------------/

    public DataType() {
        super();
    }



      //-----------/
      //- Methods -/
      //-----------/

    public void deleteInstalled()
    {
        // Only the flag is cleared. The int keeps its old value, so check hasInstalled before
        // calling getInstalled.
        this._has_installed= false;
    }

    public void deleteTotal()
    {
        this._has_total= false;
    }

    /**
     * Returns the value of field 'installed'.
     * 
     * @return the value of field 'Installed'.
     */
    public int getInstalled()
    {
        // Returns 0 when the value was never set; use hasInstalled to tell this apart from a real
        // 0.
        return this._installed;
    }

    /**
     * Returns the value of field 'total'.
     * 
     * @return the value of field 'Total'.
     */
    public int getTotal()
    {
        return this._total;
    }

    /**
     * Method hasInstalled.
     * 
     * @return true if Installed has been set
     */
    public boolean hasInstalled()
    {
        return this._has_installed;
    }

    /**
     * Method hasTotal.
     * 
     * @return true if Total has been set
     */
    public boolean hasTotal()
    {
        return this._has_total;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        // Turns a validation failure into false; the details of the failure are lost.
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'installed'.
     * 
     * @param installed the value of field 'installed'.
     */
    public void setInstalled(
            final int installed
    )
    {
        this._installed = installed;
        // Marks the field as present, so 0 is sent as a real value.
        this._has_installed = true;
    }

    /**
     * Sets the value of field 'total'.
     * 
     * @param total the value of field 'total'.
     */
    public void setTotal(
            final int total
    )
    {
        this._total = total;
        this._has_total = true;
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }


      //-------------/
      //- Variables -/
      //-------------/

        private int _total;

        //-- boolean to keep track of primitive field 
    private boolean _has_total;

        //-- _installed
    private int _installed;

        //-- boolean to keep track of primitive field 
    private boolean _has_installed;

}
