package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ResultCodeList.
 */
public class ResultCodeList extends ResultCodeListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ResultCodeList() {
        // Element wrapper for ResultCodeListType. It adds no fields, so all content is inherited.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
