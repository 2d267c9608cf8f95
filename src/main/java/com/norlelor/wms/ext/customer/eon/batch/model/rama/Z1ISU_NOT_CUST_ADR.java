package com.norlelor.wms.ext.customer.eon.batch.model.rama;

import com.norlelor.wms.ext.customer.eon.batch.model.rama.types.Z1ISU_NOT_CUST_ADRSEGMENTType;

/**
 * Class Z1ISU_NOT_CUST_ADR.
 */
public class Z1ISU_NOT_CUST_ADR implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _SEGMENT.
     */
    private Z1ISU_NOT_CUST_ADRSEGMENTType _SEGMENT;

    /**
     * Postal code
     */
    private String _POST_CODE;

    /**
     * City
     */
    private String _CITY1;

    /**
     * City 2
     */
    private String _CITY2;

    /**
     * Street
     */
    private String _STREET;

    /**
     * House number
     */
    private String _HOUSE_NUM1;

    /**
     * Region (State, Province, County)
     */
    private String _REGION;

    /**
     * Floor in building
     */
    private String _FLOOR;

    /**
     * Room Number
     */
    private String _ROOMNUMBER;

    /**
     * Field _LOCATION.
     */
    private String _LOCATION;

    /**
     * Time Zone
     */
    private String _TIME_ZONE;

    /**
     * 'c/o' name
     */
    private String _NAME_CO;

    /**
     * House number supplement
     */
    private String _HOUSE_NUM2;

    /**
     * Field _STR_SUPPL1.
     */
    private String _STR_SUPPL1;

    /**
     * Field _STR_SUPPL2.
     */
    private String _STR_SUPPL2;

    /**
     * Building
     */
    private String _BUILDING;


      //----------------/
     //- Constructors -/
    //----------------/

    public Z1ISU_NOT_CUST_ADR() {
        // No fields are set here, so every address field starts as null until a setter or
        // unmarshalling fills it.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'BUILDING'. The field 'BUILDING'
     * has the following description: Building
     * 
     * @return String
     * @return the value of field 'BUILDING'.
     */
    public String getBUILDING() {
        // All address values are held and returned as plain strings; nothing here trims, checks
        // length or converts them.
        return this._BUILDING;
    }

    /**
     * Returns the value of field 'CITY1'. The field 'CITY1' has
     * the following description: City
     * 
     * @return String
     * @return the value of field 'CITY1'.
     */
    public String getCITY1() {
        return this._CITY1;
    }

    /**
     * Returns the value of field 'CITY2'. The field 'CITY2' has
     * the following description: City 2
     * 
     * @return String
     * @return the value of field 'CITY2'.
     */
    public String getCITY2() {
        return this._CITY2;
    }

    /**
     * Returns the value of field 'FLOOR'. The field 'FLOOR' has
     * the following description: Floor in building
     * 
     * @return String
     * @return the value of field 'FLOOR'.
     */
    public String getFLOOR() {
        return this._FLOOR;
    }

    /**
     * Returns the value of field 'HOUSE_NUM1'. The field
     * 'HOUSE_NUM1' has the following description: House number
     * 
     * @return String
     * @return the value of field 'HOUSE_NUM1'.
     */
    public String getHOUSE_NUM1() {
        return this._HOUSE_NUM1;
    }

    /**
     * Returns the value of field 'HOUSE_NUM2'. The field
     * 'HOUSE_NUM2' has the following description: House number
     * supplement
     * 
     * @return String
     * @return the value of field 'HOUSE_NUM2'.
     */
    public String getHOUSE_NUM2() {
        return this._HOUSE_NUM2;
    }

    /**
     * Returns the value of field 'LOCATION'.
     * 
     * @return String
     * @return the value of field 'LOCATION'.
     */
    public String getLOCATION() {
        return this._LOCATION;
    }

    /**
     * Returns the value of field 'NAME_CO'. The field 'NAME_CO'
     * has the following description: 'c/o' name
     * 
     * @return String
     * @return the value of field 'NAME_CO'.
     */
    public String getNAME_CO() {
        return this._NAME_CO;
    }

    /**
     * Returns the value of field 'POST_CODE'. The field
     * 'POST_CODE' has the following description: Postal code
     * 
     * @return String
     * @return the value of field 'POST_CODE'.
     */
    public String getPOST_CODE() {
        return this._POST_CODE;
    }

    /**
     * Returns the value of field 'REGION'. The field 'REGION' has
     * the following description: Region (State, Province, County)
     * 
     * @return String
     * @return the value of field 'REGION'.
     */
    public String getREGION() {
        return this._REGION;
    }

    /**
     * Returns the value of field 'ROOMNUMBER'. The field
     * 'ROOMNUMBER' has the following description: Room Number
     * 
     * @return String
     * @return the value of field 'ROOMNUMBER'.
     */
    public String getROOMNUMBER() {
        return this._ROOMNUMBER;
    }

    /**
     * Returns the value of field 'SEGMENT'.
     * 
     * @return Z1ISU_NOT_CUST_ADRSEGMENTType
     * @return the value of field 'SEGMENT'.
     */
    public Z1ISU_NOT_CUST_ADRSEGMENTType getSEGMENT() {
        // The segment is a generated type, not a string, and starts as null on a new instance.
        return this._SEGMENT;
    }

    /**
     * Returns the value of field 'STREET'. The field 'STREET' has
     * the following description: Street
     * 
     * @return String
     * @return the value of field 'STREET'.
     */
    public String getSTREET() {
        return this._STREET;
    }

    /**
     * Returns the value of field 'STR_SUPPL1'.
     * 
     * @return String
     * @return the value of field 'STR_SUPPL1'.
     */
    public String getSTR_SUPPL1() {
        return this._STR_SUPPL1;
    }

    /**
     * Returns the value of field 'STR_SUPPL2'.
     * 
     * @return String
     * @return the value of field 'STR_SUPPL2'.
     */
    public String getSTR_SUPPL2() {
        return this._STR_SUPPL2;
    }

    /**
     * Returns the value of field 'TIME_ZONE'. The field
     * 'TIME_ZONE' has the following description: Time Zone
     * 
     * @return String
     * @return the value of field 'TIME_ZONE'.
     */
    public String getTIME_ZONE() {
        return this._TIME_ZONE;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // The validation is run only to turn its exception into a boolean; the reason for a
            // failure is dropped.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is caught; other runtime exceptions from validation still
            // reach the caller.
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor's static Marshaller writes every set field of this address to the writer.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // This overload sends SAX events to the handler rather than writing text.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'BUILDING'. The field 'BUILDING'
     * has the following description: Building
     * 
     * @param BUILDING the value of field 'BUILDING'.
     */
    public void setBUILDING(final String BUILDING) {
        // Setters store the reference as given, null included; passing null clears the field.
        this._BUILDING = BUILDING;
    }

    /**
     * Sets the value of field 'CITY1'. The field 'CITY1' has the
     * following description: City
     * 
     * @param CITY1 the value of field 'CITY1'.
     */
    public void setCITY1(final String CITY1) {
        this._CITY1 = CITY1;
    }

    /**
     * Sets the value of field 'CITY2'. The field 'CITY2' has the
     * following description: City 2
     * 
     * @param CITY2 the value of field 'CITY2'.
     */
    public void setCITY2(final String CITY2) {
        this._CITY2 = CITY2;
    }

    /**
     * Sets the value of field 'FLOOR'. The field 'FLOOR' has the
     * following description: Floor in building
     * 
     * @param FLOOR the value of field 'FLOOR'.
     */
    public void setFLOOR(final String FLOOR) {
        this._FLOOR = FLOOR;
    }

    /**
     * Sets the value of field 'HOUSE_NUM1'. The field
     * 'HOUSE_NUM1' has the following description: House number
     * 
     * @param HOUSE_NUM1 the value of field 'HOUSE_NUM1'.
     */
    public void setHOUSE_NUM1(final String HOUSE_NUM1) {
        this._HOUSE_NUM1 = HOUSE_NUM1;
    }

    /**
     * Sets the value of field 'HOUSE_NUM2'. The field
     * 'HOUSE_NUM2' has the following description: House number
     * supplement
     * 
     * @param HOUSE_NUM2 the value of field 'HOUSE_NUM2'.
     */
    public void setHOUSE_NUM2(final String HOUSE_NUM2) {
        this._HOUSE_NUM2 = HOUSE_NUM2;
    }

    /**
     * Sets the value of field 'LOCATION'.
     * 
     * @param LOCATION the value of field 'LOCATION'.
     */
    public void setLOCATION(final String LOCATION) {
        this._LOCATION = LOCATION;
    }

    /**
     * Sets the value of field 'NAME_CO'. The field 'NAME_CO' has
     * the following description: 'c/o' name
     * 
     * @param NAME_CO the value of field 'NAME_CO'.
     */
    public void setNAME_CO(final String NAME_CO) {
        this._NAME_CO = NAME_CO;
    }

    /**
     * Sets the value of field 'POST_CODE'. The field 'POST_CODE'
     * has the following description: Postal code
     * 
     * @param POST_CODE the value of field 'POST_CODE'.
     */
    public void setPOST_CODE(final String POST_CODE) {
        this._POST_CODE = POST_CODE;
    }

    /**
     * Sets the value of field 'REGION'. The field 'REGION' has the
     * following description: Region (State, Province, County)
     * 
     * @param REGION the value of field 'REGION'.
     */
    public void setREGION(final String REGION) {
        this._REGION = REGION;
    }

    /**
     * Sets the value of field 'ROOMNUMBER'. The field
     * 'ROOMNUMBER' has the following description: Room Number
     * 
     * @param ROOMNUMBER the value of field 'ROOMNUMBER'.
     */
    public void setROOMNUMBER(final String ROOMNUMBER) {
        this._ROOMNUMBER = ROOMNUMBER;
    }

    /**
     * Sets the value of field 'SEGMENT'.
     * 
     * @param SEGMENT the value of field 'SEGMENT'.
     */
    public void setSEGMENT(final Z1ISU_NOT_CUST_ADRSEGMENTType SEGMENT) {
        // The segment is stored as given; null is not rejected here.
        this._SEGMENT = SEGMENT;
    }

    /**
     * Sets the value of field 'STREET'. The field 'STREET' has the
     * following description: Street
     * 
     * @param STREET the value of field 'STREET'.
     */
    public void setSTREET(final String STREET) {
        this._STREET = STREET;
    }

    /**
     * Sets the value of field 'STR_SUPPL1'.
     * 
     * @param STR_SUPPL1 the value of field 'STR_SUPPL1'.
     */
    public void setSTR_SUPPL1(final String STR_SUPPL1) {
        this._STR_SUPPL1 = STR_SUPPL1;
    }

    /**
     * Sets the value of field 'STR_SUPPL2'.
     * 
     * @param STR_SUPPL2 the value of field 'STR_SUPPL2'.
     */
    public void setSTR_SUPPL2(final String STR_SUPPL2) {
        this._STR_SUPPL2 = STR_SUPPL2;
    }

    /**
     * Sets the value of field 'TIME_ZONE'. The field 'TIME_ZONE'
     * has the following description: Time Zone
     * 
     * @param TIME_ZONE the value of field 'TIME_ZONE'.
     */
    public void setTIME_ZONE(final String TIME_ZONE) {
        this._TIME_ZONE = TIME_ZONE;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled Z1ISU_NOT_CUST_ADR
     */
    public static com.norlelor.wms.ext.customer.eon.batch.model.rama.Z1ISU_NOT_CUST_ADR unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds a new address from the reader; the cast matches the class literal that is
        // passed in.
        return (com.norlelor.wms.ext.customer.eon.batch.model.rama.Z1ISU_NOT_CUST_ADR) org.exolab.castor.xml.Unmarshaller.unmarshal(com.norlelor.wms.ext.customer.eon.batch.model.rama.Z1ISU_NOT_CUST_ADR.class, reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on each call, so no state carries over between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // This checks the address against Castor's schema rules and throws ValidationException on
        // the first violation.
        validator.validate(this);
    }

}
