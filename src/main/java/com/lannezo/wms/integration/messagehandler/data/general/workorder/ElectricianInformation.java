package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class ElectricianInformation.
 */
@SuppressWarnings("serial")
public class ElectricianInformation extends com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformationType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/


      //----------------/
     //- Constructors -/
    //----------------/

    public ElectricianInformation() {
        // All data fields live in ElectricianInformationType; this subclass only adds the entry
        // points to marshal, unmarshal and validate the object.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only ValidationException is turned into false. Runtime exceptions raised during
            // validation still reach the caller.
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
        // Schema failures surface as ValidationException and XML writing failures as
        // MarshalException, as the throws clause declares.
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
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation
     */
    public static com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor's unmarshal returns Object. The cast holds because this same class is passed as
        // the target type.
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation.class, reader);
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
        // A new Validator is built on every call, so no validation state carries over from one
        // call to the next.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
