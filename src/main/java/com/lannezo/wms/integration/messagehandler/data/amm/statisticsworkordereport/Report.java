package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

/**
 * Class Report.
 */
public class Report implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _reportName.
     */
    private java.lang.String _reportName;

    /**
     * Field _reportCriteria.
     */
    private ReportCriteria _reportCriteria;

    /**
     * Field _reportData.
     */
    private ReportData _reportData;


      //----------------/
     //- Constructors -/
    //----------------/

    public Report() {
        // All three fields start as null until set directly or filled by unmarshalling.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'reportCriteria'.
     *
     * @return the value of field 'ReportCriteria'.
     */
    public ReportCriteria getReportCriteria() {
        return this._reportCriteria;
    }

    /**
     * Returns the value of field 'reportData'.
     *
     * @return the value of field 'ReportData'.
     */
    public ReportData getReportData() {
        return this._reportData;
    }

    /**
     * Returns the value of field 'reportName'.
     *
     * @return the value of field 'ReportName'.
     */
    public java.lang.String getReportName() {
        return this._reportName;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Only ValidationException becomes false; any other runtime exception from validate()
        // still propagates to the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'reportCriteria'.
     *
     * @param reportCriteria the value of field 'reportCriteria'.
     */
    public void setReportCriteria(final ReportCriteria reportCriteria) {
        // Stores the reference as given, null included; nothing is checked until validate() runs.
        this._reportCriteria = reportCriteria;
    }

    /**
     * Sets the value of field 'reportData'.
     *
     * @param reportData the value of field 'reportData'.
     */
    public void setReportData(final ReportData reportData) {
        this._reportData = reportData;
    }

    /**
     * Sets the value of field 'reportName'.
     *
     * @param reportName the value of field 'reportName'.
     */
    public void setReportName(final java.lang.String reportName) {
        // No check happens here: a null or empty name is accepted and only validate() can reject
        // it.
        this._reportName = reportName;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on every call, so no validation state carries over between
        // calls.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
