package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class Template: a named template with its methods and timestamps.
 */
@SuppressWarnings("serial")
public class Template implements java.io.Serializable {

    /**
     * Unlike CaseType, a Template carries its methods and timestamps directly but has no
     * TemplateConnection.
     */
    private String _id;
    private String _name;
    private String _description;
    /**
     * Each field stays null until set, and each setter replaces the earlier value without checks.
     */
    private CaseMethods _caseMethods;
    private CaseTimestampList _caseTimestampList;

    public Template() {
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

    public String getDescription() {
        return this._description;
    }

    public void setDescription(final String description) {
        this._description = description;
    }

    public String getId() {
        return this._id;
    }

    public void setId(final String id) {
        this._id = id;
    }

    public String getName() {
        return this._name;
    }

    public void setName(final String name) {
        this._name = name;
    }
}
