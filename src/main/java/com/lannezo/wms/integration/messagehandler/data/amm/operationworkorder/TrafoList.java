package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class TrafoList.
 */
public class TrafoList extends TrafoType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public TrafoList() {
        // Adds no fields or methods; all state and accessors come from TrafoType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
