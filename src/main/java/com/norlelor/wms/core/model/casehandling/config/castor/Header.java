package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class Header: version, status, date and comment of the configuration.
 */
@SuppressWarnings("serial")
public class Header implements java.io.Serializable {

    /**
     * All four values are attributes of Header and are kept as plain text. The date is never
     * parsed, so any string is accepted.
     */
    private String _version;
    private String _status;
    private String _date;
    /**
     * Each field stays null until set, and each setter replaces the earlier value.
     */
    private String _comment;

    public Header() {
        super();
    }

    public String getComment() {
        return this._comment;
    }

    public void setComment(final String comment) {
        this._comment = comment;
    }

    public String getDate() {
        return this._date;
    }

    public void setDate(final String date) {
        this._date = date;
    }

    public String getStatus() {
        return this._status;
    }

    public void setStatus(final String status) {
        this._status = status;
    }

    public String getVersion() {
        return this._version;
    }

    public void setVersion(final String version) {
        this._version = version;
    }
}
