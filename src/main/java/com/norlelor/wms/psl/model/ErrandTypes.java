package com.norlelor.wms.psl.model;

import java.io.Serializable;
import java.util.Collection;

/**
 * The errand types offered to an external system.
 */
public class ErrandTypes  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The collection is null until set. It is stored as given, not copied.
     */
    private Collection<ErrandType> errandTypes;

    public Collection<ErrandType> getErrandTypes() {
        return errandTypes;
    }

    public void setErrandTypes(Collection<ErrandType> errandTypes) {
        this.errandTypes = errandTypes;
    }

}
