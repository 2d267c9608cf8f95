package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ServiceListItem.
 */
public class ServiceListItem extends ServiceType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ServiceListItem() {
        // Element wrapper for ServiceType. It adds no fields, so all content comes from the base
        // type.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
