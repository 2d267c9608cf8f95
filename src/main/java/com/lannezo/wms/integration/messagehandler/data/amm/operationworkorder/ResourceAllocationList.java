package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class ResourceAllocationList.
 */
public class ResourceAllocationList extends ResourceAllocationListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public ResourceAllocationList() {
        // Element wrapper for ResourceAllocationListType. It adds no fields, so all content comes
        // from the base type.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
