package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class CaseMethodsType: the operations run on case events.
 */
@SuppressWarnings("serial")
public class CaseMethodsType implements java.io.Serializable {

    /**
     * The single optional child. It is null until set or read from XML.
     */
    private CaseEventOperationList _caseEventOperationList;

    public CaseMethodsType() {
        super();
    }

    public CaseEventOperationList getCaseEventOperationList() {
        return this._caseEventOperationList;
    }

    public void setCaseEventOperationList(final CaseEventOperationList caseEventOperationList) {
        this._caseEventOperationList = caseEventOperationList;
    }

    /**
     * Only ValidationException turns into false. Any other exception from validate still
     * propagates.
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
        // Static Marshaller call. It declares ValidationException, so an invalid object can fail
        // to write.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static CaseMethodsType unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (CaseMethodsType) org.exolab.castor.xml.Unmarshaller.unmarshal(CaseMethodsType.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is made on every call, so nothing is cached between validations.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
