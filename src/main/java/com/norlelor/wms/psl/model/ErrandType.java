package com.norlelor.wms.psl.model;

import java.io.Serializable;

/**
 * An errand type offered to an external system.
 */
public class ErrandType  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is a String while the type is an Integer. They are separate fields, and neither is
     * checked or required here.
     */
    private String id;
    private String name;
    private Integer type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
