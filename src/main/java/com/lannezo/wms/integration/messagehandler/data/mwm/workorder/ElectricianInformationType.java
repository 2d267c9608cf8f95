package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class ElectricianInformationType.
 */
@SuppressWarnings("serial")
public abstract class ElectricianInformationType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _cellPhoneNumber.
     */
    private java.lang.String _cellPhoneNumber;

    /**
     * Field _companyName.
     */
    private java.lang.String _companyName;

    /**
     * Field _installerName.
     */
    private java.lang.String _installerName;

    /**
     * Field _installerPhoneNumber.
     */
    private java.lang.String _installerPhoneNumber;

    /**
     * Field _name.
     */
    private java.lang.String _name;

    /**
     * Field _workPhoneNumber.
     */
    private java.lang.String _workPhoneNumber;


      //----------------/
     //- Constructors -/
    //----------------/

    public ElectricianInformationType() {
        // Reached only through a subclass constructor; all six fields start as null.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'cellPhoneNumber'.
     *
     * @return the value of field 'CellPhoneNumber'.
     */
    public java.lang.String getCellPhoneNumber(
    ) {
        // Returns null until the setter is called; no default is supplied.
        return this._cellPhoneNumber;
    }

    /**
     * Returns the value of field 'companyName'.
     *
     * @return the value of field 'CompanyName'.
     */
    public java.lang.String getCompanyName(
    ) {
        return this._companyName;
    }

    /**
     * Returns the value of field 'installerName'.
     *
     * @return the value of field 'InstallerName'.
     */
    public java.lang.String getInstallerName(
    ) {
        return this._installerName;
    }

    /**
     * Returns the value of field 'installerPhoneNumber'.
     *
     * @return the value of field 'InstallerPhoneNumber'.
     */
    public java.lang.String getInstallerPhoneNumber(
    ) {
        return this._installerPhoneNumber;
    }

    /**
     * Returns the value of field 'name'.
     *
     * @return the value of field 'Name'.
     */
    public java.lang.String getName(
    ) {
        return this._name;
    }

    /**
     * Returns the value of field 'workPhoneNumber'.
     *
     * @return the value of field 'WorkPhoneNumber'.
     */
    public java.lang.String getWorkPhoneNumber(
    ) {
        return this._workPhoneNumber;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Any ValidationException becomes false here, so the reason is lost; call validate()
        // directly when the failing field or message is needed.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     *
     *
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The class is abstract, so the object passed on is always an instance of a subclass,
        // never of this class itself.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     *
     *
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Same as the Writer form, but events go to a SAX ContentHandler, so an IOException raised
        // while writing can also escape.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'cellPhoneNumber'.
     *
     * @param cellPhoneNumber the value of field 'cellPhoneNumber'.
     */
    public void setCellPhoneNumber(
            final java.lang.String cellPhoneNumber) {
        // No check is made: null, an empty string or any phone format is stored as given, and this
        // holds for every setter below.
        this._cellPhoneNumber = cellPhoneNumber;
    }

    /**
     * Sets the value of field 'companyName'.
     *
     * @param companyName the value of field 'companyName'.
     */
    public void setCompanyName(
            final java.lang.String companyName) {
        this._companyName = companyName;
    }

    /**
     * Sets the value of field 'installerName'.
     *
     * @param installerName the value of field 'installerName'.
     */
    public void setInstallerName(
            final java.lang.String installerName) {
        this._installerName = installerName;
    }

    /**
     * Sets the value of field 'installerPhoneNumber'.
     *
     * @param installerPhoneNumber the value of field 'installerPhoneNumber'.
     */
    public void setInstallerPhoneNumber(
            final java.lang.String installerPhoneNumber) {
        this._installerPhoneNumber = installerPhoneNumber;
    }

    /**
     * Sets the value of field 'name'.
     *
     * @param name the value of field 'name'.
     */
    public void setName(
            final java.lang.String name) {
        this._name = name;
    }

    /**
     * Sets the value of field 'workPhoneNumber'.
     *
     * @param workPhoneNumber the value of field 'workPhoneNumber'.
     */
    public void setWorkPhoneNumber(
            final java.lang.String workPhoneNumber) {
        this._workPhoneNumber = workPhoneNumber;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A new Validator is built on every call and nothing is cached, so each call repeats the
        // full check against this type's field rules.
        validator.validate(this);
    }

}
