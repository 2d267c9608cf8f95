package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class CaseType: the configuration of one case type, its methods, timestamps and template connections.
 */
@SuppressWarnings("serial")
public class CaseType implements java.io.Serializable {

    /**
     * Written as the id attribute of the CaseType element; CaseTypeDescriptor reads and writes it
     * through getId and setId.
     */
    private String _id;
    /**
     * Each child element appears at most once. Every field stays null until set, and each setter
     * replaces the earlier value without checks.
     */
    private CaseMethods _caseMethods;
    private CaseTimestampList _caseTimestampList;
    private TemplateConnection _templateConnection;

    public CaseType() {
        super();
    }

    public CaseMethods getCaseMethods() {
        return this._caseMethods;
    }

    public void setCaseMethods(final CaseMethods caseMethods) {
        this._caseMethods = caseMethods;
    }

    public CaseTimestampList getCaseTimestampList() {
        return this._caseTimestampList;
    }

    public void setCaseTimestampList(final CaseTimestampList caseTimestampList) {
        this._caseTimestampList = caseTimestampList;
    }

    public String getId() {
        return this._id;
    }

    public void setId(final String id) {
        this._id = id;
    }

    public TemplateConnection getTemplateConnection() {
        return this._templateConnection;
    }

    public void setTemplateConnection(final TemplateConnection templateConnection) {
        this._templateConnection = templateConnection;
    }
}
