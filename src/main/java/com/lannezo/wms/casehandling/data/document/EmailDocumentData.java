package com.lannezo.wms.casehandling.data.document;

import java.io.Serializable;

/**
 * Name and content start non-null and the setters keep them that way.
 */
public class EmailDocumentData implements Serializable {
    private String name = "";
    private byte[] content = new byte[0]; // we want a non-null object

    /**
     * Set this document's name
     * @hibernate.property
     */
    public void setName(String name) {
        // Rejects null so getName never returns null; the message says "content" even for the
        // name.
        if (name != null) {
            this.name = name;
        } else {
            throw new NullPointerException("Null content");
        }
    }

    public String getName() {
        return name;
    }

    /** Sets this document's content data
     * @hibernate.property
     */
    public void setContent(byte[] content) {
        // Rejects null so getContent always returns an array, empty by default.
        if (content != null) {
            this.content = content;
        } else {
            throw new NullPointerException("Null content");
        }
    }

    /*
     * Get this document's content data
     * @return
     */
    public byte[] getContent() {
        // Returns the stored array itself, so changes by the caller change this document.
        return content;
    }
}
