package com.norlelor.wms.module.eventplattform.inner.error;

import java.io.Serializable;

/**
 * A warning code reported to the event platform: its id and name.
 */
public class WarningCode  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id of the first warning becomes the acknowledgement's status code. Each warning's id and
     * name go into the text.
     */
    private final String codeId;
    private final String codeName;

    public WarningCode(String codeId, String codeName) {
        this.codeId = codeId;
        this.codeName = codeName;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getCodeName() {
        return codeName;
    }

}
