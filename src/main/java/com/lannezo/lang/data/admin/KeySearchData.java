package com.lannezo.lang.data.admin;

import java.io.Serializable;

/**
 * Criteria of the key search; filled from the request. A blank criterion matches all.
 */
public class KeySearchData implements Serializable {

    /** Part of the key text. */
    private String key;

    /**
     * Compared to the key status for equality after trimming; blank matches all.
     */
    private String status;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
