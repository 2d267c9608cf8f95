package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class Data.
 */
public class Data extends OperationWorkOrderType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // Adds nothing to OperationWorkOrderType; DataDescriptor binds it to the XML element named
        // Data.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
