package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class CaseTimestampType: the settings of one timestamp and the operations run on it.
 */
@SuppressWarnings("serial")
public class CaseTimestampType implements java.io.Serializable {

    /**
     * Every setting is kept as the attribute's raw text. Nothing is parsed to a number or boolean
     * here, and an absent attribute leaves its field null.
     */
    private String _timestampId;
    private String _timestampGroupId;
    /**
     * A String, so comparing sort orders as text puts "10" before "9".
     */
    private String _sortOrder;
    private String _status;
    private String _comment;
    private String _controlNull;
    private String _dependentTimestamp;
    private String _prohibitedDependentTimestamp;
    private String _lastTimestamp;
    private String _timestampChange;
    /**
     * Flag-like settings such as dynamic, hidden and readOnly hold whatever text the XML had, so
     * "true", "TRUE" and "1" all arrive unchanged.
     */
    private String _dynamic;
    private String _dynamicCreate;
    private String _hidden;
    private String _readOnly;
    private String _enableBusinessLogic;
    private String _enableChangesAfterClosed;
    private String _enableClear;
    private String _enableGUI;
    private String _enableSignatureChange;
    private String _runOperationsInNewTx;
    private String _updateTimestampInNewTx;
    /**
     * The only child element. It is null when the XML has no CaseEventOperationList.
     */
    private CaseEventOperationList _caseEventOperationList;

    /**
     * All fields start null; nothing gets a default value.
     */
    public CaseTimestampType() {
        super();
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public CaseEventOperationList getCaseEventOperationList() {
        return this._caseEventOperationList;
    }

    public void setCaseEventOperationList(final CaseEventOperationList caseEventOperationList) {
        this._caseEventOperationList = caseEventOperationList;
    }

    public String getComment() {
        return this._comment;
    }

    public void setComment(final String comment) {
        this._comment = comment;
    }

    public String getControlNull() {
        return this._controlNull;
    }

    public void setControlNull(final String controlNull) {
        this._controlNull = controlNull;
    }

    public String getDependentTimestamp() {
        return this._dependentTimestamp;
    }

    public void setDependentTimestamp(final String dependentTimestamp) {
        this._dependentTimestamp = dependentTimestamp;
    }

    public String getDynamic() {
        return this._dynamic;
    }

    public void setDynamic(final String dynamic) {
        this._dynamic = dynamic;
    }

    public String getDynamicCreate() {
        return this._dynamicCreate;
    }

    public void setDynamicCreate(final String dynamicCreate) {
        this._dynamicCreate = dynamicCreate;
    }

    public String getEnableBusinessLogic() {
        return this._enableBusinessLogic;
    }

    public void setEnableBusinessLogic(final String enableBusinessLogic) {
        this._enableBusinessLogic = enableBusinessLogic;
    }

    public String getEnableChangesAfterClosed() {
        return this._enableChangesAfterClosed;
    }

    public void setEnableChangesAfterClosed(final String enableChangesAfterClosed) {
        this._enableChangesAfterClosed = enableChangesAfterClosed;
    }

    public String getEnableClear() {
        return this._enableClear;
    }

    public void setEnableClear(final String enableClear) {
        this._enableClear = enableClear;
    }

    public String getEnableGUI() {
        return this._enableGUI;
    }

    public void setEnableGUI(final String enableGUI) {
        this._enableGUI = enableGUI;
    }

    public String getEnableSignatureChange() {
        return this._enableSignatureChange;
    }

    public void setEnableSignatureChange(final String enableSignatureChange) {
        this._enableSignatureChange = enableSignatureChange;
    }

    public String getHidden() {
        return this._hidden;
    }

    public void setHidden(final String hidden) {
        this._hidden = hidden;
    }

    public String getLastTimestamp() {
        return this._lastTimestamp;
    }

    public void setLastTimestamp(final String lastTimestamp) {
        this._lastTimestamp = lastTimestamp;
    }

    public String getProhibitedDependentTimestamp() {
        return this._prohibitedDependentTimestamp;
    }

    public void setProhibitedDependentTimestamp(final String prohibitedDependentTimestamp) {
        this._prohibitedDependentTimestamp = prohibitedDependentTimestamp;
    }

    public String getReadOnly() {
        return this._readOnly;
    }

    public void setReadOnly(final String readOnly) {
        this._readOnly = readOnly;
    }

    public String getRunOperationsInNewTx() {
        return this._runOperationsInNewTx;
    }

    public void setRunOperationsInNewTx(final String runOperationsInNewTx) {
        this._runOperationsInNewTx = runOperationsInNewTx;
    }

    public String getSortOrder() {
        return this._sortOrder;
    }

    public void setSortOrder(final String sortOrder) {
        this._sortOrder = sortOrder;
    }

    public String getStatus() {
        return this._status;
    }

    public void setStatus(final String status) {
        this._status = status;
    }

    public String getTimestampChange() {
        return this._timestampChange;
    }

    public void setTimestampChange(final String timestampChange) {
        this._timestampChange = timestampChange;
    }

    public String getTimestampGroupId() {
        return this._timestampGroupId;
    }

    public void setTimestampGroupId(final String timestampGroupId) {
        this._timestampGroupId = timestampGroupId;
    }

    public String getTimestampId() {
        return this._timestampId;
    }

    public void setTimestampId(final String timestampId) {
        this._timestampId = timestampId;
    }

    public String getUpdateTimestampInNewTx() {
        return this._updateTimestampInNewTx;
    }

    public void setUpdateTimestampInNewTx(final String updateTimestampInNewTx) {
        this._updateTimestampInNewTx = updateTimestampInNewTx;
    }

    /**
     * Only ValidationException turns into false. Any other exception from validate propagates.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Written through Castor's static Marshaller using this class's descriptor. A
     * ValidationException can stop the write.
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Same as the Writer variant, but for a SAX ContentHandler; this one also declares
     * IOException.
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Builds a new object from the reader. Malformed or invalid XML comes back as MarshalException
     * or ValidationException.
     */
    public static CaseTimestampType unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (CaseTimestampType) org.exolab.castor.xml.Unmarshaller.unmarshal(CaseTimestampType.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on every call.
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
