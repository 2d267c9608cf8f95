package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder;

/**
 * Class WorkOrderComponentListItem.
 */
public class WorkOrderComponentListItem extends WorkOrderComponentType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderComponentListItem() {
        // Concrete subclass of the abstract WorkOrderComponentType, so the list descriptor can
        // instantiate it; it adds nothing else.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
