package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class NewRegisterList.
 */
@SuppressWarnings("serial")
public class NewRegisterList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _newRegisterList.
     */
    private java.util.ArrayList _newRegisterList;


      //----------------/
     //- Constructors -/
    //----------------/

    public NewRegisterList() {
        super();
        // The list is created here and never reassigned, so it is never null. On an empty list,
        // getNewRegister returns a zero-length array and enumerateNewRegister an empty
        // Enumeration.
        this._newRegisterList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vNewRegister
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addNewRegister(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegister vNewRegister)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end, so order follows the order of the XML elements. Null and duplicate
        // entries are kept as given.
        this._newRegisterList.add(vNewRegister);
    }

    /**
     * Method enumerateNewRegister.
     *
     * @return an Enumeration over all com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegister elements
     */
    public java.util.Enumeration enumerateNewRegister(
    ) {
        // The Enumeration reads the live list. Adding a register while it is in use makes the next
        // read throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this._newRegisterList);
    }

    /**
     * Method getNewRegister.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegister[] getNewRegister(
    ) {
        // The zero-length array only fixes the element type; toArray allocates one of the right
        // size. For example, with 3 registers a new array of length 3 is returned.
        com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegister[] array = new com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegister[0];
        // The array is a new copy, so changing it does not change the list, but its elements are
        // the same NewRegister instances.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegister[]) this._newRegisterList.toArray(array);
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException is turned into false, and its message is dropped.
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegisterList
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegisterList unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast matches the class passed to the unmarshaller. A root that does not map to
        // NewRegisterList fails with MarshalException.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegisterList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegisterList.class, reader);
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
        // The Validator applies the occurrence rule from NewRegisterListDescriptor, where zero
        // registers is allowed.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
