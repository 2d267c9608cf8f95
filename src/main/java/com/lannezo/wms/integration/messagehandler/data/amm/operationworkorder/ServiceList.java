package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ServiceList.
 */
public class ServiceList extends ServiceListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ServiceList() {
        // Element wrapper for ServiceListType. It adds no fields, so all content is inherited.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
