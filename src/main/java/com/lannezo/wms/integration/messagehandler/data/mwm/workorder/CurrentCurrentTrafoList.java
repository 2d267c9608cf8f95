package com.lannezo.wms.integration.messagehandler.data.mwm.workorder;

/**
 * Class CurrentCurrentTrafoList.
 */
@SuppressWarnings("serial")
public class CurrentCurrentTrafoList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _trafoInfoList.
     */
    private java.util.ArrayList _trafoInfoList;


      //----------------/
     //- Constructors -/
    //----------------/

    public CurrentCurrentTrafoList() {
        super();
        // The list is created here and never replaced, so it is never null; an empty list means no
        // TrafoInfo elements.
        this._trafoInfoList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vTrafoInfo
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addTrafoInfo(
            final com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo vTrafoInfo)
    throws java.lang.IndexOutOfBoundsException {
        // Nothing is checked: null and repeated entries are stored as given, in insertion order,
        // and the declared IndexOutOfBoundsException is never thrown here.
        this._trafoInfoList.add(vTrafoInfo);
    }

    /**
     * Method getTrafoInfo.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo at the given index
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo getTrafoInfo(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._trafoInfoList.size()) {
            // On an empty list the message reads "[0..-1]", since size minus one is -1.
            throw new IndexOutOfBoundsException("getTrafoInfo: Index value '" + index + "' not in range [0.." + (this._trafoInfoList.size() - 1) + "]");
        }

        // The cast is needed because the list is raw; entries only come through addTrafoInfo, so
        // each is a TrafoInfo or null.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo) _trafoInfoList.get(index);
    }

    /**
     * Method getTrafoInfo.Returns the contents of the collection in
     * an Array.
     *
     * @return this collection as an Array
     */
    public com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo[] getTrafoInfo(
    ) {
        // The zero-length array only supplies the element type; toArray then allocates a new array
        // of the list's size.
        com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo[] array = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo[0];
        // The returned array is new, so changing it leaves the list unchanged, though the
        // TrafoInfo objects themselves are shared.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TrafoInfo[]) this._trafoInfoList.toArray(array);
    }

    /**
     * Method getTrafoInfoCount.
     *
     * @return the size of this collection
     */
    public int getTrafoInfoCount(
    ) {
        return this._trafoInfoList.size();
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only ValidationException is turned into false and its reason is lost; any other
            // exception still propagates to the caller.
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentCurrentTrafoList
     */
    public static com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentCurrentTrafoList unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Builds a new instance from the reader; the cast holds because the class is passed to the
        // Unmarshaller.
        return (com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentCurrentTrafoList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentCurrentTrafoList.class, reader);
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
