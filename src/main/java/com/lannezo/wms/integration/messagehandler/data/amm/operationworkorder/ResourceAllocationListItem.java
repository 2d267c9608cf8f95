package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ResourceAllocationListItem.
 */
public class ResourceAllocationListItem extends ResourceAllocationType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ResourceAllocationListItem() {
        // Element wrapper for ResourceAllocationType. It adds no fields, so all content comes from
        // the base type.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
