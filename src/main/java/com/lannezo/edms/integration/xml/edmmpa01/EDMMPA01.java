package com.lannezo.edms.integration.xml.edmmpa01;

/**
 * Root element EDMMPA01: a HEADER followed by the DATA entries.
 */
@SuppressWarnings("serial")
public class EDMMPA01 implements java.io.Serializable {

    private HEADER _HEADER;
    /**
     * The DATA entries are kept in document order, and the descriptor's setValue appends each
     * parsed DATA through addDATA.
     */
    private java.util.ArrayList _DATAList;

    public EDMMPA01() {
        super();
        _DATAList = new java.util.ArrayList();
    }

    public void addDATA(final DATA vDATA) {
        _DATAList.add(vDATA);
    }

    /**
     * Returns a copy, which the descriptor's getValue also uses when writing XML, and an empty
     * list gives a zero-length array.
     */
    public DATA[] getDATA() {
        return (DATA[]) _DATAList.toArray(new DATA[_DATAList.size()]);
    }

    public int getDATACount() {
        return _DATAList.size();
    }

    public HEADER getHEADER() {
        return this._HEADER;
    }

    public void setHEADER(final HEADER value) {
        this._HEADER = value;
    }

    /**
     * Returns false on any ValidationException and discards its message.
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
     * Castor builds the whole message here, the HEADER and every DATA entry, according to their
     * descriptors.
     */
    public static EDMMPA01 unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (EDMMPA01) org.exolab.castor.xml.Unmarshaller.unmarshal(EDMMPA01.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
