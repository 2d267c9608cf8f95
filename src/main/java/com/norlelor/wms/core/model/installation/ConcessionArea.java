package com.norlelor.wms.core.model.installation;

import java.io.Serializable;

/**
 * A concession area.
 */
public class ConcessionArea  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both values are fixed at construction and may be null. equals is not overridden, so two
     * instances compare by identity.
     */
    private final String id;
    private final String name;

    public ConcessionArea(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
