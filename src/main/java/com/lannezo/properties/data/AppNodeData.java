package com.lannezo.properties.data;

import java.io.Serializable;

/**
 * An application node (server) that has property values of its own; shown in the property
 * administration.
 */
public class AppNodeData implements Serializable {

    /**
     * The only field. Two nodes with the same name are still unequal objects, since equals is not
     * overridden.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
