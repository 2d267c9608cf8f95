package com.lannezo.wms.amm.xml.statisticreport;

/**
 * Class ReportType.
 */
public class ReportType implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _createdBy.
     */
    private java.lang.String _createdBy;

    /**
     * Field _mSAId.
     */
    private java.lang.String _mSAId;

    /**
     * Field _periodEnd.
     */
    private java.util.Date _periodEnd;

    /**
     * Field _periodStart.
     */
    private java.util.Date _periodStart;

    /**
     * Field _reportTypeChoice.
     */
    private ReportTypeChoice _reportTypeChoice;

    /**
     * Field _reportTypeId.
     */
    private java.lang.String _reportTypeId;


      //----------------/
     //- Constructors -/
    //----------------/

    public ReportType() {
        // All fields start null and no setter checks its argument, so any field may be null until
        // it is set.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'createdBy'.
     *
     * @return the value of field 'CreatedBy'.
     */
    public java.lang.String getCreatedBy() {
        return this._createdBy;
    }

    /**
     * Returns the value of field 'mSAId'.
     *
     * @return the value of field 'MSAId'.
     */
    public java.lang.String getMSAId() {
        return this._mSAId;
    }

    /**
     * Returns the value of field 'periodEnd'.
     *
     * @return the value of field 'PeriodEnd'.
     */
    public java.util.Date getPeriodEnd() {
        // Returns the stored Date itself, so changes made through the returned object alter this
        // report.
        return this._periodEnd;
    }

    /**
     * Returns the value of field 'periodStart'.
     *
     * @return the value of field 'PeriodStart'.
     */
    public java.util.Date getPeriodStart() {
        return this._periodStart;
    }

    /**
     * Returns the value of field 'reportTypeChoice'.
     *
     * @return the value of field 'ReportTypeChoice'.
     */
    public ReportTypeChoice getReportTypeChoice() {
        return this._reportTypeChoice;
    }

    /**
     * Returns the value of field 'reportTypeId'.
     *
     * @return the value of field 'ReportTypeId'.
     */
    public java.lang.String getReportTypeId() {
        return this._reportTypeId;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'createdBy'.
     *
     * @param createdBy the value of field 'createdBy'.
     */
    public void setCreatedBy(final java.lang.String createdBy) {
        this._createdBy = createdBy;
    }

    /**
     * Sets the value of field 'mSAId'.
     *
     * @param mSAId the value of field 'mSAId'.
     */
    public void setMSAId(final java.lang.String mSAId) {
        this._mSAId = mSAId;
    }

    /**
     * Sets the value of field 'periodEnd'.
     *
     * @param periodEnd the value of field 'periodEnd'.
     */
    public void setPeriodEnd(final java.util.Date periodEnd) {
        // Stores the caller's Date without copying, so later changes to that Date change this
        // report. Nothing here checks that periodEnd comes after periodStart.
        this._periodEnd = periodEnd;
    }

    /**
     * Sets the value of field 'periodStart'.
     *
     * @param periodStart the value of field 'periodStart'.
     */
    public void setPeriodStart(final java.util.Date periodStart) {
        this._periodStart = periodStart;
    }

    /**
     * Sets the value of field 'reportTypeChoice'.
     *
     * @param reportTypeChoice the value of field 'reportTypeChoice'.
     */
    public void setReportTypeChoice(final ReportTypeChoice reportTypeChoice) {
        // A report holds one ReportTypeChoice, and setting it replaces the previous one rather
        // than merging.
        this._reportTypeChoice = reportTypeChoice;
    }

    /**
     * Sets the value of field 'reportTypeId'.
     *
     * @param reportTypeId the value of field 'reportTypeId'.
     */
    public void setReportTypeId(final java.lang.String reportTypeId) {
        this._reportTypeId = reportTypeId;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on each call. Failures surface as ValidationException, which
        // isValid turns into false.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
