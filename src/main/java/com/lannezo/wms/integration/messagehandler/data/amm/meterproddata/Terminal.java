package com.lannezo.wms.integration.messagehandler.data.amm.meterproddata;

/**
 * Class Terminal.
 */
public class Terminal implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _productionData.
     */
    private ProductionData _productionData;


      //----------------/
     //- Constructors -/
    //----------------/

    public Terminal() {
        // TerminalDescriptor's handler creates instances through this constructor, and
        // productionData starts as null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'productionData'.
     *
     * @return the value of field 'ProductionData'.
     */
    public ProductionData getProductionData() {
        return this._productionData;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only ValidationException becomes false. Other runtime exceptions from validate still
        // propagate.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'productionData'.
     *
     * @param productionData the value of field 'productionData'.
     */
    public void setProductionData(final ProductionData productionData) {
        // Stores the given reference as is. Null is accepted and clears the field.
        this._productionData = productionData;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
