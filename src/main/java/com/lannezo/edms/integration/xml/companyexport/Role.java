package com.lannezo.edms.integration.xml.companyexport;

/**
 * The Role element: whether the company has a role of the given type.
 */
@SuppressWarnings("serial")
public class Role implements java.io.Serializable {

    private String _type;
    /**
     * The content is a BigDecimal that starts null, so a role that was never set reads as null
     * rather than zero.
     */
    private java.math.BigDecimal _content;

    public Role() {
        super();
    }

    public java.math.BigDecimal getContent() {
        return this._content;
    }

    public void setContent(final java.math.BigDecimal content) {
        this._content = content;
    }

    public String getType() {
        return this._type;
    }

    public void setType(final String type) {
        this._type = type;
    }
}
