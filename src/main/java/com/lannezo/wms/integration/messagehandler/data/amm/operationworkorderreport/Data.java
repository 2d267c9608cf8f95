package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class Data.
 */
public class Data extends OperationWorkOrderReportType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Data() {
        // Declares no fields. All state and behaviour come from OperationWorkOrderReportType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
