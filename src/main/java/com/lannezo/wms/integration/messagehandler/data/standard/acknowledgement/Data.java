package com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement;

/**
 * Class Data.
 */
@SuppressWarnings("serial")
public class Data implements java.io.Serializable {

      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _totalNumber.
     */
    private int _totalNumber;

    /**
     * keeps track of state for field: _totalNumber
     */
    private boolean _has_totalNumber;

    /**
     * Field _numberAccepted.
     */
    private int _numberAccepted;

    /**
     * keeps track of state for field: _numberAccepted
     */
    private boolean _has_numberAccepted;

    /**
     * Field _numberOfErrors.
     */
    private int _numberOfErrors;

    /**
     * keeps track of state for field: _numberOfErrors
     */
    private boolean _has_numberOfErrors;

    /**
     * Field _responseReasonList.
     */
    private com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReasonList _responseReasonList;


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // All three counts start unset and the reason list starts null, so the descriptor reports
        // every field as null on a fresh instance.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     */
    public void deleteNumberAccepted(
    ) {
        // Clears only the presence flag; _numberAccepted keeps its last value, so
        // getNumberAccepted still returns it. Check hasNumberAccepted to tell an absent element
        // from a stored number.
        this._has_numberAccepted= false;
    }

    /**
     */
    public void deleteNumberOfErrors(
    ) {
        // As with deleteNumberAccepted, the old int stays in place and only hasNumberOfErrors
        // changes to false.
        this._has_numberOfErrors= false;
    }

    /**
     */
    public void deleteTotalNumber(
    ) {
        // The old int stays in place. Only hasTotalNumber changes to false, and the descriptor
        // then reports the field as null.
        this._has_totalNumber= false;
    }

    /**
     * Returns the value of field 'numberAccepted'.
     *
     * @return the value of field 'NumberAccepted'.
     */
    public int getNumberAccepted(
    ) {
        return this._numberAccepted;
    }

    /**
     * Returns the value of field 'numberOfErrors'.
     *
     * @return the value of field 'NumberOfErrors'.
     */
    public int getNumberOfErrors(
    ) {
        return this._numberOfErrors;
    }

    /**
     * Returns the value of field 'responseReasonList'.
     *
     * @return the value of field 'ResponseReasonList'.
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReasonList getResponseReasonList(
    ) {
        return this._responseReasonList;
    }

    /**
     * Returns the value of field 'totalNumber'.
     *
     * @return the value of field 'TotalNumber'.
     */
    public int getTotalNumber(
    ) {
        return this._totalNumber;
    }

    /**
     * Method hasNumberAccepted.
     *
     * @return true if at least one NumberAccepted has been added
     */
    public boolean hasNumberAccepted(
    ) {
        return this._has_numberAccepted;
    }

    /**
     * Method hasNumberOfErrors.
     *
     * @return true if at least one NumberOfErrors has been added
     */
    public boolean hasNumberOfErrors(
    ) {
        return this._has_numberOfErrors;
    }

    /**
     * Method hasTotalNumber.
     *
     * @return true if at least one TotalNumber has been added
     */
    public boolean hasTotalNumber(
    ) {
        return this._has_totalNumber;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only ValidationException is turned into false; any other exception thrown by
            // validation still reaches the caller.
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
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'numberAccepted'.
     *
     * @param numberAccepted the value of field 'numberAccepted'.
     */
    public void setNumberAccepted(
            final int numberAccepted) {
        this._numberAccepted = numberAccepted;
        // Setting the flag is what marks the element present. Without it a value of 0 could not be
        // told from unset, and DataDescriptor would hand back null and leave the element out.
        this._has_numberAccepted = true;
    }

    /**
     * Sets the value of field 'numberOfErrors'.
     *
     * @param numberOfErrors the value of field 'numberOfErrors'.
     */
    public void setNumberOfErrors(
            final int numberOfErrors) {
        this._numberOfErrors = numberOfErrors;
        this._has_numberOfErrors = true;
    }

    /**
     * Sets the value of field 'responseReasonList'.
     *
     * @param responseReasonList the value of field
     * 'responseReasonList'.
     */
    public void setResponseReasonList(
            final com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReasonList responseReasonList) {
        // Null is accepted and stored; the descriptor's getter then returns null for this element.
        this._responseReasonList = responseReasonList;
    }

    /**
     * Sets the value of field 'totalNumber'.
     *
     * @param totalNumber the value of field 'totalNumber'.
     */
    public void setTotalNumber(
            final int totalNumber) {
        this._totalNumber = totalNumber;
        this._has_totalNumber = true;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Unmarshaller returns Object, hence the cast. A document whose root does not map to Data
        // fails in Castor or at this cast.
        return (com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data.class, reader);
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
        // A new Validator is made per call. It applies the field validators registered in
        // DataDescriptor.
        validator.validate(this);
    }

}
