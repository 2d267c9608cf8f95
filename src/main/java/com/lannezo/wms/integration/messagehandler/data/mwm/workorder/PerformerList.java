package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class PerformerList.
 */
@SuppressWarnings("serial")
public class PerformerList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _performerList.
     */
    private java.util.ArrayList _performerList;


      //----------------/
     //- Constructors -/
    //----------------/

    public PerformerList() {
        super();
        // Created up front so addPerformer and getPerformer never meet a null list. With no
        // performers, getPerformer returns a zero-length array.
        this._performerList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vPerformer
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addPerformer(
            final com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Performer vPerformer)
    throws java.lang.IndexOutOfBoundsException {
        // Appends in call order, which is the order the Performer elements are written. Null and
        // repeated entries are accepted without a check. The raw list relies on this method alone
        // to hold only Performer objects.
        this._performerList.add(vPerformer);
    }

    /**
     * Method getPerformer.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Performer[] getPerformer(
    ) {
        // The zero-length array lets toArray allocate one of the right size. The result is a new
        // array, so changing it leaves the list alone, though the Performer objects themselves are
        // shared.
        com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Performer[] array = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Performer[0];
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Performer[]) this._performerList.toArray(array);
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // A ValidationException becomes false and its reason is lost.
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.workorder.PerformerList
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.PerformerList unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Each Performer child element read is passed to addPerformer, so the list keeps document
        // order.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.PerformerList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.PerformerList.class, reader);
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
        validator.validate(this);
    }

}
