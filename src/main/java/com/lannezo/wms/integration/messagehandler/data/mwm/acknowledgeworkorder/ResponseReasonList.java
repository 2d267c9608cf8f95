package com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder;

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
        // The list starts empty and is never reassigned. With no reasons added, the count is 0 and
        // the array form is empty rather than null.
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
            final com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReason vResponseReason)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end, so items keep insertion order, which is also the order they are
        // marshaled. ArrayList accepts null, so a null entry is stored too.
        this._responseReasonList.add(vResponseReason);
    }

    /**
     * Method getResponseReason.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReason at the given index
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReason getResponseReason(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._responseReasonList.size()) {
            // For example, index 2 on a two-item list reports "not in range [0..1]". On an empty
            // list the range reads [0..-1].
            throw new IndexOutOfBoundsException("getResponseReason: Index value '" + index + "' not in range [0.." + (this._responseReasonList.size() - 1) + "]");
        }

        // The list is raw. This cast holds because addResponseReason is the only method that adds
        // to it.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReason) _responseReasonList.get(index);
    }

    /**
     * Method getResponseReason.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReason[] getResponseReason(
    ) {
        // A zero-length typed array makes toArray return a new ResponseReason[] of the exact size.
        // Changing that array does not change the list, though the elements are the same objects.
        com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReason[] array = new com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReason[0];
        return (com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReason[]) this._responseReasonList.toArray(array);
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
        // Only ValidationException becomes false. Other runtime exceptions still propagate to the
        // caller.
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
        // Castor throws ValidationException here when this object breaks the schema rules in
        // ResponseReasonListDescriptor.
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReasonList
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReasonList unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReasonList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReasonList.class, reader);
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
        // A new Validator is created on each call. It checks this object against its descriptor,
        // under which zero ResponseReason entries are allowed.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
