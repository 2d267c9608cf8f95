package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class DeliverySiteInfoList.
 */
public class DeliverySiteInfoList extends DeliverySiteInfoType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySiteInfoList() {
        // All fields come from DeliverySiteInfoType; this class adds none of its own.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
