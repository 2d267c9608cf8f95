package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ResultCode.
 */
public class ResultCode extends ResultCodeType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ResultCode() {
        // Element wrapper for ResultCodeType. It adds no fields, so content is inherited.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
