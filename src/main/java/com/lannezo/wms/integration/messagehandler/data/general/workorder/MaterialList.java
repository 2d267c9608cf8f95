package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class MaterialList.
 */
@SuppressWarnings("serial")
public class MaterialList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _materialList.
     */
    private java.util.ArrayList _materialList;


      //----------------/
     //- Constructors -/
    //----------------/

    public MaterialList() {
        super();
        // The list starts empty and is never reassigned, so getMaterial returns a zero-length
        // array until a Material is added.
        this._materialList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vMaterial
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addMaterial(
            final com.lannezo.wms.integration.messagehandler.data.general.workorder.Material vMaterial)
    throws java.lang.IndexOutOfBoundsException {
        // Appends at the end, so Material elements keep document order; null and duplicate entries
        // are accepted without any check.
        this._materialList.add(vMaterial);
    }

    /**
     * Method enumerateMaterial.
     *
     * @return an Enumeration over all com.lannezo.wms.integration.messagehandler.data.general.workorder.Material elements
     */
    public java.util.Enumeration enumerateMaterial(
    ) {
        // The enumeration reads the live list, so adding a Material while iterating makes a later
        // nextElement call fail with ConcurrentModificationException.
        return java.util.Collections.enumeration(this._materialList);
    }

    /**
     * Method getMaterial.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.general.workorder.Material[] getMaterial(
    ) {
        // The zero-length array only fixes the runtime element type; toArray allocates an array of
        // the right size.
        com.lannezo.wms.integration.messagehandler.data.general.workorder.Material[] array = new com.lannezo.wms.integration.messagehandler.data.general.workorder.Material[0];
        // Callers get a new array, so replacing its slots leaves the list unchanged, but the
        // Material objects are shared.
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.Material[]) this._materialList.toArray(array);
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException is turned into false; other runtime exceptions still propagate.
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
        // Element name and namespace come from MaterialListDescriptor.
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.general.workorder.MaterialList
     */
    public static com.lannezo.wms.integration.messagehandler.data.general.workorder.MaterialList unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Malformed XML or a different root element ends in an exception, not a null result.
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.MaterialList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.general.workorder.MaterialList.class, reader);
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
        // A new Validator is made on every call; nested Material entries are checked against their
        // own descriptor rules.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
