package com.norlelor.wms.core.model.additional;

import java.io.Serializable;

/**
 * A group of case timestamps.
 */
public class CaseTimestampGroup  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields start null; only the setters fill them.
     */
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
