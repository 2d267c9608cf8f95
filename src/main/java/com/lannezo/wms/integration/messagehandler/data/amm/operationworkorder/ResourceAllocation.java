package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ResourceAllocation.
 */
public class ResourceAllocation extends ResourceAllocationListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ResourceAllocation() {
        // Element wrapper for ResourceAllocationListType. It adds no fields, so all content is
        // inherited.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
