package com.lannezo.wms.servishandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A cable type of the servis lists.
 */
public class CableTypeData extends KSSSerializer implements Serializable {

    /**
     * Both start as empty strings, so a new object never returns null. The setters still accept
     * null.
     */
    private String cableTypeId = "";
    private String cableTypeName = "";

    public CableTypeData() {
        super();
    }

    public String getCableTypeId() {
        return cableTypeId;
    }

    public void setCableTypeId(String cableTypeId) {
        this.cableTypeId = cableTypeId;
    }

    public String getCableTypeName() {
        return cableTypeName;
    }

    public void setCableTypeName(String cableTypeName) {
        this.cableTypeName = cableTypeName;
    }
}
