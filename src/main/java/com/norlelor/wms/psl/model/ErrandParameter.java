package com.norlelor.wms.psl.model;

import java.io.Serializable;

/**
 * A code and value passed with an external errand.
 */
public class ErrandParameter  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The code and value are free strings. Nothing here checks the code, and a list of parameters
     * may hold the same code twice.
     */
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
