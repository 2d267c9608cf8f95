package com.lannezo.wms.integration.messagehandler.data.standard.workorderreport;

/**
 * Class ServiceListType.
 */
@SuppressWarnings("serial")
public abstract class ServiceListType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _serviceList.
     */
    private java.util.ArrayList _serviceList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ServiceListType() {
        super();
        // Starts empty, so getService returns a zero-length array, not null, before any addService
        // call. The class is abstract, so this list exists only inside subclass instances.
        this._serviceList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vService
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addService(
            final com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Service vService)
    throws java.lang.IndexOutOfBoundsException {
        // Appends in call order and keeps null and duplicate items, as ArrayList does.
        this._serviceList.add(vService);
    }

    /**
     * Method getService.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Service[] getService(
    ) {
        // The zero-length array only fixes the element type. The list is copied into a new array,
        // so edits to the array leave the list unchanged.
        com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Service[] array = new com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Service[0];
        return (com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Service[]) this._serviceList.toArray(array);
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // The reason for failure is dropped; call validate to get it.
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
        // This class is abstract, so the object marshalled here is always a subclass instance.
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
