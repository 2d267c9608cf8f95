package com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement;

/**
 * Class ResponseReasonList.
 */
@SuppressWarnings("serial")
public class ResponseReasonList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _responseReasonList.
     */
    private java.util.ArrayList _responseReasonList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ResponseReasonList() {
        super();
        // The list is created here and never reassigned, so the getters and the enumerator never
        // see null. An instance with no ResponseReason elements holds an empty list.
        this._responseReasonList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vResponseReason
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addResponseReason(
            final com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReason vResponseReason)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end, so list order follows the order of the calls, which during
        // unmarshalling is document order. Null and duplicate entries are stored without any check
        // here.
        this._responseReasonList.add(vResponseReason);
    }

    /**
     * Method enumerateResponseReason.
     *
     * @return an Enumeration over all com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReason elements
     */
    public java.util.Enumeration enumerateResponseReason(
    ) {
        // The enumeration reads the live list. Adding a reason while enumerating makes a later
        // element access throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this._responseReasonList);
    }

    /**
     * Method getResponseReason.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReason[] getResponseReason(
    ) {
        // A zero-length typed array lets toArray allocate one of the exact size and element type.
        // Three reasons give a new array of length 3, and an empty list gives an empty array, not
        // null.
        com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReason[] array = new com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReason[0];
        // The result is a fresh array, so replacing its slots does not change the list. The
        // ResponseReason objects themselves are shared.
        return (com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReason[]) this._responseReasonList.toArray(array);
    }

    /**
     * Method getResponseReasonCount.
     *
     * @return the size of this collection
     */
    public int getResponseReasonCount(
    ) {
        return this._responseReasonList.size();
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only ValidationException is turned into false. Any other exception from validation
            // still reaches the caller.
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
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReasonList
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReasonList unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Builds a new instance from the reader, calling addResponseReason once per ResponseReason
        // child. Malformed or non-matching input surfaces as MarshalException or
        // ValidationException.
        return (com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReasonList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReasonList.class, reader);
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
        // A new Validator is made on every call, so no validation state is shared between calls or
        // threads.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
