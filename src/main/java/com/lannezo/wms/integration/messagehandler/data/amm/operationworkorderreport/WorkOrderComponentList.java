package com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport;

/**
 * Class WorkOrderComponentList.
 */
public class WorkOrderComponentList extends WorkOrderComponentListType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkOrderComponentList() {
        // Concrete class for the global WorkOrderComponentList element; all its content is
        // inherited from WorkOrderComponentListType.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/


}
