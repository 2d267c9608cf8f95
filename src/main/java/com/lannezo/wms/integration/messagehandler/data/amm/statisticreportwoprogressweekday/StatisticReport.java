package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class StatisticReport.
 */
public class StatisticReport implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _header.
     */
    private Header _header;

    /**
     * Field _report.
     */
    private Report _report;


      //----------------/
     //- Constructors -/
    //----------------/

    public StatisticReport() {
        // Header and Report stay null until they are set or filled by unmarshal.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'header'.
     *
     * @return the value of field 'Header'.
     */
    public Header getHeader() {
        return this._header;
    }

    /**
     * Returns the value of field 'report'.
     *
     * @return the value of field 'Report'.
     */
    public Report getReport() {
        return this._report;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only ValidationException is turned into false; other exceptions from validate reach the
        // caller.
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
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Writes this object together with its Header and Report children, using the descriptors
        // of their classes.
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
    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Sends SAX events to handler instead of text, leaving the final output form to the
        // caller.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'header'.
     *
     * @param header the value of field 'header'.
     */
    public void setHeader(final Header header) {
        this._header = header;
    }

    /**
     * Sets the value of field 'report'.
     *
     * @param report the value of field 'report'.
     */
    public void setReport(final Report report) {
        this._report = report;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled StatisticReport
     */
    public static StatisticReport unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast matches the class passed in; problems reading or mapping the document surface
        // as MarshalException or ValidationException.
        return (StatisticReport) org.exolab.castor.xml.Unmarshaller.unmarshal(StatisticReport.class, reader);
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A fresh Validator per call walks this object and its children through their descriptors,
        // so no state is shared between calls.
        validator.validate(this);
    }

}
