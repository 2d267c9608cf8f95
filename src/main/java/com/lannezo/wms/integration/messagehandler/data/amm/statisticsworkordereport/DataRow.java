package com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport;

/**
 * Class DataRow.
 */
public class DataRow implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _consessionAreaId.
     */
    private java.lang.String _consessionAreaId;

    /**
     * Field _fixedCommentList.
     */
    private FixedCommentList _fixedCommentList;

    /**
     * Field _milestoneAreaId.
     */
    private java.lang.String _milestoneAreaId;

    /**
     * Field _serviceId.
     */
    private com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.types.ServiceIdType _serviceId;

    /**
     * Field _siteStatus.
     */
    private java.lang.String _siteStatus;


      //----------------/
     //- Constructors -/
    //----------------/

    public DataRow() {
        // One data row with three text fields, an enumerated ServiceId and a FixedCommentList. All
        // five are null until set.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'consessionAreaId'.
     *
     * @return the value of field 'ConsessionAreaId'.
     */
    public java.lang.String getConsessionAreaId() {
        // Returned exactly as stored, with no trimming or default applied, so callers must handle
        // null.
        return this._consessionAreaId;
    }

    /**
     * Returns the value of field 'fixedCommentList'.
     *
     * @return the value of field 'FixedCommentList'.
     */
    public FixedCommentList getFixedCommentList() {
        return this._fixedCommentList;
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
     * Returns the value of field 'serviceId'.
     *
     * @return the value of field 'ServiceId'.
     */
    public com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.types.ServiceIdType getServiceId() {
        // Holds a ServiceIdType. Text read from XML reaches this field only after conversion by
        // the enum handler in DataRowDescriptor.
        return this._serviceId;
    }

    /**
     * Returns the value of field 'siteStatus'.
     *
     * @return the value of field 'SiteStatus'.
     */
    public java.lang.String getSiteStatus() {
        return this._siteStatus;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        // Returns false on any ValidationException and discards the message. Use validate() to see
        // which field failed.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'consessionAreaId'.
     *
     * @param consessionAreaId the value of field 'consessionAreaId'.
     */
    public void setConsessionAreaId(final java.lang.String consessionAreaId) {
        // No check happens here; any string, including null or empty, is stored. Only validate()
        // applies the descriptor's rules.
        this._consessionAreaId = consessionAreaId;
    }

    /**
     * Sets the value of field 'fixedCommentList'.
     *
     * @param fixedCommentList the value of field 'fixedCommentList'.
     */
    public void setFixedCommentList(final FixedCommentList fixedCommentList) {
        this._fixedCommentList = fixedCommentList;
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
     * Sets the value of field 'serviceId'.
     *
     * @param serviceId the value of field 'serviceId'.
     */
    public void setServiceId(final com.lannezo.wms.integration.messagehandler.data.amm.statisticsworkordereport.types.ServiceIdType serviceId) {
        this._serviceId = serviceId;
    }

    /**
     * Sets the value of field 'siteStatus'.
     *
     * @param siteStatus the value of field 'siteStatus'.
     */
    public void setSiteStatus(final java.lang.String siteStatus) {
        this._siteStatus = siteStatus;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created per call and checks this row against the field validators in
        // DataRowDescriptor.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
