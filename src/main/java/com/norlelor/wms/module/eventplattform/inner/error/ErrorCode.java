package com.norlelor.wms.module.eventplattform.inner.error;

import java.io.Serializable;

/**
 * An error code reported to the event platform: its id and name.
 */
public class ErrorCode  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is sent as the status code of a nack, and the name starts its text.
     */
    private final String codeId;
    private final String codeName;

    public ErrorCode(String codeId, String codeName) {
        this.codeId = codeId;
        this.codeName = codeName;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getCodeName() {
        return codeName;
    }

    @Override
    public String toString() {
        // For example "1000 Validation error".
        return codeId + " " + codeName;
    }

}
