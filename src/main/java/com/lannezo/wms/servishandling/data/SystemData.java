package com.lannezo.wms.servishandling.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A (cable) system of the servis lists.
 */
public class SystemData extends KSSSerializer implements Serializable {

    /**
     * Empty strings until set, so a fresh object gives "" rather than null. The setters store
     * whatever they get, null included.
     */
    private String systemId = "";
    private String systemName = "";

    public SystemData() {
        super();
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
