package com.lannezo.wms.integration.messagehandler.data.general.workorder;

/**
 * Class NewTerminal.
 */
@SuppressWarnings("serial")
public class NewTerminal implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _inputNumber.
     */
    private java.lang.String _inputNumber;

    /**
     * Field _terminalId.
     */
    private java.lang.String _terminalId;


      //----------------/
     //- Constructors -/
    //----------------/

    public NewTerminal() {
        // Both fields are Strings that stay null until set or unmarshaled; nothing here enforces
        // that they are present. No serialVersionUID is declared, so the serialized form is tied
        // to the current class shape.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'inputNumber'.
     *
     * @return the value of field 'InputNumber'.
     */
    public java.lang.String getInputNumber(
    ) {
        return this._inputNumber;
    }

    /**
     * Returns the value of field 'terminalId'.
     *
     * @return the value of field 'TerminalId'.
     */
    public java.lang.String getTerminalId(
    ) {
        return this._terminalId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        // Only ValidationException becomes false; any other runtime exception still propagates.
        // Call validate() directly when the failure reason is needed.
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
        // Uses the static Marshaller entry point, so no marshaller settings can be passed in; an
        // instance that fails the schema ends in ValidationException.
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
     * Sets the value of field 'inputNumber'.
     *
     * @param inputNumber the value of field 'inputNumber'.
     */
    public void setInputNumber(
            final java.lang.String inputNumber) {
        // Stored exactly as given, including null or an empty string; whitespace is not trimmed.
        this._inputNumber = inputNumber;
    }

    /**
     * Sets the value of field 'terminalId'.
     *
     * @param terminalId the value of field 'terminalId'.
     */
    public void setTerminalId(
            final java.lang.String terminalId) {
        // Stored exactly as given, including null or an empty string; whitespace is not trimmed.
        this._terminalId = terminalId;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.general.workorder.NewTerminal
     */
    public static com.lannezo.wms.integration.messagehandler.data.general.workorder.NewTerminal unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast holds because the Unmarshaller is told to build this exact class.
        return (com.lannezo.wms.integration.messagehandler.data.general.workorder.NewTerminal) org.exolab.castor.xml.Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.general.workorder.NewTerminal.class, reader);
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
        // A new Validator is made on every call; the field rules it applies come from the class
        // descriptor.
        validator.validate(this);
    }

}
