package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class RegisterConfigurationList.
 */
@SuppressWarnings("serial")
public class RegisterConfigurationList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _registerList.
     */
    private java.util.ArrayList _registerList;


      //----------------/
     //- Constructors -/
    //----------------/

    public RegisterConfigurationList() {
        // The list is created eagerly, so add, count, enumerate and the array getter never meet a
        // null list, even on an object that was never unmarshalled.
        super();
        this._registerList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vRegister
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addRegister(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.Register vRegister)
    throws java.lang.IndexOutOfBoundsException {
        // No index is involved, so nothing here throws IndexOutOfBoundsException despite the
        // throws clause. Elements are appended in call order, which is also the order they are
        // marshalled. A null argument is stored like any other element.
        this._registerList.add(vRegister);
    }

    /**
     * Method enumerateRegister.
     *
     * @return an Enumeration over all com.lannezo.wms.integration.messagehandler.data.general.workorder.Register elements
     */
    public java.util.Enumeration enumerateRegister(
    ) {
        // The enumeration walks the live list rather than a snapshot, so adding registers while it
        // is being read can make it fail.
        return java.util.Collections.enumeration(this._registerList);
    }

    /**
     * Method getRegister.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the com.lannezo.wms.integration.messagehandler.data.general.workorder.Register at the given index
     */
    public com.lannezo.wms.integration.messagehandler.data.general.workorder.Register getRegister(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._registerList.size()) {
            // The message shows the valid range. With 3 registers and index 5 it reads
            // "getRegister: Index value '5' not in range [0..2]"; on an empty list the range
            // prints as [0..-1].
            throw new IndexOutOfBoundsException("getRegister: Index value '" + index + "' not in range [0.." + (this._registerList.size() - 1) + "]");
        }

        // The cast holds because addRegister is the only way elements enter the list and it takes
        // a Register.
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.Register) _registerList.get(index);
    }

    /**
     * Method getRegister.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.general.workorder.Register[] getRegister(
    ) {
        // The zero-length array gives toArray the Register element type. toArray then allocates a
        // new array of the right size.
        com.lannezo.wms.integration.messagehandler.data.general.workorder.Register[] array = new com.lannezo.wms.integration.messagehandler.data.general.workorder.Register[0];
        // The caller gets a fresh array, so changing its slots does not touch the list. An empty
        // list yields an empty array, never null.
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.Register[]) this._registerList.toArray(array);
    }

    /**
     * Method getRegisterCount.
     *
     * @return the size of this collection
     */
    public int getRegisterCount(
    ) {
        return this._registerList.size();
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only a ValidationException is turned into false; any other runtime failure from validate
        // still propagates.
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList
     */
    public static com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Static factory: the root element must match this class's descriptor, and a malformed or
        // invalid document surfaces as one of the declared exceptions.
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList.class, reader);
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
        // A new Validator is built on every call, so validate keeps no state between calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
