package com.norlelor.wms.ext.customer.eon.batch.model.send_mebe;

/**
 * Class ZISU_DL_NOTIF: the root element of an incoming SEND_MEBE file.
 */
@SuppressWarnings("serial")
public class ZISU_DL_NOTIF implements java.io.Serializable {

    /**
     * This is the only child element. It is required, so a file without it fails validation.
     */
    private IDOC _IDOC;

    public ZISU_DL_NOTIF() {
        super();
    }

    public IDOC getIDOC() {
        return this._IDOC;
    }

    public void setIDOC(final IDOC value) {
        this._IDOC = value;
    }

    /**
     * A validation failure is turned into false and its reason is dropped. Call validate() to get
     * the message.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static ZISU_DL_NOTIF unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast is needed because Castor returns Object. Castor builds the tree through
        // ZISU_DL_NOTIFDescriptor, and input that breaks its rules is rejected with an exception.
        return (ZISU_DL_NOTIF) org.exolab.castor.xml.Unmarshaller.unmarshal(ZISU_DL_NOTIF.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on every call.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
