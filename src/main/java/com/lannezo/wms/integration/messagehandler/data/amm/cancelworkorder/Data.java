package com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder;

/**
 * Class Data.
 */
public class Data extends WorkOrderType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // Castor needs this public no-argument constructor, and all fields come from
        // WorkOrderType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
