package com.lannezo.wms.integration.messagehandler.data.amm.meterproddata;

/**
 * Class ProductionData.
 */
public class ProductionData implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _batchId.
     */
    private java.lang.String _batchId;

    /**
     * Field _manufacturer.
     */
    private java.lang.String _manufacturer;

    /**
     * Field _productionDate.
     */
    private java.lang.String _productionDate;

    /**
     * Field _type.
     */
    private java.lang.String _type;


      //----------------/
     //- Constructors -/
    //----------------/

    public ProductionData() {
        // TerminalDescriptor's handler calls this constructor when it needs a ProductionData to
        // fill. All four fields start as null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'batchId'.
     *
     * @return the value of field 'BatchId'.
     */
    public java.lang.String getBatchId() {
        return this._batchId;
    }

    /**
     * Returns the value of field 'manufacturer'.
     *
     * @return the value of field 'Manufacturer'.
     */
    public java.lang.String getManufacturer() {
        return this._manufacturer;
    }

    /**
     * Returns the value of field 'productionDate'.
     *
     * @return the value of field 'ProductionDate'.
     */
    public java.lang.String getProductionDate() {
        return this._productionDate;
    }

    /**
     * Returns the value of field 'type'.
     *
     * @return the value of field 'Type'.
     */
    public java.lang.String getType() {
        return this._type;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only ValidationException becomes false. Any other runtime exception thrown by validate
        // still propagates to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'batchId'.
     *
     * @param batchId the value of field 'batchId'.
     */
    public void setBatchId(final java.lang.String batchId) {
        this._batchId = batchId;
    }

    /**
     * Sets the value of field 'manufacturer'.
     *
     * @param manufacturer the value of field 'manufacturer'.
     */
    public void setManufacturer(final java.lang.String manufacturer) {
        this._manufacturer = manufacturer;
    }

    /**
     * Sets the value of field 'productionDate'.
     *
     * @param productionDate the value of field 'productionDate'.
     */
    public void setProductionDate(final java.lang.String productionDate) {
        // The production date is kept as plain text. Nothing here parses it or checks its format.
        this._productionDate = productionDate;
    }

    /**
     * Sets the value of field 'type'.
     *
     * @param type the value of field 'type'.
     */
    public void setType(final java.lang.String type) {
        this._type = type;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is built on each call. Rules attached in ProductionDataDescriptor apply
        // to this object.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
