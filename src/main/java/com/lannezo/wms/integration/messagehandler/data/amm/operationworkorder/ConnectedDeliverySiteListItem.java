package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ConnectedDeliverySiteListItem.
 */
public class ConnectedDeliverySiteListItem implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _deliverySiteEANCode.
     */
    private java.lang.String _deliverySiteEANCode;

    /**
     * Field _deliverySiteSubType.
     */
    private java.lang.String _deliverySiteSubType;

    /**
     * Field _deliverySiteSubTypeId.
     */
    private java.lang.String _deliverySiteSubTypeId;

    /**
     * Field _deliverySiteType.
     */
    private java.lang.String _deliverySiteType;

    /**
     * Field _deliverySiteTypeId.
     */
    private java.lang.String _deliverySiteTypeId;

    /**
     * Field _deliverySiteVerificatoinStatusId.
     */
    private java.lang.String _deliverySiteVerificatoinStatusId;

    /**
     * Field _siteStatus.
     */
    private java.lang.String _siteStatus;


      //----------------/
     //- Constructors -/
    //----------------/

    public ConnectedDeliverySiteListItem() {
        // All seven fields start null and stay null unless a matching element is read or a setter
        // is called. The unmarshaller needs this no-argument constructor to create an instance
        // before filling it.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'deliverySiteEANCode'.
     *
     * @return the value of field 'DeliverySiteEANCode'.
     */
    public java.lang.String getDeliverySiteEANCode() {
        // Every field is a plain String. Codes and ids are held exactly as read, with no trimming,
        // parsing or format check, and are null when the element was absent or never set.
        return this._deliverySiteEANCode;
    }

    /**
     * Returns the value of field 'deliverySiteSubType'.
     *
     * @return the value of field 'DeliverySiteSubType'.
     */
    public java.lang.String getDeliverySiteSubType() {
        return this._deliverySiteSubType;
    }

    /**
     * Returns the value of field 'deliverySiteSubTypeId'.
     *
     * @return the value of field 'DeliverySiteSubTypeId'.
     */
    public java.lang.String getDeliverySiteSubTypeId() {
        return this._deliverySiteSubTypeId;
    }

    /**
     * Returns the value of field 'deliverySiteType'.
     *
     * @return the value of field 'DeliverySiteType'.
     */
    public java.lang.String getDeliverySiteType() {
        return this._deliverySiteType;
    }

    /**
     * Returns the value of field 'deliverySiteTypeId'.
     *
     * @return the value of field 'DeliverySiteTypeId'.
     */
    public java.lang.String getDeliverySiteTypeId() {
        return this._deliverySiteTypeId;
    }

    /**
     * Returns the value of field 'deliverySiteVerificatoinStatusId'.
     *
     * @return the value of field 'DeliverySiteVerificatoinStatusId'.
     */
    public java.lang.String getDeliverySiteVerificatoinStatusId() {
        // The getter, the setter and the XML element name all use the spelling "Verificatoin".
        // Callers and the descriptor must use it exactly as written.
        return this._deliverySiteVerificatoinStatusId;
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
        // Only ValidationException is turned into false. Any other exception thrown while
        // validating still reaches the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Sets the value of field 'deliverySiteEANCode'.
     *
     * @param deliverySiteEANCode the value of field 'deliverySiteEANCode'.
     */
    public void setDeliverySiteEANCode(final java.lang.String deliverySiteEANCode) {
        // Setters accept null and any string. Nothing is checked until validate() is called.
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    /**
     * Sets the value of field 'deliverySiteSubType'.
     *
     * @param deliverySiteSubType the value of field 'deliverySiteSubType'.
     */
    public void setDeliverySiteSubType(final java.lang.String deliverySiteSubType) {
        this._deliverySiteSubType = deliverySiteSubType;
    }

    /**
     * Sets the value of field 'deliverySiteSubTypeId'.
     *
     * @param deliverySiteSubTypeId the value of field 'deliverySiteSubTypeId'.
     */
    public void setDeliverySiteSubTypeId(final java.lang.String deliverySiteSubTypeId) {
        this._deliverySiteSubTypeId = deliverySiteSubTypeId;
    }

    /**
     * Sets the value of field 'deliverySiteType'.
     *
     * @param deliverySiteType the value of field 'deliverySiteType'.
     */
    public void setDeliverySiteType(final java.lang.String deliverySiteType) {
        this._deliverySiteType = deliverySiteType;
    }

    /**
     * Sets the value of field 'deliverySiteTypeId'.
     *
     * @param deliverySiteTypeId the value of field 'deliverySiteTypeId'.
     */
    public void setDeliverySiteTypeId(final java.lang.String deliverySiteTypeId) {
        this._deliverySiteTypeId = deliverySiteTypeId;
    }

    /**
     * Sets the value of field 'deliverySiteVerificatoinStatusId'.
     *
     * @param deliverySiteVerificatoinStatusId the value of field 'deliverySiteVerificatoinStatusId'.
     */
    public void setDeliverySiteVerificatoinStatusId(final java.lang.String deliverySiteVerificatoinStatusId) {
        this._deliverySiteVerificatoinStatusId = deliverySiteVerificatoinStatusId;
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
        // A fresh Validator is built on every call. It checks this object only against what the
        // field validators in the class descriptor enforce.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
