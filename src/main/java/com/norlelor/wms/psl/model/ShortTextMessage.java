package com.norlelor.wms.psl.model;

import java.io.Serializable;

/**
 * A short text message (SMS).
 */
public class ShortTextMessage  implements Serializable {

    /**
     * Explicit serial id; without it Java derives one from the class members.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Numbers are plain strings; nothing here checks their format or length.
     */
    private String fromNumber;
    private String toNumber;
    private String content;

    public String getFromNumber() {
        return fromNumber;
    }

    public void setFromNumber(String fromNumber) {
        this.fromNumber = fromNumber;
    }

    public String getToNumber() {
        return toNumber;
    }

    public void setToNumber(String toNumber) {
        this.toNumber = toNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
