package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportadditionalwork;

/**
 * Class AdditionalWork.
 */
public class AdditionalWork implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _code.
     */
    private java.lang.String _code;

    /**
     * Field _name.
     */
    private java.lang.String _name;

    /**
     * Field _quantity.
     */
    private java.lang.String _quantity;


      //----------------/
     //- Constructors -/
    //----------------/

    public AdditionalWork() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'code'.
     *
     * @return the value of field 'Code'.
     */
    public java.lang.String getCode() {
        // All three values are kept as text. Quantity is not parsed or range-checked as a number
        // anywhere in this class.
        return this._code;
    }

    /**
     * Returns the value of field 'name'.
     *
     * @return the value of field 'Name'.
     */
    public java.lang.String getName() {
        return this._name;
    }

    /**
     * Returns the value of field 'quantity'.
     *
     * @return the value of field 'Quantity'.
     */
    public java.lang.String getQuantity() {
        return this._quantity;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only ValidationException becomes false here; any other exception thrown by validate
        // still reaches the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'code'.
     *
     * @param code the value of field 'code'.
     */
    public void setCode(final java.lang.String code) {
        this._code = code;
    }

    /**
     * Sets the value of field 'name'.
     *
     * @param name the value of field 'name'.
     */
    public void setName(final java.lang.String name) {
        this._name = name;
    }

    /**
     * Sets the value of field 'quantity'.
     *
     * @param quantity the value of field 'quantity'.
     */
    public void setQuantity(final java.lang.String quantity) {
        this._quantity = quantity;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on every call, so no state is kept between checks. It applies
        // the field validators from this class's descriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
