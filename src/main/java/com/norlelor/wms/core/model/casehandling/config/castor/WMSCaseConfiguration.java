package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class WMSCaseConfiguration: the root element of the case configuration file.
 */
@SuppressWarnings("serial")
public class WMSCaseConfiguration extends WMSCaseConfigurationType implements java.io.Serializable {

    public WMSCaseConfiguration() {
        super();
    }

    /**
     * Only a ValidationException yields false; any other exception thrown during validation
     * reaches the caller.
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

    public static WMSCaseConfiguration unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Malformed XML gives MarshalException; content that breaks the descriptors' rules gives
        // ValidationException.
        return (WMSCaseConfiguration) org.exolab.castor.xml.Unmarshaller.unmarshal(WMSCaseConfiguration.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator for each call; it checks this object tree against the Castor descriptors
        // of its classes.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
