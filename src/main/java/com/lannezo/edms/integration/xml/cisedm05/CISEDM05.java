package com.lannezo.edms.integration.xml.cisedm05;

/**
 * Root element CISEDM05: a HEADER followed by the DATA entries.
 */
@SuppressWarnings("serial")
public class CISEDM05 implements java.io.Serializable {

    private HEADER _HEADER;
    /**
     * Entries keep document order. Unmarshalling appends each DATA element through addDATA.
     */
    private java.util.ArrayList _DATAList;

    public CISEDM05() {
        super();
        _DATAList = new java.util.ArrayList();
    }

    public void addDATA(final DATA vDATA) {
        // There is no null check, so a null entry is stored and both getters return it.
        _DATAList.add(vDATA);
    }

    public DATA getDATA(final int index) {
        // Any index outside 0..count-1 is rejected, and the exception carries no message.
        if ((index < 0) || (index >= _DATAList.size())) {
            throw new IndexOutOfBoundsException();
        }
        return (DATA) _DATAList.get(index);
    }

    public DATA[] getDATA() {
        // Each call returns a new array. Replacing its slots does not touch the list, but the DATA
        // objects are shared.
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

    public boolean isValid() {
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            // Only a ValidationException means invalid. Any other exception from validate
            // propagates.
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

    public static CISEDM05 unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (CISEDM05) org.exolab.castor.xml.Unmarshaller.unmarshal(CISEDM05.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
