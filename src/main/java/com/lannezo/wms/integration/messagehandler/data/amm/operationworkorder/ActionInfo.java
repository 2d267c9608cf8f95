package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ActionInfo.
 */
public class ActionInfo extends ActionType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ActionInfo() {
        // Adds nothing to ActionType. It gives the ActionInfo element its own class to bind to.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
