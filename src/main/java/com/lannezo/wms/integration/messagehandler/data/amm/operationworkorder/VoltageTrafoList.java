package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class VoltageTrafoList.
 */
public class VoltageTrafoList extends TrafoListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public VoltageTrafoList() {
        // Adds no fields or methods; all state and behaviour come from TrafoListType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
