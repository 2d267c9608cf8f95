package com.lannezo.wms.amm.xml.statisticreport;

/**
 * Class StatisticReportBook.
 */
public class StatisticReportBook implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _reportList.
     */
    private ReportList _reportList;


      //----------------/
     //- Constructors -/
    //----------------/

    public StatisticReportBook() {
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'reportList'.
     *
     * @return the value of field 'ReportList'.
     */
    public ReportList getReportList() {
        return this._reportList;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only a ValidationException counts as invalid. Any other exception from validate reaches
        // the caller.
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
        // Castor takes the element layout from StatisticReportBookDescriptor, so a change to the
        // fields here needs a matching change there.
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
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'reportList'.
     *
     * @param reportList the value of field 'reportList'.
     */
    public void setReportList(final ReportList reportList) {
        // A non-null list is serialized along with this object, so ReportList has to be
        // Serializable for java.io serialization of a book to succeed.
        this._reportList = reportList;
    }

    /**
     * Method unmarshal.
     *
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled StatisticReportBook
     */
    public static StatisticReportBook unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast holds because StatisticReportBook.class is passed as the class to build.
        return (StatisticReportBook) org.exolab.castor.xml.Unmarshaller.unmarshal(StatisticReportBook.class, reader);
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // Validation follows the field descriptors and validators set up in
        // StatisticReportBookDescriptor, including the one for reportList.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
