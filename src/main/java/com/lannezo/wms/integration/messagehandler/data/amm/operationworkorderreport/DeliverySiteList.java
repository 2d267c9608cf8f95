package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class DeliverySiteList.
 */
public class DeliverySiteList extends DeliverySiteInfoListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public DeliverySiteList() {
        // Adds no state or behavior; all fields come from DeliverySiteInfoListType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
