package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

/**
 * Class CurrentRegisterList.
 */
@SuppressWarnings("serial")
public class CurrentRegisterList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _currentRegisterList.
     */
    private java.util.ArrayList _currentRegisterList;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentRegisterList() {
        super();
        // The list is created here and never replaced, so every method can assume it is non-null.
        // An empty list is the state after construction, and also after unmarshaling a document
        // that has no CurrentRegister elements.
        this._currentRegisterList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vCurrentRegister
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addCurrentRegister(
            final com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegister vCurrentRegister)
    throws java.lang.IndexOutOfBoundsException {
        // Entries are appended in call order. On unmarshal the descriptor's handler calls this
        // once per CurrentRegister element, so list order follows document order. Nulls and
        // duplicates are stored as given.
        this._currentRegisterList.add(vCurrentRegister);
    }

    /**
     * Method enumerateCurrentRegister.
     *
     * @return an Enumeration over all com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegister elements
     */
    public java.util.Enumeration enumerateCurrentRegister(
    ) {
        // The enumeration reads the live list rather than a copy, so adding entries while it is in
        // use makes the ArrayList iterator behind it throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this._currentRegisterList);
    }

    /**
     * Method getCurrentRegister.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegister at the given index
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegister getCurrentRegister(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._currentRegisterList.size()) {
            // The range in the message is size - 1, so an empty list reports "[0..-1]" and rejects
            // every index.
            throw new IndexOutOfBoundsException("getCurrentRegister: Index value '" + index + "' not in range [0.." + (this._currentRegisterList.size() - 1) + "]");
        }

        // The cast is unchecked against the raw list. It holds only while addCurrentRegister is
        // the sole way entries get in.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegister) _currentRegisterList.get(index);
    }

    /**
     * Method getCurrentRegister.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegister[] getCurrentRegister(
    ) {
        com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegister[] array = new com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegister[0];
        // The zero-length typed array makes toArray allocate a new CurrentRegister[] of the exact
        // size. Callers get a copy, so changing it leaves the list untouched. An empty list yields
        // a zero-length array, never null.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegister[]) this._currentRegisterList.toArray(array);
    }

    /**
     * Method getCurrentRegisterCount.
     *
     * @return the size of this collection
     */
    public int getCurrentRegisterCount(
    ) {
        return this._currentRegisterList.size();
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // The ValidationException is dropped here, so call validate directly to learn which
            // rule failed.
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
        // Element name, namespace and child order come from CurrentRegisterListDescriptor, not
        // from this class.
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegisterList
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegisterList unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds the instance and fills it through the descriptor's handler, which calls
        // addCurrentRegister once per element.
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegisterList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegisterList.class, reader);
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
        // The rules come from the descriptor. CurrentRegister has minOccurs 0 there, so an empty
        // list passes.
        validator.validate(this);
    }

}
