package com.lannezo.edms.integration.xml.companyexport;

/**
 * The Key element: one identity of the given type.
 */
@SuppressWarnings("serial")
public class Key implements java.io.Serializable {

    /**
     * Both fields start null, and neither the type nor the content of the identity is checked.
     */
    private String _type;
    private String _content;

    public Key() {
        super();
    }

    public String getContent() {
        return this._content;
    }

    public void setContent(final String content) {
        this._content = content;
    }

    public String getType() {
        return this._type;
    }

    public void setType(final String type) {
        this._type = type;
    }
}
