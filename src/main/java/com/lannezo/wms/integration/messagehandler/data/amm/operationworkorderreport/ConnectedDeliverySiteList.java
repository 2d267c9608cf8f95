package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class ConnectedDeliverySiteList.
 */
public class ConnectedDeliverySiteList extends ConnectedDeliverySiteType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ConnectedDeliverySiteList() {
        // Adds no members; all state lives in ConnectedDeliverySiteType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
