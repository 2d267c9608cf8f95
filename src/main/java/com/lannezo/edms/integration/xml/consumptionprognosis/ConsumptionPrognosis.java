package com.lannezo.edms.integration.xml.consumptionprognosis;

/**
 * Root element ConsumptionPrognosis: a Header followed by DataRows.
 */
@SuppressWarnings("serial")
public class ConsumptionPrognosis implements java.io.Serializable {

    private Header _header;
    private DataRows _dataRows;

    public ConsumptionPrognosis() {
        super();
    }

    public DataRows getDataRows() {
        return this._dataRows;
    }

    public void setDataRows(final DataRows dataRows) {
        this._dataRows = dataRows;
    }

    public Header getHeader() {
        return this._header;
    }

    public void setHeader(final Header header) {
        this._header = header;
    }

    /**
     * Runs validate and turns a ValidationException into false, which loses the reason; call
     * validate directly when the cause matters.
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

    /**
     * Castor builds the object tree from the XML, and the result is cast to ConsumptionPrognosis
     * because that class is what it was asked for.
     */
    public static ConsumptionPrognosis unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (ConsumptionPrognosis) org.exolab.castor.xml.Unmarshaller.unmarshal(ConsumptionPrognosis.class, reader);
    }

    /**
     * A fresh Validator is made on each call, so validate keeps no state from one call to the
     * next.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
