/*
 * Holds the outcome for one installation. UpdateAmmWorkOrdersBindingImpl stores RESULT as the text
 * "1" on success or "2" on failure, which are the string forms of RESULT_OK and RESULT_ERROR.
 */
package com.lannezo.wms.adoptations.skagerak.amm.integration.updatewo;

import java.io.Serializable;

public class WOUpdateResult implements Serializable {

    public static final int RESULT_OK = 1;
    public static final int RESULT_ERROR = 2;

    private String _RESULT;

    private String _INSTALLATIONID;

    public String getINSTALLATIONID() {
        return _INSTALLATIONID;
    }

    public String getRESULT() {
        return _RESULT;
    }

    public void setINSTALLATIONID(String INSTALLATIONID) {
        this._INSTALLATIONID = INSTALLATIONID;
    }

    public void setRESULT(String RESULT) {
        this._RESULT = RESULT;
    }

}
