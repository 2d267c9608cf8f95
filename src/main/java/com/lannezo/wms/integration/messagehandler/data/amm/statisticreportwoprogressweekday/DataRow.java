package com.lannezo.wms.integration.messagehandler.data.amm.statisticreportwoprogressweekday;

/**
 * Class DataRow.
 */
public class DataRow implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _caseTypeId.
     */
    private java.lang.String _caseTypeId;

    /**
     * Field _milestoneAreaId.
     */
    private java.lang.String _milestoneAreaId;

    /**
     * Field _parentCaseTypeId.
     */
    private java.lang.String _parentCaseTypeId;

    /**
     * Field _serviceId.
     */
    private java.lang.String _serviceId;

    /**
     * Field _weekdayList.
     */
    private WeekdayList _weekdayList;


      //----------------/
     //- Constructors -/
    //----------------/

    public DataRow() {
        // All fields start null. A row without a WeekdayList returns null from getWeekdayList, not
        // an empty list.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'caseTypeId'.
     *
     * @return the value of field 'CaseTypeId'.
     */
    public java.lang.String getCaseTypeId() {
        return this._caseTypeId;
    }

    /**
     * Returns the value of field 'milestoneAreaId'.
     *
     * @return the value of field 'MilestoneAreaId'.
     */
    public java.lang.String getMilestoneAreaId() {
        return this._milestoneAreaId;
    }

    /**
     * Returns the value of field 'parentCaseTypeId'.
     *
     * @return the value of field 'ParentCaseTypeId'.
     */
    public java.lang.String getParentCaseTypeId() {
        return this._parentCaseTypeId;
    }

    /**
     * Returns the value of field 'serviceId'.
     *
     * @return the value of field 'ServiceId'.
     */
    public java.lang.String getServiceId() {
        return this._serviceId;
    }

    /**
     * Returns the value of field 'weekdayList'.
     *
     * @return the value of field 'WeekdayList'.
     */
    public WeekdayList getWeekdayList() {
        // Returns the stored reference. Changes made through it alter this row.
        return this._weekdayList;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Any ValidationException becomes false. Call validate to learn which rule failed.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'caseTypeId'.
     *
     * @param caseTypeId the value of field 'caseTypeId'.
     */
    public void setCaseTypeId(final java.lang.String caseTypeId) {
        // Null and empty strings are accepted here without checks. Validation only happens in
        // validate.
        this._caseTypeId = caseTypeId;
    }

    /**
     * Sets the value of field 'milestoneAreaId'.
     *
     * @param milestoneAreaId the value of field 'milestoneAreaId'.
     */
    public void setMilestoneAreaId(final java.lang.String milestoneAreaId) {
        this._milestoneAreaId = milestoneAreaId;
    }

    /**
     * Sets the value of field 'parentCaseTypeId'.
     *
     * @param parentCaseTypeId the value of field 'parentCaseTypeId'.
     */
    public void setParentCaseTypeId(final java.lang.String parentCaseTypeId) {
        this._parentCaseTypeId = parentCaseTypeId;
    }

    /**
     * Sets the value of field 'serviceId'.
     *
     * @param serviceId the value of field 'serviceId'.
     */
    public void setServiceId(final java.lang.String serviceId) {
        this._serviceId = serviceId;
    }

    /**
     * Sets the value of field 'weekdayList'.
     *
     * @param weekdayList the value of field 'weekdayList'.
     */
    public void setWeekdayList(final WeekdayList weekdayList) {
        // Keeps the given reference without copying, so the caller and this row share one
        // WeekdayList.
        this._weekdayList = weekdayList;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created per call. What it enforces comes from the class descriptor,
        // not from this class.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
