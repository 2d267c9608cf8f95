/*
 * Carries one work order status update: installation id, status text and comment.
 * UpdateAmmWorkOrdersBindingImpl reads all three fields, parses the status with Integer.parseInt
 * and echoes the installation id in its result.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo;

import java.io.Serializable;

/**
 * Represents request from amm to update tasks.
 */
@SuppressWarnings("serial")
public class WOstate implements Serializable {

    /**
     * STATUS is stored as text, so these values arrive as "1" or "2" and parse back to these ints.
     */
    public static final int STATUS_DONE = 1;
    public static final int STATUS_NOT_DONE = 2;
    
    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    private String _STATUS;

    private String _INSTALLATIONID;
    
    private String _COMMENT;

    //-----------/
    //- Methods -/
    //-----------/

    public String getINSTALLATIONID() {
        return this._INSTALLATIONID;
    }

    public String getSTATUS() {
        return this._STATUS;
    }

    public void setINSTALLATIONID(String INSTALLATIONID) {
        this._INSTALLATIONID = INSTALLATIONID;
    }

    public void setSTATUS(String STATUS) {
        this._STATUS = STATUS;
    }

    public String getCOMMENT() {
        return _COMMENT;
    }

    public void setCOMMENT(String _COMMENT) {
        this._COMMENT = _COMMENT;
    }
    
}
